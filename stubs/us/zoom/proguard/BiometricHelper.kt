/*
 * Stand-in for the meeting library's biometric sign-in helper, on androidx.biometric: whether a
 * biometric is enrolled, the system prompt, and a count of failed tries (a few may be retried).
 */
package us.zoom.proguard

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object BiometricHelper {
    private const val MAX_FAILED_TRIES = 3
    private var prompt: BiometricPrompt? = null
    private var failedTries = 0
    private var state = 0

    @JvmStatic fun isBiometricSetUp(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    @JvmStatic fun showPrompt(subtitle: String, activity: FragmentActivity, callback: AuthenticationCallback, negativeButtonText: String?) {
        if (prompt != null) return
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
            .setSubtitle(subtitle)
            .apply {
                if (negativeButtonText != null) setNegativeButtonText(negativeButtonText)
                else setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
            }
            .build()
        prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                failedTries = 0
                callback.onBiometricAuthenticateSuccess(result)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                callback.onBiometricAuthenticateError(errorCode, errString.toString())

            override fun onAuthenticationFailed() {
                failedTries++
                callback.onAuthenticationFailed()
            }
        }).also { it.authenticate(info) }
    }

    @JvmStatic fun canRetry(): Boolean = failedTries < MAX_FAILED_TRIES

    @JvmStatic fun reset() {
        prompt?.cancelAuthentication()
        prompt = null
    }

    @JvmStatic fun setState(state: Int) {
        this.state = state
        failedTries = 0
    }
}
