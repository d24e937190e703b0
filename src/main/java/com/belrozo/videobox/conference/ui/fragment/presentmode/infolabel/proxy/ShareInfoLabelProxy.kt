/*
 * Holds the waiting text and the sharing-user text for the share info panel, and pushes each real
 * change to the registered ShareInfoLabelListeners. A null value means the label should be hidden.
 * Listeners added after a value was set are not told of it, so they must read the properties
 * themselves.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy

import us.zoom.proguard.ShareInfoLabelListener

class ShareInfoLabelProxy {

    private val listeners: MutableList<ShareInfoLabelListener> = mutableListOf()

    /**
     * waiting like "waiting for someone to share"
     * hide if null
     */
    var waitingInfoContent: String? = null
        set(value) {
            // Assigning the current value again, including null twice, sends no callback.
            if (field != value) {
                field = value
                notifyAllListener { it.onWaitingInfoChanged(value) }
            }
        }

    /**
     * share user info
     * hide if null
     */
    var shareUserInfoContent: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyAllListener { it.onShareUserInfoChanged(value) }
            }
        }

    fun addListener(listener: ShareInfoLabelListener) {
        // Duplicates are ignored, so a listener added twice is still called once per change.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ShareInfoLabelListener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    /**
     * Calls the listeners in the order they were added.
     */
    private fun notifyAllListener(caller: (ShareInfoLabelListener) -> Unit) {
        listeners.forEach {
            caller(it)
        }
    }
}
