/*
 * Gates entry to the app behind a biometric check and picks one of three screens each time the
 * activity resumes: the system biometric prompt, a retry screen, or a setup screen. Which screen
 * appears depends on whether biometrics are set up and on the SHOW_PROMPT extra read in onCreate.
 * Authentication outcomes are handled in three ways: the activity relaunches itself with a
 * different extra, simply finishes, or logs out. Logout registers this activity as a PTUI
 * listener, so event 1 from onPTAppEvent clears the activity stack and opens the welcome screen.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.WelcomeActivity
import us.zoom.prism.compose.theme.ZMPrismTheme
import com.belrozo.videobox.ptapp.LogoutHandler
import com.belrozo.videobox.ptapp.PTUI
import us.zoom.proguard.ActivityClassProvider
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.AuthenticationCallback
import us.zoom.proguard.BiometricHelper
import us.zoom.proguard.NetworkStatusListener
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class BiometricActivity : ZMActivity(), AuthenticationCallback, NetworkStatusListener {

    /**
     * Defaults to true, so a launch without extras shows the prompt. Only onCreate changes it, and
     * onResume reads it each time it rebuilds the content.
     */
    private var isShowingPrompt = true

    /**
     * Walks the in-process activity stack from the top index down to 0. It finishes every activity
     * except instances of the main activity class and this instance. With a count of 3 it visits
     * indices 2, 1 and 0; with a count of 0 it does nothing.
     */
    private fun finishActivity() {
        var count: Int
        ZMActivity.getInProcessActivityCountInStack().also { count = it }
        if (count > 0) {
            for (index in count - 1 downTo 0) {
                ZMActivity.getInProcessActivityInStackAt(index)?.let {
                    // keep the main activity and this one
                    if (it::class.java != ActivityClassProvider.getMainActivityClass() && it != this) {
                        it.finish()
                    }
                }
            }
        }
    }

    /**
     * Clears the helper and sets its state to 0 before logging out. The listener is registered
     * before logout starts so that onPTAppEvent can receive the completion event.
     */
    fun logout() {
        BiometricHelper.reset()
        BiometricHelper.setState(0)
        PTUI.getInstance().addPTUIListener(this)
        LogoutHandler.getInstance().startLogout(ZMActivity.getFrontActivity(), {}, 0)
    }

    @Composable
    fun BiometricPromptScreen() {
        // Draws only an empty themed background, since the visible UI is the system prompt shown
        // below.
        ZMPrismTheme {
            Surface(
                color = MaterialTheme.colorScheme.background
            ) {
            }
        }
        val welcomeText = getString(R.string.zm_biometric_require_697820)

        // Called straight from the composable body, so it runs whenever this screen is composed.
        // Passing a null negative button text leaves the cancel choice to the helper.
        BiometricHelper.showPrompt(
            subtitle = welcomeText,
            activity = this,
            callback = this,
            negativeButtonText = null
        )
    }

    /**
     * isRetry selects three things: the header (splash image or the requirement text), the main
     * button label, and whether that button calls onRetryClicked or onOkClicked. The cancel button
     * always calls onCancelClicked.
     */
    @Composable
    fun BiometricSetupScreen(
        isRetry: Boolean,
        onOkClicked: () -> Unit,
        onRetryClicked: () -> Unit,
        onCancelClicked: () -> Unit
    ) {
        ZMPrismTheme {
            val bigMargin = dimensionResource(R.dimen.zm_margin_32dp)
            val normalMargin = dimensionResource(R.dimen.zm_margin_normal)

            Surface(color = MaterialTheme.colorScheme.background) {
                // join button size
                val joinWidth = dimensionResource(R.dimen.zm_wlc_join_btn_width)
                val itemHeight = dimensionResource(R.dimen.zm_item_height_normal)

                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.zm_margin_medium))
                ) {
                    // The header fills the space between the top and the OK button. OK sits
                    // normalMargin above Cancel, and Cancel sits bigMargin above the bottom, so
                    // both buttons stack at the bottom of the screen.
                    val (header, btnOk, btnCancel) = createRefs()

                    Column(
                        modifier = Modifier.constrainAs(header) {
                            top.linkTo(parent.top)
                            bottom.linkTo(btnOk.top)
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (isRetry) {
                            Image(
                                painter = painterResource(id = R.drawable.zm_launcher_splash),
                                contentDescription = null,
                                modifier = Modifier.size(joinWidth).padding()
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.zm_biometric_require_697820),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }

                    TextButton(
                        onClick = if (isRetry) onRetryClicked else onOkClicked,
                        modifier = Modifier.constrainAs(btnOk) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            bottom.linkTo(btnCancel.top, normalMargin)
                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        },
                        enabled = true,
                        shape = RoundedCornerShape(normalMargin),
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = MaterialTheme.colorScheme.primary
                        )
                    ) {
                        Text(
                            stringResource(
                                id = if (isRetry)
                                    R.string.zm_biometric_retry_697820
                                else
                                    R.string.zm_biometric_ok_697820
                            ),
                            color = colorResource(id = R.color.zm_v1_white),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                    TextButton(
                        onClick = onCancelClicked,
                        modifier = Modifier.constrainAs(btnCancel) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            bottom.linkTo(parent.bottom, bigMargin)
                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        },
                        enabled = true,
                        shape = RoundedCornerShape(normalMargin),
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = colorResource(R.color.zm_v2_svg_setting_option)
                        )
                    ) {
                        Text(
                            stringResource(android.R.string.cancel)
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes no-op callbacks, so none of the buttons act. The Dark variants make exactly the same
     * call as their plain counterparts.
     */
    @Composable
    fun RetryScreen() {
        BiometricSetupScreen(true, {}, {}, {})
    }

    @Composable
    fun RetryScreenDark() {
        BiometricSetupScreen(true, {}, {}, {})
    }

    @Composable
    fun SetupScreen() {
        BiometricSetupScreen(false, {}, {}, {})
    }

    @Composable
    fun SetupScreenDark() {
        BiometricSetupScreen(false, {}, {}, {})
    }

    // region 'AuthenticationCallback' Implementation
    override fun onAuthenticationFailed() {
        // While retries remain, starts a fresh instance with SHOW_PROMPT false, which shows the
        // retry screen. It then resets the helper and finishes this instance. Otherwise it logs
        // out.
        if (BiometricHelper.canRetry()) {
            val intent = Intent(Intent(this, BiometricActivity::class.java)).apply {
                putExtra(SHOW_PROMPT, false)
            }
            ActivityLauncher.start(this, intent)
            BiometricHelper.reset()
            finish()
        } else {
            logout()
        }
    }

    // endregion

    override fun onBackPressed() {
        // Finishes the other activities but only moves the task to the back instead of finishing
        // this one. This keeps the biometric gate on top when the task returns.
        finishActivity()
        moveTaskToBack(true)
    }

    override fun onBiometricAuthenticateError(errorCode: Int, errMsg: String) {
        // Only a user cancel is handled. The relaunch carries no extras, so isShowingPrompt stays
        // true and the prompt appears again. Any other error code is ignored.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            ActivityLauncher.start(this, Intent(this, BiometricActivity::class.java))
            finish()
        }
    }

    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        // On success this activity just finishes and uncovers whatever activity lies beneath it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras the default true is kept. If extras exist but lack SHOW_PROMPT,
        // getBoolean returns false and the retry screen is shown.
        intent.extras?.let {
            isShowingPrompt = it.getBoolean(SHOW_PROMPT)
        }
    }

    // region 'NetworkStatusListener' Implementation
    override fun onDataNetworkStatusChanged(connected: Boolean) {
        // Not Handled
    }

    // endregion
    override fun onPTAppCustomEvent(actionId: Int, param: Long) {
        // Not Handled
    }

    override fun onPTAppEvent(eventId: Int, param: Long) {
        // Only event 1 is acted on. The listener is removed first so that later events don't
        // repeat the teardown. After 500 ms the welcome screen is opened with the application
        // context and this activity finishes.
        when(eventId) {
            1 -> {
                PTUI.getInstance().removePTUIListener(this)
                finishActivity()

                Handler(Looper.getMainLooper()).postDelayed({
                    WelcomeActivity.show(VideoBoxApplication.getGlobalContext(), false, false)
                    finish()
                }, 500)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The helper is reset whenever the activity leaves the foreground; onResume then rebuilds
        // the content and shows the prompt again if needed.
        BiometricHelper.reset()
    }

    override fun onResume() {
        super.onResume()

        // Content is rebuilt on every resume, so isBiometricSetUp is checked again, for example
        // after the user comes back from the security settings.
        setContent {
            if (BiometricHelper.isBiometricSetUp(this)) {
                if (isShowingPrompt) {
                    BiometricPromptScreen()
                } else {
                    BiometricSetupScreen(
                        true,
                        {},
                        {
                            // Retry relaunches this activity with SHOW_PROMPT true so that the new
                            // instance shows the prompt, then finishes the current one.
                            val intent = Intent(Intent(this, BiometricActivity::class.java)).apply {
                                putExtra(SHOW_PROMPT, true)
                            }
                            ActivityLauncher.start(this, intent)
                            finish()
                        },
                        {
                            logout()
                        })
                }
            } else {
                // When biometrics aren't set up, OK opens the system security settings without
                // finishing this activity, so returning here re-runs the check. Retry does nothing
                // and Cancel logs out.
                BiometricSetupScreen(
                    false,
                    {
                        ActivityLauncher.start(this, Intent(Settings.ACTION_SECURITY_SETTINGS))
                    },
                    {},
                    {
                        logout()
                    }
                )
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the extra in the relaunch intents and to read it in
         * onCreate.
         */
        private const val SHOW_PROMPT = "SHOW_PROMPT"
    }
}
