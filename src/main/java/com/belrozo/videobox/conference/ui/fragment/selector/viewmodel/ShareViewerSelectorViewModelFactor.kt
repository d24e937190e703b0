/*
 * Builds the share viewer selector view model by chaining a datasource bound to the given activity
 * into a repository, then a use case, then the view model. Each layer is built lazily on first
 * need and then kept, so every create call on one factory instance gets a new view model over the
 * same use case, repository and datasource.
 */
package com.belrozo.videobox.conference.ui.fragment.selector.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.belrozo.videobox.conference.ui.fragment.selector.datasource.ShareViewerSelectorDatasource

import us.zoom.proguard.ShareViewerSelectorRepository
import us.zoom.proguard.ShareViewerSelectorUseCase
import us.zoom.proguard.ShareViewerSelectorViewModel

class ShareViewerSelectorViewModelFactor(attachedActivity: FragmentActivity) : ViewModelProvider.Factory {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so these properties assume they are first read
     * from one thread only.
     */
    private val shareViewerSelectorDatasource: ShareViewerSelectorDatasource by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewerSelectorDatasource(attachedActivity)
    }
    private val shareViewerSelectorRepository: ShareViewerSelectorRepository by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewerSelectorRepository(shareViewerSelectorDatasource)
    }
    private val shareViewerSelectorUseCase: ShareViewerSelectorUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewerSelectorUseCase(shareViewerSelectorRepository)
    }

    /**
     * modelClass is not checked: a ShareViewerSelectorViewModel is returned for any requested
     * class, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ShareViewerSelectorViewModel(shareViewerSelectorUseCase) as T
    }
}
