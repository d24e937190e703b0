/*
 * Shows the booking details the user entered for a last check and, once confirmed, sends them as
 * one JSON submission with encrypted text fields and Base64 images, then sends the user to a
 * finish, retry or error screen based on the server's return code. Setup values arrive as Intent
 * extras read in onCreate. A confirm click runs SubmitTask: onPreExecute checks the network and
 * the attempt limit, doInBackground builds the JSON and posts it, and onPostExecute passes the
 * reply to handleSubmitResult. A null reply opens a SubmissionDialog that re-sends the same JSON
 * through submissionCallback, which also ends in handleSubmitResult. Shared fields
 * (submissionJson, returnCode, submitConnection, actionTimeLog, progressStep) carry state between
 * these steps, and statusLogger gathers a status log that is later cleared or uploaded.
 */
package hk.org.ha.mbooking.submission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.EnquiryProtectionStore;
import app.mbooking.misc.FileLogActivity;
import app.mbooking.misc.ImageHelper;
import app.mbooking.misc.ImageStorage;
import app.mbooking.misc.ImageViewerDialog;
import app.mbooking.misc.LanguageManager;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.MenuIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import hk.org.ha.mbooking.mBookingMainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.CipherHelper;
import data.EnquiryRecord;
import data.PatientInfo;
import security.RootDetector;

/**
 * Confirmation screen for a booking submission; its state comes from the launching Intent and is
 * forwarded again when the user goes back to edit or recapture.
 */
public class mBookingHAGoSubmitVerifyInputInfoMainActivity extends BaseActivity {
    private ImageHelper imageHelper;
    private ImageStorage imageStore;

    /**
     * Collects submission status lines through writeLog; readLog feeds sendErrorLog, and clearLog
     * empties it after a quick success or after the server accepts an error log.
     */
    private FileLogActivity statusLogger = new FileLogActivity();
    /**
     * Shows and updates the progress UI; in handleSubmitResult its finishConnection receives the
     * result Intent and the success flag.
     */
    private SubmissionActivity progressDialog = new SubmissionActivity();

    private Context appContext;
    private PatientInfo patientInputInfo;
    /**
     * Filled in onCreate from the device_info bundle inside hago_auth_info and sent as "deviceid"
     * in every request.
     */
    private String deviceUuid = "";
    /**
     * Taken from the "sk" extra; sent as "key", and used with encryptKey as the inputs to
     * CipherHelper.encrypt for every encrypted field.
     */
    private String sessionKey = "";
    private String language;
    /**
     * Step timings accumulated through appendActionTimeLog; posted by sendTimeLog and handed back
     * to the input form on modify.
     */
    private String actionTimeLog;
    private String deviceToken = "";
    /**
     * Compared with getSuffixF in buildSubmissionJson to choose the "addrtype" value.
     */
    private String addressRadioChoice = "";
    private String hospitalName = "";
    private String addressText;
    private String qrCodeContent = "";
    private String enableErrorLog = "N";
    private String placeholderText = "";
    /**
     * Set from settings.getLabel in onCreate, so it must be set before buildSubmissionJson or
     * handleSubmitResult encrypt anything.
     */
    String encryptKey = "";

    private boolean allowPseudoId;

    private int hkidImgViewWidth;
    private int hkidImgViewHeight;
    private int addressImgViewWidth;
    private int addressImgViewHeight;
    private int referralImgViewWidth;
    private int referralImgViewHeight;
    /**
     * Marks how many quarter milestones onProgressUpdate has logged (0 to 3);
     * formatTotalSizeMessage resets it to 0 at the start of each attempt.
     */
    private int progressStep = 0;

    private Float progressRatio = 0.0f;


    /**
     * Read only by postSubmission for the size log line; the dialog retry path passes its own flag
     * through setSubmitting.
     */
    private boolean isRetry = false;

    /**
     * When it equals getPrefixQ, the submission carries encrypted QR content instead of referral
     * letters and goes to SUBMIT_QRCODE instead of SUBMIT.
     */
    private String cameraType = "";
    /**
     * Built once in doInBackground and re-sent unchanged by every dialog retry; it is null before
     * that, and setSubmitting and postSubmission call length() on it.
     */
    private String submissionJson = null;

    /**
     * Bare connection passed to SubmissionDialog so it can re-send; postSubmission and onFail
     * replace it on each attempt.
     */
    private HttpsURLConnection submitConnection = null;

    private boolean getDatetimeFromServer = false;
    private String postActionBySpecialty = "";
    private String specialtyRules = "";
    private String bookingMode = "";
    private Date startDate;
    /**
     * Set in onPreExecute; it is the start point for the Step 5 timings and for the 3-second check
     * in handleSubmitResult.
     */
    private Date submitStartDate;
    private Long currentDatetime;

    private FragmentActivity fragmentManager;

    HospitalDirectory settings = HospitalDirectory.getInstance();

    private CipherHelper cryptoHelper = new CipherHelper();

    private LanguageManager localeManager;
    private TextView underlinedView;

    /**
     * Either "[Root]" or "[No Root]", added to the Step 5 time log entries.
     */
    String rootStatus = "";

    /**
     * Per-account attempt limiter built in onCreate from the retry, threshold, refresh and batch
     * settings.
     */
    private EnquiryProtectionStore enquiryChecker;

    /**
     * Stays -999 until a server reply sets it; handleSubmitResult branches on this field, not on
     * the JSON it is given.
     */
    private int returnCode = -999;


