/*
 * Turns repository reads into cold flows that each emit one model. The refresh flows ask the
 * repository for the current text each time they are collected. The hide flow emits a model with
 * null content. attachToActivity passes the activity straight to the repository.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import us.zoom.proguard.ZmLog
import us.zoom.proguard.ShareInfoLabelRepository
import us.zoom.proguard.ShareUserInfoModel
import us.zoom.proguard.WaitingInfoModel

class ShareInfoLabelUseCase(
    private val repository: ShareInfoLabelRepository
) {
    companion object {
        private const val TAG = "ShareInfoLabelUseCase"
    }
    fun attachToActivity(fragmentActivity: FragmentActivity) {
        repository.attachToActivity(fragmentActivity)
    }

    fun refreshShareUserInfo() : Flow<ShareUserInfoModel> {
        // Because flow {} is cold, the repository is queried only when the flow is collected, and
        // again on every collection.
        return flow {
            ZmLog.i(TAG, "[refreshShareUserInfo]")
            emit(ShareUserInfoModel(repository.getShareUserInfoContent()))
        }
    }
    fun hideShareUserInfo() : Flow<ShareUserInfoModel> {
        return flow {
            ZmLog.i(TAG, "[hideShareUserInfo]")
            // Emits null content directly, without querying the repository.
            emit(ShareUserInfoModel(null))
        }
    }

    fun refreshWaitingInfo() : Flow<WaitingInfoModel> {
        return flow {
            ZmLog.i(TAG, "[refreshWaitingInfo]")
            emit(WaitingInfoModel(repository.getWaitingInfoContent()))
        }
    }
}
