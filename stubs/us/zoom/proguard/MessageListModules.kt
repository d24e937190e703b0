/*
 * Stand-ins for the chat engine's message list modules: the main module redraws the rows whose
 * downloads (a picture preview, a GIF) finished, through the list's store; the preview
 * downloader's link previews come from the engine, which is not here.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.view.mm.MMMessageItem

interface StoreAwareModule {
    fun setMessageStore(store: MessageListStore)
}

open class MainModule(protected val inst: MessengerInstance) : MMFragmentModule, StoreAwareModule {
    private var store: MessageListStore? = null
    private var owner: MMViewOwner? = null

    override fun attach(fragment: Fragment, owner: MMViewOwner) {
        this.owner = owner
    }

    override fun setMessageStore(store: MessageListStore) {
        this.store = store
    }

    /** Result 0 is a finished download; the listed rows are redrawn. */
    fun onGiphyDownloaded(messages: List<MMMessageItem>, responseCode: Int, reqId: String?, hashId: String?) {
        if (responseCode != 0) return
        messages.toList().forEach { store?.updateItem(it, true) }
    }

    fun onPreviewPicDownloaded(sessionId: String?, messageId: String?, result: Int) {
        if (result != 0 || sessionId == null || messageId == null) return
        store?.findMessage(sessionId, messageId)?.let { store?.updateItem(it, true) }
    }
}

open class BizPreviewDownloader(protected val inst: MessengerInstance) : MMFragmentModule {
    override fun attach(fragment: Fragment, owner: MMViewOwner) {}
}
