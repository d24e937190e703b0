package us.zoom.zapp

import us.zoom.module.api.zapp.IZmZappService
import us.zoom.proguard.ZappAccountManager

/**
 * Base implementation of IZmZappService that forwards login state changes to the account manager.
 */
abstract class AbsZappServiceImpl : IZmZappService {

    /**
     * Login and logout events are only forwarded, so all handling of zapp account state lives in
     * the account manager.
     */
    override fun onLoginSuccess() {
        accountManager.onLoginSuccess()
    }

    override fun onLogout() {
        accountManager.onLogout()
    }

    /**
     * Provides the account manager for zapp.
     */
    abstract val accountManager: ZappAccountManager
}
