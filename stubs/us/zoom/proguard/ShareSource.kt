/*
 * Stand-ins for the share-source model of us.zoom.proguard that ShareSourceViewModel and its
 * factory use: a share source and the list of them, the listener and handler contracts, the
 * intents the view model answers, the sink use case / repository / sound data source, the
 * subscriber contract that ShareSourceSubscriptionHandler fulfils, its refresh reason and the
 * locker that silences its notifications during a synchronize.
 */
package us.zoom.proguard

import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource

sealed class ShareSourceSubscription {
    data class DesktopShareSubscription(val instType: Int, val shareKey: Long, val userId: Long) : ShareSourceSubscription()
    data class WhiteboardShareSubscription(val instType: Int, val shareKey: Long, val userId: Long) : ShareSourceSubscription()
    data class AppShareSubscription(val instType: Int, val userId: Long) : ShareSourceSubscription()
}

data class ShareSourceInfo(val subscription: ShareSourceSubscription)

/** Sources in priority order: the first is the highest. */
data class ShareSourceList(val infos: List<ShareSourceInfo>) {
    val highestPriority: ShareSourceInfo? get() = infos.firstOrNull()
}

interface ShareSourceChangedListener {
    fun onShareSourceRequiredAutoChanged(shareSourceInfo: ShareSourceInfo?) {}
    fun onShareSourceListChanged(new: ShareSourceList?) {}
    fun onHighestPriorityShareSourceChanged(info: ShareSourceInfo?) {}
}

interface ShareSourceActionHandler {
    fun registerListener(listener: ShareSourceChangedListener)
    fun unregisterListener(listener: ShareSourceChangedListener)
}

interface ShareSourceCommunicatorService {
    fun release()
}

interface ShareSourceIntent

interface ShareSourceStatusIntent : ShareSourceIntent {
    /** The source the meeting requires to be shown changed. */
    data class RequiredChanged(val info: ShareSourceInfo?) : ShareSourceStatusIntent
}

interface ShareSourceRefreshIntent : ShareSourceIntent {
    object RequiredRefresh : ShareSourceRefreshIntent
    object ListRefresh : ShareSourceRefreshIntent
}

interface ShareSourceControlIntent : ShareSourceIntent

/** Plain stand-in: the share sound source of the native share engine (nothing to hold here). */
class NormalShareSoundDataSource

class ShareSourceRepository(
    val shareSourceDataSource: ShareSourceDataSource,
    val normalShareSoundDataSource: NormalShareSoundDataSource,
)

class ShareSinkUseCase(val repository: ShareSourceRepository)

/** Why a share-source list is refreshed (logged). */
enum class ShareRefreshReason {
    ShareRefreshReasonType
}

/** Keeps the share sources the engine offers and tells listeners of changes. */
interface ShareSourceSubscriber {
    fun getCurrentInfo(): ShareSourceInfo?
    fun setCurrentInfo(info: ShareSourceInfo?)
    fun synchronizeSpecificShareSource(info: ShareSourceInfo)
    fun isShareSubscriptionInfoValid(info: ShareSourceInfo): Boolean
    fun registerShareSourceChangedListener(listener: ShareSourceChangedListener)
    fun unregisterShareSourceChangedListener(listener: ShareSourceChangedListener)
    fun refreshShareSourceList(reason: ShareRefreshReason)
    fun notifyShareSourceRequiredAutoChanged(info: ShareSourceInfo?)
    fun resetShareSourceSubscriptionHelper()
}

/** Locked while runWithLock runs its block (nested runs keep it locked). */
class SyncInfoLocker {
    private var depth = 0

    fun isLocked(): Boolean = depth > 0

    fun runWithLock(block: () -> Unit) {
        depth++
        try {
            block()
        } finally {
            depth--
        }
    }
}
