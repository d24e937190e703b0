/*
 * Collects the loading flow until cancelled; does nothing when the view model or flow is null.
 */
package us.zoom.zapp.fragment

suspend fun ZappLauncherComponent.collectLoadingState() {
    callBackViewModel()?.let { viewModel ->
        viewModel.loadingFlow()?.collect(BooleanStateCollector(this@collectLoadingState))
    }
}
