/*
 * Tests observeState on LiveData of ApiResult, where each state must call its own callbacks.
 * ApiLoading gives start and ApiProgress gives its fraction. ApiSuccess gives complete, then
 * success, or empty when its value is null. ApiError gives complete, then failed with its code and
 * message.
 */
package us.zoom.zmsg.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MMApiResponseTest {
    @Test
    fun postedStatesFireTheirCallbacks() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val live = MutableLiveData<ApiResult<String>>()
        val seen = mutableListOf<String>()
        live.observeState(owner) {
            onStart = { seen += "start" }
            onProgress = { seen += "progress $it" }
            onComplete = { seen += "complete" }
            onSuccess = { seen += "success $it" }
            onEmpty = { seen += "empty" }
            onFailed = { code, message, _ -> seen += "failed $code $message" }
        }
        for (state in listOf<ApiResult<String>>(ApiLoading(), ApiProgress(0.5f), ApiSuccess("ok"), ApiSuccess(null), ApiError(404, "gone"))) {
            // Setting value on the main thread dispatches at once to the started observer, so each
            // of the five states is seen in turn and none is merged.
            live.value = state
        }
        assertEquals(
            listOf("start", "progress 0.5", "complete", "success ok", "complete", "empty", "complete", "failed 404 gone"),
            seen,
        )
    }
}
