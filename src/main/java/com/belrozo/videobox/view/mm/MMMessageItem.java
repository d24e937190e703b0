package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;

/**
 * A chat message as the list item views show it: ids, sender, time, star flags, the list that
 * shows it and, for a meeting card, its state (2 means posted), anchor and source.
 */
public class MMMessageItem {
    /**
     * The fields are public and mutable. Every getter below returns the same object, so changes
     * made through it alter this item.
     */
    public String messageId;
    public String messageGuid;
    public String sessionId;
    public String fromJid;
    public long messageTime;
    public boolean isStarred;
    public boolean isStarredListItem;
    public boolean isOtherListItem;
    public IMAddrBookItem addrBookItem;
    /**
     * The value 2 means posted. The views read it through getMeetingCardState.
     */
    public int meetingCardState;
    public int sessionType;
    public MessageAnchor messageAnchor;
    public MessageSourceInfo messageSourceInfo;
    private String copyString;

    /** Where a meeting card's notes were posted: the chat session, the message GUID and its server time. */
    public static class MessageAnchor {
        public String sessionId;
        public String msgGuid;
        public long serverTime;
    }

    /** The meeting a card comes from and the chat it belongs to. */
    public static class MessageSourceInfo {
        public String topic;
        public String sessionId;
        public String peerId;
        public String sessionName;
        public List<Member> members;

        public static class Member {
            public String name;
        }
    }

    public int getMeetingCardState() {
        return meetingCardState;
    }

    public int getSessionType() {
        return sessionType;
    }

    public MessageAnchor getMessageAnchor() {
        return messageAnchor;
    }

    public MessageSourceInfo getMessageSourceInfo() {
        return messageSourceInfo;
    }

    public void setCopyString(String copyString) {
        this.copyString = copyString;
    }
}
