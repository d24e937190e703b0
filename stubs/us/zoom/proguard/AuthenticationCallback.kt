/* Stand-in for the meeting library's biometric result callback (what BiometricHelper reports to). */
package us.zoom.proguard

import androidx.biometric.BiometricPrompt

interface AuthenticationCallback {
    fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult)
    fun onBiometricAuthenticateError(errorCode: Int, errMsg: String)
    fun onAuthenticationFailed()
}
