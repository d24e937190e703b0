/*
 * Creates the share info label view model on top of a lazily built chain. A data source wraps the
 * activity, a repository wraps that data source, and a use case wraps the repository. The view
 * model receives only the use case.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource.ShareInfoLabelDataSource
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import us.zoom.proguard.ShareInfoLabelRepository

class ShareInfoLabelViewModelFactory(
    fragmentActivity: FragmentActivity
) : ViewModelProvider.Factory {

    /**
     * Each lazy builds its dependency on first read, so the first create call builds the whole
     * chain once for this factory. NONE skips locking.
     */
    private val dataSource: ShareInfoLabelDataSource by lazy(mode = LazyThreadSafetyMode.NONE) {
        ShareInfoLabelDataSource(fragmentActivity)
    }

    private val repository: ShareInfoLabelRepository by lazy(mode = LazyThreadSafetyMode.NONE) {
        ShareInfoLabelRepository(dataSource)
    }

    private val useCase: ShareInfoLabelUseCase by lazy(mode = LazyThreadSafetyMode.NONE) {
        ShareInfoLabelUseCase(repository)
    }

    /**
     * The requested class is ignored, so the unchecked cast holds only when
     * ShareInfoLabelViewModel is what was asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ShareInfoLabelViewModel(useCase) as T
    }
}
