/*
 * Holds one appointment as plain text fields and derives display values from them. Every text
 * field starts as "", except updated and pendingFlag, which start as "N", and futureAppointment
 * starts false. getService chooses between the two specialty fields, getDatePart and getDate parse
 * the date and time text, and getBarcode draws the reference number. Being Serializable, the whole
 * record can be passed between screens.
 */
package data;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One appointment as the ENQUIRY reply gives it (dates "yyyy-MM-dd", times "HH:mm"); travels as
 * the extra "patientAppointment".
 */
public class AppointmentRecord implements Serializable
{
    private String referenceNo = "";
    private String patientEngName = "";
    private String patientChiName = "";
    private String appointmentDate = "";
    private String appointmentTime = "";
    private String locationEng = "";
    private String locationChi = "";
    private String locationPhone = "";
    private String attendStatus = "";
    private boolean futureAppointment;
    private String updated = "N";
    private String eisSpecialty = "";
    private String specialty = "";
    private String hkid = "";
    private String pendingFlag = "N";

    public String getReferenceNo() { return referenceNo; }
    public void setReferenceNo(String v) { referenceNo = v; }
    public String getPatientEngName() { return patientEngName; }
    public void setPatientEngName(String v) { patientEngName = v; }
    public String getPatientChiName() { return patientChiName; }
    public void setPatientChiName(String v) { patientChiName = v; }
    public String getDate() { return appointmentDate; }
    public void setAppointmentDate(String v) { appointmentDate = v; }
    public String getTime() { return appointmentTime; }
    public String getTime(String mode) { return appointmentTime; }
    public void setAppointmentTime(String v) { appointmentTime = v; }
    public String getLocationEng() { return locationEng; }
    public void setLocationEng(String v) { locationEng = v; }
    public String getLocationChi() { return locationChi; }
    public void setLocationChi(String v) { locationChi = v; }
    public String getPhone() { return locationPhone; }
    public void setLocationPhone(String v) { locationPhone = v; }
    public String getStatus() { return attendStatus; }
    public void setAttendStatus(String v) { attendStatus = v; }
    public boolean isFuture() { return futureAppointment; }
    public void setFutureAppointment(boolean v) { futureAppointment = v; }
    public String getUpdated() { return updated; }
    public void setUpdated(String v) { updated = v; }
    public String getEisSpecialty() { return eisSpecialty; }
    public void setEisSpecialty(String v) { eisSpecialty = v; }
    public String getSpecialty() { return specialty; }
    public void setSpecialty(String v) { specialty = v; }
    /**
     * A null or empty eisSpecialty falls back to specialty, so eisSpecialty "" with specialty
     * "MED" gives "MED", while any non-empty eisSpecialty wins.
     */
    public String getService() { return eisSpecialty == null || eisSpecialty.isEmpty() ? specialty : eisSpecialty; }
    public String getHkid() { return hkid; }
    public void setHkid(String v) { hkid = v; }

    /** The reference number as a Code 128 barcode, a PNG image in Base64 (the ENQUIRY reply sends none). */
    public String getBarcode()
    {
        try {
            // Asks for an 800 by 120 matrix; a WriterException from the encoder makes the method
            // return "".
            BitMatrix bars = new MultiFormatWriter().encode(referenceNo, BarcodeFormat.CODE_128, 800, 120);
            int[] pixels = new int[bars.getWidth() * bars.getHeight()];
            // Fills the pixels row by row at index y * width + x, opaque black for a set module
            // and opaque white otherwise, so x 3 in row 2 of an 800-wide matrix lands at 1603.
            for (int y = 0; y < bars.getHeight(); y++)
                for (int x = 0; x < bars.getWidth(); x++) pixels[y * bars.getWidth() + x] = bars.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            Bitmap.createBitmap(pixels, bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            // Base64.DEFAULT breaks the output into lines, so the text contains newlines that a
            // reader must accept.
            return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        } catch (WriterException e) { return ""; }
    }

    public String getPendingFlag() { return pendingFlag; }
    public void setPendingFlag(String v) { pendingFlag = v; }

    /** Y, M (1-12), D, H or m of the appointment's date and time; 0 when it does not parse. */
    public int getDatePart(String part)
    {
        try {
            String[] d = appointmentDate.split("-");
            // A null or empty time becomes "0:0", so H and m give 0 instead of failing; the date
            // gets no such default.
            String[] t = (appointmentTime == null || appointmentTime.isEmpty() ? "0:0" : appointmentTime).split(":");
            // A null date, a missing piece, a non-number or a null part all raise a
            // RuntimeException that the catch turns into 0; for example, time "9:30" gives H 9 and
            // m 30, while "930" has no second piece, so m gives 0.
            switch (part) {
                case "Y": return Integer.parseInt(d[0].trim());
                case "M": return Integer.parseInt(d[1].trim());
                case "D": return Integer.parseInt(d[2].trim());
                case "H": return Integer.parseInt(t[0].trim());
                case "m": return Integer.parseInt(t[1].trim());
                default: return 0;
            }
        } catch (RuntimeException e) { return 0; }
    }

    /** The date as "d MMM yyyy" in English or "yyyy年M月d日" in Chinese. */
    public String getDate(String mode)
    {
        try {
            // SimpleDateFormat parses leniently by default, so a month of 13 rolls into the next
            // year instead of failing; text that does not parse at all is returned unchanged by
            // the catch.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(appointmentDate);
            // Only "CHI" selects the Chinese pattern, which has no leading zeros (month 5, day 7);
            // any other mode, null included, gives the English pattern such as "7 May" followed by
            // the year.
            return "CHI".equals(mode) ? new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5", Locale.CHINESE).format(date)
                    : new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(date);
        } catch (Exception e) { return appointmentDate; }
    }
}
