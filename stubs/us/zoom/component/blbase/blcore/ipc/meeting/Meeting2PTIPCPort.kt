/* Plain stand-in for the meeting-to-main-process IPC port (IPC not here). */
package us.zoom.component.blbase.blcore.ipc.meeting

class Meeting2PTIPCPort private constructor() {
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }

    companion object {
        private val instance = Meeting2PTIPCPort()

        @JvmStatic fun getInstance() = instance
    }
}
