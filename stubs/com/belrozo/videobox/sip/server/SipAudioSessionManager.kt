// Stand-in for the SIP engine's audio session manager: keeps whether the meeting's audio session is free for SIP audio.
package com.belrozo.videobox.sip.server

class SipAudioSessionManager private constructor() {
    companion object {
        private val instance = SipAudioSessionManager()

        @JvmStatic
        fun getInstance(): SipAudioSessionManager = instance
    }

    private var isMeetingAudioSessionAvailable = false

    fun setMeetingAudioSessionAvailable(available: Boolean) {
        isMeetingAudioSessionAvailable = available
    }
}
