/*
 * Stand-in for the business-line thread helper: runInBL runs a block on the business line's own
 * thread and waits for it up to timeToWaitInMillis (no limit when not positive); it gives null when
 * the wait runs out or the block fails. Called on that thread, it runs the block directly.
 */
package us.zoom.component.blbase.blcore.utils

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

private var blThread: Thread? = null
private val blExecutor = Executors.newSingleThreadExecutor { r -> Thread(r, "BL").also { it.isDaemon = true; blThread = it } }

fun <T> runInBL(timeToWaitInMillis: Int = 0, block: () -> T): T? {
    if (Thread.currentThread() === blThread) return block()
    val future = blExecutor.submit<T> { block() }
    return try {
        if (timeToWaitInMillis > 0) future.get(timeToWaitInMillis.toLong(), TimeUnit.MILLISECONDS) else future.get()
    } catch (e: Exception) {
        future.cancel(true)
        null
    }
}
