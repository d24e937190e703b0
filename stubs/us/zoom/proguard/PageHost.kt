/* Stand-in for us.zoom.proguard.PageHost: what hosts the compose pages, the activity they are attached to. */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

interface PageHost {
    val attachedActivity: FragmentActivity
}
