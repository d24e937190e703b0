/*
 * Base for a Compose page that ties its composition to a ZmAbsComposePageController and relays
 * fold-mode, window-size and activity callbacks through a tree of pages. Each page copies its fold
 * and window state from its parent at construction. After that, size and fold changes fan out to
 * every entry in children, while activity and permission results go only to the single child.
 * MainPage branches on LocalIsPreloadPage. A preloading composition only loads the controller,
 * while a visible one activates it on entry and deactivates it on disposal.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Intent
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmLog

abstract class ZmAbsComposePage(
    private val controller: ZmAbsComposePageController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) {
    companion object {
        private const val TAG = "ZmAbsComposePage"

        /**
         * Defaults to false, so MainPage treats a page as on screen unless an enclosing provider
         * sets it to true.
         */
        val LocalIsPreloadPage = compositionLocalOf<Boolean> {
            false
        }
    }

    // 子页面

    protected var children: Map<String, ZmAbsComposePage>? = null

    protected var child: ZmAbsComposePage? = null

    // Hierarchy Level
    val foldModeState = mutableStateOf<ScreenFoldMode?>(null)

    val windowSizeState = mutableStateOf<WindowSizeClass?>(null)

    /**
     * Copies the parent's values once. Later parent changes reach this page only if it sits in the
     * parent's children map, whose change handlers push new values down.
     */
    init {
        // 同步父级 Hierarchy
        foldModeState.value = parent?.foldModeState?.value
        windowSizeState.value = parent?.windowSizeState?.value
    }

    protected open fun onAddToScreen() {
        logEvent("onAddToScreen")
    }

    protected open fun onRemoveFromScreen() {
        logEvent("onRemoveFromScreen")
    }

    protected open fun onRequestClear() {
        logEvent("onRequestClear")
    }

    /**
     * Runs this page's hook, then clears every child recursively, then the controller. The
     * controller defers its own clear while it is Activated.
     */
    fun clear() {
        onRequestClear()
        children?.values?.forEach {
            it.clear()
        }
        controller.clear()
    }

    fun prepare() {
        controller.prepare()
    }

    /**
     * 初始化相关资源、数据及响应
     */
    @Composable
    open fun MainPage() {
        if (LocalIsPreloadPage.current) {
            // Keyed on true, so load runs once per entry into composition. A repeated load is a
            // no-op in the controller unless it is Prepared or Unloaded.
            LaunchedEffect(true) {
                controller.load()
            }
        } else {
            // activate first prepares and loads if needed. The controller's deactivate in
            // onDispose also unloads and runs any clear requested while active.
            DisposableEffect(true) {
                controller.activate()
                onAddToScreen()
                onDispose {
                    // 移除屏幕之后，不代表需要清除当前页面数据，如需要关闭，退出时直接调用 [clear] 来清空数据
                    onRemoveFromScreen()
                    controller.deactivate()
                }
            }
        }
    }

    /**
     * Waits until the host activity is at least STARTED, and runs block at once if it already is.
     * Exceptions, such as the lifecycle being destroyed before that point, are swallowed.
     */
    protected fun runWhenStarted(block: () -> Unit) {
        val activity = host.attachedActivity
        activity.lifecycleScope.launch {
            try {
                activity.withStarted {
                    block()
                }
            } catch (e: Exception) {
                // 生命周期已销毁等异常直接忽略
            }
        }
    }

    private fun logEvent(event: String) {
        ZmLog.log(
            TAG,
            "(${this@ZmAbsComposePage::class.java.simpleName})->$event"
        )
    }

    /**
     * Writes the mode into Compose state so composables reading it recompose, then pushes it to
     * every child page.
     */
    open fun onScreenFoldModeChanged(mode: ScreenFoldMode) {
        logEvent("onScreenFoldModeChanged, mode=$mode")
        this.foldModeState.value = mode
        children?.values?.forEach {
            it.onScreenFoldModeChanged(mode)
        }
    }

    open fun onWindowSizeChanged(size: WindowSizeClass) {
        logEvent("onWindowSizeChanged, with=${size.widthSizeClass}, height=${size.heightSizeClass}")
        this.windowSizeState.value = size
        children?.values?.forEach {
            it.onWindowSizeChanged(size)
        }
    }

    /**
     * Forwarded only to child, not to the children map.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logEvent("onActivityResult, requestCode=$requestCode, resultCode=$resultCode")
        this.child?.onActivityResult(requestCode, resultCode, data)
    }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        logEvent("onRequestPermissionsResult, requestCode=${requestCode}")
        this.child?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
