/* Stand-in for the meeting business line's message kinds: only the one sent here. */
package us.zoom.component.blbase.blcore.messenger.messages.meeting

enum class IZmMeetingAwareMessage { ACTION_LEAVE_COMPANION_MODE }
