/*
 * Stand-in for the chat send chain (the messenger's send pipeline is not here): a request and the
 * items it carries, the interceptor chain that passes it from step to step, the send task that
 * records what happened to it, the queue that takes a task over, and the step result.
 */
package us.zoom.proguard

import androidx.activity.ComponentActivity
import java.io.File

/** One attachment: a local path or content:// Uri; [fileInfo] is filled for video clips. */
class FileItem @JvmOverloads constructor(val path: String?, val tag: Any? = null, val extra: Any? = null) {
    var fileInfo: FileInfo? = null
    val name: String? get() = path?.let { File(it).name }
    val size: Long get() = path?.let { File(it).length() } ?: 0L
}

data class FileInfo(
    val path: String,
    val name: String,
    val size: Long,
    val previewPath: String,
    val previewWidth: Int,
    val previewHeight: Int,
    val isVideo: Boolean,
)

/** What one message to a session carries to the send chain. */
data class Request(
    val id: String?,
    val messageId: String?,
    val activity: ComponentActivity,
    val sessionDataPath: String,
    val type: Int = 0,
    val files: List<FileItem> = emptyList(),
    val videos: List<FileItem> = emptyList(),
    val images: List<FileItem> = emptyList(),
    val textSegments: List<CharSequence> = emptyList(),
    val maxImageFileSize: Int = 1 shl 20,
    val isSupportVideoClip: Boolean = false,
)

/** A step's answer: 0 done, 2 going on asynchronously, any other code a failure. */
data class ProcessResult(val id: String?, val errorCode: Int = 0, val messageId: String? = null)

/** The send of one request as it passes the chain. */
open class SendTask {
    enum class State { NEW, PREPARED, EMITTED, SENT, FAILED }

    var state = State.NEW
    var errorCode = 0
    var error: Throwable? = null
    val emitted = mutableListOf<Request>()
    var sent: Request? = null

    fun prepare() {
        state = State.PREPARED
    }
}

/** A task that belongs to a queue of its own. */
class TrackedSendTask(val queue: TaskQueue) : SendTask()

/** Takes over tasks whose attachments are ready, in order. */
class TaskQueue {
    val handled = mutableListOf<SendTask>()

    fun handle(task: SendTask) {
        handled += task
    }

    companion object {
        @JvmField val DEFAULT = TaskQueue()
    }
}

/** Holds the request the chain works on and emits its content for a task. */
open class Emitter(var request: Request) {
    open fun emit(task: SendTask): Request {
        task.emitted += request
        return request
    }
}

interface Interceptor {
    fun intercept(chain: Chain): ProcessResult

    /** Hands [newRequest] to the rest of the chain. */
    fun proceed(chain: Chain, newRequest: Request): ProcessResult = chain.proceed(newRequest)

    interface Chain {
        fun sendTask(): SendTask
        fun proceed(request: Request): ProcessResult
        fun fail(code: Int, error: Throwable)
        fun report(emitted: Request)
    }
}

/**
 * Runs [interceptors] from [index] on: proceed puts the request on the shared emitter and calls the
 * next step; past the last step the task is sent.
 */
class InterceptorChain @JvmOverloads constructor(
    private val emitter: Emitter,
    private val interceptors: List<Interceptor>,
    private val task: SendTask,
    private val index: Int = 0,
) : Interceptor.Chain {
    override fun sendTask() = task

    override fun proceed(request: Request): ProcessResult {
        emitter.request = request
        if (index >= interceptors.size) {
            task.sent = request
            task.state = SendTask.State.SENT
            return ProcessResult(request.id, 0, request.messageId)
        }
        return interceptors[index].intercept(InterceptorChain(emitter, interceptors, task, index + 1))
    }

    override fun fail(code: Int, error: Throwable) {
        task.state = SendTask.State.FAILED
        task.errorCode = code
        task.error = error
    }

    override fun report(emitted: Request) {
        task.state = SendTask.State.EMITTED
    }
}
