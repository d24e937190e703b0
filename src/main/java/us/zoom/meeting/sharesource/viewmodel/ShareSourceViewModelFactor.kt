/*
 * Builds the object graph for ShareSourceViewModel from an activity. Two data sources feed one
 * repository, both use cases share that repository, and create hands the use cases to a new view
 * model. Every piece is lazy, so nothing is built until create first runs.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.NormalShareSoundDataSource
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ShareSourceRepository

class ShareSourceViewModelFactor(
    fragmentActivity: FragmentActivity
) :
    ViewModelProvider.Factory {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not happen from two
     * threads at once.
     */
    private val shareSourceDataSource: ShareSourceDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceDataSource(fragmentActivity)
    }

    private val normalShareSoundDataSource: NormalShareSoundDataSource by lazy(LazyThreadSafetyMode.NONE) {
        NormalShareSoundDataSource()
    }

    /**
     * Both use cases receive this one repository instance.
     */
    private val shareSourceRepository by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceRepository(
            shareSourceDataSource,
            normalShareSoundDataSource
        )
    }

    private val shareSinkUseCase: ShareSinkUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareSinkUseCase(
            shareSourceRepository
        )
    }

    private val shareSourceUseCase: ShareSourceUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceUseCase(
            shareSourceRepository
        )
    }

    /**
     * modelClass is ignored and the result is cast unchecked. A second call on the same factory
     * would give the cached use cases to another view model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ShareSourceViewModel(
            shareSinkUseCase,
            shareSourceUseCase
        ) as T
    }

}
