/*
 * The multitasking sheet's own pieces missing from the first commit: the content it shows and its
 * top bar (contracts the content implements), the container-state listener, the layout manager
 * (screen height, the divider between meeting UI and sheet, the size left to the meeting UI) and
 * the view binding over res/layout/multitasking_view.xml.
 */
package us.zoom.proguard

import android.content.Context
import android.content.res.Resources
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum
import us.zoom.videomeetings.R

/** What the content asks of its container. */
interface MultitaskingContentCallback {
    fun getContainerState(): ZmMultitaskingContainerStateEnum
    fun onContentLoaded()
    fun requestHide()
    fun requestContainerState(screenState: ZmMultitaskingContainerStateEnum): Boolean
}

/** The content shown in the sheet. */
interface MultitaskingContent {
    fun setCallback(callback: MultitaskingContentCallback?)
    fun onGetTopbarView(context: Context): MultitaskingTopBar?
    fun notifyContainerStateChanged(state: ZmMultitaskingContainerStateEnum)
}

/** Told when the top bar changes state; state 0 asks to close the sheet. */
fun interface MultitaskingTopBarListener {
    fun onTopBarStateChanged(state: Int)
}

interface MultitaskingTopBar {
    fun getTopBarTitle(): String?
    fun addListener(listener: MultitaskingTopBarListener?)
    fun removeListener(listener: MultitaskingTopBarListener?)
    fun initialize()
    fun refresh()
}

fun interface ContainerStateListener {
    fun notifyContainerStateChanged(state: ZmMultitaskingContainerStateEnum)
}

/** Screen height the sheet is sized against, the divider height, and the size left to the meeting UI. */
class MultitaskingLayoutManager private constructor() {
    companion object {
        private const val DIVIDER_DP = 8f
        private val sharedInstance by lazy { MultitaskingLayoutManager() }

        @JvmStatic fun getInstance(): MultitaskingLayoutManager = sharedInstance
    }

    private val layoutSize = MutableStateFlow<Size?>(null)
    val layoutSizeFlow = layoutSize.asStateFlow()

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun getDividerHeight(): Int = (DIVIDER_DP * Resources.getSystem().displayMetrics.density).roundToInt()

    fun updateLayoutSize(size: Size) {
        layoutSize.value = size
    }
}

class MultitaskingViewBinding(private val rootView: RelativeLayout) : ViewBinding {
    val pullBarContainer: LinearLayoutCompat = rootView.requireViewById(R.id.pull_bar_container)
    val multitaskingTitleContainer: FrameLayout = rootView.requireViewById(R.id.multitasking_title_container)
    val bottomSheetContentContainer: RelativeLayout = rootView.requireViewById(R.id.bottom_sheet_content_container)
    val containerRoot: FrameLayout = rootView.requireViewById(R.id.container_root)
    val fragmentLoadingText: AppCompatTextView = rootView.requireViewById(R.id.fragment_loading_text)

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            MultitaskingViewBinding(inflater.inflate(R.layout.multitasking_view, null) as RelativeLayout)
    }
}
