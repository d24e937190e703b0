/*
 * The outer class only wraps the static anchor holder, whose values are filled in through setters
 * before use.
 */
package com.belrozo.videobox.view.mm;

/** Chat content items; holds the anchor a chat screen opens at (the message's session, GUID and times). */
public class MMContentMessageItem {
    /**
     * sendTime, serverTime and mType can only be written, not read back here, while sessionId and
     * msgGuid have both a setter and a getter; unset fields keep the Java defaults, 0 and null.
     */
    public static class MMContentMessageAnchorInfo {
        private long sendTime;
        private long serverTime;
        private int mType;
        private String sessionId;
        private String msgGuid;

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public void setmType(int mType) {
            this.mType = mType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsgGuid() {
            return msgGuid;
        }

        public void setMsgGuid(String msgGuid) {
            this.msgGuid = msgGuid;
        }
    }
}
