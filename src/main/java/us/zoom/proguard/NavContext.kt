/*
 * The chat screens' navigation: the dialogs that confirm opening a link (a suspicious one or one of
 * a message) and the info a menu action needs to open a message.
 */
package us.zoom.proguard

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

open class NavContext(val navDialogController: NavDialogController = NavDialogController())

class NavDialogInfo(val messageId: String?, val sessionId: String?)

open class NavDialogController {
    open fun showSuspiciousLinkDialog(fm: FragmentManager, sessionId: String?, url: String?) {
        // Without a url nothing is shown; a null session becomes an empty string.
        createLinkDialog(sessionId.orEmpty(), url ?: return).show(fm, LinkDialog::class.java.name)
    }

    open fun createLinkDialog(sessionId: String, linkId: String): DialogFragment =
        LinkDialog().apply { arguments = bundleOf("session_id" to sessionId, "url" to linkId) }

    open fun createNavDialog(messageId: String?, sessionId: String?): NavDialogInfo = NavDialogInfo(messageId, sessionId)

    open fun openLink(fragment: Fragment, sessionId: String?, url: String?) {
        ExternalLinkHelper.openUrl(fragment.context, url)
    }
}

/** Shows a link; OK opens it. */
class LinkDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog shows a missing url as an empty message and opens it as given.
        val url = arguments?.getString("url")
        return AlertDialog.Builder(requireContext()).setMessage(url)
            .setPositiveButton(android.R.string.ok) { _, _ -> ExternalLinkHelper.openUrl(context, url) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
