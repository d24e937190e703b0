/*
 * Implements IConfPipApi by handing out one PipDataSource and one PipActionController per
 * instance, each created on first request and reused afterwards.
 */
package us.zoom.component.businessline.meeting.pip

import us.zoom.proguard.IConfPipApi
import us.zoom.proguard.IPipActionController
import us.zoom.proguard.IPipDataSource
import us.zoom.proguard.PipActionController
import us.zoom.proguard.PipDataSource

class ZmConfPipAPI : IConfPipApi {
    companion object {
        private const val TAG = "ZmConfPipAPI"
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must come from a single thread, or
     * two instances may be built.
     */
    private val pipDataSource: IPipDataSource by lazy(LazyThreadSafetyMode.NONE) {
        PipDataSource()
    }

    private val pipActionController: IPipActionController by lazy(LazyThreadSafetyMode.NONE) {
        PipActionController()
    }

    override fun getDataSource(): IPipDataSource = pipDataSource

    override fun getActionController(): IPipActionController = pipActionController
}
