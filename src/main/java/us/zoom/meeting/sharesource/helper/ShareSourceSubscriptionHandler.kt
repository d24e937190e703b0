package us.zoom.meeting.sharesource.helper

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import us.zoom.proguard.LogStringBuilder
import us.zoom.proguard.MeetingShareUtil
import us.zoom.proguard.ShareInstTypeProvider
import us.zoom.proguard.ShareRefreshReason
import us.zoom.proguard.ShareSourceChangedListener
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceRepository2
import us.zoom.proguard.ShareSourceSubscriber
import us.zoom.proguard.ShareSourceSubscription
import us.zoom.proguard.SyncInfoLocker
import us.zoom.proguard.WhiteboardUtil
import us.zoom.proguard.ZmLog

/**
 * Helper class for managing the subscription and handling of share sources.
 * Implements the ShareSourceSubscriber interface to provide functionality for share source subscription.
 */
class ShareSourceSubscriptionHandler : ShareSourceSubscriber {

    companion object {
        private const val TAG = "ShareSourceSubscriptionHelper"

    }

    private var currentInfo: ShareSourceInfo? = null

    private var highestPriorityShareSource: ShareSourceInfo? = null

    private var shareSourceList: ShareSourceList? = null

    // A list of listeners that will be notified of changes to the share source.
    private val listeners: MutableList<ShareSourceChangedListener> = mutableListOf()

    // Lazy initialization of synchronize info locker.
    private val synchronizeInfoLocker: SyncInfoLocker by lazy(LazyThreadSafetyMode.NONE) { SyncInfoLocker() }

    // share session completed record
    private val completedInstTypes: MutableSet<Int> = mutableSetOf()


    // Method to set the highest priority share source and notify listeners if changed.
    private fun updateHighestPriorityShareSource(info: ShareSourceInfo?) {
        // Listeners hear about the highest priority source only when it differs by equals from the
        // stored one.
        if (highestPriorityShareSource != info) {
            highestPriorityShareSource = info
            notifyListeners(listeners) {
                onHighestPriorityShareSourceChanged(info)
            }
        }
    }


    /**
     * Getter method for the current share source info.
     *
     * @return The current ShareSourceInfo which might be null.
     */
    override fun getCurrentInfo(): ShareSourceInfo? {
        return currentInfo
    }

    /**
     * Request to synchronize the given share source explicitly.
     * This method checks if the source is already current and if not, proceeds to refresh the share source list.
     * If the source is valid, it notifies the change; otherwise, nothing is done.
     *
     * @param info The ShareSourceInfo object representing the source to synchronize.
     */
    override fun synchronizeSpecificShareSource(info: ShareSourceInfo) {
        // No need to change if the new info is the same as the current
        if (currentInfo == info) {
            return
        }

        // While the locker is held, notifyListeners skips every callback, so the list and
        // highest-priority updates made by this refresh reach no listener; only the explicit
        // auto-change notification below is delivered.
        synchronizeInfoLocker.runWithLock {
            // Attempt to refresh the share source list based on the specified reason
            refreshShareSourceList(ShareRefreshReason.ShareRefreshReasonType)
        }

        // Check again if the new info is the same as the current
        if (currentInfo == info) {
            // The refresh can swap currentInfo through checkCurrentSelectedShareSource only by
            // notifying listeners, and those notifications are suppressed under the lock, so
            // reaching here means currentInfo was changed by other means during the refresh.
            ZmLog.e(TAG, "[synchronizeSpecificShareSource] process error!")
            return
        }

        // Determine the share source to use, based on its validity in the refreshed list
        val shareSourceInfo = if (isShareSubscriptionInfoValid(info)) {
            info
        } else {
            null
        }

        // Notify listeners of the change
        if (shareSourceInfo != null) {
            notifyShareSourceRequiredAutoChanged(shareSourceInfo)
        }
    }

    /**
     * Manually sets the current share source info.
     * This method allows directly changing the current source being shared.
     *
     * @param info The new ShareSourceInfo object to set as the current source, can be null.
     */
    override fun setCurrentInfo(info: ShareSourceInfo?) {
        // Setting the current info sends no notification and does not check it against the list.
        currentInfo = info
    }


