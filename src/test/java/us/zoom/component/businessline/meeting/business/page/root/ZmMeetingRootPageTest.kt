/*
 * Tests the meeting root page and the driver scene page, each hosted in a FragmentActivity through
 * a PageHost that returns that activity. The root page shows nothing until its controller's route
 * changes to the scene route, and it then shows the speaker subscene. The driver page adds a
 * fragment under its tag, detaches it when the page leaves the screen, and removes it on clear().
 * MeetingServiceLocator is released after each test, since both tests take their controllers from
 * it.
 */
package us.zoom.component.businessline.meeting.business.page.root

import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmDriverScenePage
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.MeetingServiceLocator
import us.zoom.proguard.PageHost
import us.zoom.testutil.composeTexts

@RunWith(RobolectricTestRunner::class)
class ZmMeetingRootPageTest {
    private lateinit var activity: FragmentActivity
    private lateinit var host: PageHost

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.INSTANCE.init(activity)
        host = object : PageHost {
            override val attachedActivity: FragmentActivity = activity
        }
    }

    @After
    fun tearDown() = MeetingServiceLocator.release()

    @Test
    fun rootPageShowsBlankThenTheMeetingSceneWhenTheRouteChanges() {
        // The container supplies rootPageCtrl, which drives this page, and primaryPageCtrl, whose
        // route is checked for the subscene the change selects.
        val container = MeetingServiceLocator.serviceProvider()
        val page = ZmMeetingRootPage(container.rootPageCtrl, host, null)
        activity.setContent { page.MainPage() }
        assertEquals(emptyList<String>(), composeTexts(activity.window.decorView))

        // Changing the route is enough; setContent is not called again for the scene to appear.
        container.rootPageCtrl.updateRoute(ZmMeetingRootPage.getSceneRoute())
        assertEquals(listOf("Speaker Page"), composeTexts(activity.window.decorView))
        assertEquals(ZmMeetingRootPage.getSceneRoute(), container.rootPageCtrl.route.value)
        // Entering the scene route also sets the primary subscene to the speaker one, and that is
        // why "Speaker Page" is shown.
        assertEquals("primary_subscene_speaker", container.primaryPageCtrl.currentRoute)
    }

    @Test
    fun driverScenePageHostsItsFragmentAndDetachesItWhenLeft() {
        val page = ZmDriverScenePage(MeetingServiceLocator.serviceProvider().driverPageCtrl, host, null)
        val fm = activity.supportFragmentManager
        activity.setContent { page.MainPage() }
        // Called only to settle the UI, with its result unused; the fragment is looked up after
        // it.
        composeTexts(activity.window.decorView)
        val fragment = fm.findFragmentByTag("ZmDriverFragmentTag")
        assertNotNull(fragment)

        // Empty content takes the page off the screen, which detaches the fragment but leaves it
        // in the manager.
        activity.setContent { }
        composeTexts(activity.window.decorView)
        assertTrue(fragment!!.isDetached)

        // clear() is what removes the fragment from the manager, as the null lookup below shows.
        page.clear()
        composeTexts(activity.window.decorView)
        assertNull(fm.findFragmentByTag("ZmDriverFragmentTag"))
    }
}