    /**
     * Selects image slot index in imageStore, exports it to the storage directory as base name
     * plus extension, decodes that file into a Bitmap and returns its Base64 from ImageHelper. If
     * no file exists after the export it returns "", which buildSubmissionJson uses to skip empty
     * referral slots.
     */
    private String loadImageBase64(int index) {

        ImageHelper helper = new ImageHelper(this);
        imageStore.selectImage(index);

        String exportDir = imageStore.getStorageDir().toString();
        String imageName = imageStore.getBaseName() + imageStore.getExtension();
        String imagePath = exportDir + "/" + imageName;
        imageStore.exportImage(index, imagePath);

        File imageFileObj = new File(imagePath);
        Bitmap b;

        if (imageFileObj.exists()) {

            b = BitmapFactory.decodeFile(imagePath);

            return helper.encodeBase64(b);

        } else {
            return "";
        }
    }

    /**
     * Posts the given log text with device, session, version, language and model details to the
     * ERROR_LOG service. statusLogger is cleared only when the server answers HTTP 200 with
     * "success" true; every other outcome appends a code to the log, so the text is kept for a
     * later upload.
     */
    private void sendErrorLog(String logContent) {
        JSONObject logjsonObject = new JSONObject();
        try {
            logjsonObject.put("deviceid", deviceUuid);
            logjsonObject.put("key", sessionKey);
            logjsonObject.put("version", settings.getVersion());
            logjsonObject.put("language", settings.getMode());
            // Model string built as upper-case manufacturer, model in brackets, OS release and
            // network type, joined by " - ".
            logjsonObject.put("model", Build.MANUFACTURER.toUpperCase() + " [" + Build.MODEL + "] - " + Build.VERSION.RELEASE + " - " + getNetworkType());
            logjsonObject.put("erroraction", "ERROR_LOG [HAGo]");
            logjsonObject.put("errordetails", logContent);

            // Timestamp uses the device's default locale and time zone, with milliseconds.
            String logTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
            logjsonObject.put("errordtm", String.valueOf(logTimeStamp));

        } catch (JSONException e) {
            statusLogger.writeLog("ERROR CODE:6001");
        }

        String inputLogJSON = logjsonObject.toString();
        log("i", "===Input log json===", inputLogJSON);

        ApiConnector connector = new ApiConnector(getApplicationContext(), "S", "ERROR_LOG");

        // The int from getSessionTimeout is what createConnection takes as its first argument
        // here, the same as in the other requests in this class.
        int apiUrl = settings.getSessionTimeout();
        HttpsURLConnection connection = connector.createConnection(apiUrl, inputLogJSON);


        try {
            // Calling getResponseCode again in the else-if reuses the status already read;
            // HttpURLConnection does not send a second request.
            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                InputStream in = connection.getInputStream();

                if (in != null) {

                    String returnedJSON = connector.readStream(in);
                    log("i", "===Output json===", returnedJSON);
                    JSONObject jobj = new JSONObject(returnedJSON);

                    if (jobj.getBoolean("success")) {
                        statusLogger.clearLog();
                    }
                }
            } else if (connection.getResponseCode() == 504) {
                statusLogger.writeLog("HTTP GATEWAY TIMEOUT");
            } else {
                statusLogger.writeLog("ERROR CODE:9001");
            }
        } catch (IOException ex) {
            statusLogger.writeLog("ERROR CODE:9002");
        } catch (Exception e) {
            statusLogger.writeLog("EXCEPTION");
        }
    }

    /**
     * Posts actionTimeLog for a reference that starts with "MB" to WRITE_TIME_LOG; any other
     * reference sends nothing. The reply body is not parsed, and failures are only logged.
     */
    private void sendTimeLog(String longRefNo) {
        JSONObject timeLogJson = new JSONObject();
        if (longRefNo.startsWith("MB")) {
            try {
                timeLogJson.put("deviceid", deviceUuid);
                timeLogJson.put("key", sessionKey);
                timeLogJson.put("longrefno", longRefNo);
                timeLogJson.put("timelog", actionTimeLog);

            } catch (JSONException e) {
                String exceptionMessage = e.getMessage();
                // A JSON failure shows a Toast but still posts whatever fields were added before
                // it.
                Toast.makeText(this, "Fail to make json:" + exceptionMessage, Toast.LENGTH_LONG).show();
            }

            String inputLogJSON = timeLogJson.toString();
            log("i", "===Input log json===", inputLogJSON);

            ApiConnector connector = new ApiConnector(getApplicationContext(), "S", "WRITE_TIME_LOG");
            int apiUrl = settings.getSessionTimeout();
            HttpsURLConnection connection = connector.createConnection(apiUrl, inputLogJSON);

            try {
                if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    connection.getInputStream();
                } else {
                    String errorMessage = String.valueOf(connection.getResponseCode() + " - " + connection.getResponseMessage());
                    log("e", "===ERROR===", errorMessage);
                }
            } catch (IOException ex) {
                log("e", "====IO Exception ===", ex.getMessage());
            } catch (Exception e) {
                log("e", "====Exception =====", e.getMessage());
            }
        }
    }

    /**
     * Inserts a space after the first four characters, e.g. "ABCD1234" becomes "ABCD 1234"; input
     * shorter than four characters throws StringIndexOutOfBoundsException.
     */
    private String formatHkid(String hkid) {
        String kid = hkid.substring(0, 4) + " " + hkid.substring(4, hkid.length());

        return kid;
    }

    /**
     * Builds the submission body. Phone, specialty, hospital, user id, English name and QR content
     * are encrypted, and images come from loadImageBase64 by slot: 1 is the id card, 2 is the
     * address proof, and 3 to 6 are referral letters. A JSONException stops the remaining puts and
     * shows a Toast, and the partial JSON is still returned.
     */
    private String buildSubmissionJson() {
        JSONObject configJSON = new JSONObject();

        JSONArray jsonArrReferral = new JSONArray();

        Date appActionTimestamp = null;


        try {
            configJSON.put("deviceid", deviceUuid);
            configJSON.put("language", settings.getMode());
            configJSON.put("version", settings.getVersion());
            configJSON.put("key", sessionKey);

            configJSON.put("hkid", patientInputInfo.getHkid());
            // Needs the saved state to hold a hago_auth_info bundle with user_id and
            // device_info/bundle_id; getBundle returns null when a key is absent.
            configJSON.put("hagouserid", CipherHelper.encrypt(settings.getSavedState().getBundle("hago_auth_info").getString("user_id"), sessionKey, encryptKey));
            configJSON.put("bundleid", settings.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("bundle_id"));
            configJSON.put("phone", CipherHelper.encrypt(patientInputInfo.getPhone(), sessionKey, encryptKey));

            configJSON.put("specialty", CipherHelper.encrypt(settings.getSpecialtyCode(patientInputInfo.getSpecialty()), sessionKey, encryptKey));

            // Kept in a field because handleSubmitResult passes this hospital code to the finish
            // screen.
            hospitalName = settings.getHospitalCode(patientInputInfo.getHospital());
            configJSON.put("hospital", CipherHelper.encrypt(hospitalName, sessionKey, encryptKey));
            // Start time of image encoding, measured by the Step 4 (Encode Image) entry below.
            appActionTimestamp = new Date();

            // Patient types N and U send the id-card image, type O sends the encrypted English
            // name instead, and any other type sends neither.
            if (HospitalDirectory.getPrefixN().equals(patientInputInfo.getPatientType()) || HospitalDirectory.getPrefixU().equals(patientInputInfo.getPatientType())) {

                configJSON.put("idcard", loadImageBase64(1));

            }else if(HospitalDirectory.getPrefixO().equals(patientInputInfo.getPatientType())){
                configJSON.put("engname", CipherHelper.encrypt(patientInputInfo.getEnglishName(), sessionKey, encryptKey));
            }


            configJSON.put("addressproof", loadImageBase64(2));

            String chosenAddrRB = HospitalDirectory.getSuffixF();

            // "T" only when the chosen radio value equals getSuffixF and the typed address is not
            // blank; e.g. a matching choice with text "   " still gives "I".
            if (chosenAddrRB.equals(addressRadioChoice) && addressText.trim().length() > 0) {
                configJSON.put("addrtype", "T");
            } else {
                configJSON.put("addrtype", "I");
            }

            if (!HospitalDirectory.getPrefixQ().equals(cameraType)) {
                // Slots 3 to 6 are four referral images; empty slots are skipped, so the array
                // holds between zero and four entries.
                int count = 3;
                while (count <= 6) {
                    String letterStr = loadImageBase64(count);


                    if (!"".equals(letterStr)) {
                        jsonArrReferral.put(letterStr);
                    }
                    count++;
                }
                configJSON.put("referralletter", jsonArrReferral);

            } else {
                try {
                    // encrypt the QR code content
                    configJSON.put("qrcode", CipherHelper.encrypt(qrCodeContent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            configJSON.put("devicetoken", deviceToken);

            configJSON.put("devicetype", HospitalDirectory.getPlatform());
            // "Y" only when a device token is present
            configJSON.put("tokenupdate", (deviceToken != null && !"".equals(deviceToken)) ? "Y" : "N");

            configJSON.put("patienttype", patientInputInfo.getPatientType());

            String stepLog = "Step 4 (Encode Image)";
            // Step 4 (Encode Image) time runs from appActionTimestamp, so it covers only the
            // hospital lookup and image encoding.
            actionTimeLog = appendActionTimeLog(stepLog, appActionTimestamp, mBookingHAGoSubmitVerifyInputInfoMainActivity.this.actionTimeLog);

        } catch (JSONException e) {
            String exceptionMessage = e.getMessage();
            Toast.makeText(this, "Fail to make json:" + exceptionMessage, Toast.LENGTH_LONG).show();
        }

        String inputJSON = configJSON.toString();

        return inputJSON;
    }

    /**
     * Non-cancelable dialog shown for return code 4015. Recapture clears the QR content and
     * reopens referral capture with the full state and disableBackButton set; the other button
     * finishes this screen and returns to the main screen on top of a cleared stack.
     */
    private void showRetryDialog() {
        final Intent intent = new Intent(this, mBookingMainActivity.class);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        String message;

        message = getString(StringIds.retry_dialog_message);
        message += getString(StringIds.retry_dialog_hint);

        dialog.setMessage(message);

        dialog.setCancelable(false);

        String btnPositive = getString(StringIds.back_to_main);
        String btnNegative = getString(StringIds.retry_dialog_recapture);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, btnNegative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cleared before the extras are written, so the capture screen receives an empty
                // QR content.
                qrCodeContent = "";

                Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingHAGoSubmitReferralCaptureMainActivity.class);
                i.putExtra("patientInputInfo", patientInputInfo);
                i.putExtra("sk", sessionKey);
                i.putExtra("language", language);
                i.putExtra("patientType", patientInputInfo.getPatientType());
                i.putExtra("fromModify", true);

                //Get the size of image view popup windows
                i.putExtra("hkidImgViewWidth", hkidImgViewWidth);
                i.putExtra("hkidImgViewHeight", hkidImgViewHeight);
                i.putExtra("addressImgViewWidth", addressImgViewWidth);
                i.putExtra("addressImgViewHeight", addressImgViewHeight);
                i.putExtra("referalImgViewWidth", referralImgViewWidth);
                i.putExtra("referalImgViewHeight", referralImgViewHeight);

                i.putExtra("rbAddress", addressRadioChoice);
                i.putExtra("addressText", addressText);

                i.putExtra("allowPsuedoID", allowPseudoId);

                i.putExtra("rbCameraType", cameraType);

                i.putExtra("qrCodeContent", qrCodeContent);
                i.putExtra("devicetoken", deviceToken);

                i.putExtra("enableMobileAppErrorLog", enableErrorLog);

                i.putExtra("currentDatetime", currentDatetime);
                i.putExtra("getCurrentDatetimeFromServer", getDatetimeFromServer);
                i.putExtra("postAppActionBySpecialty", postActionBySpecialty);
                i.putExtra("specialtyRules", specialtyRules);

                i.putExtra("bookingMode", bookingMode);

                i.putExtra("disableBackButton", true);
                startActivity(i);
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, btnPositive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(settings.getSavedState());
                startActivity(intent);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                // Styled in onShow because AlertDialog buttons and the message view exist only
                // once the dialog is shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);

                TextView tview = (TextView) dialog.findViewById(android.R.id.message);
                tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        });

        dialog.show();
    }

    //Get Submission format message
    public String formatErrorMessage(String code) {
        return String.format("Submission Error %1$s", code);
    }

    public String formatProgressMessage(final Integer progress) {
        // "%%" prints a literal percent sign, e.g. 30 gives "30% of submisssion".
        return String.format("%1$s%% of submisssion",progress.toString());
    }

    public String formatTotalSizeMessage(Float markerValue, boolean isretry){
        // Resetting progressStep here lets each new attempt log its quarter milestones again.
        progressStep = 0;
        if(isretry){
            // "%1$.0f" prints the size without decimals, e.g. 12345.0 gives "... : 12345 bytes".
            return String.format("Retry, Start submission Total size of this submission : %1$.0f bytes",markerValue);
        }
        return String.format("Start submission Total size of this submission : %1$.0f bytes",markerValue);
    }

    //Get Submission format message
    public String formatEndMessage() {
        return String.format("End submission");
    }

    /**
     * Runs one submission. onPreExecute on the UI thread decides whether to proceed,
     * doInBackground posts and keeps the server reply in result, and onPostExecute routes it; all
     * three do nothing further when proceed is false.
     */
    public class SubmitTask extends AsyncTask<Void, Integer, Void> {

        JSONObject result;
        boolean proceed = false;

        /**
         * Stores the hosting activity in the outer fragmentManager field.
         */
        public SubmitTask(FragmentActivity fragmentManager) {
            // keep a reference to the hosting activity
            mBookingHAGoSubmitVerifyInputInfoMainActivity.this.fragmentManager = fragmentManager;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // When proceed is false, onPreExecute has already shown a network or attempt-limit
            // message.
            if (proceed) {
                submissionJson = buildSubmissionJson();

                String apiDomain = "SUBMIT";

                // Both branches call postSubmission; only the API domain differs.
                if(HospitalDirectory.getPrefixQ().equals(cameraType)){
                    apiDomain = "SUBMIT_QRCODE";
                    result = postSubmission(apiDomain, SubmitTask.this);//API Domain
                }else {
                    result = postSubmission(apiDomain, SubmitTask.this);//API Domain
                }

                // A non-null reply only triggers the time log here; routing happens in
                // onPostExecute.
                if (result != null) {
                    try {
                        String longRefNo = result.getString("result");
                        if (longRefNo.startsWith("MB")) {
                            sendTimeLog(longRefNo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // With no reply, the retry dialog opens on the UI thread with the same
                    // submissionJson and the submitConnection made by postSubmission; later
                    // outcomes go through submissionCallback.
                    progressDialog.dismissProgress();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismissProgress();
                            SubmissionDialog.createSubmissionDialog(mBookingHAGoSubmitVerifyInputInfoMainActivity.this,
                                    submissionCallback, "",
                                    getString(StringIds.submit_dialog_title),
                                    getString(StringIds.submit_dialog_message),
                                    getString(StringIds.submit_dialog_action),
                                    submitConnection, submissionJson
                            ).show();
                        }
                    });
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            if (proceed) {
                if (result != null) {
                    handleSubmitResult(result);
                }else{
                    // The null-reply case is logged as -991 while the retry dialog takes over.
                    statusLogger.writeLog(formatErrorMessage("-991"));
                }

            }
        }

        // upload progress reported by the connection
        public void onUploadProgress(Integer progress) {
            // Called through the task that postSubmission passes to openChunkedHaGoConnection, so
            // upload progress updates both the milestone log and the progress dialog.
            mBookingHAGoSubmitVerifyInputInfoMainActivity.this.onProgressUpdate(progress);
            progressDialog.updateProgress(progress);
        }

        @Override
        protected void onPreExecute() {

            // Set before the checks, so the Step 5 timing and the 3-second check include them.
            submitStartDate = new Date();
            String accound_id = "";
            try {
                // Falls back to "" if the hago_auth_info bundle or user_id is missing; the
                // exception is only printed.
                accound_id = settings.getSavedState().getBundle("hago_auth_info").getString("user_id").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isNetworkAvailable()) {

                // When the limiter allows the account, a "sub" record with the current epoch
                // millis is added, so this attempt counts toward later limit checks.
                if (enquiryChecker.canAttemptEnquiry(accound_id)) {
                    log("v", "canAttempEnquiryT", "canAttempEnquiryT");
                    progressDialog.progressLabel = getString(StringIds.submission_in_progress);

                    progressDialog.showProgressWithTimer(getString(StringIds.submission_in_progress), mBookingHAGoSubmitVerifyInputInfoMainActivity.this);

                    Calendar calender = new GregorianCalendar();

                    EnquiryRecord record = new EnquiryRecord();

                    record.setTimestamp(Long.toString(calender.getTimeInMillis()));
                    record.setReferenceNo(accound_id);
                    record.setAction("sub");

                    enquiryChecker.addRecord(record);
                    proceed = true;

                } else {
                    // The English message puts batch size then refresh seconds, with spaces
                    // between pieces; other languages put refresh seconds then batch size, with no
                    // spaces.
                    if (language.toUpperCase().equals("EN")) {
                        showMessage(
                                getString(StringIds.enquiry_limit_prefix) +
                                        " " + settings.getBatchSize() + " " +
                                        getString(StringIds.enquiry_limit_middle) +
                                        " " + settings.getRefreshSeconds() + " " +
                                        getString(StringIds.enquiry_limit_suffix),
                                getString(StringIds.enquiry_limit_title)
                        );
                    } else {


                        showMessage(
                                getString(StringIds.enquiry_limit_prefix) +
                                        settings.getRefreshSeconds() +
                                        getString(StringIds.enquiry_limit_middle) +
                                        settings.getBatchSize() +
                                        getString(StringIds.enquiry_limit_suffix),
                                getString(StringIds.enquiry_limit_title)
                        );
                    }
                }


            } else {
                showMessage(getString(StringIds.no_network_message), getString(StringIds.no_network_title));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithConfirm from the base activity instead of closing directly.
        finishWithConfirm();
    }

    /**
     * Callbacks from the retry SubmissionDialog. A resend reports progress, success or failure
     * here; onFail reopens the same dialog, so retries continue until a success or a cancel.
     */
    private SubmissionDialog.SubmissionCallback submissionCallback = new SubmissionDialog.SubmissionCallback() {

        @Override
        public void onStart() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because the dialog may start the resend from another
                    // thread.
                    progressDialog.showProgressWithTimer(getString(StringIds.submission_in_progress), mBookingHAGoSubmitVerifyInputInfoMainActivity.this);
                }
            });
        }

        @Override
        public void onCancel() {

            // Cancelling ends this screen, clears the submission state, uploads the accumulated
            // status log and returns to the main screen on top of a cleared stack.
            finish();

            // Clear Submission State
            cleanUp();

            // send error log
            sendErrorLog(statusLogger.readLog());

            Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingMainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtras(settings.getSavedState());
            startActivity(i);

        }

        @Override
        public void setSubmitting(Boolean isRetry) {
            // Logs the size line with the dialog's retry flag, which also resets progressStep.
            statusLogger.writeLog(formatTotalSizeMessage((float)submissionJson.length(), isRetry));
        }

        @Override
        public void onSuccess(JSONObject result, int returnCode) {

            // Stored first because handleSubmitResult branches on the returnCode field.
            mBookingHAGoSubmitVerifyInputInfoMainActivity.this.returnCode = returnCode;

            try {
                String longRefNo = result.getString("result");

                if (longRefNo.startsWith("MB")) {
                    // Step 5 for a resend is timed from the same submitStartDate as the first
                    // attempt.
                    actionTimeLog = appendActionTimeLog("Step 5 (Resubmit & Upload)," + getNetworkType() + ", " + rootStatus + " [HAGo]", submitStartDate, actionTimeLog);
                    sendTimeLog(longRefNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            handleSubmitResult(result);
        }

        @Override
        public void onProgress(int percent) {
            // The milestone log runs on the calling thread; only the dialog update is posted to
            // the UI thread.
            onProgressUpdate(percent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.updateProgress(percent);
                }
            });
        }

        @Override
        public void onFail() {
            // Each failed resend logs -992 and gets a fresh bare connection before the dialog
            // reopens with the same submissionJson.
            statusLogger.writeLog(formatErrorMessage("-992"));
            String apiDomain = "SUBMIT";
            if(HospitalDirectory.getPrefixQ().equals(cameraType)){
                apiDomain = "SUBMIT_QRCODE";
            }

            ApiConnector connector = new ApiConnector(getApplicationContext(), "S", apiDomain);
            int apiUrl = settings.getSessionTimeout();
            submitConnection = connector.createBareConnection(apiUrl);

            SubmissionDialog.createSubmissionDialog(
                mBookingHAGoSubmitVerifyInputInfoMainActivity.this,
                submissionCallback,
                "",
                getString(StringIds.submit_dialog_title),
                getString(StringIds.submit_dialog_message),
                getString(StringIds.submit_dialog_action),
                submitConnection,
                submissionJson
            ).show();
        }
    };

    /**
     * Posts submissionJson as a chunked upload and returns the parsed reply, with returnCode set
     * from its "return_code". It returns null on a non-200 status, a null stream or an
     * IOException. Non-200 statuses and other exceptions also open the error screen. If
     * "return_code" is missing, the parsed reply is still returned, with returnCode left
     * unchanged.
     */
    public JSONObject postSubmission(String submissionMode, final SubmitTask task) {

        String apiDomain = submissionMode;

        statusLogger.writeLog(formatTotalSizeMessage((float)submissionJson.length(), isRetry));

        JSONObject returnedJSONtmp = null;

        try {
            // Parses a copy, so the placeholders and the key removal affect only the logged text
            // and never submissionJson.
            JSONObject returnedJSON = new JSONObject(submissionJson);
            if (HospitalDirectory.getPrefixN().equals(patientInputInfo.getPatientType()) || HospitalDirectory.getPrefixU().equals(patientInputInfo.getPatientType())) {
                returnedJSON.put("idcard", "ENCRYPT_ID");
            }
            returnedJSON.put("addressproof", "ENCRYPT_ADDRESS");
            if(!HospitalDirectory.getPrefixQ().equals(cameraType)) {
                returnedJSON.put("referralletter", "ENCRYPT_LETTER");
            }
            // keep the session key out of the logs
            returnedJSON.remove("key");
            log("i", "===Input json===", returnedJSON.toString());
            Log.e("===Inputj", returnedJSON.toString() + "!");
        }catch(JSONException e){
            // A parse failure opens error screen 6001, but the post below still runs.
            Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingCustomExceptionActivity.class);
            i.putExtra("errorCode", 6001);
            startActivity(i);
        }



        ApiConnector connector = new ApiConnector(getApplicationContext(), "S", apiDomain);
        // Kept for the retry dialog in case this attempt returns null.
        submitConnection = connector.createBareConnection(settings.getSessionTimeout());
        // Passing the task routes upload progress to onUploadProgress.
        HttpsURLConnection connection = connector.openChunkedHaGoConnection(settings.getSessionTimeout(), submissionJson, task);

        try {
            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                InputStream in = connection.getInputStream();

                if (in != null) {

                    String returnedJSON = connector.readStream(in);
                    log("i", "===Output json===", returnedJSON);

                    Log.e("===Outputj", returnedJSON + "!");
                    returnedJSONtmp = new JSONObject(returnedJSON);

                    actionTimeLog = appendActionTimeLog("Step 5 (Submit & Upload)," + getNetworkType() + "," + rootStatus + " [HAGo]", submitStartDate, actionTimeLog);

                    // getInt throws if "return_code" is absent; the generic catch then opens the
                    // error screen, and the reply parsed above is still returned.
                    returnCode = returnedJSONtmp.getInt("return_code");
                }
            } else if (connection.getResponseCode() == 504) {
                // HTTP 504 opens error 9001 with the gateway-timeout message; other non-200 codes
                // use the server-response message.
                Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 9001);
                i.putExtra("errorMessage", getString(StringIds.error_gateway_timeout));
                startActivity(i);
            } else {
                Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingCustomExceptionActivity.class);
                i.putExtra("errorCode", 9001);
                i.putExtra("errorMessage", getString(StringIds.error_server_response));
                startActivity(i);
            }
        } catch (IOException ex) {
            // no result on I/O failure
        } catch (Exception e) {
            Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingCustomExceptionActivity.class);
            startActivity(i);
        }

        return returnedJSONtmp;
    }

    /**
     * Logs each quarter band once and in order, moving progressStep from 0 to 3. E.g. 30 with step
     * 0 logs "30% of submisssion" and sets step 1, after which 40 logs nothing. Jumping from 20 to
     * 60 logs nothing because band 50–75 needs step 1, and values of 99 or more are never logged.
     */
    public void onProgressUpdate(final Integer progress) {
        if((progress >= 25 && progress < 50) && progressStep==0){
            statusLogger.writeLog(formatProgressMessage(progress));
            progressStep=1;
        }else if((progress >= 50 && progress < 75) && progressStep==1){
            statusLogger.writeLog(formatProgressMessage(progress));
            progressStep=2;
        }else if((progress >= 75 && progress < 99) && progressStep==2){
            statusLogger.writeLog(formatProgressMessage(progress));
            progressStep=3;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        BaseBundle configBundle;

        // The patient data is required; almost every later step reads it without a null check.
        patientInputInfo = (PatientInfo) getIntent().getSerializableExtra("patientInputInfo");

        configBundle = getIntent().getExtras();

        sessionKey = configBundle.getString("sk");
        language = configBundle.getString("language");
        actionTimeLog = configBundle.getString("actionTimeLog");

        hkidImgViewWidth = configBundle.getInt("hkidImgViewWidth");
        hkidImgViewHeight = configBundle.getInt("hkidImgViewHeight");
        addressImgViewWidth = configBundle.getInt("addressImgViewWidth");
        addressImgViewHeight = configBundle.getInt("addressImgViewHeight");
        // The referral sizes use the "referalImgViewWidth" and "referalImgViewHeight" keys that
        // the outgoing Intents also use.
        referralImgViewWidth = configBundle.getInt("referalImgViewWidth");
        referralImgViewHeight = configBundle.getInt("referalImgViewHeight");

        addressRadioChoice = configBundle.getString("rbAddress");
        addressText = configBundle.getString("addressText");
        allowPseudoId = configBundle.getBoolean("allowPsuedoID");

        cameraType = configBundle.getString("rbCameraType");
        qrCodeContent = configBundle.getString("qrCodeContent");
        deviceToken = configBundle.getString("devicetoken");

        enableErrorLog = configBundle.getString("enableMobileAppErrorLog");

        currentDatetime = configBundle.getLong("currentDatetime");
        getDatetimeFromServer = configBundle.getBoolean("getCurrentDatetimeFromServer");
        postActionBySpecialty = configBundle.getString("postAppActionBySpecialty");
        specialtyRules = configBundle.getString("specialtyRules");
        bookingMode = configBundle.getString("bookingMode");

        localeManager = new LanguageManager(getApplicationContext());
        // Locale is applied before setContentView, so the layout and the strings use the chosen
        // language.
        localeManager.setLanguage(language);

        // The mode is sent as "language" in requests and decides the cluster suffix below.
        settings.setMode(localeManager.getLanguageCode());

        enquiryChecker = new EnquiryProtectionStore(this, settings.getRetryInterval(), settings.getThreshold(), settings.getRefreshSeconds(), settings.getBatchSize());

        getSupportActionBar().setTitle(getResources().getString(StringIds.elec_button_bookingSubmission));

        setContentView(LayoutIds.activity_ha_go_verify_information);

        encryptKey = settings.getLabel();

        TextView engTitle = (TextView) findViewById(ViewIds.txtNameEngTitle);
        TextView engName = (TextView) findViewById(ViewIds.txtNameEng);
        // Types N and U hide the English-name row, type O fills it, and other types leave the
        // layout default.
        if (HospitalDirectory.getPrefixN().equals(patientInputInfo.getPatientType()) || HospitalDirectory.getPrefixU().equals(patientInputInfo.getPatientType())) {
            engTitle.setVisibility(View.GONE);
            engName.setVisibility(View.GONE);
        }else if(HospitalDirectory.getPrefixO().equals(patientInputInfo.getPatientType())){
            engName.setText(patientInputInfo.getEnglishName());
        }

        imageHelper = new ImageHelper(this);
        imageStore = new ImageStorage(2, this);

        // hide the required-field markers

        TextView tmpTextView = (TextView) findViewById(ViewIds.txtVIAddressReq);
        tmpTextView.setVisibility(View.GONE);

        tmpTextView = (TextView) findViewById(ViewIds.txtVIReferralReq);
        tmpTextView.setVisibility(View.GONE);

        tmpTextView = (TextView) findViewById(ViewIds.txtHKID);

        // The txtHKID view shows the phone value, split after four characters by formatHkid.
        tmpTextView.setText(formatHkid(patientInputInfo.getPhone()));

        underlinedView = (TextView) findViewById(ViewIds.btnQRCodePreview);

        underlinedView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        tmpTextView = (TextView) findViewById(ViewIds.txtSpecName);
        // Shows the specialty text before the first "-", trimmed, e.g. "Medicine - Clinic" gives
        // "Medicine".
        if(patientInputInfo.getSpecialty().contains("-")) {
            tmpTextView.setText(patientInputInfo.getSpecialty().substring(0,patientInputInfo.getSpecialty().indexOf("-")).trim());
        }else{
            tmpTextView.setText(patientInputInfo.getSpecialty());
        }

        tmpTextView = (TextView) findViewById(ViewIds.txtHosName);
        tmpTextView.setText(patientInputInfo.getHospital());

        String clusterAlias = "";
        tmpTextView = (TextView) findViewById(ViewIds.txtClusterName);
        // In sandbox mode the alias comes from the specialty-and-hospital lookup, otherwise from
        // the hospital code's custom name.
        if(settings.isSandbox()){
            String specCode = settings.getSpecialtyCode(patientInputInfo.getSpecialty());
            clusterAlias = settings.lookupSpecialtyEntry(specCode,patientInputInfo.getHospital());
        }else{
            String hosCode = settings.getHospitalCode(patientInputInfo.getHospital());
            clusterAlias = settings.getCustomName(hosCode);
        }
        String clusterNameConst =  " Cluster";
        if("CHI".equals(settings.getMode())){
            clusterNameConst = "聯網";
        }
        // Produces "( <district> Cluster )", or the Chinese suffix with no space in CHI mode.
        tmpTextView.setText("( "+ settings.getDistrictName(settings.getMode(), clusterAlias)+clusterNameConst+" )");

        tmpTextView = (TextView) findViewById(ViewIds.txtQRCodePreview);
        if (HospitalDirectory.getPrefixQ().equals(cameraType)) {
            tmpTextView.setVisibility(View.VISIBLE);
        } else {
            tmpTextView.setVisibility(View.GONE);
        }
        //allow network on main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll turns off StrictMode thread checks, so the synchronous HTTPS calls made on the
        // main thread, such as sendErrorLog when handleSubmitResult runs from onPostExecute, do
        // not throw NetworkOnMainThreadException.
        StrictMode.setThreadPolicy(policy);

        // Needs hago_auth_info and device_info in the saved state; getBundle returns null when a
        // key is absent.
        deviceUuid = settings.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");


        // Start of the Step 4 (Verify Input) timing, measured from when the screen is created.
        startDate = new Date();

        statusLogger.context = appContext;
        // statusLogger needs its context and activity set before any writeLog.
        statusLogger.activity = mBookingHAGoSubmitVerifyInputInfoMainActivity.this;

        if(RootDetector.isRooted()){rootStatus = "[Root]";}else{rootStatus = "[No Root]";}

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.ha_go_input_user_data, menu);
        return true;
    }

    public void onQrCodePreviewClicked(View v) {
    }

    public void onUploadClicked(View v) {
        // Opens an ImageViewerDialog after populateIndexes fills it.
        ImageViewerDialog dialog = new ImageViewerDialog(this, 1);
        dialog.populateIndexes();
        dialog.show();
    }

    public void onVerifyInformationClicked(View v) {

        // Records the time since the screen opened before the task starts.
        actionTimeLog = appendActionTimeLog("Step 4 (Verify Input)", startDate, actionTimeLog);

        try {
            //run submission task and progress dialog
            new SubmitTask(mBookingHAGoSubmitVerifyInputInfoMainActivity.this).execute((Void[]) null);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Returns to the input form with the full state, including actionTimeLog, so timings carry on.
     * Unlike the recapture path, it keeps the QR content and does not set disableBackButton.
     */
    public void onVerifyModifyClicked(View v) {
        Intent i = new Intent(this, mBookingHAGoSubmitInputFormMainActivity.class);
        i.putExtra("patientInputInfo", patientInputInfo);

        i.putExtra("sk", sessionKey);
        i.putExtra("language", language);
        i.putExtra("patientType", patientInputInfo.getPatientType());
        i.putExtra("fromModify", true);

        //Get the size of image view popup windows
        i.putExtra("hkidImgViewWidth", hkidImgViewWidth);
        i.putExtra("hkidImgViewHeight", hkidImgViewHeight);
        i.putExtra("addressImgViewWidth", addressImgViewWidth);
        i.putExtra("addressImgViewHeight", addressImgViewHeight);
        i.putExtra("referalImgViewWidth", referralImgViewWidth);
        i.putExtra("referalImgViewHeight", referralImgViewHeight);

        i.putExtra("rbAddress", addressRadioChoice);
        i.putExtra("addressText", addressText);

        i.putExtra("allowPsuedoID", allowPseudoId);

        i.putExtra("rbCameraType", cameraType);

        i.putExtra("qrCodeContent", qrCodeContent);

        i.putExtra("devicetoken", deviceToken);

        i.putExtra("enableMobileAppErrorLog", enableErrorLog);

        i.putExtra("currentDatetime", currentDatetime);
        i.putExtra("getCurrentDatetimeFromServer", getDatetimeFromServer);
        i.putExtra("postAppActionBySpecialty", postActionBySpecialty);
        i.putExtra("specialtyRules", specialtyRules);

        i.putExtra("bookingMode", bookingMode);
        i.putExtra("actionTimeLog", actionTimeLog);

        startActivity(i);

    }

    /**
     * Routes on the returnCode field. Code 0 with an "MB" reference is a success. Code 0 with any
     * other reference, or an unlisted code, goes to the finish screen with a failure message. 4015
     * shows the retry dialog, and 4023 and 4024 open error screens; for those three,
     * finishConnection is skipped.
     */
    public void handleSubmitResult(JSONObject finalResult) {
        Intent i = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingSubmitFinishMainActivity.class);
        // Defaults for the failure path; the branches below overwrite them with the real message
        // and code.
        i.putExtra("failBookingMessage", "");
        i.putExtra("returnCode", "");
        i.putExtra("language", language);
        i.putExtra("deviceid", deviceUuid);

        i.putExtra("key", sessionKey);

        String status = "failed";
        if (returnCode == 0) {
            try {
                String longRefNo = finalResult.getString("result");
                if (longRefNo.startsWith("MB")) {
                    cleanUp();


                    // The short reference is "MB" plus the last seven characters, e.g.
                    // "MB0000001234567" gives "MB1234567".
                    String sMBNum = longRefNo.substring(0, 2) + longRefNo.substring(longRefNo.length() - 7);

                    i.putExtra("eRefNo", sMBNum);
                    i.putExtra("specialty", patientInputInfo.getSpecialty());
                    i.putExtra("hospital", hospitalName);
                    i.putExtra("returnCode", returnCode);

                    // The full reference is encrypted before it goes to the finish screen.
                    String encryptedRefNo = CipherHelper.encrypt(longRefNo, sessionKey, encryptKey);

                    i.putExtra("eRefNoLong", encryptedRefNo);
                    i.putExtra("postAppActionBySpecialty", postActionBySpecialty);
                    status = "success";

                    statusLogger.writeLog(formatEndMessage());
                    double submitSpan = (new Date().getTime() - submitStartDate.getTime());
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                    DecimalFormat df = new DecimalFormat("#.##", symbols);

                    // Formatting with US symbols gives a '.' decimal, which Double.valueOf can
                    // parse; this rounds to two places. E.g. 3456 ms gives 3.46, which is more
                    // than 3, so the log is uploaded; 3000 ms gives 3.0, so the log is cleared.
                    Double submitSpanInSeconds = Double.valueOf(df.format((double) submitSpan / 1000));
                    if(submitSpanInSeconds>3){
                        sendErrorLog(statusLogger.readLog());
                    }else{
                        statusLogger.clearLog();
                    }
                } else {
                    i.putExtra("failBookingMessage", "BookHA Error: " + finalResult.getString("return_code"));
                    i.putExtra("returnCode", returnCode);
                    // Code 0 without an "MB" reference counts as a failure and logs the server's
                    // return_code.
                    statusLogger.writeLog(formatErrorMessage(finalResult.getString("return_code")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (returnCode == 4015) {
            showRetryDialog();
        } else if (returnCode == 4023) {
            // show the error page directly
            Intent i2 = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingCustomExceptionActivity.class);
            i2.putExtra("errorCode", returnCode);
            i2.putExtra("errorMessage", getString(StringIds.error_return_code_4023));
            startActivity(i2);
        } else if (returnCode == 4024) {
            // show the error page directly
            Intent i2 = new Intent(mBookingHAGoSubmitVerifyInputInfoMainActivity.this, mBookingCustomExceptionActivity.class);
            i2.putExtra("errorCode", returnCode);
            i2.putExtra("errorMessage", getString(StringIds.error_return_code_4024));
            startActivity(i2);
        } else {
            // With a null reply only the empty default extras go to the finish screen.
            if (finalResult != null) {
                try {
                    i.putExtra("failBookingMessage", "BookHA Error: " + finalResult.getString("return_code"));
                    statusLogger.writeLog(formatErrorMessage(finalResult.getString("return_code")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i.putExtra("returnCode", returnCode);
            }
        }

        // These three codes have already opened their own dialog or screen, so the finish screen
        // is not launched for them.
        if(!(returnCode == 4015 || returnCode == 4023 || returnCode == 4024)){
            progressDialog.finishConnection(i, "success".equals(status));
        }

    }


}
