package us.zoom.zapp.fragment

/**
 * Collects Zapp contexts from the callback view model and shows their detail pages.
 */
suspend fun ZappLauncherComponent.collectCallBackContexts() {
    // A null view model or null flow means nothing is collected and this returns at once.
    callBackViewModel()?.let { viewModel ->
        viewModel.contextFlow()?.collect(ZappContextCollector(this@collectCallBackContexts))
    }
}
