/*
 * Drives a page controller through a state machine and calls each open hook once per matching
 * transition. activate and load first run any missing earlier steps, and deactivate unloads right
 * after deactivating. A clear requested while Activated is parked in clearPending until deactivate
 * runs. Every step checks the current state, so a call that arrives out of order does nothing
 * instead of repeating a hook. Children of activeScope are cancelled on deactivate, and children
 * of loadScope on clear.
 */
package us.zoom.component.clientbase.uicore.compose

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.ZmLog

abstract class ZmAbsComposePageController {
    private enum class State {
        Unprepared,
        Prepared,
        Loaded,
        Activated,
        Deactivated,
        Unloaded,
        Cleared
    }

    companion object {
        private const val TAG = "ZmAbsComposePageController"
    }

    /**
     * Only the lifecycle functions below change it. For example, activate from Unprepared runs
     * onPrepare, onLoad and onActivate and ends in Activated.
     */
    private var state = State.Unprepared

    // 默认当前协程作用域与 MainThread 对齐
    protected val activeScope: CoroutineScope = MainScope()

    /**
     * Clear and deactivate cancel only the running children of these scopes, so the scopes stay
     * usable when the controller is loaded or activated again.
     */
    protected val loadScope: CoroutineScope = MainScope()

    abstract val context: Context

    protected open fun onActivate() {
        logEvent("onActivate")
    }

    protected open fun onClear() {
        logEvent("onClear")
    }

    protected open fun onDeactivate() {
        logEvent("onDeactivate")
    }

    protected open fun onLoad() {
        logEvent("onLoad")
    }

    fun activate() {
        activateLifecycle()
    }

    private var clearPending = false

    fun load() {
        loadLifecycle()
    }

    fun deactivate() {
        deactivateLifecycle()
    }

    /**
     * While Activated, this only sets clearPending. From Loaded or Deactivated it unloads and
     * reaches Cleared, and from Unloaded it goes straight to Cleared. From Unprepared or Prepared
     * nothing happens, because unloadLifecycle needs Loaded or Deactivated.
     */
    fun clear() {
        if (state == State.Activated) {
            // 清理操作需要在停用之后
            clearPending = true
        } else {
            clearLifecycle()
        }
    }

    /**
     * 初始化中执行的操作
     */
    fun prepare() {
        // After Cleared, prepare starts the cycle again. From Prepared or any later state it does
        // nothing.
        if (state == State.Unprepared || state == State.Cleared) {
            prepareLifecycle()
        }
    }

    protected open fun onPrepare() {
        logEvent("onPrepare")
    }

    protected open fun onUnload() {
        logEvent("onUnload")
    }

    // region lifecycle
    private fun activateLifecycle() {
        prepareLifecycle()
        loadLifecycle()
        if (state == State.Loaded) {
            onActivate()
            state = State.Activated
        }
    }

    private fun clearLifecycle() {
        unloadLifecycle()
        if (state == State.Unloaded) {
            onClear()
            // 最后取消协程
            loadScope.coroutineContext.cancelChildren()
            state = State.Cleared
        }
    }

    private fun deactivateLifecycle() {
        // Accepts Loaded as well, so a preloaded controller that never became active is still
        // unloaded here.
        if (state == State.Loaded || state == State.Activated) {
            onDeactivate()
            // 最后取消请求
            activeScope.coroutineContext.cancelChildren()
            state = State.Deactivated
            // 释放由初始化创建的数据
            unloadLifecycle()
            // Because unload has just set Unloaded, clearLifecycle now reaches Cleared.
            if (clearPending) {
                // 执行激活期间挂起的清除操作
                clearLifecycle()
                clearPending = false
            }
        }
    }

    private fun loadLifecycle() {
        prepareLifecycle()
        // Accepting Unloaded lets a controller that was deactivated load again on the next
        // activate.
        if (state == State.Prepared || state == State.Unloaded) {
            onLoad()
            state = State.Loaded
        }
    }

    private fun prepareLifecycle() {
        if (state == State.Unprepared || state == State.Cleared) {
            onPrepare()
            state = State.Prepared
        }
    }

    private fun unloadLifecycle() {
        if (state == State.Loaded || state == State.Deactivated) {
            onUnload()
            state = State.Unloaded
        }
    }

    // endregion

    private fun logEvent(event: String) {
        ZmLog.log(
            TAG,
            "(${this@ZmAbsComposePageController::class.java.simpleName})->$event"
        )
    }
}
