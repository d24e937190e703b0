/*
 * Ties Activity Result API launchers to a fragment's lifecycle. On ON_CREATE it registers one
 * CreateDocument launcher for each configured MIME type, plus a RequestPermission launcher if a
 * permission callback is given. On ON_DESTROY it unregisters all of them and removes its own
 * observer. Callers pick a launcher through launch by Type, so launch only works after ON_CREATE
 * has run.
 */
package us.zoom.hybrid

import android.net.Uri

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResultLauncher(
    private val fragment: Fragment,
    val config: ContractsConfig
) {
    /**
     * Keyed by MIME type and assigned in registerDocuments during ON_CREATE. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var documents: HashMap<String, androidx.activity.result.ActivityResultLauncher<String>>

    /**
     * Initialized only when config.permission is set, which is why unregisterAll and launch check
     * isInitialized first.
     */
    lateinit var permission: androidx.activity.result.ActivityResultLauncher<String>

    /**
     * Both parts are optional. A null document gives an empty launcher map, and a null permission
     * callback skips the permission launcher.
     */
    data class ContractsConfig(
        val document: DocumentConfig? = null,
        val permission: Function1<Boolean, Unit>? = null
    )

    /**
     * Each MIME type gets its own launcher, but all of them share this one result callback. The
     * callback receives null when no document is created.
     */
    data class DocumentConfig(
        val mimeTypes: ArrayList<String>,
        val result: Function1<Uri?, Unit>
    )

    data class DocumentLauncher(
        private val mimeType: String,
        val launcher: androidx.activity.result.ActivityResultLauncher<String>
    )

    enum class Type {
        DOCUMENT,
        PERMISSION
    }

    init {
        val lifecycle = fragment.lifecycle
        // Launchers must be registered on create and released on destroy
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        registerDocuments()
                        if (config.permission != null) {
                            permission = fragment.registerForActivityResult(
                                ActivityResultContracts.RequestPermission(),
                                object : ActivityResultCallback<Boolean> {
                                    override fun onActivityResult(result: Boolean) {
                                        config.permission?.invoke(result)
                                    }
                                }
                            )
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        unregisterAll()
                        lifecycle.removeObserver(this as LifecycleEventObserver)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun registerDocuments() {
        // The map is assigned even without a document config, so unregisterAll can always iterate
        // it after ON_CREATE.
        documents = HashMap<String, androidx.activity.result.ActivityResultLauncher<String>>()
        val documentConfig = config.document
        if (documentConfig != null) {
            for (mimeType in documentConfig.mimeTypes) {
                // If a MIME type appears twice in the list, only the launcher registered last
                // stays in the map.
                documents[mimeType] = fragment.registerForActivityResult(
                    ActivityResultContracts.CreateDocument(mimeType),
                    object : ActivityResultCallback<Uri?> {
                        override fun onActivityResult(uri: Uri?) {
                            documentConfig.result.invoke(uri)
                        }
                    }
                )
            }
        }
    }

    private fun unregisterAll() {
        for (entry in documents.entries) {
            entry.value.unregister()
        }
        if (this::permission.isInitialized) {
            permission.unregister()
        }
    }

    // For DOCUMENT, mimeType selects the launcher registered for that type
    fun <T : Any> launch(type: Type, data: T?, mimeType: String? = null) {
        // For DOCUMENT, data is the suggested file name passed to CreateDocument. The call does
        // nothing if data is not a String, mimeType is null, or the type was not configured; for
        // example, launch(DOCUMENT, "a.pdf", "text/plain") is ignored when only application/pdf is
        // configured.
        if (type == Type.DOCUMENT) {
            if (mimeType != null && data is String) {
                val launcher = documents[mimeType]
                launcher?.launch(data)
            }
        } else if (type == Type.PERMISSION && data is String) {
            if (this::permission.isInitialized) {
                permission.launch(data)
            }
        }
    }
}