    /**
     * Updates the share source list with a new list and notifies listeners if the list has changed.
     *
     * @param list The new ShareSourceList to be set, can be null.
     */
    private fun updateShareSourceList(list: ShareSourceList?) {
        // Comparison uses equals, so an equal but newly built list triggers no listener or
        // highest-priority update.
        if (shareSourceList != list) {
            shareSourceList = list
            onShareSourceListChanged(list)
        }
    }



    /**
     * Checks if the provided ShareSourceInfo is in the current share source list.
     *
     * @param info The ShareSourceInfo object to validate.
     * @return True if the ShareSourceInfo is in the list, false otherwise.
     */
    override fun isShareSubscriptionInfoValid(info: ShareSourceInfo): Boolean {
        val shareSubscriptionList: List<ShareSourceInfo>? = shareSourceList?.infos
        val isValid = shareSubscriptionList?.contains(info) ?: false
        ZmLog.i(TAG, "[isShareSubscriptionInfoValid] info:$info, validation:$isValid")
        return isValid
    }


    /**
     * Unregisters a listener from receiving share source changes.
     * This method removes a previously registered listener from the list of listeners to notify about share source changes.
     *
     * @param listener The ShareSourceChangedListener instance to be unregistered.
     */
    override fun unregisterShareSourceChangedListener(listener: ShareSourceChangedListener) {
        // Log the unregistration action with the listener's hashcode for debugging purposes
        ZmLog.i(TAG, "[unregistShareSourceChangedListener] listener@${listener.hashCode()}")

        // Remove the listener from the list
        listeners.remove(listener)
    }



    /**
     * Registers a new listener to monitor changes in the share source.
     * This method adds a listener to the list of listeners that will be notified when the share source changes.
     *
     * @param listener The ShareSourceChangedListener instance to be registered.
     */
    override fun registerShareSourceChangedListener(listener: ShareSourceChangedListener) {
        // Log the registration action with the listener's hashcode for debugging purposes
        ZmLog.i(TAG, "[registShareSourceChangedListener] listener@${listener.hashCode()}")

        // Add the listener to the list
        listeners.add(listener)
    }


    /**
     * Refreshes the share source list based on the current conditions.
     * This method checks share settings to prioritize instance type 2 if multi-inst shares are enabled.
     *
     * @param reason The reason for refreshing the shae source list, used for logging.
     */
    override fun refreshShareSourceList(reason: ShareRefreshReason) {
        // Instance type 2 takes precedence when multi-instance sharing is on; the current instance
        // type is used only when type 2 yields null, which happens when its session is not
        // completed or it has no valid sources.
        val newList = if (MeetingShareUtil.isMultiInstShareEnabled()) {
            getValidShareSubscriptionList(2)
        } else null
        // If multi-inst shares are not enabled or if there's no data for instance type 2,
        // then get the valid share subscription list based on the current share instance type.
            ?: getValidShareSubscriptionList(ShareInstTypeProvider.getShareInstType())
        // Log the refresh request and the new list generated.
        ZmLog.i(TAG, "[refreshShareSourceList] reason:$reason, new list:$newList")
        // Update the internal list with the new one.
        updateShareSourceList(newList)
        // Verify the currently selected share source after the list update.
        checkCurrentSelectedShareSource()
    }


    /**
     * Verifies the validity of the currently selected share source.
     * If the share source is not valid, it switches to the highest priority source.
     */
    private fun checkCurrentSelectedShareSource() {
        // Retrieve the current share source information
        val currentInfo = getCurrentInfo()
        // Check if there is a current selection to validate
        if (currentInfo == null) {
            return
        }
        // Check if the current share source is in the list of valid shares
        val shareList = shareSourceList?.infos
        // A null list counts as invalid, so a selection made before any list exists is replaced by
        // the highest priority source.
        val isCurrentSelectedValid = (shareList?.contains(currentInfo) == true)
        if (isCurrentSelectedValid) {
            ZmLog.i(TAG, "[checkCurrentSelectedShareSource] valid")
            // The current share source is valid, no action is needed
            return
        }
        // The current share source is invalid, switching to the highest priority source
        ZmLog.w(TAG, "[checkCurrentSelectedShareSource] invalid, use highest priority share source")
        // highestPriorityShareSource may be null when the list is empty or null, in which case
        // listeners are told to switch to no source.
        notifyShareSourceRequiredAutoChanged(highestPriorityShareSource)
    }


