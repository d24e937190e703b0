/*
 * Checks that ZmMeetingSDKDIContainer builds its controls container once and that the user and
 * raise-hand objects reached through it are the same instances on every lookup.
 */
package us.zoom.component.sdk.meetingsdk.di

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.AppContextHolder

@RunWith(RobolectricTestRunner::class)
class ZmMeetingSDKDIContainerTest {
    @Test
    fun controllersAreBuiltOnceAndShared() {
        // AppContextHolder is given the Robolectric application before the container is built.
        AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication())
        val container = ZmMeetingSDKDIContainer()
        val controls = container.getControlsContainer()
        assertSame(controls, container.getControlsContainer())
        assertSame(controls.getUser().userNative(), controls.getUser().userNative())
        assertSame(controls.getUniversalUI().getRaiseHand(), container.getControlsContainer().getUniversalUI().getRaiseHand())
    }
}
