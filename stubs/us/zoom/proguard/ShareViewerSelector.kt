/*
 * Stand-ins for the share viewer selector's model of us.zoom.proguard: which viewer a share gets
 * (present mode when the share engine has it on, else the normal viewer; none without a selected
 * desktop share), the repository / use case / view model over the selector's data source, the
 * normal share viewer, the share-source lookups and the safe child transaction.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.ui.fragment.selector.datasource.ShareViewerSelectorDatasource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel

sealed class ShareType {
    object Normal : ShareType()
    object Present : ShareType()
    object None : ShareType()
}

class ShareViewerSelectorRepository(private val datasource: ShareViewerSelectorDatasource) {
    fun attachOwner(activity: FragmentActivity) = datasource.attach(activity)

    fun getShareType(): ShareType {
        val info = datasource.getSelectedNormalShareSourceInfo() ?: return ShareType.None
        return if (ZmShareMultiInstHelper.getInstance().getSettingsByInstType().isPresentModeOn(info.instType)) ShareType.Present
        else ShareType.Normal
    }
}

class ShareViewerSelectorUseCase(private val repository: ShareViewerSelectorRepository) {
    fun attachOwner(activity: FragmentActivity) = repository.attachOwner(activity)
    fun getShareType() = repository.getShareType()
}

class ShareViewerSelectorViewModel(private val useCase: ShareViewerSelectorUseCase) : ViewModel() {
    private val shareType = MutableStateFlow<ShareType?>(null)
    val shareTypeFlow = shareType.asStateFlow()

    fun attachOwner(activity: FragmentActivity) {
        useCase.attachOwner(activity)
        onShareSourceChanged()
    }

    fun onShareSourceChanged() {
        shareType.value = useCase.getShareType()
    }
}

/** Plain stand-in: the normal share viewer (the share content is drawn by the engine). */
class NormalShareFragment : Fragment() {
    companion object {
        @JvmStatic fun newInstance() = NormalShareFragment()
    }
}

object ShareSessionMgr {
    /** The share source shown in this activity. */
    @JvmStatic fun getShareSourceSubscription(activity: FragmentActivity?): ShareSourceInfo? =
        activity?.let { ShareSourceViewModel.getInstance(it).getDisplayShareSourceState() }
}

object ShareSourceHelper {
    @JvmStatic fun getNormalShareSource(activity: FragmentActivity?): ShareSourceSubscription.DesktopShareSubscription? =
        ShareSessionMgr.getShareSourceSubscription(activity)?.subscription as? ShareSourceSubscription.DesktopShareSubscription
}

/** Runs the transaction on the child fragments unless the state is already saved. */
fun Fragment.startSafeTransaction(block: FragmentTransaction.() -> Unit) {
    if (!isAdded || childFragmentManager.isStateSaved) return
    childFragmentManager.beginTransaction().apply(block).commitNow()
}
