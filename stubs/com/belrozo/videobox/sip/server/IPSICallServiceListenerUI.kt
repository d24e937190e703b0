// Stand-in for the SIP engine's PSI call-service sink base: the voicemail (WMI) and meeting-audio events every call-service listener hears.
package com.belrozo.videobox.sip.server

import us.zoom.proguard.ISipListenerBase

abstract class IPSICallServiceListenerUI : NativeListenerBase() {
    interface IPSICallServiceListener : ISipListenerBase {
        fun onWMIMessageCountChanged(total: Int, unread: Int, isMessageAvailable: Boolean) {}

        fun onWMIActive(isActive: Boolean) {}

        fun onMeetingAudioSessionStatus(isAvailable: Boolean) {}

        fun onMeetingAskToEnableSipAudio(enabled: Boolean) {}
    }
}
