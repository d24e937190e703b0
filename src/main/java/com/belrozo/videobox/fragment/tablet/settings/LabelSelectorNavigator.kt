/*
 * Dialog fragment around an AlertDialog holding one EditText, prefilled from the label argument
 * that showInManager stores. The two static helpers differ only in the manager used;
 * showInFragment takes the fragment's child manager, so the dialog belongs to that fragment.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.EventBus
import us.zoom.proguard.LabelEvent

/** The label picker for the "other" call-out type: OK posts the entered label as a LabelEvent of type 4. */
class LabelSelectorNavigator : DialogFragment() {
    companion object {
        private const val LABEL = "label"
        /**
         * Fixed type value sent with every label from this dialog.
         */
        private const val TYPE_OTHER = 4

        @JvmStatic
        fun showInManager(fragmentManager: FragmentManager, label: String) {
            // Every instance uses the same tag, the string "label".
            LabelSelectorNavigator().apply { arguments = bundleOf(LABEL to label) }.show(fragmentManager, LABEL)
        }

        @JvmStatic
        fun showInFragment(fragment: Fragment, label: String) = showInManager(fragment.childFragmentManager, label)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { setText(requireArguments().getString(LABEL)) }
        // The field is read inside the OK callback, so the event carries whatever was typed at
        // that moment, possibly an empty string. Cancel posts nothing.
        return AlertDialog.Builder(requireContext())
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> EventBus.getInstance().post(LabelEvent(input.text.toString(), TYPE_OTHER)) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
