/* Stand-in for the chat API result states that observeState dispatches: loading, progress, success (with or without data) and error. */
package us.zoom.zmsg.viewmodel

sealed class ApiResult<T>

class ApiLoading<T> : ApiResult<T>()

class ApiProgress<T>(val progress: Float) : ApiResult<T>()

class ApiSuccess<T>(val data: T?) : ApiResult<T>()

class ApiError<T>(val code: Int, val message: String, val throwable: Throwable? = null) : ApiResult<T>()
