/*
 * Holds the state for a share info label as two read-only state flows, one for waiting info and
 * one for the sharing user. Each is filled by collecting a flow that the use case returns. Intents
 * passed to sendIntent decide which use-case flows get collected, and each collection is launched
 * in viewModelScope and copies its values into the matching state. A collector started in init
 * watches the share-user state. Whenever a non-null user appears, it restarts a single five-second
 * timer held in hideJob, and that timer then sends Clear.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.proguard.ShareInfoIntent
import us.zoom.proguard.ShareUserInfoState
import us.zoom.proguard.UserInfoIntent
import us.zoom.proguard.WaitingInfoState
import us.zoom.proguard.ZmLog

class ShareInfoLabelViewModel(
    private val useCase: ShareInfoLabelUseCase
) : ViewModel() {

    companion object {
        private const val TAG = "ShareInfoLabelViewModel"
        private const val HIDE_DELAY_MS = 5000L

        /**
         * Returns null when the fragment has no activity. Otherwise a provider scoped to this
         * fragment hands back its existing view model, building one through the factory only on
         * the first request.
         */
        fun Fragment.from(): ShareInfoLabelViewModel? {
            val fragmentActivity = activity ?: return null
            return ViewModelProvider(this, ShareInfoLabelViewModelFactory(fragmentActivity))
                .get(ShareInfoLabelViewModel::class.java)
        }
    }

    /**
     * Both states start with a null payload, so observers get an empty value before any use-case
     * flow emits.
     */
    private val waitingInfoState = MutableStateFlow(WaitingInfoState(null))
    val waitingInfo = waitingInfoState.asStateFlow()
    private val shareUserInfoState = MutableStateFlow(ShareUserInfoState(null))
    val shareUserInfo = shareUserInfoState.asStateFlow()

    /**
     * Holds the one pending auto-hide timer. It is replaced when a new share user arrives and
     * cancelled when the share-user info is reset or set to a null user.
     */
    private var hideJob: Job? = null

    init {
        viewModelScope.launch {
            // A StateFlow skips values equal to the current one, so re-emitting an equal state
            // does not restart the timer.
            shareUserInfoState.collect {
                // should hide the ShareUserInfo only after it has been displayed for 5 seconds.
                if (it.shareUser != null) {
                    delayToHideShareUserInfo()
                }
            }
        }
    }

    fun bindActivity(fragmentActivity: FragmentActivity) {
        useCase.attachToActivity(fragmentActivity)
    }

    fun sendIntent(intent: IShareInfoLabelIntent) {
        ZmLog.e(TAG, "[sendIntent] intent:$intent")
        when (intent) {
            is ShareInfoIntent -> handleShareIntent(intent)
            is UserInfoIntent -> handleUserIntent(intent)
        }
    }

    private fun handleShareIntent(intent: ShareInfoIntent) {
        when (intent) {
            is ShareInfoIntent.ShowShareInfo, ShareInfoIntent.HideShareInfo -> {
                observeWaitingInfo()
                observeShareUserInfo()
            }
        }
    }

    private fun handleUserIntent(intent: UserInfoIntent) {
        when (intent) {
            is UserInfoIntent.Refresh -> {
                observeWaitingInfo()
                observeShareUserInfo()
            }

            is UserInfoIntent.Update -> {
                // while share is active, hide ShareUserInfo immediately.
                if (intent.isShareActive) {
                    resetShareUserInfo()
                } else {
                    observeShareUserInfo()
                }
            }

            is UserInfoIntent.Clear -> {
                // drop the hide delay job and reset.
                hideJob = null
                resetShareUserInfo()
            }
        }
    }

    private fun observeShareUserInfo() {
        val flow = useCase.refreshShareUserInfo()
        processShareUserInfoData(flow)
    }

    private fun observeWaitingInfo() {
        val flow = useCase.refreshWaitingInfo()
        processWaitingInfoData(flow)
    }

    /**
     * Cancels any pending timer first, then lets the use case's hide flow supply the next
     * share-user state.
     */
    private fun resetShareUserInfo() {
        hideJob?.cancel()
        hideJob = null
        processShareUserInfoData(useCase.hideShareUserInfo())
    }

    private fun processWaitingInfoData(flow: Flow<WaitingInfoState>) {
        flow
            .onEach { newState ->
                waitingInfoState.update { newState }
            }
            .launchIn(scope = viewModelScope)
    }

    private fun processShareUserInfoData(flow: Flow<ShareUserInfoState>) {
        // Each call starts another collector in viewModelScope. A non-null user written here
        // reaches the init collector, which restarts the timer.
        flow
            .onEach { newState ->
                if (newState.shareUser == null) {
                    // no share user to show, stop the hide delay job.
                    hideJob?.cancel()
                    hideJob = null
                }

                shareUserInfoState.update { newState }
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * For example, if a user appears at 0s and another at 3s, the first timer is cancelled and
     * Clear fires at 8s. The call only launches a job and returns, so the init collector is not
     * held up.
     */
    private suspend fun delayToHideShareUserInfo() {
        hideJob?.cancel()
        hideJob = viewModelScope.launch {
            delay(HIDE_DELAY_MS)
            // Going through sendIntent logs the Clear and resets the share-user state through the
            // use case.
            sendIntent(UserInfoIntent.Clear)
        }
    }
}
