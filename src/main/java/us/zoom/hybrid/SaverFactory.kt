/*
 * Per-fragment registry that pairs each fragment with one ActivityResultLauncher and its latest
 * SaverExternal. support must be called first: it creates the launcher and removes both entries
 * when the fragment is destroyed. createSaver or createSaverWithMime then records the data to
 * save, and attachUri hands the chosen Uri to that fragment's saver.
 */
package us.zoom.hybrid

import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object SaverFactory {

    /**
     * Calling support again for the same fragment replaces its launcher entry.
     */
    val launchers: HashMap<Fragment, ActivityResultLauncher> = HashMap()
    /**
     * Only the most recent saver per fragment is kept.
     */
    private val externals: HashMap<Fragment, SaverExternal> = HashMap()

    fun support(fragment: Fragment, config: ActivityResultLauncher.ContractsConfig) {
        launchers[fragment] = ActivityResultLauncher(fragment, config)
        val lifecycle: Lifecycle = fragment.lifecycle
        // Forget the fragment's launcher and saver once it is destroyed
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Dropping both entries stops the singleton from holding destroyed fragments
                    // and their byte arrays.
                    externals.remove(fragment)
                    launchers.remove(fragment)
                    lifecycle.removeObserver(this as LifecycleEventObserver)
                }
            }
        })
    }

    fun createSaver(fragment: Fragment, data: ByteArray): SaverExternal {
        // Uses a null name and an empty MIME type.
        return createSaverWithMime(fragment, data, null, "")
    }

    fun createSaverWithMime(fragment: Fragment, data: ByteArray, name: String?, originMimeType: String): SaverExternal {
        val saverExternal = SaverExternal(fragment, SaverExternal.Info(data, name, originMimeType))
        externals[fragment] = saverExternal
        return saverExternal
    }

    /**
     * Member extension, so callers need SaverFactory in scope, for example with(SaverFactory). A
     * null Uri, or a fragment without a saver, changes nothing.
     */
    fun SaverFactory.attachUri(fragment: Fragment, uri: Uri?) {
        if (uri != null) {
            externals[fragment]?.save(uri)
        }
    }
}
