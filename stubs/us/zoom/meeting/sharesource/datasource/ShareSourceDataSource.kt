/*
 * Stand-in for the share-source data source over the native share engine (not here): it keeps the
 * current list of share sources and tells its listeners when the meeting's share-source subscriber
 * (ShareSourceSubscriptionHandler, one per process, refreshed from the engine's share state)
 * reports a new one through onShareSourceListChanged / onShareSourceRequiredAutoChanged. It listens
 * to the subscriber while it has an owner, and tells it which source is displayed.
 */
package us.zoom.meeting.sharesource.datasource

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.meeting.sharesource.helper.ShareSourceSubscriptionHandler
import us.zoom.proguard.ShareSourceChangedListener
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceSubscriber

class ShareSourceDataSource(owner: FragmentActivity?) : ShareSourceChangedListener {
    companion object {
        val subscriber: ShareSourceSubscriber by lazy { ShareSourceSubscriptionHandler() }
    }

    private val listeners = CopyOnWriteArrayList<ShareSourceChangedListener>()
    private var subscribed = false

    var owner: FragmentActivity? = null
        set(value) {
            field = value
            if ((value != null) != subscribed) {
                subscribed = value != null
                if (subscribed) subscriber.registerShareSourceChangedListener(this)
                else subscriber.unregisterShareSourceChangedListener(this)
            }
        }

    init {
        this.owner = owner
    }

    fun setDisplayedInfo(info: ShareSourceInfo?) = subscriber.setCurrentInfo(info)

    var shareSourceList: ShareSourceList? = null
        private set

    fun registerListener(listener: ShareSourceChangedListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: ShareSourceChangedListener) {
        listeners.remove(listener)
    }

    override fun onShareSourceListChanged(new: ShareSourceList?) {
        shareSourceList = new
        listeners.forEach { it.onShareSourceListChanged(new) }
    }

    override fun onShareSourceRequiredAutoChanged(shareSourceInfo: ShareSourceInfo?) {
        listeners.forEach { it.onShareSourceRequiredAutoChanged(shareSourceInfo) }
    }
}
