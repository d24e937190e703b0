/*
 * Serializable value object whose equality and hash treat its two string arrays by content rather
 * than by reference, so two instances built from separately allocated but equal arrays compare
 * equal.
 */
package us.zoom.component.blbase.blcore.messenger.messages.platform

import java.io.Serializable

data class QueryInviteBuddiesParam(val inviteType: Int,
                                   val meetingNum: Long,
                                   val meetingId: String,
                                   val invitationMsgTemplate: String,
                                   val buddyJids: Array<String>,
                                   val emails: Array<String>) : Serializable{

    // Arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryInviteBuddiesParam) return false

        if (inviteType != other.inviteType) return false
        if (meetingNum != other.meetingNum) return false
        if (meetingId != other.meetingId) return false
        if (invitationMsgTemplate != other.invitationMsgTemplate) return false
        // Without contentEquals, the generated data-class comparison would use array identity and
        // report copies holding the same elements as unequal.
        if (!buddyJids.contentEquals(other.buddyJids)) return false
        if (!emails.contentEquals(other.emails)) return false

        return true
    }

    /**
     * Kept consistent with equals: each field is folded in as 31 * result plus its hash, starting
     * from inviteType, and the arrays use content hashes, so equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = inviteType
        result = 31 * result + meetingNum.hashCode()
        result = 31 * result + meetingId.hashCode()
        result = 31 * result + invitationMsgTemplate.hashCode()
        result = 31 * result + buddyJids.contentHashCode()
        result = 31 * result + emails.contentHashCode()
        return result
    }
}
