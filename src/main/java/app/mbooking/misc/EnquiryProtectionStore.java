package app.mbooking.misc;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import data.EnquiryRecord;

/**
 * Local limit on attempts: at most enqMax enquiries per key in enqPeriod minutes, and subMax
 * submissions in subPeriod minutes. The attempts are kept in SharedPreferences "MB_PROTECTION".
 */
public class EnquiryProtectionStore
{
    private final SharedPreferences prefs;
    private int enquiryPeriod;
    private int maxEnquiry;
    private int submissionPeriod;
    private int maxSubmission;

    public EnquiryProtectionStore(Context context, int enqPeriod, int enqMax, int subPeriod, int subMax)
    {
        prefs = context.getSharedPreferences("MB_PROTECTION", Context.MODE_PRIVATE);
        enquiryPeriod = enqPeriod;
        maxEnquiry = enqMax;
        submissionPeriod = subPeriod;
        maxSubmission = subMax;
    }

    /**
     * New limits count at the next check; stored times stay as they are.
     */
    public void setEnquiryResetPeriod(int minutes) { enquiryPeriod = minutes; }
    public void setMaxEnquiryRetry(int max) { maxEnquiry = max; }
    public void setSubmissionResetPeriod(int minutes) { submissionPeriod = minutes; }
    public void setMaxSubmissionRetry(int max) { maxSubmission = max; }

    private JSONArray times(String action, String key)
    {
        // The times are kept as a JSON array under "action|key"; a value that does not parse
        // counts as none.
        try { return new JSONArray(prefs.getString(action + "|" + key, "[]")); }
        catch (JSONException e) { return new JSONArray(); }
    }

    private int recent(String action, String key, int minutes)
    {
        // The 60000L keeps this in long arithmetic; 30 minutes counts times newer than now minus
        // 1,800,000 ms.
        long since = System.currentTimeMillis() - minutes * 60000L;
        JSONArray t = times(action, key);
        int n = 0;
        for (int i = 0; i < t.length(); i++) if (t.optLong(i) > since) n++;
        return n;
    }

    /**
     * True while the key has made fewer enquiries ("enq") and fewer submissions ("sub") than
     * allowed in their periods.
     */
    public boolean canAttemptEnquiry(String key)
    {
        // Either limit blocks: submissions by the same key count here too.
        return recent("enq", key, enquiryPeriod) < maxEnquiry && recent("sub", key, submissionPeriod) < maxSubmission;
    }

    /** Keeps the attempt; its action ("enq" when unset) chooses the limit that counts it. */
    public void addRecord(EnquiryRecord record)
    {
        String action = record.getAction() == null ? "enq" : record.getAction();
        JSONArray t = times(action, record.getReferenceNo());
        // The timestamp must be epoch milliseconds as text, since it is compared with
        // currentTimeMillis; non-numeric text makes parseLong throw.
        t.put(Long.parseLong(record.getTimestamp()));
        // apply() writes in the background, but the next read already sees the new value.
        prefs.edit().putString(action + "|" + record.getReferenceNo(), t.toString()).apply();
    }
}
