/*
 * Stand-ins for the chat engine's helpers that a message list calls: id lists, shared-space and
 * link lookups, buddy names, forwarding, opening links, per-user preference keys and new-message
 * notices. They read the MessengerInstance state; the forward picker and the notice UI are not here
 * (those two only log).
 */
package us.zoom.proguard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomMessenger
import us.zoom.zmsg.view.mm.MMMessageItem

object ListUnionUtil {
    @JvmStatic fun union(first: String, rest: List<String>?): List<String> = (listOf(first) + rest.orEmpty()).distinct()
    @JvmStatic fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()
}

object SharedSpaceUtils {
    @JvmStatic fun getSessionIdBySpaceId(inst: MessengerInstance, spaceId: String?): String? =
        inst.zoomMessenger?.sessions?.values?.firstOrNull { it.sharedSpaceId == spaceId }?.sessionId
}

object LinkUtils {
    /** A deep link of this messenger that names a message. */
    @JvmStatic fun isMessageLink(inst: MessengerInstance, url: String?): Boolean =
        inst.isDeepLink(url) && Uri.parse(url).getQueryParameter("msgId") != null
    @JvmStatic fun isZoomAppLink(url: String?): Boolean = url != null && Uri.parse(url).scheme == "zapp"
    /** A link without a scheme points inside the chat. */
    @JvmStatic fun isInternalLink(url: String?): Boolean = url != null && Uri.parse(url).scheme == null
}

object BuddyInfoUtils {
    @JvmStatic fun getBuddyDisplayName(buddy: ZoomBuddy, groupBuddy: ZoomBuddy?): String =
        buddy.screenName?.takeIf { it.isNotEmpty() } ?: buddy.jid
}

object ForwardUtils {
    @JvmStatic fun getForwardContent(messenger: ZoomMessenger, item: MMMessageItem): CharSequence? = item.message
}

object ForwardHelper {
    @JvmStatic fun showForwardFragment(
        fragment: Fragment, args: Bundle, content: CharSequence?, isMultiSelect: Boolean, enableMyNotes: Boolean,
        mode: Int, showSessions: Boolean, requestCode: Int, fromMeeting: Boolean, hasMultipleFiles: Boolean,
        sessionId: String?, messageId: String?, extra: Any?,
    ) {
        ZmLog.i("ForwardHelper", "forward %s of %s (request %d)", messageId, sessionId, requestCode)
    }
}

object ExternalLinkHelper {
    @JvmStatic fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ZmLog.w("ExternalLinkHelper", e, "no app opens %s", url)
        }
    }
}

object PreferenceHelper {
    @JvmStatic fun getUserKey(key: String, inst: MessengerInstance): String =
        key + "_" + (inst.zoomMessenger?.myself?.jid ?: "")
    @JvmStatic fun notifyNewMessage(
        context: Context, inst: MessengerInstance, sessionId: String, messageId: String, threadId: String?, threadTime: Long,
    ) {
        ZmLog.i("PreferenceHelper", "new message %s in %s", messageId, sessionId)
    }
}

object ChatAppShortcutHelper {
    /** Chat-app shortcuts come from the engine, which is not here: no picture. */
    @JvmStatic fun getPicture(inst: MessengerInstance, item: Any?): String = ""
}

object FragmentRouter {
    /** The close route pops the top entry of the given manager. */
    @JvmStatic fun route(action: String, path: String, fm: FragmentManager, tag: String) {
        if (path == "fragment_route_close") fm.popBackStack()
    }
}
