/* Stand-in for the mini-app module's service contract: told when the user logs in or out. */
package us.zoom.module.api.zapp

interface IZmZappService {
    fun onLoginSuccess()
    fun onLogout()
}
