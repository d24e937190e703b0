/*
 * Checks that a subclass of AbsZappServiceImpl sends login and logout on to the account manager it
 * overrides with, by reading that manager's loggedIn flag after each call.
 */
package us.zoom.zapp

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import us.zoom.module.api.zapp.IZmZappService
import us.zoom.proguard.ZappAccountManager

class AbsZappServiceImplTest {
    @Test
    fun loginAndLogoutReachTheAccountManager() {
        val manager = ZappAccountManager()
        val service: IZmZappService = object : AbsZappServiceImpl() {
            override val accountManager = manager
        }
        service.onLoginSuccess()
        assertTrue(manager.loggedIn)
        service.onLogout()
        assertFalse(manager.loggedIn)
    }
}