    /**
     * Notifies all registered listeners about the automatic change in share source initiated by the system.
     * This method is used to handle scenarios where the share source needs to be changed automatically.
     *
     * @param info The new `ShareSourceInfo` to switch to.
     */
    override fun notifyShareSourceRequiredAutoChanged(info: ShareSourceInfo?) {
        ZmLog.i(TAG, "[notifyShareSourceRequiredAutoChanged]")
        // Check if the current info is different from the new info to avoid redundant processing
        if (getCurrentInfo() != info) {
            notifyListeners(listeners) {
                // Notify each listener that the required auto change should occur
                onShareSourceRequiredAutoChanged(info)
            }
        } else {
            // Log an error if the current 'currentInfo' is already the same as the new 'info'
            // This condition is not expected (WRONG USAGE)
            ZmLog.e(TAG, "[notifyShareSourceRequiredAutoChanged] WRONG USAGE")
        }
    }


    /**
     * Checks if the share session identified by an instance type is completed.
     * This method first checks if the session has been marked as completed previously and then
     * verifies the completion status through the share session.
     *
     * @param instType The share instance type to check.
     * @return True if the share session is completed, false otherwise.
     */
    private fun isShareSessionCompleted(instType: Int): Boolean {
        // Check if the instance type is already marked as completed
        if (completedInstTypes.contains(instType)) {
            // Completion is cached per instance type and never rechecked, so a session that later
            // becomes incomplete is still treated as completed until
            // resetShareSourceSubscriptionHelper clears the set.
            ZmLog.d(TAG, "[isShareSessionCompleted] share session is already completed, inst type:$instType")
            return true
        }

        // Retrieve the share session for the instance type from the share settings
        val sessionInfo = ZmShareMultiInstHelper.getInstance().settingsByInstType.getShareObj(instType)
        if (sessionInfo == null) {
            ZmLog.e(TAG, "[isShareSessionCompleted] share session is null, inst type:$instType")
            // A missing session is not cached, so the lookup is repeated on every refresh until
            // the session exists and reports completion.
            return false
        }

        // Check if the share session is completed
        val isSessionCompleted = sessionInfo.isShareSessionCompleted
        if (isSessionCompleted) {
            ZmLog.i(TAG, "[isShareSessionCompleted] share session is completed")
        } else {
            ZmLog.e(TAG, "[isShareSessionCompleted] share session is not completed")
        }

        // Update the completed record if the session is completed
        if (isSessionCompleted) {
            completedInstTypes.add(instType)
        }

        return isSessionCompleted
    }


    /**
     * Retrieves a list of valid share subscriptions for the specified instance type.
     * The method converts the share source infos of the instance into share subscriptions, filtering for valid ones.
     *
     * @param instType The share instance type to filter share info
     * @return ShareSourceList A list of valid share subscriptions, or null if there is none.
     */
    private fun getValidShareSubscriptionList(instType: Int): ShareSourceList? {

        if (!isShareSessionCompleted(instType)) {
            ZmLog.e(TAG, "[getValidShareSubscriptionList] share session not completed!")
            return null
        }

        ZmLog.i(TAG, "[getValidShareSubscriptionList] inst type:$instType")

        // Initialize list to hold valid share subscriptions
        val subscriptionList = mutableListOf<ShareSourceInfo>()

        // Retrieve the share source infos from the repository
        val shareInfoCollection = ShareSourceRepository2.getShareSourceBriefInfoList(instType)

        // Transform each share source info of the instance into a share subscription
        shareInfoCollection?.infosList?.forEach { shareInfo ->
            val subscription: ShareSourceSubscription? = when (shareInfo.category) {
                // Desktop and whiteboard subscriptions use the user id as their share key; app
                // subscriptions take no share key.
                1 -> {
                    ShareSourceSubscription.DesktopShareSubscription(
                        instType = instType,
                        shareKey = shareInfo.userId,
                        userId = shareInfo.userId
                    )
                }
                2 -> {
                    ShareSourceSubscription.WhiteboardShareSubscription(
                        instType = instType,
                        shareKey = shareInfo.userId,
                        userId = shareInfo.userId
                    )
                }
                3 -> {
                    ShareSourceSubscription.AppShareSubscription(
                        instType = instType,
                        userId = shareInfo.userId
                    )
                }
                else -> {
                    ZmLog.e(TAG, LogStringBuilder.start("[getValidShareSubscriptionList] wrong category:")
                            .append(shareInfo.category)
                            .toString())
                    // Unknown categories are logged and skipped without aborting the rest of the
                    // list.
                    null
                }
            }

            if (subscription != null) {
                // add to list
                if (isValidShareType(subscription)) {
                    subscriptionList.add(ShareSourceInfo(subscription))
                }
            }
        }

        // An empty result becomes null rather than an empty list, which lets
        // refreshShareSourceList fall back to the current instance type.
        return if (subscriptionList.isNotEmpty()) {
            ShareSourceList(subscriptionList)
        } else {
            null
        }
    }


