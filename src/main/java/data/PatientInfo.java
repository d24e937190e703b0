package data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** What a booking form collected, handed from step to step as the extra "patientInputInfo". */
public class PatientInfo implements Serializable
{
    private String patientType = "";
    private String specialty = "";
    private String clinic = "";
    private String phone = "";
    private String englishName = "";
    private String names = "";
    private String hkidEncrypted = "";
    private String responsePayload = "";

    public String getPatientType() { return patientType; }
    public void setPatientType(String patientType) { this.patientType = patientType; }
    public String getSpecialty() { return specialty; }
    public void setSpecialty(String specialty) { this.specialty = specialty; }
    public String getClinic() { return clinic; }
    public void setClinic(String clinic) { this.clinic = clinic; }
    /** The clinic the forms choose is the hospital the verify pages send: one value under both names. */
    public String getHospital() { return clinic; }
    /**
     * Writes clinic, so whichever of setClinic and setHospital runs last wins.
     */
    public void setHospital(String hospital) { this.clinic = hospital; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEnglishName() { return englishName; }
    public void setEnglishName(String englishName) { this.englishName = englishName; }
    /** "surname,given name". */
    public String getNames() { return names; }
    public void setNames(String surname, String givenName)
    {
        // Example: "A" and "B" give names "A,B" and the English name "A B"; a null part becomes
        // the text "null".
        this.names = surname + "," + givenName;
        // trim matters only when a part is empty: "" and "B" give "B".
        this.englishName = (surname + " " + givenName).trim();
    }
    /** The HKID: its plain parts until the form replaces them with the encrypted value. */
    public String getHkidEncrypted() { return hkidEncrypted; }
    public void setHkidEncrypted(String hkidEncrypted) { this.hkidEncrypted = hkidEncrypted; }
    /**
     * Example: "A", "123456" and "3" give "A1234563", kept as plain text until setHkidEncrypted
     * replaces it.
     */
    public void setHkidParts(String prefix, String digits, String checkDigit) { this.hkidEncrypted = prefix + digits + checkDigit; }
    public String getHkid() { return hkidEncrypted; }
    public void setResponsePayload(String responsePayload) { this.responsePayload = responsePayload; }
    public String getResponsePayload() { return responsePayload; }

    /** The fields as JSON, without the HKID. */
    public String getRequestPayload()
    {
        JSONObject json = new JSONObject();
        // put throws only on a null name or a non-finite number, and neither can occur here, so
        // the catch never runs.
        try {
            // hospital repeats clinic; the HKID and the response payload are left out.
            json.put("patientType", patientType).put("specialty", specialty).put("clinic", clinic)
                .put("hospital", clinic).put("phone", phone).put("engname", englishName);
        } catch (JSONException e) { }
        return json.toString();
    }

    /** A line for the error log: type, specialty, clinic and hospital only. */
    public String getLogDetail()
    {
        // Leaves out the name, phone and HKID.
        return "type=" + patientType + ", specialty=" + specialty + ", clinic=" + clinic + ", hospital=" + clinic;
    }
}
