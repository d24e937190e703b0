/*
 * Runs the patient enquiry screen. The user types a reference number and an ID in three parts, or
 * picks a recent reference from a spinner, and the screen asks the server for the case's status
 * and opens the matching next screen. A submit tap first makes sure the session label holds the
 * encryption suffix, fetching parameters once if it is empty. startEnquiry then validates input
 * and records an attempt on the UI thread, and on a background thread refreshes parameters through
 * fetchParams and applyParams before encrypting the inputs and calling sendEnquiryRequest. That
 * call stores the reply in resultJson and enquiryReturnCode, which handleEnquiryStatus reads after
 * the task ends to choose the next screen, while failures open an error screen with a numeric
 * code.
 */
package hk.org.ha.mbooking.enquiry.application;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import data.AppointmentRecord;
import crypto.CipherHelper;
import data.EnquiryRecord;
import data.FormValidator;
import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.EnquiryProtectionStore;
import app.mbooking.misc.LanguageManager;
import app.mbooking.misc.RecentNumberStore;
import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import hk.org.ha.mbooking.enquiry.application.resubmission.mBookingEnquiryResubmitMainActivity;
import hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity;
import hk.org.ha.mbooking.mBookingCustomExceptionActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mBookingPatientEnquiryActivity extends BaseActivity2 {

    // General information
    private String sessionKey = "";
    /**
     * deviceToken is read in onCreate from the device_info bundle's device_id entry, while
     * deviceId below comes from device_uuid; both go into the request bodies.
     */
    private String deviceToken = "";
    private String deviceId = "";
    private String language;
    /**
     * encryptSuffix stays empty until a parameter reply carries encryptSuffixBase64; applyParams
     * stores it decoded, and the submit handler treats an empty value as missing parameter 5001.
     */
    private String encryptSuffix = "";

    // Input data
    EditText referenceNoField = null;
    /**
     * The ID is typed as prefix letters, a digit block and a check character; buildHkid joins them
     * into one string.
     */
    EditText hkidPrefixField = null;
    EditText hkidDigitsField = null;
    EditText hkidCheckDigitField = null;

    // API
    private JSONObject resultJson = null;
    /**
     * serverMessage holds the result text of a parameter reply with code 2014, shown under the
     * deprecated-app title.
     */
    private String serverMessage = "";
    /**
     * enquiryReturnCode stays -999 until an enquiry reply is parsed; handleEnquiryStatus proceeds
     * only when it is 0 and otherwise shows it inside the failure message.
     */
    private int enquiryReturnCode = -999;
    /**
     * Filled only when a COMPLETED reply holds exactly one appointment, then passed whole to the
     * result screen.
     */
    private AppointmentRecord appointmentRecord = new AppointmentRecord();
    private CipherHelper cryptoHelper = new CipherHelper();
    private CipherHelper cipherHelper = new CipherHelper();

    /**
     * Set in onCreate from the launch extra appointmentreminder, defaulting to "N"; "Y" starts the
     * reminder callback.
     */
    private String appointmentReminderFlag = "";

    // Configuration
    private String computedCheckDigit;
    /**
     * computedCheckDigit above holds what FormValidator.formatHkid returned in the last buildHkid
     * call, and validateInput treats any non-null value as an invalid ID. allowPseudoId is copied
     * from appSession.isLoaded() in onCreate and is not refreshed by applyParams.
     */
    private boolean allowPseudoId;
    /**
     * underMaintenanceFlag takes the part of isUnderMaintenance before the first "|", and
     * androidVersion holds mobileAndroidVersion; applyParams sets both.
     */
    private String underMaintenanceFlag = "N";
    private String androidVersion = "";

    // Flag
    private String enquiryPhone = "";
    /**
     * These come from the parameter reply (enquiryPhone from mobileEnquiryPhoneNo) and are
     * forwarded as extras to the next screen.
     */
    private String postAppActionBySpecialty = "";
    private String bundlePromptEnabled = "";
    private String rebundlePromptEnabled = "";

    // Local variables for java class only
    private int returnCode;

    // Session data
    private String pendingValue = "";

    // Protection counter
    private EnquiryProtectionStore protectionStore;

    /**
     * localeHelper applies the saved language in onCreate; its language code becomes appSession's
     * mode, which all three requests send as their language field.
     */
    private LanguageManager localeHelper;

    /**
     * appSession supplies the saved state bundle, the version, timeout and session label, and the
     * enquiry limits that the methods here read and update.
     */
    HospitalDirectory appSession = HospitalDirectory.getInstance();

    /**
     * Returns to the enquiry main screen with the saved state as extras. CLEAR_TOP drops screens
     * above it when it is already in the task, and finish closes this one. Both the back key and
     * every options item call it.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(mBookingPatientEnquiryActivity.this, mBookingEnquiryMainActivity.class);
        Bundle b = appSession.getSavedState();
        intent.putExtras(b);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Runs one enquiry in an AsyncTask. Its field initializers run when the task is created here
     * on the UI thread, so the fields are read and buildHkid sets computedCheckDigit before
     * onPreExecute calls validateInput. hagoId captures the session label, which the encryption
     * below uses as its extra key input.
     */
    private void startEnquiry() {
        
        AsyncTask<Void, Void, Void> myAsyncTask = new AsyncTask<Void, Void, Void>() {
            String refNo = referenceNoField.getText().toString();
            String hkid = buildHkid(hkidPrefixField.getText().toString(), hkidDigitsField.getText().toString(), hkidCheckDigitField.getText().toString());
            boolean enquiryStartFlag = false;
            boolean sendRequestFlag = false;
            // resultCode stays -999 when the task skips its work, and onPostExecute then shows
            // nothing more.
            int resultCode = -999;
            String hagoId = appSession.getLabel();


            @Override
            protected void onPreExecute() {
                // The progress dialog opens before validation; onPostExecute dismisses it whatever
                // the outcome.
                showProgress(getString(StringIds.loading_message));
                // The plain ID, as typed, is only needed for the protection-store key.
                String msg = validateInput(refNo, hkid);
                // On every branch that shows a message here, enquiryStartFlag stays false, so
                // doInBackground does nothing and onPostExecute only closes the dialog.
                if ("".equals(msg)) {
                    String plainHKID = "";
                    try {
                        plainHKID = hkid.trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!isLoaded())  {
                        showMessage(getString(StringIds.not_loaded_message), getString(StringIds.error_title));
                    } else {
                        // check protect mechanism for enquiry
                        if (protectionStore.canAttemptEnquiry(plainHKID)) {
                            // Protection check passed
                            // Insert a event to protection table
                            Calendar requestDtm = new GregorianCalendar();
                            // The attempt is recorded before any network call, so it counts toward
                            // the limit even if the request later fails; the record holds the
                            // trimmed plain ID and the time in epoch milliseconds.
                            EnquiryRecord r = new EnquiryRecord();
                            r.setTimestamp(Long.toString(requestDtm.getTimeInMillis()));
                            r.setReferenceNo(plainHKID);
                            r.setAction("enq");
                            protectionStore.addRecord(r);
                            enquiryStartFlag = true;


                        } else {
                            // Protection counter fulfilled
                            String warningMessage = "";


                            // English puts the threshold before the retry interval, with spaces
                            // between parts; other languages put the interval first with no
                            // spaces. With threshold 5 and interval 30 the English text reads
                            // prefix, 5, middle, 30, suffix.
                            if (language.toUpperCase().equals("EN")) {
                                warningMessage = getString(StringIds.enquiry_limit_prefix) + " " + appSession.getThreshold() + " " + getString(StringIds.enquiry_limit_middle) + " " + appSession.getRetryInterval() + " " + getString(StringIds.enquiry_limit_suffix);
                            } else {
                                warningMessage = getString(StringIds.enquiry_limit_prefix) + appSession.getRetryInterval() + getString(StringIds.enquiry_limit_middle) + appSession.getThreshold() + getString(StringIds.enquiry_limit_suffix);
                            }

                            showMessage(warningMessage, getString(StringIds.warning_title));
                        }


                    }

                } else {
                    // Invalid data
                    showMessage(msg, getString(StringIds.warning_title));
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (enquiryStartFlag) {

                    if (isLoaded()) {

                        // fetchParams runs before each enquiry and refreshes sessionKey, so the
                        // inputs are encrypted with the key the server just issued. When that call
                        // does not give success with code 0, the else-if sends a second parameter
                        // request and tests its reply for 2014.
                        if (fetchParams() && returnCode == 0) {
                            resultCode = 0;
                            // The ID and the "MB"-prefixed reference are encrypted with the
                            // session key and hagoId, replacing the plain values; onPostExecute
                            // passes these encrypted values on to handleEnquiryStatus.
                            hkid = CipherHelper.encrypt(hkid, sessionKey, hagoId);
                            refNo = CipherHelper.encrypt("MB" + refNo, sessionKey, hagoId);
                            sendRequestFlag = sendEnquiryRequest(refNo, hkid);
                        } else if (fetchParams() && returnCode == 2014) {
                            resultCode = 2014;
                        }
                    } else {
                        // 100 marks a not-loaded state found after onPreExecute passed, and is
                        // shown as the not-loaded error.
                        resultCode = 100;
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                dismissProgress();

                // handleEnquiryStatus runs only when the parameter fetch gave 0 and the enquiry
                // reply had success true; a false reply has already opened the error screen inside
                // sendEnquiryRequest.
                if (enquiryStartFlag && resultCode == 0) {
                    if (sendRequestFlag)
                        handleEnquiryStatus(hkid, refNo);
                } else {
                    if (resultCode == 2014) {
                        showMessage(serverMessage, getString(StringIds.app_deprecated_title));
                    } else if (resultCode == 100) {
                        showMessage(getString(StringIds.not_loaded_message), getString(StringIds.error_title));
                    }
                }
            }

        };

        myAsyncTask.execute((Void[])null);
    }

    /**
     * Reports an appointment reminder to the server with the device UUID, version, language,
     * platform, the two reminder IDs and the instant token from the BOOKHA_ACCESS preferences,
     * which is empty when absent. The call blocks until the reply, so onCreate runs it on its own
     * thread. Network and parse errors are only logged, while a failure to build the request body
     * opens the error screen with 6001.
     */
    private void sendReminderCallback(String remindId, String notificationId) {
        JSONObject requestJson = new JSONObject();
        ApiConnector apiConnector = null;
        HttpsURLConnection conn = null;

        SharedPreferences prefs = getSharedPreferences("BOOKHA_ACCESS", Context.MODE_PRIVATE);
        String token = prefs.getString("bookha_instant_token", "");

        try {
            // Precondition: the saved state holds hago_auth_info with a device_info bundle, since
            // this try catches only JSONException.
            requestJson.put("deviceid", appSession.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid"));
            requestJson.put("version", appSession.getVersion());
            requestJson.put("language", appSession.getMode());
            requestJson.put("devicetoken", token);
            requestJson.put("devicetype", HospitalDirectory.getPlatform());
            requestJson.put("remindid", remindId);
            requestJson.put("notificationid", notificationId);

        } catch (JSONException e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 6001);
            startActivity(i);
        }

        String json = requestJson.toString();
        log("i","==== reminderCallback", json);

        apiConnector = new ApiConnector(getApplicationContext(), "S", "REMINDER_CALLBACK");
        conn = apiConnector.createSecureConnection(appSession.getSessionTimeout(), json);

        try {
            // Only HTTP 200 reads the body, whose fields are parsed but not acted on; any other
            // status is logged with its code and message.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();

                if (in != null) {
                    String output = apiConnector.readStream(in);
                    log("i","===Output json===", output);
                    JSONObject resultJson = new JSONObject(output);
                    boolean success = resultJson.getBoolean("success");
                    int statusCode = resultJson.getInt("return_code");

                }
            } else {
                log("e", "===ERROR===", ""+conn.getResponseCode()+" - "+conn.getResponseMessage());
            }
        } catch (IOException e) {
            log("e","====IO Exception === ", e.getMessage());
        } catch (Exception e) {
            log("e", "====Exception ===== ", e.getMessage());
        }
    }

    /**
     * result => status
     * [completed, open, closed, cancelled, notfound, notmatch, noappt, confirm, resubmit, confirm_resubmit]
     */
    private void handleEnquiryStatus(String hkid, String refNo) {
        // Expects a successful sendEnquiryRequest to have filled resultJson, and receives hkid and
        // refNo already encrypted. The reply's status picks the branch, and a status named in no
        // branch does nothing.
        if (enquiryReturnCode == 0) {

            String nextStatus = null;
            Long enquiryDtmValue = null;
            String submissionDtmValue = "";

            JSONArray jsonArray = new JSONArray();
            String isDeviceTokenUpdate = "N";

            try {
                // status and isDeviceTokenUpdate are required, while enquirydtm and submissiondtm
                // are read only when present. On a parse error the error screen opens and the
                // branches below still run with whatever was read before the failure.
                nextStatus = resultJson.getString("status");
                isDeviceTokenUpdate = resultJson.getString("isDeviceTokenUpdate");
                if (resultJson.has("enquirydtm")) {
                    enquiryDtmValue = resultJson.getLong("enquirydtm");
                }
                if (resultJson.has("submissiondtm")) {
                    submissionDtmValue = resultJson.getString("submissiondtm");
                }
            } catch (JSONException e) {
                Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 6001);
                startActivity(i);
            }

            if ("COMPLETED".equals(nextStatus)) {
                Intent intent = null;
                // patient status is completed, goto appointment result page
                intent = new Intent(getApplicationContext(), mBookingEnquiryResultMainActivity.class);

                // A missing, null or empty "appointment" throws a JSONException: only the error
                // screen opens.
                try {
                    if (!resultJson.isNull("appointment")) {
                        //AppointmentList array 
                        jsonArray = resultJson.getJSONArray("appointment");
                        //if array > 1, goto Appointment List page
                        if (jsonArray.length() > 1) {
                            // More than one appointment opens the list screen with the raw array;
                            // exactly one is copied into appointmentRecord for the result screen.
                            intent = new Intent(getApplicationContext(), mBookingEnquiryMultiAppointmentActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), mBookingEnquiryResultMainActivity.class);
                            // Each of these keys is required; a missing one throws and leads to
                            // the error screen instead of the result screen.
                            JSONObject appointmentObject = (JSONObject) jsonArray.get(0);
                            appointmentRecord.setReferenceNo(appointmentObject.getString("referenceNo"));
                            appointmentRecord.setPatientEngName(appointmentObject.getString("patientEngName"));
                            appointmentRecord.setPatientChiName(appointmentObject.getString("patientChiName"));
                            appointmentRecord.setAppointmentDate(appointmentObject.getString("appointmentDate"));
                            appointmentRecord.setAppointmentTime(appointmentObject.getString("appointmentTime"));
                            appointmentRecord.setLocationEng(appointmentObject.getString("locationEng"));
                            appointmentRecord.setLocationChi(appointmentObject.getString("locationChi"));
                            appointmentRecord.setLocationPhone(appointmentObject.getString("locationPhoneNo"));

                            // The record carries the encrypted ID, not the typed one.
                            appointmentRecord.setHkid(hkid);
                            boolean isFutureAppointment = "Y".equals(appointmentObject.getString("isFutureAppointment"));
                            appointmentRecord.setFutureAppointment(isFutureAppointment);


                            // attendStatus is read only for past appointments, so future ones need
                            // not carry it.
                            if (!isFutureAppointment) {
                                appointmentRecord.setAttendStatus(appointmentObject.getString("attendStatus"));
                            }

                            // isUpdated defaults to "N" and eisSpecialty to an empty string when
                            // the appointment lacks them.
                            if (appointmentObject.has("isUpdated"))
                                appointmentRecord.setUpdated(appointmentObject.getString("isUpdated"));
                            else
                                appointmentRecord.setUpdated("N");

                            // eIS add new attribute
                            if (appointmentObject.has("eisSpecialty"))
                                appointmentRecord.setEisSpecialty(appointmentObject.getString("eisSpecialty"));
                            else
                                appointmentRecord.setEisSpecialty("");
                        }
                    } else {
                        throw new JSONException("No appointment");
                    }

                    intent.putExtra("language", language);

                    // The same length test picks the extra's type: a JSON string for the list
                    // screen, the record object for the single-result screen.
                    if (jsonArray.length() > 1) {
                        intent.putExtra("patientAppointment", jsonArray.toString());
                    } else {
                        intent.putExtra("patientAppointment", appointmentRecord);
                    }
                    intent.putExtra("sk", sessionKey);
                    intent.putExtra("enquiryPhone", enquiryPhone);
                    intent.putExtra("allowPsuedoID", allowPseudoId);
                    intent.putExtra("devicetoken", deviceToken);
                    intent.putExtra("isDeviceTokenUpdate", isDeviceTokenUpdate);
                    intent.putExtra("isBundlePromptEnabled", bundlePromptEnabled);
                    intent.putExtra("isRebundlePromptEnabled", rebundlePromptEnabled);
                    intent.putExtra("deviceid", deviceId);
                    intent.putExtra("postAppActionBySpecialty", postAppActionBySpecialty);
                    if(enquiryDtmValue != null) {
                        intent.putExtra("enquirydtm", enquiryDtmValue);
                    }

                    intent.putExtra("hkid", hkid);

                    // Local attribute for counter
                    intent.putExtra("viewPopupCount", 0);
                    intent.putExtra("bundleMessageCount", 0);
                } catch (JSONException e) {
                    Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                    i.putExtra("errorCode", 6001);
                    startActivity(i);
                    return;
                }

                // Reached only when the try completed, since its catch returns.
                startActivity(intent);
            } else if("CLOSED".equals(nextStatus) || "OPEN".equals(nextStatus) || "CANCELLED".equals(nextStatus)) {
                // status is open, closed or cancelled, goto in-progress page
                Intent intent = new Intent(getApplicationContext(), mBookingEnquiryInProgressMainActivity.class);
                // OPEN, CLOSED and CANCELLED share the in-progress screen, which receives the
                // encrypted ID and reference; the extras below differ by status.
                intent.putExtra("status", nextStatus);
                intent.putExtra("language", language);
                intent.putExtra("sk", sessionKey);

                intent.putExtra("hkid", hkid);
                intent.putExtra("referenceNo", refNo);

                // Add device token
                intent.putExtra("devicetoken", deviceToken);
                intent.putExtra("isDeviceTokenUpdate", isDeviceTokenUpdate);
                intent.putExtra("enquiryPhone", enquiryPhone);
                intent.putExtra("allowPsuedoID", allowPseudoId);


                // Append encoded reference no. or submission time to progress page
                if ("CLOSED".equals(nextStatus) || "CANCELLED".equals(nextStatus)) {
                    // CLOSED and CANCELLED also pass the reference decrypted with encryptSuffix as
                    // refNo, beside the encrypted referenceNo. OPEN instead passes submissiondtm,
                    // which is empty when the reply had none.
                    intent.putExtra("refNo", CipherHelper.decrypt(refNo, sessionKey, encryptSuffix));
                } else if ("OPEN".equals(nextStatus)) {
                    intent.putExtra("submissiondtm", submissionDtmValue);
                }


                startActivity(intent);
            } else if ("NOTFOUND".equals(nextStatus) || "NOTMATCH".equals(nextStatus)) {
                // Enquiry failed due to hkid or refNo wrong
                showMessage(getString(StringIds.record_not_found), getString(StringIds.enquiry_result_title));
            } else if ("NOAPPT".equals(nextStatus)) {
                // The status is no apppointment for current patient
                showMessage(getString(StringIds.no_appointment_prefix) + CipherHelper.decrypt(refNo, sessionKey, encryptSuffix) + getString(StringIds.no_appointment_suffix), getString(StringIds.enquiry_result_title));
            } else if ("CONFIRM".equals(nextStatus) || "RESUBMIT".equals(nextStatus) || "CONFIRM_RESUBMIT".equals(nextStatus)) {
                // status is confirm or resubmit, goto resubmission page
                boolean permissionCheckFlag = false;

                // Both branches need the camera permission; from API 33 (TIRAMISU) the second is
                // READ_MEDIA_IMAGES, and before that WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                        permissionCheckFlag = true;
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        permissionCheckFlag = true;
                }

                // CONFIRM opens the resubmission screen even without the permissions; RESUBMIT and
                // CONFIRM_RESUBMIT without both permissions call fetchAppsList("") instead.
                if (permissionCheckFlag || "CONFIRM".equals(nextStatus)) {
                    Intent intent = new Intent(getApplicationContext(), mBookingEnquiryResubmitMainActivity.class);
                    try {
                        // The six resubmission extras are added only when the reply has a non-null
                        // resubmission object, and each key inside it is required.
                        if(!resultJson.isNull("resubmission")) {
                            JSONObject resubmissionObject = resultJson.getJSONObject("resubmission");
                            intent.putExtra("idCard", resubmissionObject.getString("idCard"));
                            intent.putExtra("addressProof", resubmissionObject.getString("addressProof"));
                            intent.putExtra("referralLetter", resubmissionObject.getString("referralLetter"));
                            intent.putExtra("letterType", resubmissionObject.getString("letterType"));
                            intent.putExtra("lastSmsDate", resubmissionObject.getString("lastSmsDate"));
                            intent.putExtra("remainDayMax", resubmissionObject.getString("remainDayMax"));
                        }
                    } catch (JSONException e) {
                        Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                        i.putExtra("errorCode", 6001);
                        startActivity(i);
                    }

                    intent.putExtra("sk", sessionKey);
                    intent.putExtra("language", language);
                    intent.putExtra("hkid", hkid);
                    intent.putExtra("referenceNo", refNo);
                    intent.putExtra("status", nextStatus);

                    intent.putExtra("enquiryPhone", enquiryPhone);
                    intent.putExtra("allowPsuedoID", allowPseudoId);

                    // Add device token
                    intent.putExtra("devicetoken", deviceToken);
                    intent.putExtra("isDeviceTokenUpdate", isDeviceTokenUpdate);
                    intent.putExtra("isBundlePromptEnabled", bundlePromptEnabled);
                    intent.putExtra("isRebundlePromptEnabled", rebundlePromptEnabled);

                    startActivity(intent);
                } else {
                    fetchAppsList("");
                }
            }
        } else {
            // A non-zero return code opens the error screen with the failure text followed by the
            // code in brackets; code 12, for example, shows as "(12)".
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorMessage", getString(StringIds.enquiry_failed) + "(" + enquiryReturnCode + ")");
            startActivity(i);
        }

    }

    /**
     * Posts the encrypted ID and reference with device, language, version and bundle fields to the
     * ENQUIRY endpoint and blocks for the reply, so it runs from doInBackground. It returns the
     * reply's success flag and, as side effects, stores return_code in enquiryReturnCode and, on
     * success, the result object in the resultJson field. Failures open the error screen from
     * here: a false success passes return_code, HTTP 504 and other statuses pass 9001 with a
     * message, and IOException passes 9002.
     */
    public boolean sendEnquiryRequest(String refNo, String hkid) {
        JSONObject requestJson = new JSONObject();
        ApiConnector apiConnector = null;
        HttpsURLConnection conn = null;
        boolean isSuccess = false;

        try {
            requestJson.put("deviceid", deviceId);
            requestJson.put("key", sessionKey);
            requestJson.put("language", appSession.getMode());
            requestJson.put("hkid", hkid);
            requestJson.put("refno", refNo);
            requestJson.put("version", appSession.getVersion());
            requestJson.put("devicetoken", deviceToken);

            // A present user_id is encrypted with encryptSuffix. Otherwise hagouserid is put as
            // null, which org.json treats as removing the key, so the request leaves it out.
            if (appSession.getSavedState().getBundle("hago_auth_info").getString("user_id") != null) {
                String encUserId = CipherHelper.encrypt(appSession.getSavedState().getBundle("hago_auth_info").getString("user_id"), sessionKey, encryptSuffix);
                requestJson.put("hagouserid", encUserId);
            } else {
                requestJson.put("hagouserid", null);
            }
            requestJson.put("bundleid", appSession.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("bundle_id"));
            requestJson.put("devicetype", HospitalDirectory.getPlatform());

        } catch (JSONException e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 6001);
            startActivity(i);
        }

        String json = requestJson.toString();

        apiConnector = new ApiConnector(getApplicationContext(), "S", "ENQUIRY");
        conn = apiConnector.createConnection(appSession.getSessionTimeout(), json);

        try {

            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();

                if (in != null) {
                    String output = apiConnector.readStream(in);
                    log("i","===Output json===", output);
                    // This local resultJson shadows the field, and this.resultJson below receives
                    // only the inner result object.
                    JSONObject resultJson = new JSONObject(output);
                    isSuccess = resultJson.getBoolean("success");
                    enquiryReturnCode = resultJson.getInt("return_code");

                    if (isSuccess) {
                        this.resultJson = resultJson.getJSONObject("result");
                    } else {
                        Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                        i.putExtra("errorCode", enquiryReturnCode);
                        startActivity(i);
                    }

                }

            } else if(conn.getResponseCode() == 504) {
                Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 9001);
                i.putExtra("errorMessage", getString(StringIds.gateway_timeout));
                startActivity(i);
            } else {
                Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 9001);
                i.putExtra("errorMessage", getString(StringIds.server_error));
                startActivity(i);
            }

        } catch (IOException e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 9002);
            startActivity(i);
        } catch(Exception e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            startActivity(i);
        }

        return isSuccess;
    }

    /**
     * Returns an empty string when input passes, otherwise the message to show. It checks in order
     * for an empty reference, an empty ID, a bad reference prefix through
     * FormValidator.isValidPrefix, and then the computedCheckDigit set by the preceding buildHkid
     * call. With both inputs empty, only the empty-reference message is returned.
     */
    public String validateInput(String refNo, String hkid) {
      FormValidator validator = new FormValidator();
      String msg = "";
      if ("".equals(refNo) || "".equals(hkid)) {
        if ("".equals(refNo))
          msg = getString(StringIds.empty_reference_no);
        else
          msg = getString(StringIds.empty_hkid);
    }
    else {
      boolean isValidPrefix = FormValidator.isValidPrefix(refNo);
      if (!isValidPrefix) {
        msg = getString(StringIds.invalid_reference_no);
      } else {
          if (computedCheckDigit != null)
              msg = getString(StringIds.invalid_hkid);
      }
    }
    return msg;
}


   
    /**
     * Copies a successful parameter reply into fields, appSession and protectionStore. The values
     * cover the session key, prompt flags, device match, pseudo-ID query, maintenance flag,
     * enquiry and submission limits, the decoded suffix and the period settings. A missing
     * required key throws JSONException, opening the error screen with 6001 and leaving the later
     * settings unchanged. A non-numeric ereferralExpiryPeriod throws NumberFormatException past
     * this catch, up to fetchParams' generic handler.
     */
    public void applyParams(JSONObject resultObject) {
        try {
            sessionKey = resultObject.getString("key");
            enquiryPhone = resultObject.getString("mobileEnquiryPhoneNo");
            bundlePromptEnabled = resultObject.getString("isBundlePromptEnabled");
            rebundlePromptEnabled = resultObject.getString("isRebundlePromptEnabled");

            String customPhoneManufacturer = resultObject.getString("customPhoneManufacturer");
            // The device-match result from isCustomPhoneDevice is stored through
            // appSession.setInitialized.
            boolean isCustomPhoneDevice = isCustomPhoneDevice(Build.MANUFACTURER, Build.MODEL, customPhoneManufacturer);
            appSession.setInitialized(isCustomPhoneDevice);

            "CHI".equals(appSession.getMode());

            // isAllowPseudoHKID counts only when present and exactly "Y".
            boolean pseudoHKIDFlag = resultObject.has("isAllowPseudoHKID") ? "Y".equals(resultObject.getString("isAllowPseudoHKID")): false;

            String maintenanceMessageRaw = resultObject.getString("isUnderMaintenance");

            String[] messageArray = null;
            // isUnderMaintenance is split on "|". For "Y|text" the flag becomes "Y" and, when
            // pseudo IDs are allowed, "text" becomes the session query; with no "|" the query is
            // empty.
            messageArray = maintenanceMessageRaw.split("\\|");

            if(pseudoHKIDFlag)  {
                if (messageArray.length > 1) {
                    appSession.setQuery(messageArray[1]);
                } else {
                    appSession.setQuery("");
                }
                // setLoaded follows the pseudo-ID flag, and onCreate copies appSession.isLoaded()
                // into allowPseudoId, so a change takes effect when the screen is next created.
                appSession.setLoaded(true);
            } else  {
                appSession.setQuery("");
                appSession.setLoaded(false);
            }

            underMaintenanceFlag = messageArray[0];

            androidVersion = resultObject.getString("mobileAndroidVersion");

            //Protection setting
            int oldRetryInterval = appSession.getRetryInterval();
            int oldThreshold = appSession.getThreshold();
            int oldRefreshSeconds = appSession.getRefreshSeconds();
            int oldBatchSize = appSession.getBatchSize();
            int newRetryInterval = resultObject.getInt("resetEnquiryProtectionPeriod");
            appSession.setRetryInterval(newRetryInterval);
            protectionStore.setEnquiryResetPeriod(newRetryInterval);

            int newThreshold = resultObject.getInt("maxEnquiryRetry");
            appSession.setThreshold(newThreshold);
            protectionStore.setMaxEnquiryRetry(newThreshold);

            int newRefreshSeconds = resultObject.getInt("resetSubmissionProtectionPeriod");
            appSession.setRefreshSeconds(newRefreshSeconds);
            protectionStore.setSubmissionResetPeriod(newRefreshSeconds);

            int newBatchSize = resultObject.getInt("maxSubmissionRetry");
            appSession.setBatchSize(newBatchSize);
            protectionStore.setMaxSubmissionRetry(newBatchSize);

            if (resultObject.has("postAppActionBySpecialty")) {
                postAppActionBySpecialty = resultObject.getString("postAppActionBySpecialty");
            }

            // The suffix arrives Base64-encoded and is kept as decoded text, converted with the
            // platform default charset.
            if (resultObject.has("encryptSuffixBase64")) {
                encryptSuffix = resultObject.getString("encryptSuffixBase64");
                byte[] decodedSuffixBytes = Base64.decode(encryptSuffix, Base64.DEFAULT);
                encryptSuffix = new String(decodedSuffixBytes);
            }

            String ereferralExpiryPeriod = resultObject.getString("ereferralExpiryPeriod");
            appSession.setLimit(Integer.parseInt(ereferralExpiryPeriod));

            String applicationProcessPeriod = resultObject.getString("applicationProcessPeriod");

            // A value of "3,10" sets min 3 and max 10. "3," splits into one part, so max keeps
            // appSession's current value, and a value with no comma changes neither.
            if (applicationProcessPeriod.contains(",")) {
                String[] periodPart = applicationProcessPeriod.split(",");
                String minCode = periodPart[0];
                appSession.setMinCode(minCode);

                if (periodPart.length < 2) {
                    minCode = appSession.getMaxCode();
                } else {
                    minCode = periodPart[1];
                }
                appSession.setMaxCode(minCode);
            }

        } catch (JSONException e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 6001);
            startActivity(i);
        }
    }

    /**
     * Requests app parameters from GET_PARAM and blocks for the reply. It sets the shared
     * returnCode field from return_code, which callers test right after the call. Success with 0
     * applies the result object through applyParams, and success with 2014 keeps the result string
     * in serverMessage. It returns the success flag, so a true result with any other code applies
     * nothing; error screens follow the same codes as sendEnquiryRequest.
     */
    public boolean fetchParams() {
        JSONObject requestJson = new JSONObject();
        ApiConnector apiConnector = null;
        HttpsURLConnection conn = null;
        boolean isSuccess = false;

        try {
            requestJson.put("deviceid", deviceId);
            requestJson.put("language", appSession.getMode());
            requestJson.put("version", appSession.getVersion());
            requestJson.put("devicetoken", deviceToken);
        } catch (JSONException e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 6001);
            startActivity(i);
        }

        String json = requestJson.toString();
        log("i","===Input json===", json);

        apiConnector = new ApiConnector(getApplicationContext(), "S", "GET_PARAM");
        conn = apiConnector.createSecureConnection(appSession.getSessionTimeout(), json);

        try {

            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();

                if (in != null) {
                    String output = apiConnector.readStream(in);
                    JSONObject resultJson = new JSONObject(output);

                    returnCode = resultJson.getInt("return_code");
                    isSuccess = resultJson.getBoolean("success");

                    if (isSuccess && returnCode == 0) {
                        applyParams(resultJson.getJSONObject("result"));
                    } else if (isSuccess && returnCode == 2014) {
                        serverMessage = resultJson.getString("result");
                    }

                }

            } else if(conn.getResponseCode() == 504) {
                Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 9001);
                i.putExtra("errorMessage", getString(StringIds.gateway_timeout));
                startActivity(i);
            } else {
                Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 9001);
                i.putExtra("errorMessage", getString(StringIds.server_error));
                startActivity(i);
            }

        } catch (IOException e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 9002);
            startActivity(i);
        } catch(Exception e) {
            Intent i = new Intent(mBookingPatientEnquiryActivity.this, mBookingCustomExceptionActivity.class);
            startActivity(i);
        }
        return isSuccess;
    }

    /**
     * Joins the three parts, padding a one-letter prefix with a leading space so the prefix always
     * takes two characters: "A", "123456", "7" gives " A1234567". As a side effect it stores
     * formatHkid's result for the padded parts in computedCheckDigit, for validateInput to read.
     */
    public String buildHkid(String prefix, String digit1, String digit2) {
        StringBuilder stringBuilder = new StringBuilder();
        //fill the space if prefix only one character
    	FormValidator validator = new FormValidator();
        if(prefix.length()==1) {
            prefix = " " + prefix;
        }
        computedCheckDigit = FormValidator.formatHkid(prefix, digit1, digit2, allowPseudoId, appSession.getQuery());

        return stringBuilder.append(prefix).append(digit1).append(digit2).toString();
    }

    /**
     * Decides whether this device matches the customPhoneManufacturer setting, with all values
     * compared in upper case. The setting is ALL, a single entry, or comma-separated entries, each
     * a manufacturer name optionally followed by a space and a model. An entry matches when it
     * contains the manufacturer name and either has no model or its model equals the device model.
     * With "acme x1,beta", a device ACME X1 matches the first entry by model, and any BETA device
     * matches the second, which names no model.
     */
    public boolean isCustomPhoneDevice (String currentDeviceName, String currentModel, String customPhoneNameStr) {
        boolean isCustomDevice = false;

        // If config is empty
        if ("".equals(customPhoneNameStr.trim()))
            return isCustomDevice;

        // Compare all values in uppercase
        customPhoneNameStr = customPhoneNameStr.toUpperCase();
        currentDeviceName = currentDeviceName.toUpperCase();
        currentModel = currentModel.toUpperCase();

        if (customPhoneNameStr.contains(",")) {
            // If more than one device list
            String[] customPhoneNameArray = customPhoneNameStr.split(",");
            // Each item
            for (int i = 0; i < customPhoneNameArray.length; i++) {
                // HUAWEI PRK-L21
                // If find the match company
                if (customPhoneNameArray[i].contains(currentDeviceName)) {
                    // trim drops the space left after a comma, and split with limit 2 keeps
                    // everything after the first space as the model.
                    String[] detail = customPhoneNameArray[i].trim().split(" ", 2);
                    // If no model need treat as all model belong to that manufacture
                    if (detail.length > 1) {
                        if (currentModel.equals(detail[1])) {
                            isCustomDevice = true;
                            break;
                        }
                    } else {
                        isCustomDevice = true;
                        break;
                    }
                }
            }
        } else {
            customPhoneNameStr = customPhoneNameStr.toUpperCase();

            // ALL is recognised only when the setting has no comma; inside a list it is treated as
            // an ordinary entry.
            if ("ALL".equals(customPhoneNameStr)) {
                isCustomDevice = true;
            } else if (customPhoneNameStr.contains(currentDeviceName)) {
                String[] detail = customPhoneNameStr.trim().split(" ", 2);
                if (detail.length > 1) {
                    if (currentModel.equals(detail[1])) {
                        isCustomDevice = true;
                    } else {
                        isCustomDevice = false;
                    }
                } else {
                    isCustomDevice = true;
                }

            }  else {
                isCustomDevice = false;
            }
        }


        return isCustomDevice;
    }

    @Override
    public void onBackPressed() {
        goToMainActivity();
    }

    /**
     * Reads the language, device IDs and reminder flag, applies the language, and builds the
     * protection store from the session's stored limits. It then wires the inputs, fills the
     * recent-number spinner and attaches the submit handler. The launch intent must carry extras,
     * and the saved state must hold hago_auth_info with device_info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();

        language = appSession.getSavedState().getString("language");
        // Obtain device token from saved state
        deviceToken = appSession.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_id");

        // A missing appointmentreminder extra defaults to "N".
        appointmentReminderFlag = extras.getString("appointmentreminder") == null ? "N" :  extras.getString("appointmentreminder");

        allowPseudoId = appSession.isLoaded();
        
        // Set language to current language
        localeHelper = new LanguageManager(getApplicationContext());
        localeHelper.setLanguage(language);

        // The mode is set from the applied language code, and isChineseVersion below reads it
        // back.
        appSession.setMode(localeHelper.getLanguageCode());
        
        // The store starts with the limits already held in appSession, and applyParams updates it
        // once the server sends new ones.
        protectionStore = new EnquiryProtectionStore(this, appSession.getRetryInterval(), appSession.getThreshold(), appSession.getRefreshSeconds(), appSession.getBatchSize());
        getSupportActionBar().setTitle(getResources().getString(StringIds.enquiry_title));
        setContentView(LayoutIds.activity_patient_enquiry);

        // permitAll lifts StrictMode checks on the main thread, where the stored enquiry limits and
        // recent numbers are read.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        deviceId = appSession.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");



        boolean isChineseVersion = ("CHI".equals(appSession.getMode()));

        // Find ID
        
        referenceNoField = findViewById(ViewIds.reference_no);
        // Long press and text selection are turned off on all four inputs.
        referenceNoField.setLongClickable(false);
        referenceNoField.setTextIsSelectable(false);

        hkidPrefixField = findViewById(ViewIds.hkid_prefix);
        hkidPrefixField.setLongClickable(false);
        hkidPrefixField.setTextIsSelectable(false);

        hkidDigitsField = findViewById(ViewIds.hkid_digits);
        hkidDigitsField.setLongClickable(false);
        hkidDigitsField.setTextIsSelectable(false);

        hkidCheckDigitField = findViewById(ViewIds.hkid_check_digit);
        hkidCheckDigitField.setLongClickable(false);
        hkidCheckDigitField.setTextIsSelectable(false);


        ImageButton submitBtn = findViewById(ViewIds.submit_button);
        Spinner recentEnquirySpinner = findViewById(ViewIds.recent_enquiry_spinner);

        
       // Each touch listener makes its field focusable and returns false, leaving the event to the
       // field's normal handling.
       referenceNoField.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
          referenceNoField.setFocusable(true);
          referenceNoField.setFocusableInTouchMode(true);
          return false;
      }
  });

      referenceNoField.addTextChangedListener(new TextWatcher(){
              @Override  
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
              }  
              @Override  
              public void onTextChanged(CharSequence s, int start, int before, int count) {  
                // A 7-character reference moves focus on to the ID prefix.
                if(s.length() == 7) {
                    hkidPrefixField.setFocusable(true);
                    hkidPrefixField.setFocusableInTouchMode(true);
                    hkidPrefixField.requestFocus();
                 }

              }  
              @Override  
              public void afterTextChanged(Editable s) {  
              }  
          }); 
      
          hkidPrefixField.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              hkidPrefixField.setFocusable(true);
              hkidPrefixField.setFocusableInTouchMode(true);
              return false;
          }
        });

        hkidPrefixField.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // After one letter, focus stays for a possible second letter for X and W, and for
                // U only when pseudo IDs are allowed; any other single character moves on. Two
                // characters always move focus on.
                if(s.length() == 1) {
                    String prefixCode = "";
                    String secondDigitFullCharCode = "X|W|U";

                    if(!secondDigitFullCharCode.contains(s.toString().toUpperCase())) {
                        hkidDigitsField.setFocusable(true);
                        hkidDigitsField.setFocusableInTouchMode(true);
                        hkidDigitsField.requestFocus();
                    } else {
                        prefixCode = s.toString().toUpperCase();
                        switch (prefixCode) {
                            case "U":
                                if(!allowPseudoId){
                                    hkidDigitsField.setFocusable(true);
                                    hkidDigitsField.setFocusableInTouchMode(true);
                                    hkidDigitsField.requestFocus();
                                }
                                break;
                            case "X" :
                            case "W" :
                                break;
                            default:
                                hkidDigitsField.setFocusable(true);
                                hkidDigitsField.setFocusableInTouchMode(true);
                                hkidDigitsField.requestFocus();
                        }
                    }


                } else if(s.length() == 2) {
                    hkidDigitsField.setFocusable(true);
                    hkidDigitsField.setFocusableInTouchMode(true);
                    hkidDigitsField.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Lower-case input is replaced with upper case and the cursor moved to the end.
                // setText fires this watcher again, which stops once the text is already upper
                // case.
                if(!str.equals(str.toUpperCase()))
                {
                    str = str.toUpperCase();
                    hkidPrefixField.setText(str);
                    hkidPrefixField.setSelection(hkidPrefixField.getText().length());
                }
            }
        });

        // Focus handling for the HKID digits
        hkidDigitsField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hkidDigitsField.setFocusable(true);
                hkidDigitsField.setFocusableInTouchMode(true);
                return false;
            }
        });

        hkidDigitsField.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six digits move focus on to the check character.
                if(s.length() == 6) {
                    hkidCheckDigitField.setFocusable(true);
                    hkidCheckDigitField.setFocusableInTouchMode(true);
                    hkidCheckDigitField.requestFocus();
                  }
              }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focus handling for the HKID check digit
        hkidCheckDigitField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hkidCheckDigitField.setFocusable(true);
                hkidCheckDigitField.setFocusableInTouchMode(true);
                return false;
            }
        });

        hkidCheckDigitField.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One check character completes the ID, so the soft keyboard is hidden.
                if (s.length() == 1) {
                    // Hide soft input window after input complete
                    InputMethodManager inputMethodManager = (InputMethodManager) mBookingPatientEnquiryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(hkidCheckDigitField.getWindowToken(), 0);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                if(!str.equals(str.toUpperCase()))
                {
                    str = str.toUpperCase();
                    hkidCheckDigitField.setText(str);
                    hkidCheckDigitField.setSelection(hkidCheckDigitField.getText().length());
                }
            }
        });

        List<String> spinnerItems;
              
         // Recent numbers are stored as "reference|hospital code", and each entry must contain "|"
         // or substring(0, -1) throws. Each label shows the trimmed reference and the hospital
         // name in the current language, as "reference (name)".
         RecentNumberStore recentNumberStore = new RecentNumberStore(mBookingPatientEnquiryActivity.this);
         ArrayList<String> recentNumbers = recentNumberStore.getRecentNumbers();
         
         if (recentNumbers != null && recentNumbers.size() > 0) {
             spinnerItems = new ArrayList<String>();
            for (int i = 0; i < recentNumbers.size(); i++) {
                String refno = recentNumbers.get(i).substring(0, recentNumbers.get(i).indexOf("|"));
                String hospCode = recentNumbers.get(i).substring(recentNumbers.get(i).indexOf("|") + 1);

                String hospitalName;

                if (isChineseVersion) {
                    hospitalName = appSession.getChineseHospitalName(hospCode);
                } else {
                    hospitalName = appSession.getHospitalEnglishNameByCode(hospCode);
                }
                spinnerItems.add(refno.trim() + " (" + hospitalName.trim() + ")");
            }
             ArrayAdapter<String> adapter = new ArrayAdapter<String>(mBookingPatientEnquiryActivity.this, android.R.layout.simple_spinner_item, spinnerItems);
             adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             // An empty item is put at position 0 so the spinner can start with no choice. When
             // there are no recent numbers no adapter is set, but the listener is still attached.
             adapter.insert("",0);
             recentEnquirySpinner.setAdapter(adapter); 
         }

         AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if(position !=0){
                     // The seven characters at indexes 2 through 8 of the selected label go into
                     // the reference field, skipping the first two characters.
                     String referenceNo = recentEnquirySpinner.getSelectedItem().toString().substring(2,9);
                     referenceNoField.setText(referenceNo);
                                    
                } else {
                     // The empty item is selected
                     referenceNoField.setText("");                  
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };

         recentEnquirySpinner.setOnItemSelectedListener(spinnerListener);

         View.OnClickListener submitBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty session label means no encryption suffix has been stored yet, so
                // parameters are fetched first and the suffix saved as the label. Later taps go
                // straight to startEnquiry, which fetches parameters again.
                if (appSession.getLabel().equals("")) {

                    AsyncTask<Void, Void, Void> myAsyncTask = new AsyncTask<Void, Void, Void>() {
                        int resultCode = -999;

                        @Override
                        protected void onPreExecute() {
                            showProgress(getString(StringIds.loading_message));
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {
                            if (isLoaded()) {

                                if (fetchParams() && returnCode == 0) {
                                    resultCode = 0;
                                    // A reply without encryptSuffixBase64 leaves encryptSuffix
                                    // empty, which is reported as missing parameter 5001 instead
                                    // of starting the enquiry.
                                    if ("".equals(encryptSuffix)) {
                                        resultCode = 5001;
                                    } else {
                                        appSession.setLabel(encryptSuffix);
                                    }
                                } else if (fetchParams() && returnCode == 2014) {
                                    resultCode = 2014;
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {

                            dismissProgress();

                            if (resultCode == 0) {
                                startEnquiry();
                            }else if (resultCode == 2014) {
                                showMessage(serverMessage, getString(StringIds.app_deprecated_title));
                            } else if (resultCode == 100) {
                                showMessage(getString(StringIds.not_loaded_message), getString(StringIds.error_title));
                            } else if (resultCode == 5001){
                                showMessage(getString(StringIds.missing_parameter), getString(StringIds.error_title));
                            }
                        }

                    };

                    myAsyncTask.execute((Void[])null);
                } else {
                    startEnquiry();
                }
            }
        };

        submitBtn.setOnClickListener(submitBtnListener);

        // The reminder IDs come from the same launch extras and are captured before the thread
        // starts.
        if ("Y".equals(appointmentReminderFlag)) {
            final String remindId = extras.getString("remindId");
            final String notificationId = extras.getString("notificationId");
            // sendReminderCallback waits for the server, so it runs on its own thread.
            new Thread(new Runnable() {
                public void run() {
                    sendReminderCallback(remindId, notificationId);
                }
            }).start();
        }

        setupActionBar(getSupportActionBar(), 2);
    }

    /**
     * Every options item returns to the main screen and is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        goToMainActivity();
        return true;
    }

}