    /**
     * Resets the state of ShareSourceSubscriptionHelper to its default values.
     * This method should be called to clear all stored share source data.
     */
    override fun resetShareSourceSubscriptionHelper() {
        // Log the start of the reset operation for debugging purposes.
        ZmLog.i(TAG, "[resetShareSourceSubscriptionHelper]")

        // Reset the list of share sources to null.
        updateShareSourceList(null)

        // Clear the highest priority share source information.
        updateHighestPriorityShareSource(null)

        // Set the current info to null indicating no active sources.
        setCurrentInfo(null)

        // Cleared last; the null updates above may notify listeners, but they do not touch the
        // completion cache.
        completedInstTypes.clear()
    }


    /**
     * Notifies listeners about a change in the share source list and updates the highest priority source.
     * This method should be called whenever the share source list is modified.
     *
     * @param list The updated ShareSourceList.
     */
    private fun onShareSourceListChanged(list: ShareSourceList?) {
        // Log the updated list for debugging purposes.
        ZmLog.i(TAG, "[onShareSourceListChanged] new list:$list")

        // Notify all registered listeners about the change in the share source list.
        notifyListeners(listeners) {
            // Listeners see the new list before the highest priority source is recomputed, so
            // during this callback highestPriorityShareSource still reflects the previous list.
            onShareSourceListChanged(list)
        }

        // Update the highest priority share source based on the updated list.
        updateHighestPriorityShareSource(list?.highestPriority)
    }


    // Runs the action on every listener unless the info locker is locked.
    private fun notifyListeners(
        list: List<ShareSourceChangedListener>,
        action: ShareSourceChangedListener.() -> Unit
    ) {
        // The locker is only held around the refresh in synchronizeSpecificShareSource, so
        // notifications are dropped, not queued, during that window.
        if (!synchronizeInfoLocker.isLocked()) {
            // The listener list is iterated directly, so a listener that registers or unregisters
            // from inside its callback modifies the list while it is being iterated.
            for (listener in list) {
                listener.action()
            }
        } else {
            ZmLog.w(TAG, "[notifyChanged] info is locked ")
        }
    }


    /**
     * Validates if the given ShareSourceSubscription sharing type is permissible for the current meeting context.
     *
     * @param subscription The ShareSourceSubscription whose share type is to be validated.
     * @return `false` if the subscription is a WhiteboardShareSubscription and whiteboard blocking is enabled;
     * otherwise, `true`.
     */
    private fun isValidShareType(subscription: ShareSourceSubscription): Boolean {
        // Check if whiteboard blocking is enabled
        return (!(subscription is ShareSourceSubscription.WhiteboardShareSubscription && WhiteboardUtil.isWhiteboardBlocked())).apply {
            // Logged only when a whiteboard subscription is rejected; all other types always pass.
            if (!this) {
                ZmLog.d(TAG, "[isValidShareType] should block white board in special case")
            }
        }
    }
}
