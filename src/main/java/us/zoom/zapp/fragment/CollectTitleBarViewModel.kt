/*
 * Feeds each title bar action into a LauncherTitleBarActionCollector; a null view model or action
 * flow skips collection entirely.
 */
package us.zoom.zapp.fragment

suspend fun collectTitleBarViewModel(component: ZappLauncherComponent) {
    component.titleBarViewModel()
        ?.actions()
        ?.collect(LauncherTitleBarActionCollector(component))
}
