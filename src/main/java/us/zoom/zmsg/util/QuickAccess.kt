/*
 * Small helpers: a failed Result built from a message, a coroutine launcher tied to a Fragment's
 * view lifecycle, a collector that shows one of two views per Boolean, and an error-text builder.
 */
package us.zoom.zmsg.util

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Result.Companion.failureResult(msg: String): Result<T> = failure(Exception(msg))

fun Fragment.launchInViewScope(block: suspend CoroutineScope.() -> Unit) =
    viewLifecycleOwner.lifecycleScope.launch { block() }

suspend fun Flow<Boolean>.bindVisibilityFlow(trueView: View, falseView: View) {
    collect {
        trueView.isVisible = it
        falseView.isVisible = !it
    }
}

/**
 * Null parts are skipped and each present part starts with ", ", e.g. code 5 and message "x" give
 * ", errorCode = 5, errorMsg = x", and all nulls give "".
 */
fun describeError(
    errorCode: Int?,
    errorMsg: String?,
    exception: Throwable?,
): String {
    val error = StringBuilder()

    errorCode?.let {
        error.append(", errorCode = $it")
    }
    errorMsg?.let {
        error.append(", errorMsg = $it")
    }
    exception?.let {
        error.append(", exception = ${it.message}")
    }
    return error.toString()
}
