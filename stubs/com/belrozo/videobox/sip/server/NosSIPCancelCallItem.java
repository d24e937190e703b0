/* Stand-in for the SIP engine's push-cancel item (a plain value). */
package com.belrozo.videobox.sip.server;

public class NosSIPCancelCallItem {
    private long timestamp;
    private String callId;
    private String sid;
    private int reason;

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getCallId() { return callId; }
    public void setCallId(String callId) { this.callId = callId; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public int getReason() { return reason; }
}
