/*
 * Holds the share-source state for one activity and sends intents to ShareSourceUseCase,
 * publishing the flows it returns. Two internal state flows drive refreshes. Each value of the
 * required state goes to the use case as a RequiredChanged status intent and is then followed by a
 * RequiredRefresh. Each value of the subscription list triggers a ListRefresh. Refresh and control
 * calls return flows, and these are collected in viewModelScope into the display state or the
 * required state, so control results loop back through the required-state collector. The object
 * registers itself as a listener when built, and it unregisters and releases its collaborators in
 * onCleared.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.ShareSourceActionHandler
import us.zoom.proguard.ShareSourceChangedListener
import us.zoom.proguard.ShareSourceCommunicatorService
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceIntent
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceRefreshIntent
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ZmLog

class ShareSourceViewModel(
    private val shareSinkUseCase: ShareSinkUseCase,
    private val shareSourceUseCase: ShareSourceUseCase
) : ViewModel(), ShareSourceActionHandler, ShareSourceChangedListener {

    companion object {
        private const val TAG = "ShareSourceViewModel"

        /**
         * ViewModelProvider keys by class in the activity's store, so repeated calls on one
         * activity return the same instance, and the factory is used only on the first call.
         */
        fun FragmentActivity.getShareSourceViewModel(): ShareSourceViewModel {
            return ViewModelProvider(
                this,
                ShareSourceViewModelFactor(this)
            )[ShareSourceViewModel::class.java]
        }

        fun getInstance(activity: FragmentActivity): ShareSourceViewModel = activity.getShareSourceViewModel()
    }

    /**
     * Set only by bindShareSourceCommunicatorService; this class itself only releases it and
     * clears it in onCleared.
     */
    private var shareSourceCommunicatorService: ShareSourceCommunicatorService? = null

    /**
     * Source the use case currently asks for; written by the listener callback and by
     * control-intent flows, read by the first collector in init.
     */
    private val shareSourceRequiredState = MutableStateFlow<ShareSourceInfo?>(null)

    /**
     * Latest list pushed through onShareSourceListChanged; exposed read-only below.
     */
    private val shareSubscriptionList = MutableStateFlow<ShareSourceList?>(null)
    val shareSubscriptionListFlow = shareSubscriptionList.asStateFlow()

    /**
     * Only processDisplayShareSubscriptionInfo writes this, and its current value is passed into
     * every status and refresh call to the use case.
     */
    private val displayShareSourceState = MutableStateFlow<ShareSourceInfo?>(null)

    val displayShareSourceStateFlow = displayShareSourceState.asStateFlow()
    /**
     * asLiveData collects only while the LiveData has an active observer.
     */
    val displayShareSourceLiveData = displayShareSourceState.asLiveData()

    init {
        // Registering before initialize lets callbacks fired during initialization reach this
        // object.
        registerListener(this)

        //处理自动变化的订阅信息
        viewModelScope.launch {
            // A StateFlow emits its current value on collect, so the initial null runs this once,
            // and equal consecutive values are skipped, so re-sending the same source does
            // nothing.
            shareSourceRequiredState.collect {
                handleShareSourceStatusChangedIntent(
                    ShareSourceStatusIntent.RequiredChanged(it)
                )
                // Runs after the status call, so the refresh sees whatever that call caused.
                handleRefreshDisplayShareSourceIntent(
                    ShareSourceRefreshIntent.RequiredRefresh
                )
            }
        }
        //监听订阅的变化
        viewModelScope.launch {
            // Like the collector above, this fires once for the initial null and then only when
            // the list value changes.
            shareSubscriptionList.collect {
                handleRefreshDisplayShareSourceIntent(
                    ShareSourceRefreshIntent.ListRefresh
                )
            }
        }

        //初始化
        shareSourceUseCase.initialize()
    }

    override fun registerListener(listener: ShareSourceChangedListener) {
        shareSourceUseCase.registerListener(listener)
    }

    override fun unregisterListener(listener: ShareSourceChangedListener) {
        shareSourceUseCase.unregisterListener(listener)
    }

    /**
     * 获取当前的订阅列表
     */
    fun getCurrentShareSubscriptionList(): ShareSourceList? {
        val subscription = shareSubscriptionList.value
        ZmLog.e(
            TAG,
            "[getCurrentShareSubscriptionList] list:$subscription"
        )
        return subscription
    }

    /**
     * 获取当前展示的共享源状态
     */
    fun getDisplayShareSourceState(): ShareSourceInfo? = displayShareSourceState.value

    override fun onCleared() {
        // Unregistering before release means use-case callbacks stop reaching this object before
        // its collaborators are torn down.
        unregisterListener(this)
        shareSourceUseCase.release()
        shareSourceCommunicatorService?.release()
        // Dropping the reference means a service bound later starts from a clean field.
        shareSourceCommunicatorService = null
        super.onCleared()
    }

    /**
     * 供外部调用通知必要的订阅服务更新
     */
    override fun onShareSourceRequiredAutoChanged(shareSourceInfo: ShareSourceInfo?) {
        ZmLog.e(
            TAG,
            "[onShareSourceRequiredAutoChanged] before:${shareSourceRequiredState.value} -> new:$shareSourceInfo"
        )
        // An update to a value equal to the current one leaves the flow unchanged and does not
        // re-run the init collector.
        shareSourceRequiredState.update { shareSourceInfo }
    }

    /**
     * 收集推荐的订阅信息并更新必要的共享源状态
     */
    private fun processRecommendedShareSubscriptionInfo(shareSubscriptionInfoFlow: Flow<ShareSourceInfo?>) {
        // Each call starts a new collector that lasts until its flow completes or the scope is
        // cancelled. Earlier collectors keep running, so several flows may write this state.
        viewModelScope.launch {
            shareSubscriptionInfoFlow.collect { info ->
                shareSourceRequiredState.update { info }
            }
        }
    }

    fun sendIntent(intent: ShareSourceIntent) {
        ZmLog.e(
            TAG,
            "[sendIntent] intent:$intent"
        )
        // A when statement needs no else, so subtypes not listed here are silently ignored.
        when (intent) {
            is ShareSourceStatusIntent -> handleShareSourceStatusChangedIntent(intent)
            is ShareSourceControlIntent -> handleShareSourceControlIntent(intent)
            is ShareSourceRefreshIntent -> handleRefreshDisplayShareSourceIntent(intent)
        }
    }

    fun attachOwner(owner: FragmentActivity) {
        shareSourceUseCase.attachOwner(owner)
    }

    fun bindShareSourceCommunicatorService(service: ShareSourceCommunicatorService) {
        ZmLog.e(TAG, "[bindShareSourceCommunicatorService]")
        shareSourceCommunicatorService = service
    }

    override fun onShareSourceListChanged(new: ShareSourceList?) {
        ZmLog.e(
            TAG,
            "[onShareSourceListChanged] before:${shareSubscriptionList.value} -> new:$new"
        )
        // The new value reaches the second init collector, which requests a ListRefresh.
        shareSubscriptionList.update { new }
    }

    /**
     * 处理收到状态变化的信息后，通过UseCase进行校验更新
     */
    private fun handleShareSourceStatusChangedIntent(statusChangedInfo: ShareSourceStatusIntent) {
        ZmLog.e(
            TAG,
            "[handleShareSourceStatusChangedIntent] intent:$statusChangedInfo"
        )
        // The result is not used here; this call only hands the use case the current display value
        // with the intent.
        shareSourceUseCase.processShareSourceStatusChanged(
            displayShareSourceState.value,
            statusChangedInfo
        )
    }

    /**
     * 处理外部系统对状态进行控制
     */
    private fun handleShareSourceControlIntent(controlIntent: ShareSourceControlIntent) {
        ZmLog.e(
            TAG,
            "[handleShareSourceControlIntent] intent:$controlIntent"
        )
        // The returned flow's values become the required state, which then runs the
        // status-then-refresh path in init.
        val shareSubScriptionInfo = shareSourceUseCase.processShareSourceControlIntent(controlIntent)
        processRecommendedShareSubscriptionInfo(shareSubScriptionInfo)
    }

    private fun handleRefreshDisplayShareSourceIntent(refreshIntent: ShareSourceRefreshIntent) {
        ZmLog.e(
            TAG,
            "[handleRefreshDisplayShareSourceIntent] intent:$refreshIntent"
        )
        // The refresh is computed from the display value at call time, not at collection time.
        val displayShareSourceFlow = shareSourceUseCase.processRefreshDisplayShareSource(
            displayShareSourceState.value,
            refreshIntent
        )
        processDisplayShareSubscriptionInfo(displayShareSourceFlow)
    }

    /**
     * Like processRecommendedShareSubscriptionInfo, each call adds another collector, and every
     * one of them writes the display state.
     */
    private fun processDisplayShareSubscriptionInfo(shareSubscriptionInfoFlow: Flow<ShareSourceInfo?>) {
        viewModelScope.launch {
            shareSubscriptionInfoFlow.collect { info ->
                displayShareSourceState.update { info }
            }
        }
    }

}
