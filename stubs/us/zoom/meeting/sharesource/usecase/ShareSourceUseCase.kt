/*
 * Stand-in for the share-source use case that ShareSourceViewModel drives: it hands listeners to
 * the data source, keeps the source the meeting requires, and works out which source to display
 * (the required one, else the displayed one while it is still listed, else the list's first),
 * which the data source passes on to the share-source subscriber as its current source.
 */
package us.zoom.meeting.sharesource.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import us.zoom.proguard.ShareSourceChangedListener
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceRefreshIntent
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ShareSourceStatusIntent

class ShareSourceUseCase(private val repository: ShareSourceRepository) {
    private var required: ShareSourceInfo? = null

    fun initialize() {
        required = null
    }

    fun release() {
        required = null
        repository.shareSourceDataSource.owner = null
    }

    fun attachOwner(owner: FragmentActivity) {
        repository.shareSourceDataSource.owner = owner
    }

    fun registerListener(listener: ShareSourceChangedListener) =
        repository.shareSourceDataSource.registerListener(listener)

    fun unregisterListener(listener: ShareSourceChangedListener) =
        repository.shareSourceDataSource.unregisterListener(listener)

    fun processShareSourceStatusChanged(display: ShareSourceInfo?, intent: ShareSourceStatusIntent) {
        if (intent is ShareSourceStatusIntent.RequiredChanged) required = intent.info
    }

    fun processShareSourceControlIntent(intent: ShareSourceControlIntent): Flow<ShareSourceInfo?> = emptyFlow()

    fun processRefreshDisplayShareSource(display: ShareSourceInfo?, intent: ShareSourceRefreshIntent): Flow<ShareSourceInfo?> {
        val list = repository.shareSourceDataSource.shareSourceList
        val listed = list?.infos.orEmpty()
        val shown = required ?: display?.takeIf { it in listed } ?: list?.highestPriority
        repository.shareSourceDataSource.setDisplayedInfo(shown)
        return flowOf(shown)
    }
}
