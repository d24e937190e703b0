/* Stand-in for the meeting module's service, as the mini-app pages use it: turn the video on or off, hide the meeting thumbnail. */
package us.zoom.module.api.meeting

interface IZmMeetingService {
    fun openOrCloseVideo(open: Boolean)
    fun hideThumbnail()
}
