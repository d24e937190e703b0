/* Stand-in for the prism check box's state-description strings. */
package resources

import us.zoom.prism.R

object CheckBoxStrings {
    val stateDescriptionChecked = R.string.zm_prism_checkbox_checked_zoom
    val stateDescriptionUnchecked = R.string.zm_prism_checkbox_unchecked_zoom
    val stateDescriptionIndeterminate = R.string.zm_prism_checkbox_indeterminate_zoom
}
