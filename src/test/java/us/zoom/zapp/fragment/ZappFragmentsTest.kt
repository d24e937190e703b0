package us.zoom.zapp.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.bridge.core.PathReplaceRegistry
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.ModuleServiceLocator
import us.zoom.proguard.ZappStartArguments
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.viewmodel.ZappCallBackViewModel

@RunWith(RobolectricTestRunner::class)
class ZappFragmentsTest {
    private val activity = Robolectric.buildActivity(ZMActivity::class.java).setup().get()

    private fun <F : Fragment> open(fragment: F, inst: ZappAppInst): F {
        fragment.arguments = bundleOf("ZAPP_START_ARGUMENTS" to ZappStartArguments(inst))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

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

        assertTrue(launcher.onBackPressed())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appsPagePathIsReplacedByTheLauncherRoute() {
        ZappLauncherFragment.ZAppLauncherPathReplaceService().registerPathReplaceInterceptor(mutableMapOf())
        assertEquals("/zapp/fragment/zapp", PathReplaceRegistry.replace(ExportablePageEnum.APPS.uiVal))
    }

    @Test
    fun miniAppCameraRequestTurnsTheMeetingVideoOnOnceGranted() {
        var video: Boolean? = null
        val meeting = ModuleServiceLocator.getInstance().getService(IZmMeetingService::class.java)!!
        ModuleServiceLocator.getInstance().register(IZmMeetingService::class.java, object : IZmMeetingService by meeting {
            override fun openOrCloseVideo(open: Boolean) { video = open }
        })
        open(ZappAppFragment(), ZappAppInst.PT_INST)
        assertTrue(shows("Apps"))

        ZappCallBackViewModel.getInstance(ZappAppInst.PT_INST).permissionRequests.tryEmit(true)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, video)
        ModuleServiceLocator.getInstance().register(IZmMeetingService::class.java, meeting)
    }
}
