/*
 * Tests BiometricActivity's lock-screen flow under Robolectric's biometric shadows. A success
 * finishes the activity, back sends the task behind, and a failure replaces the activity with a
 * retry screen (SHOW_PROMPT false) whose button opens a prompting screen again. Failures add up
 * across separate activities within one test, so the third failure in a row sends the user to
 * WelcomeActivity. Compose buttons are found through the semantics tree and clicked by invoking
 * their action.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import us.zoom.proguard.BiometricHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BiometricActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun enrol() {
        // Each test starts from a reset helper in state 0 and a device that the shadow reports as
        // able to authenticate.
        BiometricHelper.reset()
        BiometricHelper.setState(0)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun open(showPrompt: Boolean): BiometricActivity {
        val intent = Intent(app, BiometricActivity::class.java).putExtra("SHOW_PROMPT", showPrompt)
        // Three short idles let the work queued during setup run before the test acts.
        return Robolectric.buildActivity(BiometricActivity::class.java, intent).setup().get().also { repeat(3) { idle() } }
    }

    /** The clickable composable under [view] whose merged text is [label]. */
    private fun clickable(view: View, label: String): SemanticsNode {
        // Searches the view tree depth-first for the first Compose root.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Walks the nodes in pre-order for the first one whose Text holds exactly label and that
        // carries an OnClick action.
        fun walk(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull { walk(it) }
        return walk(find(view)!!.semanticsOwner.rootSemanticsNode)!!
    }

    @Test
    fun recognisedBiometricOpensTheGate() {
        val activity = open(showPrompt = true)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(activity.isFinishing)
        // A success starts no other screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    @Suppress("DEPRECATION")
    fun backKeepsTheLockScreenInFrontOfTheApp() {
        val activity = open(showPrompt = true)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Back keeps the activity alive and moves its task behind other tasks.
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun failedTryShowsRetryScreenWhoseButtonPromptsAgain() {
        val activity = open(showPrompt = true)
        ShadowBiometricPrompt.failCurrentSessionOnce()
        idle()
        val retry = shadowOf(activity).nextStartedActivity
        assertFalse(retry.getBooleanExtra("SHOW_PROMPT", true))
        assertTrue(activity.isFinishing)

        val retryScreen = open(showPrompt = false)
        // The button's click action is invoked directly rather than through a touch.
        clickable(retryScreen.window.decorView, "Try again").config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(shadowOf(retryScreen).nextStartedActivity.getBooleanExtra("SHOW_PROMPT", false))
    }

    @Test
    fun thirdFailedTryLogsOutToTheWelcomeScreen() {
        // Two failures each lead to a retry screen; the helper is reset only in @Before, never
        // between these tries.
        repeat(2) {
            val activity = open(showPrompt = true)
            ShadowBiometricPrompt.failCurrentSessionOnce()
            idle()
            assertFalse(shadowOf(activity).nextStartedActivity.getBooleanExtra("SHOW_PROMPT", true))
        }
        val last = open(showPrompt = true)
        ShadowBiometricPrompt.failCurrentSessionOnce()
        // The looper idles 600 ms, longer than the usual 50, before the test looks for the welcome
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The welcome screen is started from the application, not the activity, so it is read from
        // the application's shadow.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(last.isFinishing)
    }
}
