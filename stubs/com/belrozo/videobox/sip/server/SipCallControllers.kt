// Stand-ins for the SIP engine's per-call controllers (E2EE, handoff, live transcription), each a wrapper of a native handle.
package com.belrozo.videobox.sip.server

class IE2EECallController(val handle: Long)

class IHandoffCallController(val handle: Long)

class ILiveTranscriptionCallController(val handle: Long)
