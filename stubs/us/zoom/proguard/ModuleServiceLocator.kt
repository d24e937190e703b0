/* Stand-in for the meeting library's module service locator: the host registers each module's service under its interface; callers look it up (null when absent). */
package us.zoom.proguard

class ModuleServiceLocator {
    private val services = mutableMapOf<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T?) {
        if (service == null) services.remove(type) else services[type] = service
    }

    fun <T> getService(type: Class<T>): T? = type.cast(services[type])

    companion object {
        private val instance = ModuleServiceLocator()
        @JvmStatic fun getInstance() = instance
    }
}
