// Stand-in for the SIP engine's conference-call controller, a wrapper of a native handle.
package com.belrozo.videobox.sip.server.conference

class ISIPConferenceControllerAPI(val handle: Long)
