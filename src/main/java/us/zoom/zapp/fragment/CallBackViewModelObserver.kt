/*
 * Closes each app id emitted by the callback flow; nothing happens if the view model or flow is
 * null.
 */
package us.zoom.zapp.fragment

internal suspend fun ZappAppComponent.collectCallBackEvents() {
    callBackViewModel()?.callBackFlow()?.collect(CloseZappCollector(this))
}
