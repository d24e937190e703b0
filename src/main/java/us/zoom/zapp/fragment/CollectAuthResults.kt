package us.zoom.zapp.fragment

/**
 * Collects auth results from the callback view model.
 */
suspend fun ZappLauncherComponent.collectAuthResults() {
    // Returns immediately when either the view model or its auth flow is null.
    callBackViewModel()?.let { viewModel ->
        viewModel.authResultFlow()?.collect(AuthResultCollector(this@collectAuthResults))
    }
}
