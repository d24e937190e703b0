/*
 * Robolectric tests of the Zapp pages hosted in one ZMActivity. Each test attaches a
 * ZappLauncherFragment or ZappAppFragment with start arguments for one ZappAppInst. It then drives
 * the page from outside, through that instance's view models, the module service locator or the
 * path registry. After draining the main looper it checks what the window shows, whether the
 * activity finishes, or what the page's WebView last loaded. A page must be opened with open
 * before webOf reads it, because webOf needs the fragment's view.
 */
package us.zoom.zapp.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import us.zoom.bridge.core.PathReplaceRegistry
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.ZappLogic
import us.zoom.proguard.ZappManager
import us.zoom.proguard.ZappStartArguments
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappCallBackViewModel
import us.zoom.zapp.viewmodel.ZappTitleBarViewModel
import us.zoom.zapp.viewmodel.ZappUIViewModel

@RunWith(RobolectricTestRunner::class)
class ZappFragmentsTest {
    /**
     * JUnit makes a new instance of this class for each test, so every test gets its own set-up
     * activity. The controller is kept so a test can pause, stop and restart it.
     */
    private val controller = Robolectric.buildActivity(ZMActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * Stores the start arguments under ZAPP_START_ARGUMENTS and adds the fragment with commitNow,
     * so its view exists on return. It then runs the work the fragment posted to the main looper.
     */
    private fun <F : Fragment> open(fragment: F, inst: ZappAppInst): F {
        fragment.arguments = bundleOf("ZAPP_START_ARGUMENTS" to ZappStartArguments(inst))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun webOf(page: Fragment): ShadowWebView {
        val root = page.requireView() as ViewGroup
        // Looks only at the root view's direct children. single() throws when there is no WebView
        // there or more than one, so a page with a nested WebView fails here.
        return shadowOf((0 until root.childCount).map(root::getChildAt).filterIsInstance<WebView>().single())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches the whole window, so the title bar counts as well as the fragment. Android matches
     * case-insensitively on contained text, so "Apps" also matches longer labels.
     */
    private fun shows(text: String): Boolean {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }

    @Test
    fun launcherOpensWithItsArgumentsAndClosesOnBack() {
        val launcher = open(ZappLauncherFragment(), ZappAppInst.CONF_INST)
        assertEquals(ZappAppInst.CONF_INST, launcher.getZappAppInst())
        assertTrue(shows("Apps") && shows("Close"))

        // true means the fragment handled back itself; the test then expects it to have finished
        // the hosting activity.
        assertTrue(launcher.onBackPressed())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appsPagePathIsReplacedByTheLauncherRoute() {
        // Registering the interceptor, even with an empty map, is what makes the registry map the
        // APPS page's uiVal to the launcher route.
        ZappLauncherFragment.ZAppLauncherPathReplaceService().registerPathReplaceInterceptor(mutableMapOf())
        assertEquals("/zapp/fragment/zapp", PathReplaceRegistry.replace(ExportablePageEnum.APPS.uiVal))
    }

    @Test
    fun miniAppCameraRequestTurnsTheMeetingVideoOnOnceGranted() {
        var video: Boolean? = null
        // The real service is kept for two reasons: every other call delegates to it through "by
        // meeting", and it is registered again at the end. Only openOrCloseVideo is replaced, to
        // record its argument.
        val meeting = ModuleServiceLocator.getInstance().getService(IZmMeetingService::class.java)!!
        ModuleServiceLocator.getInstance().register(IZmMeetingService::class.java, object : IZmMeetingService by meeting {
            override fun openOrCloseVideo(open: Boolean) { video = open }
        })
        open(ZappAppFragment(), ZappAppInst.PT_INST)
        assertTrue(shows("Apps"))

        // A true request on the PT instance's callback view model should make the page ask for
        // CAMERA only. Granting that request must then call openOrCloseVideo(true).
        ZappCallBackViewModel.getInstance(ZappAppInst.PT_INST).permissionRequests.tryEmit(true)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        // The grant goes back through the activity with the request code the shadow recorded, as
        // the system would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, video)
        ModuleServiceLocator.getInstance().register(IZmMeetingService::class.java, meeting)
    }

    @Test
    fun titleBarCloseActionFromTheViewModelClosesThePage() {
        open(ZappAppFragment(), ZappAppInst.PT_INST)
        // CLOSE is emitted without touching the view. The page must collect it from the title bar
        // view model and finish the activity.
        ZappTitleBarViewModel.getInstance(ZappAppInst.PT_INST).titleBarActions.tryEmit(ZappTitleBarAction.CLOSE)
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pageStatesReachThePageOnlyWhileItsViewIsStarted() {
        val web = webOf(open(ZappAppFragment(), ZappAppInst.CONF_INST))
        val ui = ZappUIViewModel.getInstance(ZappAppInst.CONF_INST)
        ui.setHomeUrl("a", "https://a.example/")
        ui.openApp("a")
        idle()
        assertEquals("https://a.example/", web.lastLoadedUrl)

        // With the activity stopped, opening b must not reach the WebView. It still shows a until
        // start, and then the held state loads b.
        controller.pause().stop()
        ui.setHomeUrl("b", "https://b.example/")
        ui.openApp("b")
        idle()
        assertEquals("https://a.example/", web.lastLoadedUrl)
        controller.start()
        idle()
        assertEquals("https://b.example/", web.lastLoadedUrl)
    }

    @Test
    fun openAppByIdReusesTheCachedAppElseOpensItAtItsHomeUrl() {
        val page = open(ZappAppFragment(), ZappAppInst.PT_INST)
        val component = ZappAppComponent(page)
        val logic = ZappLogic()
        val manager = ZappManager()
        logic.openZapp(manager, "cached", "https://cached.example/", null)
        // The runnable is posted a second ahead, and idleFor then advances the clock two seconds,
        // so it has run before the checks.
        component.handler().postDelayed(component.pendingRunnable(), 1000)

        // "cached" was already opened in the manager at its own URL. The lambda must reuse it,
        // leaving the component opened and not loading, and the WebView must load nothing, so this
        // URL goes unused.
        OpenAppByAppIdLambda("cached", component, "https://ignored.example/").invoke(logic, manager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(component.opened)
        assertFalse(component.loading)
        assertNull(webOf(page).lastLoadedUrl)

        // An id the manager does not hold is expected to load the URL given here.
        OpenAppByAppIdLambda("new", component, "https://new.example/").invoke(logic, manager)
        idle()
        assertEquals("https://new.example/", webOf(page).lastLoadedUrl)
    }
}
