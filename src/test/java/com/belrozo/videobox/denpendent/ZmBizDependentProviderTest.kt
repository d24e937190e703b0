/*
 * Calls checkBluetoothPermission on the audio dependent API with a conference activity whose audio
 * runs over Bluetooth SCO, and checks the two outcomes. With no rationale due, it requests
 * BLUETOOTH_CONNECT under request code 1030. With a rationale due, it only shows a toast.
 */
package com.belrozo.videobox.denpendent

import android.Manifest
import android.media.AudioManager
import com.belrozo.videobox.ConfActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZmBizDependentProviderTest {
    /** A conference activity without the Bluetooth permission while a Bluetooth headset carries the audio. */
    private fun confWithBluetoothHeadset(showRationale: Boolean): ConfActivity {
        val activity = Robolectric.buildActivity(ConfActivity::class.java).setup().get()
        @Suppress("DEPRECATION")
        RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)!!.isBluetoothScoOn = true
        // This flag alone picks between the permission request and the toast.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT, showRationale)
        return activity
    }

    @Test
    fun bluetoothPermissionIsRequestedWithCode1030() {
        val activity = confWithBluetoothHeadset(showRationale = false)

        ZmBizDependentProvider().audioDependentApi.checkBluetoothPermission(activity)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1030, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions)
    }

    @Test
    fun withRationaleOnlyAToastIsShown() {
        val activity = confWithBluetoothHeadset(showRationale = true)

        ZmBizDependentProvider().audioDependentApi.checkBluetoothPermission(activity)

        // No permission request is made; the toast text is the title and message strings joined by
        // a comma and a space.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(
            activity.getString(R.string.zm_title_unable_access_notifications_516165) + ", " +
                activity.getString(R.string.zm_msg_unable_access_notifications_516165),
            ShadowToast.getTextOfLatestToast(),
        )
    }
}
