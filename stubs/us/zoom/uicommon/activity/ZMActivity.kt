/* Stand-in: the meeting library's activity base under its uicommon package name; it is the androidlib ZMActivity. */
package us.zoom.uicommon.activity

open class ZMActivity : us.zoom.androidlib.app.ZMActivity()
