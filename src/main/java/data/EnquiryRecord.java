package data;

/** One enquiry or submission attempt kept by EnquiryProtectionStore. */
public class EnquiryRecord
{
    /**
     * No defaults: all three stay null until set, and nothing checks what the setters store.
     */
    private String timestamp;
    private String referenceNo;
    private String action;

    /** Milliseconds since the epoch, as text. */
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    /** Whose attempt: the HKID, reference number or user id. */
    public String getReferenceNo() { return referenceNo; }
    public void setReferenceNo(String referenceNo) { this.referenceNo = referenceNo; }
    /** "enq" or "sub". */
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
}
