/*
 * Adapts a LiveData of ApiResult into callbacks: the caller's block configures one MMApiRequest,
 * then each emitted state is passed to its matching callback while the owner is active.
 */
package us.zoom.zmsg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

fun <T> LiveData<ApiResult<T>>.observeState(owner: LifecycleOwner, listener: (MMApiRequest<T>.() -> Unit)) {
    val state = MMApiRequest<T>()
    listener(state)
    this.observe(owner) {
        when(it) {
            is ApiLoading -> state.onStart()
            is ApiProgress -> state.onProgress(it.progress)
            is ApiSuccess -> {
                // onComplete runs before onSuccess, onEmpty or onFailed, and a success with null
                // data goes to onEmpty.
                state.onComplete()
                if (it.data != null) {
                    state.onSuccess(it.data)
                } else {
                    state.onEmpty()
                }
            }
            is ApiError -> {
                state.onComplete()
                state.onFailed(it.code, it.message, it.throwable)
            }
        }
    }
}
