/*
 * Dialog fragment that shows settings pages in one FrameLayout. show stores the root page's class
 * name and arguments, and onViewCreated instantiates that root through the child fragment factory.
 * pushFragment replaces the current page and records the step on the child back stack, so back
 * returns to the prior page inside the dialog.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.videomeetings.R

/** Tablet settings dialog: shows a stack of setting pages, the first named by class. */
open class DialogHost : DialogFragment() {
    companion object {
        private const val ROOT = "rootFragment"
        private const val ARGS = "rootArguments"

        @JvmStatic
        fun show(fragmentManager: FragmentManager?, fragmentClass: String, args: Bundle?) {
            // With no manager there is nothing to show on, so the call returns quietly.
            fragmentManager ?: return
            // The root class name doubles as the dialog's fragment tag.
            DialogHost().apply { arguments = bundleOf(ROOT to fragmentClass, ARGS to args) }.show(fragmentManager, fragmentClass)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.dialogHostContent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child manager restores the pages it held, so adding the root again
        // would put a second copy on top.
        if (savedInstanceState != null) return
        // The !! throws when the arguments lack a ROOT string, as happens for a dialog not built
        // through show.
        val root = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, requireArguments().getString(ROOT)!!)
        root.arguments = requireArguments().getBundle(ARGS)
        childFragmentManager.beginTransaction().add(R.id.dialogHostContent, root).commit()
    }

    fun pushFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.dialogHostContent, fragment).addToBackStack(null).commit()
    }
}
