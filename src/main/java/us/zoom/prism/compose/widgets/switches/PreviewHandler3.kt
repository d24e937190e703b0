package us.zoom.prism.compose.widgets.switches

/** No-op change handler for a preview switch. */
internal object PreviewHandler3 : Function1<Boolean, Unit> {
    /**
     * The checked value is ignored, so a preview switch never changes state.
     */
    override fun invoke(checked: Boolean) {}
}
