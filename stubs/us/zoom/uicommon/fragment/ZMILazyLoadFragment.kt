/*
 * Stand-in for the meeting library's lazy-loading fragment base: lazyLoadData() runs once, the
 * first time the fragment is resumed; the result target id names the fragment to the result
 * helper; onTrimMemory is handed on from the host.
 */
package us.zoom.uicommon.fragment

abstract class ZMILazyLoadFragment : ZMFragment() {
    private var loaded = false

    abstract fun lazyLoadData()

    fun getFragmentResultTargetId(): String = "${javaClass.name}@${System.identityHashCode(this)}"

    open fun onTrimMemory(level: Int) {}

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}
