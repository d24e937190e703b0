/* Stand-in for the meeting library's main-activity lookup: in this app the main activity is the host's launcher; startMainActivity starts it. */
package us.zoom.proguard

import android.content.Context
import android.content.Intent
import hk.org.ha.hago.HAGoReactActivity

object ActivityClassProvider {
    @JvmStatic fun getMainActivityClass(): Class<*> = HAGoReactActivity::class.java

    @JvmStatic fun startMainActivity(context: Context, clearTop: Boolean) {
        val intent = Intent(context, getMainActivityClass())
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ActivityLauncher.startActivity(context, intent)
    }
}
