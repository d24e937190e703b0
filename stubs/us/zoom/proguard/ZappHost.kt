/*
 * Stand-ins for the mini-app pages' contracts and helpers (the mini-app engine is native and not
 * here): the title bar's look (in a meeting or not, opened from settings or not), back-press and
 * fragment-provider contracts, the host callbacks for the WebView's file chooser, the navigator's
 * back-press block per instance and the page it was asked to open, the scene manager of the
 * meeting activity (none here) and the parser of picked contacts.
 */
package us.zoom.proguard

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import us.zoom.zapp.data.ZappAppInst

data class TitleBarConfig(val inMeeting: Boolean, val launchFromSettings: Boolean) {
    companion object {
        @JvmStatic fun forConf() = TitleBarConfig(true, false)
        @JvmStatic fun forOther(launchFromSettings: Boolean) = TitleBarConfig(false, launchFromSettings)
        @JvmStatic fun forConfInst() = forConf()
        @JvmStatic fun forNormalInst(launchFromSettings: Boolean) = forOther(launchFromSettings)
    }
}

interface BackPressHandler {
    fun onBackPressed(): Boolean
}

interface FragmentProvider {
    fun fragment(): Fragment
}

interface ZappHostCallbacks {
    fun handleFileChooser(filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams)
    fun fileChooserCallback(results: Array<Uri>?)
}

object ZappNavigator {
    private val blocked = mutableSetOf<ZappAppInst>()

    fun setBackPressBlocked(inst: ZappAppInst, block: Boolean) {
        if (block) blocked += inst else blocked -= inst
    }

    fun isBackPressBlocked(inst: ZappAppInst) = inst in blocked

    /** The app page the host was last asked to bring forward (its pages are the engine's). */
    var openedPage: String? = null
        private set

    fun openPage(activity: Activity, appId: String) {
        openedPage = appId
    }
}

class SceneSwitchedListener

interface SceneManager {
    fun registerSceneSwitchedListener(owner: LifecycleOwner, listener: SceneSwitchedListener)
}

object SceneHelper {
    /** The meeting activity showing [view] manages its scenes; any other host has none. */
    fun getSceneManager(view: View): SceneManager? {
        var context = view.context
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context as? SceneManager
    }
}

object BuddyIntentParser {
    const val EXTRA_BUDDY = "selected_buddy"
    const val EXTRA_BUDDIES = "selected_buddies"

    fun parseBuddyInfo(intent: Intent): String? = intent.getStringExtra(EXTRA_BUDDY)
    fun parseBuddyList(intent: Intent): List<String>? = intent.getStringArrayListExtra(EXTRA_BUDDIES)
}
