/*
 * Feeds each event from the component's external view model into a new ZappContextRouteCollector.
 */
package us.zoom.zapp.fragment

suspend fun collectExternalViewModel(component: ZappLauncherComponent) {
    // If the view model or its event flow is null, the safe calls skip collection and the function
    // returns at once.
    component.externalViewModel()?.events()?.collect(us.zoom.zapp.fragment.ZappContextRouteCollector(component))
}
