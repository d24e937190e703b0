// Stand-in for the SIP engine's call manager: keeps the voicemail message counts the engine reports.
package com.belrozo.videobox.sip.server

class CmmSIPCallManager private constructor() {
    companion object {
        private val instance = CmmSIPCallManager()

        @JvmStatic
        fun getInstance(): CmmSIPCallManager = instance
    }

    private var wmiTotal = 0
    private var wmiUnread = 0
    private var isWMIMessageAvailable = false

    fun updateWMIMessageCount(total: Int, unread: Int, isMessageAvailable: Boolean) {
        wmiTotal = total
        wmiUnread = unread
        isWMIMessageAvailable = isMessageAvailable
    }
}
