package hk.org.ha.mbooking;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.EnquiryProtectionStore;
import app.mbooking.misc.FileLogActivity;
import app.mbooking.misc.LanguageManager;
import app.mbooking.misc.RecentNumberStore;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.StyleIds;
import app.resources.ids.ViewIds;

import hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity;
import hk.org.ha.mbooking.submission.mBookingHAGoSubmitInputFormMainActivity;
import hk.org.ha.mbooking.submission.mBookingSubmitInputFormMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mBookingMainActivity extends BaseActivity {

    /**
     * Shared by every instance and by the update threads; true while startTokenUpdateLoop should
     * keep spawning attempts. onStart sets it just before the loop starts, and updateToken clears
     * it after a success, after more than 50 failures, or when there is nothing to update.
     */
    public static boolean tokenUpdateInProgress;
    /**
     * Built in onCreate from the limits stored in appSettings; loadSpecialtyData then overwrites
     * its four limits with the values from the server parameters.
     */
    private EnquiryProtectionStore retryCounter;
    /**
     * The three images get their backgrounds again on every onResume, not just once in onCreate.
     */
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    /**
     * The device_uuid from the launch extras; sent as "deviceid" in every request built here and
     * handed to the crash screen.
     */
    private String deviceId = "";
    /**
     * Filled by the GET_SALT calls in uploadProfile and startSubmission; sendErrorLog sends it as
     * "key" and startSubmission passes it to the form as "sk".
     */
    private String saltKey = "";
    private boolean allowPseudoId = false;
    /**
     * The "return_code" of the last GET_PARAM response read by loadEncryptSuffix; it keeps its
     * previous value when a request fails before the body is parsed, and it is the code shown on
     * the exception screen when loadSpecialtyData ends with an unknown status.
     */
    private int returnCode;
    /**
     * The "result" object of a GET_PARAM response that had success and return code 0;
     * onPostExecute in loadSpecialtyData reads about twenty keys from it, and a missing required
     * key ends in the data format error screen.
     */
    private JSONObject paramResult = null;
    /**
     * Holds the text that the server sends with return code 2014; loadSpecialtyData shows it as a
     * notice instead of continuing.
     */
    private String serverMessage = "";
    /**
     * "O", "N" or "U", set by the patient type dialog (or forced to "O" for a self booking); it
     * picks the new-patient notice text and is passed on to the submission form.
     */
    private String patientType = "";
    /**
     * Starts as a device and version summary in onCreate and gains one entry per dialog step
     * through appendActionTimeLog; the whole string goes to the submission form.
     */
    private String actionTimeLog = "";
    /**
     * True once an option is picked in the patient type dialog; the new-patient and preparation
     * dialogs reset it, so each new pass through the patient type dialog needs a fresh pick before
     * confirm proceeds.
     */
    private boolean choiceSelected = false;
    /**
     * Holds "specList" and one clinic array per known specialty key, filled in loadSpecialtyData
     * and passed whole to the submission form.
     */
    private Bundle specHospBundle = new Bundle();
    /**
     * The specialty display names in dialog order, including a blank first entry when the server
     * lists more than one specialty.
     */
    private String[] specialtyList;

    /**
     * These twelve arrays are set only by setClinicList; a specialty that the server does not list
     * keeps its previous array (null at first), and that value is still put into specHospBundle.
     */
    private String[] oncClinics;
    private String[] anaClinics;
    private String[] obsClinics;
    private String[] paeClinics;
    private String[] medClinics;
    private String[] ctsClinics;
    private String[] nsClinics;
    private String[] ortClinics;
    private String[] ophClinics;
    private String[] gynClinics;
    private String[] entClinics;
    private String[] surClinics;

    private LanguageManager localeManager;
    /**
     * "" until a choice is made, then "ME" or "OTHERS" from the self/others dialog, or "Guest"
     * when the patient type dialog opens with it still empty; startSubmission uses "ME" to pick
     * the form.
     */
    private String bookingMode = "";
    /**
     * The three timestamps are taken when their dialog is shown and are passed, with the step
     * label, to appendActionTimeLog when the user proceeds.
     */
    private Date selectionTime;
    private Date newPatientTime;
    private Date preparationTime;
    private String manufacturer;
    private String deviceModel;
    private String mobileAndroidVersion = "";
    /**
     * First "|" field of the server's isUnderMaintenance value; starts as "N" until parameters
     * load.
     */
    private String maintenanceFlag = "N";
    /**
     * The literal is only the initial value; onCreate and onStart replace it with device_id from
     * the launch extras before any request uses it.
     */
    private String deviceToken = "HAGOTOKEN_BOOKHA";
    private String enableErrorLog = "N";
    /**
     * oldToken and newToken hold the stored and current tokens of a detected change, for the
     * reports; a successful update clears both.
     */
    private String newToken = "";
    private String oldToken = "";
    /**
     * The "return_code" of the last GET_DATA response from fetchAppData.
     */
    private int appReturnCode;
    /**
     * Read in onStart from the "bookha_enq_appt" preference; it selects the report action label
     * and, in updateToken, lets an update go ahead without recent reference numbers.
     */
    private boolean hasEnquiryOrAppt = false;
    /**
     * Counts failed update attempts in a row; reset to 0 on success and once it passes 50.
     */
    private int updateFailCount = 0;
    /**
     * Result of fetching "appclinicinfo"; when true the clinic lists come from appClinicInfo,
     * otherwise from the parameters' specialtyWithHospitalsList.
     */
    private boolean useAppClinicInfo = false;
    private JSONObject appClinicInfo = null;
    /**
     * Local error log; onCreate gives it the application context and this activity, and onStart
     * checks it for content before uploading.
     */
    private FileLogActivity errorReporter = new FileLogActivity();
    /**
     * Server time in epoch milliseconds when the parameters include currentDatetime, else the
     * device clock; the flag below records which one it is.
     */
    private Long serverTime;
    private boolean serverTimeAvailable = false;
    /**
     * Raw values passed to the submission form as they arrive: postAppActionBySpecialty, the
     * specialtyRules string and the GET_DATA rules object it is read from.
     */
    private String postAppAction = "";
    private String specialtyRules = "";
    private JSONObject specialtyRulesJson = null;
    private String encryptSuffix = "";
    private String language = "CHI";
    /**
     * Replaced in onCreate by the intent's extras; the nested auth info bundles read from it must
     * be present, or the chained getBundle calls throw NullPointerException.
     */
    Bundle launchExtras = new Bundle();
    /**
     * Singleton settings holder shared with the other booking screens; values set here (mode,
     * limits, hotline, clinic names) are read there.
     */
    HospitalDirectory appSettings = HospitalDirectory.getInstance();
    /**
     * Login state, user status and non-PMI flag from the auth info bundle; together they decide
     * whether the self/others dialog is offered and which submission form opens.
     */
    private String userLoginState = "";
    private String userStatus = "";
    private boolean isNonPmiAccount = false;
    private String appVersion = "";

    public mBookingMainActivity() {
    }

    @Override
    public void onResume() {

        super.onResume();

        // onStart has just updated the resource configuration, so reading the title here picks up
        // the current language.
        getSupportActionBar().setTitle(getResources().getString(StringIds.mainTitle));

        firstImage.setBackground(getResources().getDrawable(ImageResources.firstImageBackground));
        secondImage.setBackground(getResources().getDrawable(ImageResources.secondImageBackground));
        thirdImage.setBackground(getResources().getDrawable(ImageResources.thirdImageBackground));

    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly with no confirmation dialog.
        finish();
    }

    public void onServiceGuideClicked(View v) {

        // The guide page language follows the current mode: "CHI" opens the Chinese page, and any
        // other mode the English one.
        String url = "CHI".equals(appSettings.getMode()) ? "https://www.clinic-guide.example/features/appointment-related/booking-guide" : "https://www.clinic-guide.example/en/features/appointment-related/booking-guide";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void onSubmitBookRequestClicked(View v) {

        // From API 33 the check needs CAMERA and READ_MEDIA_IMAGES; below that it needs CAMERA and
        // WRITE_EXTERNAL_STORAGE. Both must be granted to go on.
        boolean hasPermission = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                ? (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
                : (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        if (hasPermission) {

            // Only a logged-in user with status CONFIRMED or CONFIRMED_SCODE and not flagged as a
            // non-PMI account is offered the self/others choice; everyone else goes straight to
            // the patient type dialog.
            if ("Login".equals(this.userLoginState) && ("CONFIRMED".equals(this.userStatus) || "CONFIRMED_SCODE".equals(this.userStatus)) && !this.isNonPmiAccount) {
                // -1 shows the list with nothing preselected, so confirm acts on whatever
                // bookingMode already holds; on a first visit that is "" and neither branch below
                // runs.
                int selectedIndex = -1;
                CharSequence[] items = {getString(StringIds.bookForSelfOption), getString(StringIds.bookForOthersOption)};

                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, StyleIds.choiceDialogTheme);
                AlertDialog.Builder dialog = new AlertDialog.Builder(contextThemeWrapper);
                dialog.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                bookingMode = "ME";
                                break;

                            case 1:
                                bookingMode = "OTHERS";
                                break;
                        }
                    }
                });

                dialog.setNegativeButton(StringIds.confirmButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A self booking skips the patient type dialog: the patient type is fixed
                        // as "O" and server parameters load at once.
                        if ("ME".equals(bookingMode)) {
                            patientType = "O";
                            actionTimeLog = appendActionTimeLog("Step 0 (New / Old patient selection) - " + patientType + "[" + bookingMode + "]", selectionTime, actionTimeLog);
                            loadSpecialtyData();
                        } else if ("OTHERS".equals(bookingMode)) {
                            showOthersBookingDialog();
                        }
                    }
                });

                // The button roles are swapped: confirm sits on the negative button and cancel on
                // the positive one, whose null listener only closes the dialog.
                dialog.setPositiveButton(StringIds.cancelButton, null);

                AlertDialog alert = dialog.create();
                alert.show();
                // Taken after show(), so the step 0 duration runs from when the dialog is on
                // screen until confirm.
                selectionTime = new Date();
                // Back presses and outside touches no longer dismiss the choice dialog; only its
                // two buttons close it.
                alert.setCancelable(false);

                WindowManager.LayoutParams layoutParams = alert.getWindow().getAttributes();
                // The dialog buttons exist only after show(), so they are styled here; 18 dip with
                // caps off matches the other dialogs in this class.
                TextView btnNegative = (TextView) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                btnNegative.setAllCaps(false);
                TextView btnPositive = (TextView) alert.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                btnPositive.setAllCaps(false);

            } else {
                showPatientTypeDialog();
            }
        } else {

            // Without the permissions no booking dialog opens; the request is handed to
            // requestAppPermissions with the "MAINPAGE" tag.
            requestAppPermissions("MAINPAGE");
        }

    }

    public void onEnquiryBookClicked(View v) {
        Intent i = new Intent(mBookingMainActivity.this, mBookingEnquiryMainActivity.class);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added here; returning true still lets the menu be shown.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any selected item, including the home-as-up arrow enabled in onCreate, closes the
        // screen.
        finish();
        return true;

    }

    /**
     * Sends the text read from the local error log to the ERROR_LOG service and clears the local
     * file only when the server replies with success true. It runs on the calling thread, here
     * from onPostExecute of uploadProfile, and needs saltKey set by that task first.
     */
    private void sendErrorLog(String errorReason) {

        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("key", saltKey);
            paramObj.put("version", appSettings.getVersion());
            paramObj.put("language", appSettings.getMode());

            StringBuilder sbModel = new StringBuilder();
            // The model string has the form "MANUFACTURER [model] - release - network", for
            // example "SAMSUNG [SM-X] - 13 - " followed by getNetworkType's value.
            sbModel.append(Build.MANUFACTURER.toUpperCase()).append(" [").append(Build.MODEL).append("] - ").append(Build.VERSION.RELEASE).append(" - ").append(getNetworkType());
            paramObj.put("model", sbModel.toString());
            paramObj.put("erroraction", "ERROR_LOG");
            paramObj.put("errordetails", errorReason);

            // Milliseconds are kept, and the pattern uses the device's default time zone, so the
            // server gets local device time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            paramObj.put("errordtm", sdf.format(new Date()).toString());
        } catch (JSONException e) {
            // A JSONException only writes a local code; the fields added before it are still sent.
            errorReporter.writeLog("ERROR CODE:6001");
        }

        String inputJson = paramObj.toString();
        log("i", "===Input log json===", inputJson);
        String apiAddress = "S";
        ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "ERROR_LOG");
        HttpsURLConnection conn = rc.createSecureConnection(appSettings.getSessionTimeout(), inputJson);

        InputStream responseStream = null;
        String outputJson = "";

        try {
            // Only 200 counts as reaching the service; 504 and every other status write different
            // markers to the local log, which is then kept for the next onStart.
            if (conn.getResponseCode() == 200) {
                responseStream = conn.getInputStream();

                if (responseStream != null) {
                    outputJson = rc.readStream(responseStream);
                    log("i", "===Output json===", outputJson);

                    JSONObject resultObj = new JSONObject(outputJson);
                    boolean saveLogSuccess = resultObj.getBoolean("success");
                    // The local log is cleared only when the server confirms it was saved, so a
                    // failed upload keeps hasLog true and the next onStart tries again.
                    if (saveLogSuccess) {
                        errorReporter.clearLog();
                    }
                }
            } else {

                if (conn.getResponseCode() == 504) {

                    errorReporter.writeLog("HTTP GATEWAY TIMEOUT");
                } else {

                    errorReporter.writeLog("ERROR CODE:9001");
                }
            }
        } catch (IOException e) {

            // An IOException and any other exception each write their own marker to the local log
            // rather than reaching the caller.
            errorReporter.writeLog("ERROR CODE:9002");

        } catch (Exception e) {

            errorReporter.writeLog("EXCEPTION");
        }

    }

    // Fetches a fresh salt key, then sends the given action and details to the error log service
    private void reportError(String errorAction, String errorDetails) {

        // Called from onStart on the main thread and from updateToken on a background thread; the
        // same JSON serves as the salt request body.
        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("language", appSettings.getMode());
            paramObj.put("version", appSettings.getVersion());
            paramObj.put("devicetoken", deviceToken);
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }

        String inputJson = paramObj.toString();
        boolean networkAvailable = isNetworkAvailable();
        // Stays "" when there is no network or the salt request fails; the error log is then sent
        // with an empty key.
        String logKey = "";

        if (networkAvailable) {

            String apiAddress = "S";
            ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "GET_SALT");
            // The salt request uses a fixed 5000 ms timeout, while the log upload below uses the
            // configured session timeout.
            HttpsURLConnection conn = rc.createSecureConnection(5000, inputJson);

            try {
                if (conn.getResponseCode() == 200) {
                    InputStream responseStream = conn.getInputStream();

                    if (responseStream != null) {
                        String outputJson = rc.readStream(responseStream);

                        JSONObject resultObj = new JSONObject(outputJson);
                        if (resultObj.getBoolean("success")) {
                            // "result" holds a JSON document as a string, so it is parsed a second
                            // time to get "key".
                            logKey = new JSONObject(resultObj.getString("result")).getString("key");
                        }
                    }
                }
            } catch (IOException e) {
                log("e", "====IO Exception === ", e.getMessage());
            } catch (Exception e) {
                log("e", "====Exception ===== ", e.getMessage());
            }
        }

        JSONObject logObj = new JSONObject();

        try {
            logObj.put("deviceid", deviceId);
            logObj.put("key", logKey);
            logObj.put("version", appSettings.getVersion());
            logObj.put("language", appSettings.getMode());

            StringBuilder sbModel = new StringBuilder();
            sbModel.append(Build.MANUFACTURER.toUpperCase()).append(" [").append(Build.MODEL).append("] - ").append(Build.VERSION.RELEASE).append(" - ").append(getNetworkType());
            logObj.put("model", sbModel.toString());
            logObj.put("erroraction", errorAction);
            logObj.put("errordetails", errorDetails);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            logObj.put("errordtm", sdf.format(new Date()).toString());
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }

        String logJson = logObj.toString();

        // Network is checked again here, so the log is sent only when a connection is available at
        // this moment.
        if (isNetworkAvailable()) {

            HttpsURLConnection conn = new ApiConnector(getApplicationContext(), "S", "ERROR_LOG").createSecureConnection(appSettings.getSessionTimeout(), logJson);

            try {
                // Opening the input stream completes the call; the reply body is not read or
                // checked, and failures are only written to the debug log.
                if (conn.getResponseCode() == 200) {
                    conn.getInputStream();
                } else {
                    log("e", "===ERROR===", String.valueOf(conn.getResponseCode()) + " - " + conn.getResponseMessage());
                }
            } catch (IOException e) {
                log("e", "====IO Exception === ", e.getMessage());
            } catch (Exception e) {
                log("e", "====Exception ===== ", e.getMessage());
            }
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // Language
        Configuration config = new Configuration(getResources().getConfiguration());
        // The mode string is used as a language tag; Locale.Builder throws
        // IllformedLocaleException if it is not well-formed.
        config.locale = new Locale.Builder().setLanguageTag(appSettings.getMode()).build();
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        if (this.isNetworkAvailable()) {

            // Re-read on every start so the comparison below uses the token of this launch rather
            // than the one from onCreate.
            this.deviceToken = this.launchExtras.getBundle("hago_auth_info").getBundle("device_info").getString("device_id");

            SharedPreferences prefAuth = getSharedPreferences("BOOKHA_ACCESS", MODE_PRIVATE);
            // BOOKHA_ACCESS keeps two pairs: the old token/version last confirmed by the server,
            // and the instant token/version seen most recently on this device.
            String tempOldToken = prefAuth.getString("bookha_old_token", "");
            String tempOldVersion = prefAuth.getString("bookha_old_version", "");
            prefAuth.getString("bookha_instant_token", "");
            // This is the previously stored instant version, not the current app version; it goes
            // into the report as new_version.
            String tempNewVersion = prefAuth.getString("bookha_instant_version", "");
            this.hasEnquiryOrAppt = prefAuth.getBoolean("bookha_enq_appt", false);

            // Nothing happens when the stored old token equals the current one; the update path
            // runs only on a change.
            if (!tempOldToken.equals(this.deviceToken)) {
                // First run with no stored token: both pairs are seeded with the current token and
                // version, and no report or update is sent.
                if ("".equals(tempOldToken)) {

                    SharedPreferences.Editor editor = prefAuth.edit();
                    editor.putString("bookha_old_token", this.deviceToken);
                    editor.putString("bookha_old_version", appSettings.getVersion());
                    editor.putString("bookha_instant_token", this.deviceToken);
                    editor.putString("bookha_instant_version", appSettings.getVersion());
                    // commit writes synchronously, so the values are in place before anything
                    // reads them back.
                    editor.commit();
                    tokenUpdateInProgress = false;
                } else if (!mBookingMainActivity.tokenUpdateInProgress) {
                    this.oldToken = tempOldToken;
                    this.newToken = this.deviceToken;

                    SharedPreferences.Editor editor = prefAuth.edit();
                    // Only the instant pair is replaced; the old pair changes only after the
                    // server accepts an update in updateToken.
                    editor.putString("bookha_instant_token", this.deviceToken);
                    editor.putString("bookha_instant_version", appSettings.getVersion());
                    editor.commit();

                    // For example: "old_token=A|old_version=1.0|new_token=B|new_version=1.0".
                    String errorReason = "old_token=" + this.oldToken + "|old_version=" + tempOldVersion + "|new_token=" + this.newToken + "|new_version=" + tempNewVersion;

                    // The report action is "TOKEN_UPDATE_BUNDLE" when the device has done an
                    // enquiry or appointment, and "TOKEN_UPDATE" otherwise.
                    if (this.hasEnquiryOrAppt) {

                        reportError("TOKEN_UPDATE_BUNDLE", errorReason);
                    } else {

                        reportError("TOKEN_UPDATE", errorReason);
                    }

                    // Set before the loop starts, because startTokenUpdateLoop returns at once
                    // while the flag is false.
                    mBookingMainActivity.tokenUpdateInProgress = true;
                    startTokenUpdateLoop();
                }
            }

            // A pending local error log is uploaded on every start with network, whether or not
            // the token changed.
            if (errorReporter.hasLog()) {
                uploadProfile();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below reads from these extras; a missing nested auth info bundle throws
        // NullPointerException in the chained getBundle calls.
        this.launchExtras = getIntent().getExtras();
        appSettings.setSavedState(this.launchExtras);
        // "CHI" is used when the intent carries no language.
        language = this.launchExtras.getString("language", "CHI");

        this.deviceToken = this.launchExtras.getBundle("hago_auth_info").getBundle("device_info").getString("device_id");

        this.userLoginState = this.launchExtras.getBundle("hago_auth_info").getString("user_is_login", "");
        this.userStatus = this.launchExtras.getBundle("hago_auth_info").getString("user_status", "");
        this.isNonPmiAccount = this.launchExtras.getBundle("hago_auth_info").getBoolean("is_non_pmi_account", false);

        this.appVersion = this.launchExtras.getBundle("hago_auth_info").getBundle("device_info").getString("app_version");

        localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(language);
        // From here on the mode comes from the language manager's code; onStart, the guide link
        // and the chiFlag checks all read it.
        appSettings.setMode(localeManager.getLanguageCode());
        getSupportActionBar().setTitle(getResources().getString(StringIds.mainTitle));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(ImageResources.actionBarIndicator);

        // The action bar title and indicator are set before the layout; the image views are looked
        // up only after setContentView.
        setContentView(LayoutIds.mainActivity);

        firstImage = (ImageView) findViewById(ViewIds.firstImage);
        secondImage = (ImageView) findViewById(ViewIds.secondImage);
        thirdImage = (ImageView) findViewById(ViewIds.thirdImage);

        // The SDK level is stored through setMaxEntries and read back; on any level above 9 the
        // thread policy permits everything, which lets the network calls this class makes on the
        // main thread run without a policy violation.
        appSettings.setMaxEntries(android.os.Build.VERSION.SDK_INT);
        if (appSettings.getMaxEntries() > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Bundle bdl = appSettings.getSavedState();
        // Taken from the saved state just stored from the same extras; needed before the crash
        // handler below, which captures it.
        this.deviceId = bdl.getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");

        // An uncaught exception in the booking screens opens the crash screen, which reports the
        // stack trace with the device uuid; the crashed process then ends.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                startActivity(new Intent(getApplicationContext(), mBookingCrashHandleActivity.class).putExtra("error", android.util.Log.getStackTraceString(e))
                        .putExtra("device_uuid", deviceId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        manufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        // For example: "SAMSUNG SM-X, network - <type>:0s;  OS version-13,app
        // version-<setting>/<launch version>:0s; ", where both entries carry 0s as a step time.
        actionTimeLog = manufacturer.toUpperCase() + " " + deviceModel + ", network - " + getNetworkType() + ":0s; ";
        actionTimeLog = actionTimeLog + " OS version-" + Build.VERSION.RELEASE + ",app version-" + appSettings.getVersion() + "/" + this.appVersion + ":0s; ";

        // Starts with the limits held in appSettings; loadSpecialtyData replaces all four with the
        // server values once parameters load.
        retryCounter = new EnquiryProtectionStore(this, appSettings.getRetryInterval(), appSettings.getThreshold(), appSettings.getRefreshSeconds(), appSettings.getBatchSize());

        // Set here so the log is usable by the time onStart checks it.
        errorReporter.context = getApplicationContext();
        errorReporter.activity = mBookingMainActivity.this;
    }

    /**
     * Uploads the pending local error log in two steps: a background GET_SALT request fills
     * saltKey, then onPostExecute calls sendErrorLog on the main thread. Nothing is uploaded when
     * the network is missing or the salt request fails.
     */
    public void uploadProfile() {

        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("language", appSettings.getMode());
            paramObj.put("version", appSettings.getVersion());
            paramObj.put("devicetoken", deviceToken);
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }

        final String inputJson = paramObj.toString();
        // The same payload is sent unchanged as the salt request body.
        log("i", "===Input json===", "prof:" + inputJson);


        new AsyncTask<Void, Void, Void>() {

            int status = -999;
            boolean success = false;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Void doInBackground(Void... params) {

                if (mBookingMainActivity.this.isNetworkAvailable()) {

                    String apiAddress = "S";
                    ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "GET_SALT");
                    HttpsURLConnection conn = rc.createSecureConnection(5000, inputJson);

                    InputStream responseStream = null;
                    String outputJson = "";

                    try {
                        if (conn.getResponseCode() == 200) {
                            responseStream = conn.getInputStream();

                            if (responseStream != null) {
                                outputJson = rc.readStream(responseStream);

                                JSONObject resultObj = new JSONObject(outputJson);
                                // success stays false on any non-200 status or exception, which
                                // are swallowed below, so no log upload follows.
                                this.success = resultObj.getBoolean("success");

                                if (this.success) {
                                    JSONObject dataObj = new JSONObject(resultObj.getString("result"));
                                    mBookingMainActivity.this.saltKey = dataObj.getString("key");
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                } else {
                    this.status = 100;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The upload needs the salt key, so it runs only when the salt request succeeded.
                if (this.success) {
                    sendErrorLog(errorReporter.readLog());
                }
            }
        }.execute((Void) null);

    }

    // Keeps retrying the token update on a new thread while an update is pending
    void startTokenUpdateLoop() {

        // Each pass runs one updateToken call on a new thread and then calls this method again,
        // which starts another thread while the flag is still set; the next attempt begins as soon
        // as the previous one returns.
        if (!mBookingMainActivity.tokenUpdateInProgress) return;

        new Thread(new Runnable() {
            public void run() {

                // The loop ends only by updateToken clearing the flag: on success, on the 51st
                // failure in a row (the count must exceed 50), or when no reference number,
                // enquiry flag or enabled setting exists.
                updateToken();
                startTokenUpdateLoop();
            }
        }).start();
    }

    private void updateToken() {

        // Runs on a loop thread, reading the token pairs that onStart stored.
        SharedPreferences prefAuth = getSharedPreferences("BOOKHA_ACCESS", MODE_PRIVATE);
        String mOldToken = prefAuth.getString("bookha_old_token", "");
        String mOldVersion = prefAuth.getString("bookha_old_version", "");
        String mInstantToken = prefAuth.getString("bookha_instant_token", "");
        // The instant version falls back to the current app version when none is stored.
        String mInstantVersion = prefAuth.getString("bookha_instant_version", appSettings.getVersion());

        RecentNumberStore rns = new RecentNumberStore(this);
        ArrayList<String> appDetails;
        appDetails = rns.getRecentNumbers();

        // An update is sent only if there is at least one recent reference number, the device has
        // an enquiry or appointment, or appSettings reports enabled; otherwise one NO UPDATE
        // report is sent and the loop stops.
        if ((appDetails != null && appDetails.size() > 0) || this.hasEnquiryOrAppt || appSettings.isEnabled()) {

            JSONObject resultObj;
            // A fixed default reference is sent when no recent number is stored.
            String lastRefNo = "MB9999996";

            if (appDetails != null && appDetails.size() > 0) {

                String appDetail = appDetails.get(0);

                // The reference number is the first entry's text before its first "|", trimmed;
                // for "MB1234567|..." that is "MB1234567". An entry without "|" makes substring
                // throw.
                lastRefNo = appDetail.substring(0, appDetail.indexOf("|")).trim();
                log("e", "===Token Update", "==Ready send Token : " + lastRefNo);
            }

            resultObj = requestTokenUpdate(mOldToken, mInstantToken, mOldVersion, mInstantVersion, lastRefNo);

            try {
                // A null result from a failed request counts as a failure, the same as success
                // false.
                if (resultObj != null && resultObj.getBoolean("success")) {

                    SharedPreferences.Editor editor = prefAuth.edit();
                    // On success the instant pair becomes the confirmed old pair, so the next
                    // onStart compares against this token.
                    editor.putString("bookha_old_token", mInstantToken);
                    editor.putString("bookha_old_version", mInstantVersion);
                    editor.commit();

                    this.oldToken = "";
                    this.newToken = "";
                    this.updateFailCount = 0;
                    mBookingMainActivity.tokenUpdateInProgress = false;
                    log("e", "===Token Updated", "==Update Success==");
                } else {
                    this.updateFailCount++;

                    // The count must exceed 50: after 50 failures it is 50 and the loop goes on,
                    // and the 51st failure makes it 51, sends the MAX CNT report, resets the count
                    // and clears the flag.
                    if (this.updateFailCount > 50) {
                        String errorReason = "old_token=" + this.oldToken + "| old_version=" + mOldVersion + "| new_token=" + this.newToken + "| new_version=" + mInstantVersion;
                        reportError("TOKEN_UPDATE[MAX CNT]", errorReason);
                        this.updateFailCount = 0;
                        mBookingMainActivity.tokenUpdateInProgress = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            reportError("TOKEN_UPDATE[NO UPDATE]", "The device neither performed submission OR appointment enquiry!");
            mBookingMainActivity.tokenUpdateInProgress = false;

        }

    }

    /**
     * Sends the confirmed and instant token/version pairs with the last reference number to
     * UPDATE_TOKEN and returns the parsed reply, or null after a non-200 status or an exception.
     * Here it runs on a loop thread, and each failure also opens the exception screen.
     */
    public JSONObject requestTokenUpdate(String oldToken, String newToken, String oldVersion, String newVersion, String lastRefNo) {

        JSONObject resultObj = null;

        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("olddevicetoken", oldToken);
            paramObj.put("devicetoken", newToken);
            paramObj.put("oldversion", oldVersion);
            paramObj.put("version", newVersion);
            paramObj.put("lastrefno", lastRefNo);
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }
        String inputJson = paramObj.toString();

        String apiAddress = "S";
        ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "UPDATE_TOKEN");
        HttpsURLConnection conn = rc.createSecureConnection(appSettings.getSessionTimeout(), inputJson);

        InputStream responseStream = null;
        String outputJson = "";

        try {
            if (conn.getResponseCode() == 200) {
                responseStream = conn.getInputStream();

                if (responseStream != null) {
                    outputJson = rc.readStream(responseStream);
                    log("i", "===UpdateToken Output", outputJson);
                    resultObj = new JSONObject(outputJson);
                }
            } else {
                // 504 and other statuses both use code 9001 and differ only in the message string.
                if (conn.getResponseCode() == 504) {

                    Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
                    pageIntent.putExtra("errorCode", 9001);
                    pageIntent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutError));
                    startActivity(pageIntent);
                } else {

                    Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
                    pageIntent.putExtra("errorCode", 9001);
                    pageIntent.putExtra("errorMessage", getString(StringIds.connectionError));
                    startActivity(pageIntent);
                }
            }
        } catch (IOException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 9002);
            startActivity(pageIntent);
        } catch (Exception e) {
            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            startActivity(pageIntent);
        }
        return resultObj;
    }

    /**
     * Notice shown before a booking for someone else; back only closes it, and continue opens the
     * patient type dialog.
     */
    public void showOthersBookingDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = getLayoutInflater().inflate(LayoutIds.messageDialog, null);

        TextView labelMessage = (TextView) customView.findViewById(ViewIds.dialogMessage);
        builder.setView(customView);

        AlertDialog alertDialog = builder.create();
        TextView title = new TextView(this);
        title.setText(getString(StringIds.othersBookingTitle));
        title.setPadding(40, 40, 40, 40);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        alertDialog.setCustomTitle(title);

        // The message is HTML, and LinkMovementMethod makes its links respond to taps.
        labelMessage.setText(Html.fromHtml(getString(StringIds.othersBookingMessage)));
        labelMessage.setMovementMethod(LinkMovementMethod.getInstance());

        alertDialog.setCancelable(false);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.othersBookingBack),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.othersBookingContinue),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        showPatientTypeDialog();
                    }
                });

        // Buttons exist only once the dialog is showing, so they are styled in the show listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                button.setAllCaps(false);

                // In "EN" mode each button is set to 300 pixels high; setHeight takes pixels, not
                // dip.
                if ("EN".equals(appSettings.getMode())) {
                    button.setHeight(300);
                }

                button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                button.setAllCaps(false);

                if ("EN".equals(appSettings.getMode())) {
                    button.setHeight(300);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Fetches the server parameters through GET_PARAM and stores the whole "result" in
     * paramResult. It returns true only if the reply had success with return code 0 and carried
     * encryptSuffixBase64, or had success with code 2014. On code 2014 it stores the server
     * message instead. Runs on the calling thread, here the background of loadSpecialtyData.
     */
    public boolean loadEncryptSuffix() {

        JSONObject resultObj;
        boolean success = false;
        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("language", appSettings.getMode());
            paramObj.put("version", appSettings.getVersion());
            paramObj.put("devicetoken", deviceToken);
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }
        String inputJson = paramObj.toString();


        log("i", "===Input json===", "generateSaltKey:" + inputJson);


        String apiAddress = "S";
        ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "GET_PARAM");
        HttpsURLConnection conn = rc.createSecureConnection(appSettings.getSessionTimeout(), inputJson);

        InputStream responseStream = null;
        String outputJson = "";

        try {
            if (conn.getResponseCode() == 200) {
                responseStream = conn.getInputStream();

                if (responseStream != null) {
                    outputJson = rc.readStream(responseStream);
                    log("i", "===Output json===", outputJson);

                    resultObj = new JSONObject(outputJson);
                    // returnCode is set before the success check, so callers can tell 0 from 2014
                    // even when this returns true in both cases.
                    returnCode = resultObj.getInt("return_code");
                    success = resultObj.getBoolean("success");

                    if (success && returnCode == 0) {

                        // paramResult is kept even when the suffix key is missing below and the
                        // method returns false.
                        paramResult = resultObj.getJSONObject("result");

                        if (paramResult.has("encryptSuffixBase64")) {


                            encryptSuffix = paramResult.getString("encryptSuffixBase64");
                            // The suffix is Base64 text; the decoded bytes become a String using
                            // the platform default charset and are stored in appSettings.
                            encryptSuffix = new String(Base64.decode(encryptSuffix, Base64.DEFAULT));

                            appSettings.setLabel(encryptSuffix);

                        } else {
                            // Without the suffix the parameters count as failed, which sends
                            // loadSpecialtyData to its error path.
                            success = false;
                        }
                    } else if (success && (returnCode == 2014)) {
                        this.serverMessage = resultObj.getString("result");
                    }
                }

            } else {
                if (conn.getResponseCode() == 504) {

                    Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
                    pageIntent.putExtra("errorCode", 9001);
                    pageIntent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutError));
                    startActivity(pageIntent);
                } else {

                    Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
                    pageIntent.putExtra("errorCode", 9001);
                    pageIntent.putExtra("errorMessage", getString(StringIds.connectionError));
                    startActivity(pageIntent);
                }
            }
        } catch (IOException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 9002);
            startActivity(pageIntent);
        } catch (Exception e) {
            Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
            startActivity(pageIntent);
        }

        return success;
    }

    /**
     * Fetches one GET_DATA data type and keeps its "result" object when the type is
     * "appclinicinfo" or "specialtyrules". It returns the server's success flag even when
     * return_code is not 0; in that case nothing is stored.
     */
    public boolean fetchAppData(String dataType) {
        boolean success = false;
        JSONObject resultObj = null;
        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("language", appSettings.getMode());
            paramObj.put("version", appSettings.getVersion());
            paramObj.put("appdatatype", dataType);
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }
        String inputJson = paramObj.toString();


        log("i", "===Input json===", "getAppData:" + inputJson);


        String apiAddress = "S";
        ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "GET_DATA");
        // This call uses createConnection, while loadEncryptSuffix and requestTokenUpdate use
        // createSecureConnection.
        HttpsURLConnection conn = rc.createConnection(appSettings.getSessionTimeout(), inputJson);

        InputStream responseStream = null;
        String outputJson = "";

        try {
            if (conn.getResponseCode() == 200) {
                responseStream = conn.getInputStream();

                if (responseStream != null) {
                    outputJson = rc.readStream(responseStream);
                    log("i", "===Output json===", outputJson);

                    resultObj = new JSONObject(outputJson);
                    appReturnCode = resultObj.getInt("return_code");
                    success = resultObj.getBoolean("success");

                    if (success && appReturnCode == 0) {

                        if ("appclinicinfo".equals(dataType)) {
                            appClinicInfo = resultObj.getJSONObject("result");
                        }

                        if ("specialtyrules".equals(dataType)) {
                            specialtyRulesJson = resultObj.getJSONObject("result");
                        }
                    }
                }
            } else {
                if (conn.getResponseCode() == 504) {

                    Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
                    pageIntent.putExtra("errorCode", 9001);
                    pageIntent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutError));
                    startActivity(pageIntent);
                } else {

                    Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
                    pageIntent.putExtra("errorCode", 9001);
                    pageIntent.putExtra("errorMessage", getString(StringIds.connectionError));
                    startActivity(pageIntent);
                }
            }
        } catch (IOException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 9002);
            startActivity(pageIntent);
        } catch (Exception e) {
            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            startActivity(pageIntent);
        }


        return success;
    }

    /**
     * Loads server parameters and clinic data on a background thread, then on the main thread
     * copies them into appSettings, the retry counter and specHospBundle and opens the preparation
     * dialog. Status 0 means loaded, 2014 a server notice, 100 no network, and -999 any other
     * failure.
     */
    public void loadSpecialtyData() {

        new AsyncTask<Void, Void, Void>() {

            int status = -999;

            @Override
            protected void onPreExecute() {

                showProgress(getString(StringIds.loadingMessage));
            }

            @Override
            protected Void doInBackground(Void... params) {


                if (mBookingMainActivity.this.isNetworkAvailable()) {

                    // Clinic info and specialty rules are fetched only after parameters load with
                    // code 0, since onPostExecute reads all three.
                    if (loadEncryptSuffix() && (returnCode == 0)) {

                        useAppClinicInfo = mBookingMainActivity.this.fetchAppData("appclinicinfo");
                        // The GET_DATA success flag decides whether clinic lists come from
                        // appClinicInfo or from the parameters.
                        appSettings.setSandbox(useAppClinicInfo);
                        appSettings.isSandbox();
                        fetchAppData("specialtyrules");
                        this.status = 0;

                    } else if (loadEncryptSuffix() && (returnCode == 2014)) {

                        this.status = 2014;
                    }
                } else {

                    this.status = 100;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // The progress indicator is dismissed before any branch, including the error
                // screens.
                mBookingMainActivity.this.dismissProgress();

                mBookingMainActivity.this.appSettings.getRetryInterval();
                mBookingMainActivity.this.appSettings.getThreshold();
                mBookingMainActivity.this.appSettings.getRefreshSeconds();
                mBookingMainActivity.this.appSettings.getBatchSize();

                // chiFlag picks Chinese names, keeps server order instead of sorting, and uses
                // short names in the preparation dialog.
                boolean chiFlag = "CHI".equals(mBookingMainActivity.this.appSettings.getMode());

                if (this.status == 0) {

                    try {

                        List<String> specialtyIdList = new ArrayList<String>();
                        String tempS;

                        String mobileEnquiryPhoneNo = mBookingMainActivity.this.paramResult.getString("mobileEnquiryPhoneNo");
                        mBookingMainActivity.this.appSettings.setHotline(mobileEnquiryPhoneNo);

                        // "3,7" sets the min code to "3" and the max code to "7"; "3," splits to
                        // one element (trailing empties are dropped), so the max keeps its
                        // previous value; a value without a comma changes neither.
                        if (mBookingMainActivity.this.paramResult.getString("applicationProcessPeriod").contains(",")) {


                            String[] tempArr = mBookingMainActivity.this.paramResult.getString("applicationProcessPeriod").split(",");

                            tempS = tempArr[0];
                            mBookingMainActivity.this.appSettings.setMinCode(tempS);

                            if (tempArr.length < 2) {
                                tempS = mBookingMainActivity.this.appSettings.getMaxCode();
                            } else {
                                tempS = tempArr[1];
                            }
                            mBookingMainActivity.this.appSettings.setMaxCode(tempS);
                        }

                        // Server keys map to settings as follows: resetEnquiryProtectionPeriod to
                        // retry interval, maxEnquiryRetry to threshold,
                        // resetSubmissionProtectionPeriod to refresh seconds and
                        // maxSubmissionRetry to batch size; each is written to both appSettings
                        // and the retry counter, and a missing key throws JSONException.
                        int newRefreshRate = mBookingMainActivity.this.paramResult.getInt("resetEnquiryProtectionPeriod");
                        mBookingMainActivity.this.appSettings.setRetryInterval(newRefreshRate);
                        mBookingMainActivity.this.retryCounter.setEnquiryResetPeriod(newRefreshRate);

                        int newThreshold = mBookingMainActivity.this.paramResult.getInt("maxEnquiryRetry");
                        mBookingMainActivity.this.appSettings.setThreshold(newThreshold);
                        mBookingMainActivity.this.retryCounter.setMaxEnquiryRetry(newThreshold);

                        int newMaxLimit = mBookingMainActivity.this.paramResult.getInt("resetSubmissionProtectionPeriod");
                        mBookingMainActivity.this.appSettings.setRefreshSeconds(newMaxLimit);
                        mBookingMainActivity.this.retryCounter.setSubmissionResetPeriod(newMaxLimit);

                        int newMaxEntries = mBookingMainActivity.this.paramResult.getInt("maxSubmissionRetry");
                        mBookingMainActivity.this.appSettings.setBatchSize(newMaxEntries);
                        mBookingMainActivity.this.retryCounter.setMaxSubmissionRetry(newMaxEntries);

                        mBookingMainActivity.this.mobileAndroidVersion = mBookingMainActivity.this.paramResult.getString("mobileAndroidVersion");


                        // An explicit isAllowPseudoHKID wins, and only "Y" turns it on; without
                        // it, pseudo IDs are allowed while the current time is before
                        // officialReleaseDate, given in epoch milliseconds.
                        if (mBookingMainActivity.this.paramResult.has("isAllowPseudoHKID")) {

                            mBookingMainActivity.this.allowPseudoId = "Y".equals(mBookingMainActivity.this.paramResult.getString("isAllowPseudoHKID"));
                        } else {


                            Long psuedoIdReleaseDate = mBookingMainActivity.this.paramResult.getLong("officialReleaseDate");
                            mBookingMainActivity.this.allowPseudoId = isBeforeOfficialRelease(psuedoIdReleaseDate);
                        }

                        String tempPhones = mBookingMainActivity.this.paramResult.getString("customPhoneManufacturer");
                        // The device passes when customPhoneManufacturer lists its manufacturer,
                        // or manufacturer and model; see isAllowedForDevice.
                        boolean goodPhone = isAllowedForDevice(mBookingMainActivity.this.manufacturer, mBookingMainActivity.this.deviceModel, tempPhones);

                        mBookingMainActivity.this.appSettings.setInitialized(goodPhone);

                        String tempS2 = mBookingMainActivity.this.paramResult.getString("ereferralExpiryPeriod");
                        mBookingMainActivity.this.appSettings.setLimit(Integer.parseInt(tempS2));

                        // The "|" must be escaped because split takes a regex; "N|text" gives flag
                        // "N" and the query "text".
                        String[] tempArr2 = mBookingMainActivity.this.paramResult.getString("isUnderMaintenance").split("\\|");

                        // The query and the loaded flag come from the maintenance value only when
                        // pseudo IDs are allowed; otherwise they are cleared.
                        if (mBookingMainActivity.this.allowPseudoId) {

                            if (tempArr2.length > 1) {
                                mBookingMainActivity.this.appSettings.setQuery(tempArr2[1]);
                            } else {
                                mBookingMainActivity.this.appSettings.setQuery("");
                            }

                            mBookingMainActivity.this.appSettings.setLoaded(true);
                        } else {
                            mBookingMainActivity.this.appSettings.setQuery("");
                            mBookingMainActivity.this.appSettings.setLoaded(false);
                        }

                        mBookingMainActivity.this.maintenanceFlag = tempArr2[0];

                        String surveySession = mBookingMainActivity.this.paramResult.getString("enableSurvey");
                        mBookingMainActivity.this.appSettings.setSessionId(surveySession);

                        JSONArray clinicInfo;

                        // Both sources are arrays of [specialtyKey, hospitals], but app clinic
                        // info hospitals are [name, code, display name] while the parameter list
                        // has [hospital code, legacy code].
                        if (useAppClinicInfo) {

                            clinicInfo = mBookingMainActivity.this.appClinicInfo.getJSONArray("appClinicInfo");
                        } else {

                            clinicInfo = mBookingMainActivity.this.paramResult.getJSONArray("specialtyWithHospitalsList");
                        }


                        // With two or more specialties a blank entry goes first;
                        // showPreparationDialog skips index 0 when the list has more than two
                        // entries, and a single specialty gives a one-entry list with no blank.
                        if (clinicInfo.length() > 1) {
                            specialtyIdList.add("");
                        }

                        for (int x = 0; x < clinicInfo.length(); x++) {

                            List<String> hospList = new ArrayList<String>();
                            JSONArray entry = clinicInfo.getJSONArray(x);
                            String key = entry.getString(0);

                            if (chiFlag) {
                                tempS = mBookingMainActivity.this.appSettings.getSpecialtyChineseName(key);
                            } else {
                                tempS = mBookingMainActivity.this.appSettings.getSpecialtyEnglishName(key);
                            }

                            // GYN and OBS get a clarifying suffix in the current language, for
                            // example " (not include Obstetrics)" or " (Antenatal)" in English.
                            if ("GYN".equals(key)) {
                                tempS = tempS + (chiFlag ? "\uff08\u4e0d\u5305\u62ec\u7522\u79d1\uff09" : " (not include Obstetrics)");
                            }

                            if ("OBS".equals(key)) {
                                tempS = tempS + (chiFlag ? "\uff08\u7522\u524d\u6aa2\u67e5\uff09" : " (Antenatal)");
                            }

                            specialtyIdList.add(tempS);

                            JSONArray hospArr = (JSONArray) entry.get(1);


                            // Every hospital list starts with a blank entry.
                            hospList.add("");


                            for (int y = 0; y < hospArr.length(); y++) {

                                JSONArray hospInfo = (JSONArray) hospArr.get(y);

                                if (useAppClinicInfo) {

                                    String lhk11Name = (String) hospInfo.get(0);
                                    String legacyCode = (String) hospInfo.get(1);
                                    String specialtyName = (String) hospInfo.get(2);


                                    // In this format the display name is taken straight from the
                                    // entry and registered under the specialty key with its code.
                                    mBookingMainActivity.this.appSettings.putSpecialtyEntry(key, specialtyName, legacyCode);
                                    hospList.add(specialtyName);
                                    // Sorting after each add keeps the list ordered in English;
                                    // the blank entry stays first because "" sorts before any
                                    // other string.
                                    if (!chiFlag) Collections.sort(hospList);
                                } else {


                                    String hospCode = (String) hospInfo.get(0);
                                    String legacyCode = (String) hospInfo.get(1);

                                    // The legacy code is mapped with the specialty key before it
                                    // is registered and looked up.
                                    legacyCode = HospitalDirectory.mapLegacyCode(key, legacyCode);

                                    mBookingMainActivity.this.appSettings.putCustomName(legacyCode, hospCode);

                                    if (chiFlag) {
                                        tempS = mBookingMainActivity.this.appSettings.getChineseHospitalName(legacyCode);

                                        // A code with no known name is registered but left out of
                                        // the displayed list.
                                        if (tempS != null) {
                                            hospList.add(tempS);
                                        }

                                    } else {

                                        tempS = mBookingMainActivity.this.appSettings.getHospitalEnglishNameByCode(legacyCode);
                                        if (tempS != null) {
                                            hospList.add(tempS);
                                        }
                                        Collections.sort(hospList);
                                    }
                                }
                            }

                            // Only the twelve keys handled by setClinicList keep their list; any
                            // other key's hospitals are not stored, though its specialty name
                            // stays in the list.
                            mBookingMainActivity.this.setClinicList(key, hospList);
                        }
                        // English specialty names are sorted and the blank entry stays first;
                        // Chinese names keep server order.
                        if (!chiFlag) Collections.sort(specialtyIdList);



                        mBookingMainActivity.this.specialtyList = specialtyIdList.toArray(new String[specialtyIdList.size()]);

                        mBookingMainActivity.this.specHospBundle.putStringArray("specList", mBookingMainActivity.this.specialtyList);
                        mBookingMainActivity.this.specHospBundle.putStringArray("gynClinicList", mBookingMainActivity.this.gynClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("entClinicList", mBookingMainActivity.this.entClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("ophClinicList", mBookingMainActivity.this.ophClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("ortClinicList", mBookingMainActivity.this.ortClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("nsClinicList", mBookingMainActivity.this.nsClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("ctsClinicList", mBookingMainActivity.this.ctsClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("medClinicList", mBookingMainActivity.this.medClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("paeClinicList", mBookingMainActivity.this.paeClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("surClinicList", mBookingMainActivity.this.surClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("obsClinicList", mBookingMainActivity.this.obsClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("anaClinicList", mBookingMainActivity.this.anaClinics);
                        mBookingMainActivity.this.specHospBundle.putStringArray("oncClinicList", mBookingMainActivity.this.oncClinics);
                        // The bundle is also handed to setSpecHospBundle.
                        mBookingMainActivity.this.setSpecHospBundle(mBookingMainActivity.this.specHospBundle);

                        mBookingMainActivity.this.enableErrorLog = mBookingMainActivity.this.paramResult.getString("enableMobileAppErrorLog");

                        // Without currentDatetime the device clock is used, and the flag tells the
                        // form it did not come from the server.
                        if (mBookingMainActivity.this.paramResult.has("currentDatetime")) {
                            mBookingMainActivity.this.serverTime = mBookingMainActivity.this.paramResult.getLong("currentDatetime");
                            mBookingMainActivity.this.serverTimeAvailable = true;
                        } else {
                            mBookingMainActivity.this.serverTime = System.currentTimeMillis();
                            mBookingMainActivity.this.serverTimeAvailable = false;
                        }

                        // postAppAction keeps its previous value when the key is absent, "" on a
                        // first load.
                        if (mBookingMainActivity.this.paramResult.has("postAppActionBySpecialty")) {
                            mBookingMainActivity.this.postAppAction = mBookingMainActivity.this.paramResult.getString("postAppActionBySpecialty");
                        }

                        if (mBookingMainActivity.this.specialtyRulesJson != null && mBookingMainActivity.this.specialtyRulesJson.has("specialtyRules")) {
                            mBookingMainActivity.this.specialtyRules = mBookingMainActivity.this.specialtyRulesJson.getString("specialtyRules");
                        } else {
                            mBookingMainActivity.this.specialtyRules = "";
                        }


                        // The preparation dialog opens only after every field above parsed; any
                        // JSONException goes to the data format error screen instead.
                        showPreparationDialog();
                    } catch (JSONException e) {

                        Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                        pageIntent.putExtra("errorMessage", getString(StringIds.dataFormatError));
                        startActivity(pageIntent);
                    }

                } else {
                    // 2014 shows the server message, 100 the no-network notice, and anything else
                    // the exception screen with the last returnCode.
                    if (this.status == 2014) {

                        showMessage(serverMessage, getString(StringIds.serverNoticeLabel));
                    } else {
                        if (this.status == 100) {

                            showMessage(getString(StringIds.noNetworkMessage), getString(StringIds.noNetworkLabel));

                        } else {

                            Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                            pageIntent.putExtra("errorCode", mBookingMainActivity.this.returnCode);
                            startActivity(pageIntent);
                        }
                    }
                }
            }
        }.execute((Void) null);
    }

    /**
     * Stores a list under its specialty key, replacing any earlier array; an unknown key is
     * ignored.
     */
    public void setClinicList(String specialtyId, List<String> clinicList) {

        switch (specialtyId) {

            case "GYN":
                gynClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "ENT":
                entClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "OPH":
                ophClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "ORT":
                ortClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "NS":
                nsClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "CTS":
                ctsClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "MED":
                medClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "PAE":
                paeClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "SUR":
                surClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "OBS":
                obsClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "ANA":
                anaClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            case "ONC":
                oncClinics = clinicList.toArray(new String[clinicList.size()]);
                break;

            default:
                break;
        }
    }


    /**
     * Notice for new ("N") and re-entry ("U") patients; continue logs the step and loads
     * parameters, back only closes it.
     */
    public void showNewPatientDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = getLayoutInflater().inflate(LayoutIds.messageDialog, null);

        TextView labelMessage = (TextView) customView.findViewById(ViewIds.dialogMessage);
        builder.setView(customView);

        AlertDialog alertDialog = builder.create();
        TextView title = new TextView(this);
        title.setText(getString(StringIds.newPatientTitle));
        title.setPadding(40, 40, 40, 40);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        alertDialog.setCustomTitle(title);


        // Any other patient type gives an empty message.
        String message = "N".equals(patientType) ? (getString(StringIds.newPatientNotice) + getString(StringIds.patientNoticeFooter))
                : ("U".equals(patientType) ? (getString(StringIds.reentryPatientNotice) + getString(StringIds.patientNoticeFooter))
                : "");
        labelMessage.setText(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.newPatientContinue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionTimeLog = appendActionTimeLog("Step 0 (New patient dialog)", newPatientTime, actionTimeLog);
                        loadSpecialtyData();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.newPatientBack),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                button.setAllCaps(false);

                if ("EN".equals(appSettings.getMode())) {
                    button.setHeight(300);
                }

                button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                button.setAllCaps(false);

                if ("EN".equals(appSettings.getMode())) {
                    button.setHeight(300);
                }
            }
        });

        // Taken before show() and used as the start of this step's time in the log when continue
        // is pressed.
        newPatientTime = new Date();
        alertDialog.show();
        // Resetting here means the patient type dialog needs a fresh pick if the user goes back to
        // it.
        choiceSelected = false;
    }

    /**
     * Lists the loaded specialties as HTML and offers to continue to startSubmission or go back.
     * It needs specialtyList from loadSpecialtyData.
     */
    public void showPreparationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = getLayoutInflater().inflate(LayoutIds.preparationDialog, null);
        String tmpSpec = "";
        int i = 0;

        // Index 0 is the blank entry whenever the list has more than two entries, so it is
        // skipped; a one-entry list has no blank and starts at 0.
        if (specialtyList.length > 2) {
            i = 1;
        }

        boolean chiFlag = "CHI".equals(appSettings.getMode());

        while (i < specialtyList.length) {

            String tmpS = specialtyList[i].trim();

            // Names containing Gynaecology, Obstetrics or Anaesthesiology are replaced by their
            // own note strings without the " - " prefix.
            if (tmpS.contains("Gynaecology")) {
                tmpS = getString(StringIds.gynaecologyNote);
                tmpSpec = (i == specialtyList.length - 1) ? (tmpSpec + tmpS) : (tmpSpec + tmpS + "<br/>");
            } else if (tmpS.contains("Obstetrics")) {
                tmpS = getString(StringIds.obstetricsNote);
                tmpSpec = (i == specialtyList.length - 1) ? (tmpSpec + tmpS) : (tmpSpec + tmpS + "<br/>");
            } else if (tmpS.contains("Anaesthesiology")) {
                tmpS = getString(StringIds.anaesthesiologyNote);
                tmpSpec = (i == specialtyList.length - 1) ? (tmpSpec + tmpS) : (tmpSpec + tmpS + "<br/>");
            } else {

                // Other names get " - " and, in Chinese mode, the short name; "<br/>" goes between
                // entries but not after the last. For ["", "Medicine", "Surgery"] in English this
                // gives " - Medicine<br/> - Surgery".
                tmpSpec = (i == specialtyList.length - 1) ? (tmpSpec + " - " + (chiFlag ? appSettings.getSpecialtyShortName(tmpS) : tmpS))
                        : (tmpSpec + " - " + (chiFlag ? appSettings.getSpecialtyShortName(tmpS) : tmpS) + "<br/>");
            }
            i++;
        }

        TextView label1 = (TextView) customView.findViewById(ViewIds.preparationSpecialties);
        label1.setText(Html.fromHtml(tmpSpec));

        TextView label2 = (TextView) customView.findViewById(ViewIds.preparationNotice);
        label2.setText(Html.fromHtml(getString(StringIds.preparationNotice)));

        builder.setView(customView);

        AlertDialog alertDialog = builder.create();
        TextView title = new TextView(this);
        title.setText(getString(StringIds.preparationTitle));
        title.setPadding(40, 40, 40, 40);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        alertDialog.setCustomTitle(title);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.preparationBack),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // Continue sits on the negative button and back on the positive one; only continue logs
        // the step and goes on.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.preparationContinue),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        actionTimeLog = appendActionTimeLog("Step 0 (Patient preparation dialog)", preparationTime, actionTimeLog);
                        startSubmission();
                    }
                });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                button.setAllCaps(false);

                button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                button.setAllCaps(false);
            }
        });

        preparationTime = new Date();
        alertDialog.show();
        choiceSelected = false;
    }

    /**
     * Lets the user pick old, new or re-entry patient; confirm routes new and re-entry to the
     * notice and old straight to parameter loading.
     */
    public void showPatientTypeDialog() {
        // A user who was not offered the self/others choice is recorded as "Guest".
        if ("".equals(bookingMode)) {
            bookingMode = "Guest";
        }

        int selectedIndex = -1;
        CharSequence[] items = {getString(StringIds.oldPatientOption), getString(StringIds.newPatientOption), getString(StringIds.reentryPatientOption)};

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, StyleIds.choiceDialogTheme);
        AlertDialog.Builder dialog = new AlertDialog.Builder(contextThemeWrapper);
        TextView title = new TextView(this);
        title.setText(getString(StringIds.patientTypeTitle));
        title.setPadding(40, 40, 40, 40);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        dialog.setCustomTitle(title);

        dialog.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is old ("O"), 1 new ("N") and 2 re-entry ("U"), matching the item order
                // above.
                switch (which) {
                    case 0:
                        patientType = "O";
                        break;

                    case 1:
                        patientType = "N";
                        break;

                    case 2:
                        patientType = "U";
                        break;
                }

                choiceSelected = true;

            }
        });


        dialog.setNegativeButton(StringIds.confirmButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Confirm without a pick only shows a hint toast; the dialog still closes, so the
                // user must press the booking button again.
                if (choiceSelected) {
                    actionTimeLog = appendActionTimeLog("Step 0 (New / Old patient selection) - " + patientType + "[" + bookingMode + "]", selectionTime, actionTimeLog);

                    if ("N".equals(patientType) || "U".equals(patientType)) {
                        showNewPatientDialog();
                    } else if ("O".equals(patientType)) {
                        loadSpecialtyData();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(StringIds.selectOptionHint), Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.setPositiveButton(StringIds.cancelButton, null);

        AlertDialog alert = dialog.create();
        // Here the time is taken before show(), unlike in the self/others dialog.
        selectionTime = new Date();
        alert.show();

        WindowManager.LayoutParams layoutParams = alert.getWindow().getAttributes();
        TextView btnNegative = (TextView) alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btnNegative.setAllCaps(false);
        TextView btnPositive = (TextView) alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btnPositive.setAllCaps(false);
    }

    /**
     * Picks the submission form, fetches a salt key on a background thread, then starts the form
     * with the salt key and the values gathered by the earlier steps.
     */
    public void startSubmission() {

        Intent i;

        // The logged-in form is used only for "ME" bookings by CONFIRMED or CONFIRMED_SCODE users;
        // "ME" can only come from the self/others dialog, which non-PMI accounts never see.
        if ("Login".equals(this.userLoginState) && "ME".equals(this.bookingMode) && ("CONFIRMED".equals(this.userStatus) || "CONFIRMED_SCODE".equals(this.userStatus))) {

            i = new Intent(this, mBookingHAGoSubmitInputFormMainActivity.class);
        } else {
            i = new Intent(this, mBookingSubmitInputFormMainActivity.class);
        }


        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("deviceid", deviceId);
            paramObj.put("language", appSettings.getMode());
            paramObj.put("version", appSettings.getVersion());
            paramObj.put("devicetoken", deviceToken);
        } catch (JSONException e) {

            Intent pageIntent = new Intent(this, mBookingCustomExceptionActivity.class);
            pageIntent.putExtra("errorCode", 6001);
            startActivity(pageIntent);
        }

        final String inputJson = paramObj.toString();
        log("i", "===Input json===", "getSaltKeyAndStart:" + inputJson);
        final Intent submitIntent = i;

        new AsyncTask<Void, Void, Void>() {

            int status = -999;

            @Override
            protected void onPreExecute() {

                showProgress(getString(StringIds.loadingMessage));
            }

            @Override
            protected Void doInBackground(Void... params) {

                if (mBookingMainActivity.this.isNetworkAvailable()) {

                    String apiAddress = "S";
                    ApiConnector rc = new ApiConnector(getApplicationContext(), apiAddress, "GET_SALT");
                    // The salt request uses a fixed 5000 ms timeout.
                    HttpsURLConnection conn = rc.createConnection(5000, inputJson);

                    InputStream responseStream = null;
                    String outputJson = "";

                    try {
                        if (conn.getResponseCode() == 200) {
                            responseStream = conn.getInputStream();

                            if (responseStream != null) {
                                outputJson = rc.readStream(responseStream);

                                JSONObject resultObj = new JSONObject(outputJson);
                                boolean success = resultObj.getBoolean("success");

                                if (success) {
                                    JSONObject dataObj = new JSONObject(resultObj.getString("result"));
                                    mBookingMainActivity.this.saltKey = dataObj.getString("key");

                                } else {

                                    // A reply with success false opens the exception screen with
                                    // the server's return code.
                                    Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                                    pageIntent.putExtra("errorCode", resultObj.getInt("return_code"));
                                    startActivity(pageIntent);

                                }
                            }
                        } else {
                            if (conn.getResponseCode() == 504) {

                                Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                                pageIntent.putExtra("errorCode", 9001);
                                pageIntent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutError));
                                startActivity(pageIntent);
                            } else {

                                Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                                pageIntent.putExtra("errorCode", 9001);
                                pageIntent.putExtra("errorMessage", getString(StringIds.connectionError));
                                startActivity(pageIntent);
                            }
                        }
                    } catch (IOException e) {

                        Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                        pageIntent.putExtra("errorCode", 9002);
                        startActivity(pageIntent);
                    } catch (Exception e) {
                        Intent pageIntent = new Intent(mBookingMainActivity.this, mBookingCustomExceptionActivity.class);
                        startActivity(pageIntent);
                    }

                } else {
                    this.status = 100;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // onPostExecute does not check status: the form starts in every case, with saltKey
                // keeping its earlier value whenever this request did not set it.
                mBookingMainActivity.this.dismissProgress();

                // The receiving forms read these keys as written, including the spelling
                // "allowPsuedoID".
                submitIntent.putExtra("sk", mBookingMainActivity.this.saltKey);
                submitIntent.putExtra("patientType", mBookingMainActivity.this.patientType);
                submitIntent.putExtra("language", mBookingMainActivity.this.appSettings.getMode());
                submitIntent.putExtra("actionTimeLog", mBookingMainActivity.this.actionTimeLog);
                submitIntent.putExtra("allowPsuedoID", mBookingMainActivity.this.allowPseudoId);
                submitIntent.putExtra("specHospBundle", mBookingMainActivity.this.specHospBundle);
                submitIntent.putExtra("devicetoken", mBookingMainActivity.this.deviceToken);
                submitIntent.putExtra("enableMobileAppErrorLog", mBookingMainActivity.this.enableErrorLog);
                submitIntent.putExtra("currentDatetime", mBookingMainActivity.this.serverTime);
                submitIntent.putExtra("getCurrentDatetimeFromServer", mBookingMainActivity.this.serverTimeAvailable);
                submitIntent.putExtra("postAppActionBySpecialty", mBookingMainActivity.this.postAppAction);
                submitIntent.putExtra("specialtyRules", mBookingMainActivity.this.specialtyRules);
                submitIntent.putExtra("bookingMode", mBookingMainActivity.this.bookingMode);

                mBookingMainActivity.this.startActivity(submitIntent);
            }
        }.execute((Void) null);
    }

    /**
     * Checks the device against a comma-separated, case-insensitive list of "MANUFACTURER MODEL"
     * or "MANUFACTURER" entries. An empty or blank list returns false. "ALL" is honoured only when
     * it is the whole list. An entry matches when it contains the manufacturer text; only the
     * text after its first space is compared with the model. For example, with the list "samsung
     * SM-X,xiaomi", any Xiaomi device passes, and a Samsung passes only if its model is SM-X.
     */
    public boolean isAllowedForDevice(String manufacturer, String deviceModel, String deviceList) {

        String test = "";
        boolean status = false;

        // Only an empty or all-space list returns here; other lists go on to the checks below.
        if ("".equals(deviceList.trim()))
            return status;

        // All three values are upper-cased, so matching ignores case.
        String iosDeviceList = deviceList.toUpperCase();
        String iosManufacturer = manufacturer.toUpperCase();
        String iosDeviceModel = deviceModel.toUpperCase();

        if (iosDeviceList.contains(",")) {

            String[] tempList = iosDeviceList.split(",");

            for (int i = 0; i < tempList.length; i++) {

                // The test is a substring match on the untrimmed entry, so a manufacturer that
                // appears anywhere in an entry selects it.
                if (tempList[i].contains(iosManufacturer)) {
                    // Splitting the trimmed entry on its first space gives ["SAMSUNG", "SM-X"] for
                    // "SAMSUNG SM-X", and ["SAMSUNG", "GALAXY S9"] for a model with spaces.
                    String[] tempList2 = tempList[i].trim().split(" ", 2);

                    if (tempList2.length > 1) {
                        // The model must match the rest of the entry exactly; a mismatch keeps
                        // scanning later entries.
                        if (iosDeviceModel.equals(tempList2[1])) {
                            status = true;
                            break;
                        } else {
                            status = false;
                        }
                    } else {
                        // An entry with no space names a manufacturer only and accepts every
                        // model.
                        status = true;
                        break;
                    }
                }
            }

        } else {

            test = iosDeviceList.toUpperCase();

            // "ALL" must be the whole untrimmed value, so " ALL" does not match it.
            if ("ALL".equals(test)) {
                status = true;
            } else {
                if (test.contains(iosManufacturer)) {
                    // The single entry is read the same way as one comma-list entry.
                    String[] tempList = test.trim().split(" ", 2);

                    if (tempList.length > 1) {
                        if (iosDeviceModel.equals(tempList[1])) {
                            status = true;
                        } else {
                            status = false;
                        }
                    } else {
                        status = true;
                    }
                } else {
                    status = false;
                }
            }
        }
        return status;
    }

    /**
     * Treats the value as epoch milliseconds and returns true only while the current time is
     * strictly before it; a null argument throws NullPointerException on unboxing.
     */
    public boolean isBeforeOfficialRelease(Long officialRelease) {

        Date officialReleaseDate = new Date(officialRelease.longValue());
        Date currentDate = new Date();

        return currentDate.before(officialReleaseDate);
    }

}
