/*
 * Checks that a ZmConfPipAPI, used through IConfPipApi, gives back a PipDataSource and a
 * PipActionController. Repeated calls return the same instance of each, and a second ZmConfPipAPI
 * has its own data source.
 */
package us.zoom.component.businessline.meeting.pip

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import us.zoom.proguard.IConfPipApi
import us.zoom.proguard.PipActionController
import us.zoom.proguard.PipDataSource

class ZmConfPipAPITest {
    @Test
    fun eachApiHandsOutOneDataSourceAndOneActionController() {
        val api: IConfPipApi = ZmConfPipAPI()
        assertTrue(api.getDataSource() is PipDataSource)
        assertTrue(api.getActionController() is PipActionController)
        assertSame(api.getDataSource(), api.getDataSource())
        assertSame(api.getActionController(), api.getActionController())
        assertNotSame(api.getDataSource(), ZmConfPipAPI().getDataSource())
    }
}
