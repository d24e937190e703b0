/* Stand-in for the meeting library's main-thread runner: posts the block to the main looper. */
package us.zoom.libtools.core

import android.os.Handler
import android.os.Looper

object MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic fun post(block: () -> Unit) = handler.post(block)
}
