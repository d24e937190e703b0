/* Stand-in for the share engine's UI event source: tells its listeners when a share starts or stops. */
package us.zoom.proguard

class ShareUIManager private constructor() {
    interface ShareUIListener {
        fun onShareStatusChanged(sharing: Boolean)
    }

    private val listeners = mutableListOf<ShareUIListener>()

    fun addListener(listener: ShareUIListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: ShareUIListener) {
        listeners.remove(listener)
    }

    fun notifyShareStatusChanged(sharing: Boolean) = listeners.toList().forEach { it.onShareStatusChanged(sharing) }

    companion object {
        private val instance = ShareUIManager()
        @JvmStatic fun getInstance() = instance
    }
}
