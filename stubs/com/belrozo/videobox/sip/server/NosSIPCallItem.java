/* Stand-in for the SIP engine's push-call item (a plain value: who calls, session and trace ids). */
package com.belrozo.videobox.sip.server;

public class NosSIPCallItem {
    private String sid;
    private String traceId;
    private String from;
    private String fromName;
    private String fromExtName;
    private long timestamp;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getTraceId() { return traceId; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getFromName() { return fromName; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public String getFromExtName() { return fromExtName; }
    public void setFromExtName(String fromExtName) { this.fromExtName = fromExtName; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    /** Where a redirected call came from (last hop) and was finally sent (end). */
    public static class RedirectInfo {
        private final int lastType;
        private final String lastNumber;
        private final String lastName;
        private final int endType;
        private final String endNumber;
        private final String endName;
        private final String endExtId;

        public RedirectInfo(int lastType, String lastNumber, String lastName, int endType, String endNumber, String endName, String endExtId) {
            this.lastType = lastType;
            this.lastNumber = lastNumber;
            this.lastName = lastName;
            this.endType = endType;
            this.endNumber = endNumber;
            this.endName = endName;
            this.endExtId = endExtId;
        }

        public int getLastType() { return lastType; }
        public String getLastNumber() { return lastNumber; }
        public String getLastName() { return lastName; }
        public int getEndType() { return endType; }
        public String getEndNumber() { return endNumber; }
        public String getEndName() { return endName; }
        public String getEndExtId() { return endExtId; }
    }
}
