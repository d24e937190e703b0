/* Stand-in for the main app module's service, as the mini-app pages ask it: was the page opened from the settings entry under this key. */
package us.zoom.module.api

interface IMainService {
    fun queryIsLaunchFromSettingsByKey(key: String): Boolean
}
