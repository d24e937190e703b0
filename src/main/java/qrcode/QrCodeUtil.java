package qrcode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Fields of a referral QR code: "R1=...|R2=...|...", R2 the HKID and R6 the referral date
 * (yyyyMMdd).
 */
public class QrCodeUtil
{
    /** The value of the field as the code holds it (an HKID keeps its leading space), or "" when the code has none. */
    public String getField(String content, String field)
    {
        // A null code has no fields, so every field reads as "".
        if (content == null) return "";
        // Fields are split on "|" only. The name is trimmed before comparing, but the value is
        // not.
        for (String part : content.split("\\|")) {
            int eq = part.indexOf('=');
            // A part with no "=" or starting with "=" is skipped. When a field occurs twice, the
            // first one wins. Example: "R1=X|R2= A1" gives " A1" for R2.
            if (eq > 0 && part.substring(0, eq).trim().equals(field)) return part.substring(eq + 1);
        }
        // A field that is absent and a field present with an empty value both give "".
        return "";
    }

    /** True when the code has the fields it needs: R1, and R2 and R6 when asked for. */
    public boolean isValid(String content, boolean needHkid, boolean needDate)
    {
        // R1 is always required. An empty R1 value counts as missing.
        if ("".equals(getField(content, "R1"))) return false;
        if (needHkid && "".equals(getField(content, "R2"))) return false;
        // R6 has to parse as yyyyMMdd; being present is not enough.
        return !needDate || parseDate(getField(content, "R6")) != null;
    }

    /** Parses yyyyMMdd; null when it does not parse. */
    public Date parseDate(String text)
    {
        try {
            // A new format per call, since SimpleDateFormat keeps parse state and one instance
            // must not be shared between threads.
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            // Strict parsing rejects a month 13 or a day past the month's end instead of rolling
            // it over.
            f.setLenient(false);
            // parse(String) reads from the start of the text and need not use all of it, so
            // trailing characters after a valid date are ignored.
            return f.parse(text);
        } catch (ParseException | NullPointerException e) {
            // A null text throws NullPointerException inside parse and ends up here as null.
            return null;
        }
    }

    /** Whole days from the first date to the second; 0 when either is missing. */
    public static int daysBetween(Date from, Date to)
    {
        if (from == null || to == null) return 0;
        // Truncates toward zero and is negative when "to" is earlier. Example: 36 hours apart
        // gives 1.
        return (int) TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }
}
