/* Stand-in for the meeting library's settings category: a vertical group of setting rows. */
package us.zoom.uicommon.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ZMSettingsCategory @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
