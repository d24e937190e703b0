/* Stand-in for the meeting library's main-activity lookup: in this app the main activity is the host's launcher. */
package us.zoom.proguard

import hk.org.ha.hago.HAGoReactActivity

object ActivityClassProvider {
    @JvmStatic fun getMainActivityClass(): Class<*> = HAGoReactActivity::class.java
}
