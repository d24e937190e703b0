/*
 * Stand-in for the share-source data source over the native share engine (not here): it keeps the
 * current list of share sources and tells its listeners when the engine reports a new one through
 * onShareSourceListChanged / onShareSourceRequiredAutoChanged.
 */
package us.zoom.meeting.sharesource.datasource

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.proguard.ShareSourceChangedListener
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceList

class ShareSourceDataSource(var owner: FragmentActivity?) : ShareSourceChangedListener {
    private val listeners = CopyOnWriteArrayList<ShareSourceChangedListener>()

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
