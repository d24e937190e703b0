/*
 * Holds the callbacks that observeState invokes for the loading, progress, success, empty, failure
 * and completion states; every callback is a no-op by default.
 */
package us.zoom.zmsg.viewmodel

class MMApiRequest<T> {
    var onStart: () -> Unit = {}
    var onProgress: (progress: Float) -> Unit = {}
    var onSuccess: (data: T) -> Unit = {}
    var onEmpty: () -> Unit = {}
    var onFailed: (code: Int, message: String, throwable: Throwable?) -> Unit = {_,_,_-> }
    var onComplete: () -> Unit = {}
}
