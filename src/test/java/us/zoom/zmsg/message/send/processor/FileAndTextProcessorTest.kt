/*
 * Tests DefaultFileAndTextProcessor as the first link of a two-link InterceptorChain, with a test
 * Interceptor as the second. When a request holds a content URI, the processor returns error code
 * 2 at once without calling the next link. It copies the content into the session folder on
 * another thread, then continues the chain on the main looper. If the activity is finishing, it
 * fails the chain with 14 instead. Because the copy is asynchronous, the tests poll with
 * idleUntil.
 */
package us.zoom.zmsg.message.send.processor

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.Emitter
import us.zoom.proguard.FileItem
import us.zoom.proguard.Interceptor
import us.zoom.proguard.InterceptorChain
import us.zoom.proguard.Request
import us.zoom.proguard.SendTask
import us.zoom.proguard.TaskQueue

@RunWith(RobolectricTestRunner::class)
class FileAndTextProcessorTest {
    @get:Rule val tmp = TemporaryFolder()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The processor gets the same emitter as the chain. The next link reads emitter.request when
     * it is called, so it sees whatever request the processor has put there.
     */
    private fun run(emitter: Emitter, task: SendTask, next: Interceptor) =
        InterceptorChain(emitter, listOf(DefaultFileAndTextProcessor(emitter), next), task).proceed(emitter.request)

    @Test
    fun copiesContentFilesIntoSessionDirAndContinuesOnMainLooper() {
        val uri = Uri.parse("content://docs/files/report.pdf")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream("pdf".toByteArray()))
        val local = FileItem("/data/local/note.txt")
        val session = tmp.newFolder("session")
        val emitter = Emitter(Request("s1", "m1", activity, session.path, files = listOf(FileItem(uri.toString()), local)))
        var next: Request? = null
        val task = SendTask()
        val result = run(emitter, task, object : Interceptor {
            override fun intercept(chain: Interceptor.Chain) = chain.proceed(emitter.request.also { next = it })
        })
        // Code 2 with next still null shows that the chain paused while the copy runs.
        assertEquals(2, result.errorCode)
        assertNull(next)

        idleUntil { task.emitted.isNotEmpty() }
        val files = task.emitted.single().files
        // The content file lands in the session folder under its last path segment with the same
        // bytes. The plain path item is passed on as the same object.
        assertEquals(File(session, "report.pdf").path, files[0].path)
        assertEquals("pdf", File(files[0].path!!).readText())
        assertSame(local, files[1])
        // The request continuing down the chain carries no files; the copied list was emitted with
        // the task.
        assertTrue(next!!.files.isEmpty())
        assertEquals(SendTask.State.SENT, task.state)
        assertTrue(task in TaskQueue.DEFAULT.handled)
    }

    /**
     * Polls with a 10-second cap. Each pass runs main-looper work, then sleeps 10 ms so the
     * copying thread can move on. On timeout it simply returns, and the assertions after it fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun copiesOffTheMainThread() {
        val uri = Uri.parse("content://docs/files/big.mp4")
        var closedOn: Thread? = null
        // close is overridden to record which thread finished with the stream, taken as the thread
        // that did the copy.
        shadowOf(activity.contentResolver).registerInputStream(uri, object : ByteArrayInputStream(ByteArray(8)) {
            override fun close() { closedOn = Thread.currentThread() }
        })
        val emitter = Emitter(Request("s1", "m1", activity, tmp.newFolder("session").path, files = listOf(FileItem(uri.toString()))))
        run(emitter, SendTask(), object : Interceptor {
            override fun intercept(chain: Interceptor.Chain) = chain.proceed(emitter.request)
        })
        idleUntil { closedOn != null }
        assertNotSame(Looper.getMainLooper().thread, closedOn)
    }

    @Test
    fun finishingActivityFailsTheChainWith14() {
        // Finished before the request is built. The processor must stop the chain, and the next
        // link throws if it is reached.
        activity.finish()
        val emitter = Emitter(Request("s1", "m1", activity, tmp.root.path))
        val task = SendTask()
        val result = run(emitter, task, object : Interceptor {
            override fun intercept(chain: Interceptor.Chain) = throw AssertionError("chain went on")
        })
        assertEquals(14, result.errorCode)
        assertEquals(SendTask.State.FAILED, task.state)
        assertEquals(14, task.errorCode)
    }
}
