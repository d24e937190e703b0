/* Stand-in for the app's plain fragment-host activity (the settings screens open pages in it): a ZMActivity. */
package com.belrozo.videobox

import us.zoom.uicommon.activity.ZMActivity

open class SimpleActivity : ZMActivity()
