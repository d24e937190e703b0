/*
 * Runs SaverFactory's save-to-document path end to end. A fragment is registered with a document
 * contract, given bytes to save and launched to create a document. The returned URI goes back to
 * SaverFactory through attachUri, and the stored bytes must end up in the content resolver's
 * stream for that URI.
 */
package us.zoom.hybrid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SaverFactoryTest {
    @Test
    fun createdDocumentUriReceivesTheSaverBytes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        val document = ActivityResultLauncher.DocumentConfig(arrayListOf("text/plain")) { uri ->
            with(SaverFactory) { attachUri(fragment, uri) }
        }
        SaverFactory.support(fragment, ActivityResultLauncher.ContractsConfig(document))
        activity.supportFragmentManager.beginTransaction().add(fragment, "saver").commitNow()
        SaverFactory.createSaver(fragment, "saved bytes".toByteArray())
        SaverFactory.launchers[fragment]!!.launch(ActivityResultLauncher.Type.DOCUMENT, "note.txt", "text/plain")

        // Robolectric records the started-for-result intent instead of opening a picker; its
        // action shows that a create-document request was made.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val uri = Uri.parse("content://documents/note.txt")
        val written = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(uri, written)
        // Delivering RESULT_OK with the URI as data runs the document callback, which passes the
        // URI to attachUri.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals("saved bytes", written.toString())
    }
}
