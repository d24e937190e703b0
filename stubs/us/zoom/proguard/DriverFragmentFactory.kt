/* Stand-in for the driving-mode fragment factory (the driving-mode screen is not here): a plain empty Fragment. */
package us.zoom.proguard

import androidx.fragment.app.Fragment

object DriverFragmentFactory {
    fun create(): Fragment = Fragment()
}
