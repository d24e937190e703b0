/* Stand-in for the pair-room screen (pairing with a room system is the engine's): the screen itself, with nothing on it. */
package com.belrozo.videobox

import us.zoom.uicommon.activity.ZMActivity

class ZmPairRoomActivity : ZMActivity()
