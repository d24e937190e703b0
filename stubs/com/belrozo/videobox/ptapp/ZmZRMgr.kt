/*
 * Stand-ins for the engine's room-system side (native in the product): the room-system manager,
 * which records the leave requests it hands to a paired room, the stored meeting and calendar
 * items the engine looks passwords up in (filled by the engine's meeting list, empty until then),
 * and the two protobuf messages read here, with only the fields the code reads.
 */
package com.belrozo.videobox.ptapp

object ZmZRMgr {
    @JvmStatic fun getInstance(): ZmZRMgr = this

    var isSwitchingMeetingFromZR: Boolean = false

    /** Node ids a leave request was sent for, in order. */
    @JvmField val leaveRequests = mutableListOf<Long>()

    /** Asks the paired room with this node id to leave its meeting; true once the request is sent. */
    fun notifyZRLeaveMeeting(nodeId: Long): Boolean = leaveRequests.add(nodeId)
}

class MeetingHelper {
    @JvmField val meetingItems = mutableListOf<MeetingInfoProtos.MeetingInfoProto>()
    @JvmField val calendarItems = mutableListOf<MeetingInfoProtos.MeetingInfoProto>()

    fun getMeetingItemDataByNumber(meetingNumber: Long, occurrenceTime: Long, meetingId: String?): MeetingInfoProtos.MeetingInfoProto? =
        meetingItems.firstOrNull { it.meetingNumber == meetingNumber }

    fun getCalendarItemPasswordByMeetingNo(meetingNumber: Long): String? =
        calendarItems.firstOrNull { it.meetingNumber == meetingNumber }?.password
}

object MeetingInfoProtos {
    class MeetingInfoProto(val meetingNumber: Long, val password: String?)
}

object PTAppProtos {
    class ZmCMeetingInfo(val meetingNumber: String?, val meetingPsw: String?, val originalMeetingNumber: String?)
}
