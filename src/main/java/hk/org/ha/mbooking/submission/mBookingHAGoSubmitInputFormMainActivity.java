/*
 * Collects a patient's name (for the O type only), mobile number, specialty and clinic, checks
 * them, and passes them on to the document capture screen together with the session values this
 * screen was started with. onCreate reads the launch extras and a saved auth bundle, turns the
 * specialty rules JSON into SpecialtyRule objects and fills the specialty spinner. Choosing a
 * specialty refills the clinic spinner, and choosing a clinic shows its cluster and any matching
 * rule messages as a chain of dialogs. In modify mode the earlier PatientInfo refills the fields,
 * and firstClinicPending makes the first clinic restore skip the rule dialogs.
 * onFinishInputFormClicked validates the input, builds a new PatientInfo, may start an access log
 * on a background thread, and opens the next screen, asking for confirmation first if the given
 * name is blank.
 */
package hk.org.ha.mbooking.submission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import data.FormValidator;
import data.PatientInfo;
import data.SpecialtyRule;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.LanguageManager;

public class mBookingHAGoSubmitInputFormMainActivity extends BaseActivity {

    final Context activityContext = this;
    private EditText surnameInput, givenNameInput, phoneInput;
    private String sessionKey = "";
    private String patientType = "";
    /**
     * addressRadioChoice, cameraType and qrCodeContent are read from the extras only in modify
     * mode and are passed on unchanged. Otherwise they stay empty.
     */
    private String addressRadioChoice = "";
    private String cameraType = "";
    private String qrCodeContent = "";
    private TextView indexTextView, clusterLabel;
    /**
     * Static, so every instance of this activity shares it, and each onCreate overwrites it with
     * the launch language.
     */
    private static String sLanguage;
    private LanguageManager languageHelper;
    private PatientInfo patientInfo;
    private Spinner specialtySpinner, clinicSpinner;
    private String[] specialtyList,
            gynClinicList, entClinicList, ophClinicList, ortClinicList, nsClinicList, ctsClinicList, medClinicList, paeClinicList, surClinicList, obsClinicList, anaClinicList, oncClinicList;
    /**
     * Read from the fromModify extra. It decides whether fields are restored from the earlier
     * PatientInfo and which extras are forwarded on submit.
     */
    private boolean modifyMode;
    /**
     * Image view sizes are received only in modify mode and are only forwarded to the next screen.
     * Otherwise they stay 0.
     */
    private int hkidImageWidth, hkidImageHeight, addressImageWidth,
            addressImageHeight, referralImageWidth, referralImageHeight;
    private String addressText;
    private boolean allowPseudoId;
    private String deviceToken = "", deviceUuid = "";
    /**
     * Only the value "Y" makes onFinishInputFormClicked send the access log.
     */
    private String errorLogEnabled = "N";
    /**
     * Set at the end of onCreate. Outside modify mode it is the start time of the step record
     * appended to actionTimeLog.
     */
    private Date startDate;
    private String actionTimeLog;
    /**
     * Stays true until the clinic listener has handled its first selection in modify mode. While
     * it is true, the specialty listener restores the saved clinic and the clinic listener skips
     * the rule dialogs.
     */
    private boolean firstClinicPending = true;
    private Long currentDatetime;
    /**
     * Forwarded to the next screen. For the O type outside modify mode, it is also reported in the
     * access log as server or device time.
     */
    private boolean currentTimeFromServer = false;
    private String postAppAction = "";
    /**
     * The raw rules JSON. It is parsed in onCreate and also forwarded as text to the next screen.
     */
    private String specialtyRulesText = "";
    String appSetting = "";
    /**
     * Set by the specialty listener and read by the clinic listener to build rule keys and to look
     * up the sandbox entry.
     */
    private String specialtyCode = "";
    HospitalDirectory appConfig = HospitalDirectory.getInstance();
    JSONObject specialtyRulesJson;
    private String bookingMode = "";
    private String spareValue = "";
    private String authFirstName = "";
    private String authLastName = "";
    private String authMobileNo = "";
    /**
     * Scans the 52 unaccented Latin letters and returns true only on a match. A digit, a space or
     * an accented letter such as 'é' gives false.
     */
    private boolean isAsciiLetter(char c) {
        String alpha = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < alpha.length(); i++)
            if (alpha.charAt(i) == c)
                return true;
        return false;
    }

    /**
     * This sends a single access log record to the server and waits for the response on the
     * calling thread, a background one. Failures are only written to the local log and are never
     * shown to the user.
     */
    private void sendErrorLog() {

        JSONObject json = new JSONObject();

        // logString carries the phone number. logAddonString and logServerTime stay empty unless
        // the patient type matches the O prefix.
        String logString = "", logAddonString = "", logServerTime = "";

        // Reads the PatientInfo built by onFinishInputFormClicked, which starts this method only
        // after that object has been filled.
        logString = logString + " - " + patientInfo.getPhone();

        if (HospitalDirectory.getPrefixO().equals(patientType))
            logAddonString = " - current time " + (currentTimeFromServer ? "from Server" : "from Device");

        if (HospitalDirectory.getPrefixO().equals(patientType)) {
            // If the UTF-8 conversion throws, this empty array is encoded in place of the log
            // detail.
            byte[] logBytes = new byte[0];
            try {
                logBytes = patientInfo.getLogDetail().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // NO_WRAP keeps the Base64 text on one line so it sits inside the single details
            // string.
            logServerTime = " - " + Base64.encodeToString(logBytes, Base64.NO_WRAP);
        }


        // Records whether external storage is mounted, as SDCard-Y or SDCard-N.
        String sdStatus = "SDCard-" + ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED) ? "Y" : "N");
        String customCamStatus = "CustCam-" + (!appConfig.isInitialized() ? "N" : "Y");

        // Example for an O type in modify mode: "Step 1 - <type> [M]  - 91234567 - <Base64>,
        // SDCard-Y, CustCam-Y". The server-or-device time note is added only outside modify mode.
        String details = "Step 1 - " + patientType + (modifyMode ? " [M] " : "") + logString + logServerTime + (!modifyMode ? logAddonString : "") + ", " + sdStatus + ", " + customCamStatus;

        try {
            json.put("deviceid", deviceUuid);
            json.put("key", sessionKey);
            json.put("version", appConfig.getVersion());
            json.put("language", appConfig.getMode());
            json.put("model", Build.MANUFACTURER.toUpperCase() + " [" + Build.MODEL + "] - " + Build.VERSION.RELEASE + " - " + getNetworkType());
            json.put("erroraction", "ACCESS_LOG [HAGo]");
            json.put("errordetails", details);
            // The timestamp comes from the device clock in the default time zone, down to
            // milliseconds.
            json.put("errordtm",
                    String.valueOf(new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss.SSS").format(
                            new Date())));
        } catch (JSONException e) {
            Toast.makeText(this, "Fail to make json:" + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
        // The body must be taken before the remove call below, or the key would be missing from
        // what is sent.
        String log = json.toString();
        // the session key is sent to the server but kept out of the local log
        json.remove("key");
        log("i",
                "===Input log json===", json.toString());

        // ApiConnector receives the session timeout and the request body. Reading the response
        // code below is what performs the exchange and waits for it.
        HttpsURLConnection urlConnection = new ApiConnector(
                getApplicationContext(), "S", "ERROR_LOG")
                .createConnection(appConfig.getSessionTimeout(), log);
        try {
            // Only status 200 counts as success. The response body is opened but not read, and any
            // other status is logged together with its message.
            if (urlConnection.getResponseCode() == 200) {
                urlConnection.getInputStream();

            } else {
                log("e",
                        "===ERROR===", urlConnection.getResponseCode() + " - "
                                + urlConnection.getResponseMessage());
            }
        } catch (IOException e) {
            log("e",
                    "====IO Exception ===", e.getMessage());
        } catch (Exception e) {
            log("e",
                    "====Exception =====", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithConfirm instead of closing the screen directly.
        finishWithConfirm();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch extras must be present, because every value read below comes from them or
        // from the saved auth bundle.
        Bundle extras = this.getIntent().getExtras();
        sessionKey = extras.getString("sk");
        patientType = extras.getString("patientType");
        sLanguage = extras.getString("language");
        allowPseudoId = extras.getBoolean("allowPsuedoID");
        deviceToken = extras.getString("devicetoken");
        errorLogEnabled = extras.getString("enableMobileAppErrorLog");
        currentDatetime = extras.getLong("currentDatetime");
        currentTimeFromServer = extras.getBoolean("getCurrentDatetimeFromServer");
        bookingMode = extras.getString("bookingMode");


        // The signed-in user's names and mobile number come from the saved-state bundle. They
        // prefill and lock the fields when bookingMode is ME.
        authFirstName = appConfig.getSavedState().getBundle("hago_auth_info")
                .getString("first_name");
        authLastName = appConfig.getSavedState().getBundle("hago_auth_info")
                .getString("last_name");
        authMobileNo = appConfig.getSavedState().getBundle("hago_auth_info")
                .getString("mobile_phone_no");

        actionTimeLog = extras.getString("actionTimeLog");

        // In modify mode the earlier input and image sizes arrive under the same keys that this
        // screen forwards on submit, so both sides must match, including the referalImg and
        // allowPsuedoID keys as written.
        modifyMode = extras.getBoolean("fromModify");
        if (modifyMode) {
            patientInfo = (PatientInfo) getIntent().getSerializableExtra(
                    "patientInputInfo");
            hkidImageWidth = extras.getInt("hkidImgViewWidth");
            hkidImageHeight = extras.getInt("hkidImgViewHeight");
            addressImageWidth = extras.getInt("addressImgViewWidth");
            addressImageHeight = extras.getInt("addressImgViewHeight");
            referralImageWidth = extras.getInt("referalImgViewWidth");
            referralImageHeight = extras.getInt("referalImgViewHeight");
            addressRadioChoice = extras.getString("rbAddress");
            addressText = extras.getString("addressText");
            allowPseudoId = extras.getBoolean("allowPsuedoID");
            cameraType = extras.getString("rbCameraType");
            qrCodeContent = extras.getString("qrCodeContent");
        }

        // The language set here becomes appConfig's mode. That mode later selects the rules
        // language array, the bracket character and the cluster suffix.
        languageHelper = new LanguageManager(getApplicationContext());
        languageHelper.setLanguage(sLanguage);
        String mode = languageHelper.getLanguageCode();
        appConfig.setMode(mode);
        boolean isChinese = "CHI".equals(appConfig.getMode());
        getSupportActionBar().setTitle(
                getResources().getString(StringIds.inputFormTitle));

        setContentView(LayoutIds.activity_hag_submit_input_form_main);


        appSetting = appConfig.getLabel();
        postAppAction = extras.getString("postAppActionBySpecialty");
        specialtyRulesText = extras.getString("specialtyRules");
        // Filled once here and captured by the clinic listener, which searches it on every clinic
        // choice.
        ArrayList<SpecialtyRule> specRuleList = new ArrayList<>();

        try {
            specialtyRulesJson = new JSONObject(specialtyRulesText);
        } catch (JSONException e) {
            e.printStackTrace();
            specialtyRulesJson = new JSONObject();
        }

        // If the rules text could not be parsed, there are no rules. Only values that are JSON
        // objects become rules; other values are ignored.
        Iterator<String> keys = specialtyRulesJson.keys();

        while (keys.hasNext()) {

            String key = keys.next();


            try {
                if (specialtyRulesJson.get(key) instanceof JSONObject) {
                    SpecialtyRule specialtyRuleObject = new SpecialtyRule();
                    // Each rule object holds one array per language code, and the array for the
                    // current mode is read. A missing or wrongly typed entry throws, and the whole
                    // key is skipped.
                    JSONArray jsonArray = (JSONArray) ((JSONObject) specialtyRulesJson.get(key)).get(appConfig.getMode());
                    String[] rulesContentArray = new String[jsonArray.length()];
                    String[] rulesOrderArray = new String[jsonArray.length()];
                    String[] hospitalCode = new String[jsonArray.length()];
                    String[] buttonArray = new String[jsonArray.length()];
                    String[] specialtyCode = new String[jsonArray.length()];
                    String[] ruleType = new String[jsonArray.length()];

                    //push rules content to array
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every field must be a string. A missing or non-string field in any item
                        // drops the whole key, not just that item.
                        rulesContentArray[i] = (String) ((JSONObject) jsonArray.get(i)).get("content");
                        rulesOrderArray[i] = (String) ((JSONObject) jsonArray.get(i)).get("rule_order");
                        hospitalCode[i] = (String) ((JSONObject) jsonArray.get(i)).get("hospital_code");
                        buttonArray[i] = (String) ((JSONObject) jsonArray.get(i)).get("action_button");
                        specialtyCode[i] = (String) ((JSONObject) jsonArray.get(i)).get("specialty_code");
                        ruleType[i] = (String) ((JSONObject) jsonArray.get(i)).get("type");
                    }

                    specialtyRuleObject.setKey(key);
                    specialtyRuleObject.setContent(rulesContentArray);
                    specialtyRuleObject.setRuleOrder(rulesOrderArray);
                    specialtyRuleObject.setHospitalCode(hospitalCode);
                    specialtyRuleObject.setActionButton(buttonArray);
                    specialtyRuleObject.setSpecialtyCode(specialtyCode);
                    specialtyRuleObject.setType(ruleType);

                    specRuleList.add(specialtyRuleObject);

                }

            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        // The specialty names and one clinic list per specialty code come from one bundle.
        // populateClinicSpinner later chooses among these lists.
        Bundle bundle = getClinicBundle();
        specialtyList = bundle.getStringArray("specList");
        gynClinicList = bundle.getStringArray("gynClinicList");
        entClinicList = bundle.getStringArray("entClinicList");
        ophClinicList = bundle.getStringArray("ophClinicList");
        ortClinicList = bundle.getStringArray("ortClinicList");
        nsClinicList = bundle.getStringArray("nsClinicList");
        ctsClinicList = bundle.getStringArray("ctsClinicList");
        medClinicList = bundle.getStringArray("medClinicList");
        paeClinicList = bundle.getStringArray("paeClinicList");
        surClinicList = bundle.getStringArray("surClinicList");
        obsClinicList = bundle.getStringArray("obsClinicList");
        anaClinicList = bundle.getStringArray("anaClinicList");
        oncClinicList = bundle.getStringArray("oncClinicList");

        surnameInput = (EditText) findViewById(ViewIds.surnameInput);
        // Turning off long-click and selection blocks the copy and paste menu on these fields.
        surnameInput.setLongClickable(false);
        surnameInput.setTextIsSelectable(false);
        givenNameInput = (EditText) findViewById(ViewIds.givenNameInput);
        givenNameInput.setLongClickable(false);
        givenNameInput.setTextIsSelectable(false);

        indexTextView = (TextView) findViewById(ViewIds.indexTextView);
        // Types with the N or U prefix skip the document type step, so that table is hidden and
        // this block becomes step 2. The O type keeps the table and is step 3.
        if (HospitalDirectory.getPrefixN().equals(patientType)
                || HospitalDirectory.getPrefixU().equals(patientType)) {
            indexTextView.setText("2.\t");
            ((TableLayout) findViewById(ViewIds.step2CaptureDocumentTypefaceTableLayout)).setVisibility(View.GONE);
        }
        else if (HospitalDirectory.getPrefixO().equals(patientType)) {
            indexTextView.setText("3.\t");
        }

        phoneInput = (EditText) findViewById(ViewIds.phoneInput);
        phoneInput.setLongClickable(false);
        phoneInput.setTextIsSelectable(false);
        specialtySpinner = (Spinner) findViewById(ViewIds.specialtySpinner);
        clinicSpinner = (Spinner) findViewById(ViewIds.clinicSpinner);
        clusterLabel = (TextView) findViewById(ViewIds.clusterLabel);

        // Warns as soon as the field loses focus if the surname starts with anything other than an
        // ASCII letter. The same check runs again on submit.
        surnameInput
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (surnameInput.getText().toString().length() > 0) {
                                char c = surnameInput.getText().toString()
                                        .charAt(0);
                                if (!isAsciiLetter(c)) {

                                    showMessage(
                                            getString(StringIds.surnameFirstLetterError),
                                            getString(StringIds.alertTitle));
                                }
                            }
                        }
                    }
                });

        // Only the O type has its names forced to upper case. setFilters replaces any filters
        // already on these fields.
        if (HospitalDirectory.getPrefixO().equals(patientType)) {
            surnameInput = (EditText) findViewById(ViewIds.surnameInput);
            givenNameInput = (EditText) findViewById(ViewIds.givenNameInput);
            surnameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            givenNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        }

        // hide the keyboard once 8 digits have been entered
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires only when the length is exactly 8, not on each character after that.
                if (s.length() == 8) {
                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                }
            }
        });

        // Specialty names may end in a bracketed suffix written with the bracket of the current
        // language. This picks the bracket at which the name is cut.
        final String openBracket = (isChinese ?
                "\uff08"
                : "(");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, specialtyList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specialtySpinner.setAdapter(adapter);

        // The saved specialty was stored without its bracketed suffix, so an exact match against
        // the list items can fail.
        if (modifyMode) {
            String spec = patientInfo.getSpecialty(); // Interface name
            int p = ((ArrayAdapter) specialtySpinner.getAdapter()).getPosition(spec); // Get position of the spec value
            if (p == -1) // No exact match: take the last entry containing the name
                for (int i = 0; i < specialtyList.length; i++) {

                    // Example: a saved "Surgery" misses the item "Surgery (General)" by exact
                    // match, but this loop finds it. The loop has no break.
                    if (specialtyList[i].contains(spec)) {
                        p = i;

                    }

                }
            specialtySpinner.setSelection(p); // Set that state as selected/default
        }

        specialtySpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        // A blank item leaves the clinic spinner as it was.
                        if (!"".equals(specialtySpinner.getSelectedItem().toString().trim())) {
                            String spec = specialtySpinner.getSelectedItem().toString().trim();
                            // Anaesthesiology keeps its full name; any other name is cut before
                            // the bracket. Example: "Surgery (General)" becomes "Surgery" before
                            // it is mapped to a code.
                            if (!spec.contains("Anaesthesiology") && spec.contains(openBracket)) {
                                spec = spec.substring(0, spec.indexOf(openBracket)).trim();
                            }

                            // The shared specialtyCode is set before the clinic list is rebuilt
                            // because the clinic listener reads it when it handles the new
                            // selection.
                            specialtyCode = appConfig.getSpecialtyCode(spec);
                            populateClinicSpinner(specialtyCode);

                            // Runs only during the modify-mode restore and selects the saved
                            // clinic in the newly built list. firstClinicPending is cleared by the
                            // clinic listener, not here.
                            if (modifyMode && firstClinicPending) {
                                String clinic = patientInfo.getClinic();
                                int p1 = ((ArrayAdapter) clinicSpinner.getAdapter()).getPosition(clinic); // Get position of the clinic value
                                clinicSpinner.setSelection(p1); // Set that clinic state as selected/default
                            }
                        }
                    }


                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        clinicSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int pos, long id) {

                        String selectedClinic = clinicSpinner.getSelectedItem().toString().trim();
                        if (!"".equals(selectedClinic)) {
                            String hospitalCode = appConfig.getHospitalCode(selectedClinic);
                            String districtCode;
                            // In sandbox mode the district code is the entry looked up by
                            // specialty code and clinic name. Otherwise it is derived from the
                            // hospital code.
                            if (appConfig.isSandbox()) {
                                String nodeId = appConfig.lookupSpecialtyEntry(specialtyCode, selectedClinic);
                                districtCode = nodeId;
                            } else {
                                districtCode = appConfig.getCustomName(hospitalCode);
                            }


                            String districtName = appConfig.getDistrictName(appConfig.getMode(), districtCode);
                            // The suffix follows the mode: the Chinese suffix is appended
                            // directly, and the English one with a leading space, for example
                            // "(<district> Cluster)".
                            String postFixText = "CHI".equals(appConfig.getMode()) ? "聯網" : " Cluster";
                            // Display cluster according to selected clinic
                            clusterLabel.setText("(" + districtName + postFixText + ")");


                            // The first selection after a modify-mode restore only updates the
                            // label. Returning here keeps the rule dialogs from reappearing for a
                            // clinic the user had already chosen.
                            if (modifyMode && firstClinicPending) {
                                firstClinicPending = false;
                                return;
                            }

                            // Rules are keyed by specialty and hospital, with a default per
                            // specialty. Example: ENT at hospital ABC first tries "ENT-ABC", then
                            // "ENT-DEF", and shows nothing if neither key exists.
                            String checkSC = specialtyCode + "-" + hospitalCode;
                            String checkSCDef = specialtyCode + "-DEF";

                            int specialtyCodeIndexPosition = -1;
                            SpecialtyRule specialtyRuleObj;
                            for (int i = 0; i < specRuleList.size(); i++) {

                                if (checkSC.equals(specRuleList.get(i).getKey())) {
                                    specialtyCodeIndexPosition = i;
                                    break;
                                }

                            }

                            // The default key is searched only when no hospital-specific rule
                            // matched, so a specific rule takes precedence.
                            if (specialtyCodeIndexPosition == -1) {
                                for (int i = 0; i < specRuleList.size(); i++) {

                                    if (checkSCDef.equals(specRuleList.get(i).getKey())) {
                                        specialtyCodeIndexPosition = i;
                                        break;

                                    }

                                }
                            }


                            if (specialtyCodeIndexPosition > -1) {

                                specialtyRuleObj = specRuleList.get(specialtyCodeIndexPosition);

                                // Starts the chain at the first message and passes every message
                                // of the rule together with its button texts.
                                showChainedDialog(specialtyRuleObj.getContent().length, 0, specialtyRuleObj.getContent(), specialtyRuleObj.getActionButton());

                            }
                        } else {
                            // A blank clinic clears the cluster label and shows no rules.
                            clusterLabel.setText("");
                        }
                    }


                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        if (modifyMode) {

            phoneInput.setText(patientInfo.getPhone());
            if (HospitalDirectory.getPrefixO().equals(patientType)) {
                // The names are stored as "SURNAME,GIVEN"; an empty given name leaves no part at
                // index 1.
                String ename[] = patientInfo.getNames().split(",");
                surnameInput.setText(ename[0].trim());
                givenNameInput.setText(ename.length > 1 ? ename[1].trim() : "");
            }
            getSupportActionBar().setTitle(
                    getResources()
                            .getString(StringIds.modifyInputFormTitle));
        }

        // ME mode fills name and phone from the signed-in account and makes those fields
        // unfocusable so they cannot be edited. It also hides the step 1 table and renumbers the
        // steps.
        if ("ME".equals(bookingMode)) {
            TableLayout tl = (TableLayout) findViewById(ViewIds.step1InputFormTypefaceTableLayout);
            TextView step1IndexTextView = (TextView) findViewById(ViewIds.step1IndexTextView);
            tl.setVisibility(View.GONE);
            step1IndexTextView.setText("1.\t");
            surnameInput.setFocusable(false);
            surnameInput.setText(authLastName.trim());
            givenNameInput.setFocusable(false);
            if (authFirstName != null) {
                givenNameInput.setText(authFirstName.trim());
            }
            phoneInput.setFocusable(false);
            phoneInput.setText(authMobileNo.trim());

            // Replaces the step number set earlier for the patient type.
            indexTextView.setText("2.\t");
        }


        // This policy lifts StrictMode checks on the main thread. sendErrorLog makes its HTTPS
        // request synchronously, so the click handler runs it on its own thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // Marks the start of this step for the time log appended on submit.
        startDate = new Date();
        // Read from a device_info bundle nested inside the saved auth bundle. It is sent as
        // deviceid in the access log.
        deviceUuid =
                appConfig.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");
    }

    /**
     * Shows msgs[index] in a dialog that back and outside taps cannot cancel. btnText[index] holds
     * one button text, or two separated by "|". The first button moves on to msgs[index + 1], or
     * just closes at index len - 1, and a second button closes the dialog and ends the chain.
     * Example: with 3 messages and "Next|Cancel", Next walks through 0, 1 and 2, while Cancel at
     * step 0 skips the rest.
     */
    private void showChainedDialog(final int len, final int index, final String[] msgs, final String[] btnText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgs[index]);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);


        // The pipe is escaped because split takes a regular expression.
        String[] buttons = btnText[index].split("\\|");

        // With two texts, the first goes on the negative button, which continues the chain, and
        // the second on the positive button, which stops it.
        if (buttons.length > 1) { // 2 buttons

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttons[0],
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Each step builds a new dialog for the next index, and the click
                            // itself closes the current one.
                            if (index < len - 1) {
                                showChainedDialog(len, index + 1, msgs, btnText);
                            } else {
                                alertDialog.dismiss();
                            }
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttons[1],
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            alertDialog.dismiss();
                        }
                    });
        } else { // 1 button
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttons[0],
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (index < len - 1) {
                                showChainedDialog(len, index + 1, msgs, btnText);
                            } else {
                                alertDialog.dismiss();
                            }
                        }
                    });
        }

        // Styling is applied on show because the dialog's buttons and message view exist only once
        // it is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button bn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                bn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                bn.setAllCaps(false);

                Button bnN = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                bnN.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                bnN.setAllCaps(false);

                TextView messageTextView = (TextView) alertDialog.findViewById(android.R.id.message);
                messageTextView.setTextSize(15f);
                messageTextView.setPadding(50, 50, 50, 50);
            }
        });

        alertDialog.show();

    }

    /**
     * Picks the clinic list for a specialty code. An unknown code removes the clinic spinner's
     * adapter, which leaves no clinic to select.
     */
    public void populateClinicSpinner(String specialtyCode) {
        String[] clinicList;
        switch (specialtyCode) {
            case "GYN":
                clinicList = gynClinicList;
                break;
            case "ENT":
                clinicList = entClinicList;
                break;
            case "OPH":
                clinicList = ophClinicList;
                break;
            case "ORT":
                clinicList = ortClinicList;
                break;
            case "NS":
                clinicList = nsClinicList;
                break;
            case "CTS":
                clinicList = ctsClinicList;
                break;
            case "MED":
                clinicList = medClinicList;
                break;
            case "PAE":
                clinicList = paeClinicList;
                break;
            case "SUR":
                clinicList = surClinicList;
                break;
            case "OBS":
                clinicList = obsClinicList;
                break;
            case "ANA":
                clinicList = anaClinicList;
                break;
            case "ONC":
                clinicList = oncClinicList;
                break;
            default:
                clinicList = null;
                break;
        }

        if (clinicList != null) {
            ArrayAdapter<String> adapterClinic = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, clinicList);
            adapterClinic.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            clinicSpinner.setAdapter(adapterClinic);
        } else {
            clinicSpinner.setAdapter(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    /**
     * Checks run in the order name, phone, specialty, clinic, and only the first failure is shown.
     * On success the fields go into a new PatientInfo and the next screen opens.
     */
    public void onFinishInputFormClicked(View view) {

        // A fresh PatientInfo replaces the one received in modify mode, so only the values set
        // below reach the next screen.
        patientInfo = new PatientInfo();
        new FormValidator();
        String errorMessage = "";

        if (HospitalDirectory.getPrefixO().equals(patientType)) {
            // Name checks apply only to the O type. The surname must not be blank, surname plus
            // given name must total at most 46 characters after trimming, and the surname must
            // start with an ASCII letter. Example: a 30-letter surname with a 17-letter given name
            // totals 47 and fails.
            if ("".equals(surnameInput.getText().toString().trim()))
                errorMessage = getString(StringIds.surnameEmptyError);
            else if (surnameInput.getText().toString().trim().length() + givenNameInput.getText().toString().trim().length() > 46) {
                errorMessage = getString(StringIds.nameTooLongError);
            } else if (surnameInput.getText().toString().length() > 0) {
                char c = surnameInput.getText().toString()
                        .charAt(0);
                if (!isAsciiLetter(c)) {
                    errorMessage = getString(StringIds.surnameFirstLetterError);
                }
            }
        }

        // The later checks run only if the name checks passed, so only one message is shown at a
        // time.
        if ("".equals(errorMessage)) {

        	// A valid phone has at least 8 characters and starts with 4, 5, 6, 7, 8 or 9. Example:
        	// "91234567" passes, "21234567" and "9123" get the invalid message, and an empty field
        	// gets the empty message.
        	if (! (
        		phoneInput.getText().toString().length()>=8 &&
        		(
        			phoneInput.getText().toString().startsWith("9") || 
        			phoneInput.getText().toString().startsWith("6") ||
        			phoneInput.getText().toString().startsWith("5") ||
        			phoneInput.getText().toString().startsWith("4") ||
        			phoneInput.getText().toString().startsWith("7") ||
        			phoneInput.getText().toString().startsWith("8")	
        		)
        	)) {
        		if (phoneInput.getText().toString().length()==0) {
        			errorMessage = getString(StringIds.phoneEmptyError);
        		} else {
        			errorMessage = getString(StringIds.phoneInvalidError);
        		}
	        } else if ("".equals(specialtySpinner.getSelectedItem().toString())) { // Check for empty value of spec/clinic
	            errorMessage = getString(StringIds.specialtyEmptyError);
	        } else if ("".equals(clinicSpinner.getSelectedItem().toString())) {
	            errorMessage = getString(StringIds.clinicEmptyError);
	        }
        }

        if (!"".equals(errorMessage)) {
            showMessage(errorMessage,
                    getString(StringIds.alertTitle));
        } else {

            patientInfo.setPatientType(patientType);

            // next page
            boolean dialogAlert = false;
            	// dialogAlert records a blank given name for the O type. The submit still goes
            	// ahead, but only after the user confirms.
            	if (HospitalDirectory.getPrefixO().equals(patientType)) {
            		if ("".equals(givenNameInput.getText().toString().trim())) { // did not input given name
            			dialogAlert = true;
            		}
            		patientInfo.setNames(
            				surnameInput.getText().toString()
        					.trim(), givenNameInput.getText().toString()
        					.trim());
         		}


	            patientInfo.setPhone(phoneInput.getText().toString()
	                    .trim());

	            // Uses the same bracket rule as the specialty listener, so the stored specialty
	            // has no bracketed suffix. Modify mode relies on this when matching it back to the
	            // list.
	            final String openBracket = ("CHI".equals(appConfig.getMode()) ?
	            		"\uff08"
	            		: "(");

	            String trimmedSpeciality = specialtySpinner.getSelectedItem().toString().trim();
                if (!trimmedSpeciality.contains("Anaesthesiology") && trimmedSpeciality.contains(openBracket))
                	trimmedSpeciality = trimmedSpeciality.substring(0, trimmedSpeciality.indexOf(openBracket)).trim();

                // Interface name of the specialty
                patientInfo.setSpecialty(trimmedSpeciality);
                // Interface name of the clinic
                patientInfo.setClinic(clinicSpinner.getSelectedItem().toString());

            final Intent intent = new Intent(this,
                    mBookingHAGoSubmitDocumentCaptureMainActivity.class);
            // Modify mode forwards the values it received so the next screen can restore the
            // captured documents, and it passes actionTimeLog on unchanged. Otherwise a record for
            // this step, starting at startDate, is appended.
            if (modifyMode) {

                // send address & hkid data
                intent.putExtra("patientInputInfo", patientInfo);
                intent.putExtra("fromModify", modifyMode);
                intent.putExtra("rbAddress", addressRadioChoice);
                intent.putExtra("hkidImgViewWidth", hkidImageWidth);
                intent.putExtra("hkidImgViewHeight", hkidImageHeight);
                intent.putExtra("addressImgViewWidth", addressImageWidth);
                intent.putExtra("addressImgViewHeight", addressImageHeight);
                intent.putExtra("referalImgViewWidth", referralImageWidth);
                intent.putExtra("referalImgViewHeight", referralImageHeight);
                intent.putExtra("addressText", addressText);
                intent.putExtra("rbCameraType", cameraType);
                intent.putExtra("qrCodeContent", qrCodeContent);
                intent.putExtra("actionTimeLog", actionTimeLog);
            } else {
                intent.putExtra("actionTimeLog", appendActionTimeLog("Step 1 (Input Form)",
                        startDate, actionTimeLog));
            }

            // These session values are forwarded in both modes, exactly as they were received.
            intent.putExtra("patientInputInfo", patientInfo);
            intent.putExtra("sk", sessionKey);
            intent.putExtra("language", sLanguage);
            intent.putExtra("allowPsuedoID", allowPseudoId);
            intent.putExtra("devicetoken", deviceToken);
            intent.putExtra("enableMobileAppErrorLog", errorLogEnabled);
            intent.putExtra("currentDatetime", currentDatetime);
            intent.putExtra("getCurrentDatetimeFromServer", currentTimeFromServer);
                intent.putExtra("postAppActionBySpecialty", postAppAction);
                intent.putExtra("specialtyRules", specialtyRulesText);
                // Booking mode
                intent.putExtra("bookingMode", bookingMode);


                // The access log is started before moving to the next screen, and before the given
                // name confirmation appears.
                if ("Y".equals(errorLogEnabled)) {
                    // The thread reads patientInfo, which is fully set by this point.
                    new Thread(new Runnable() {
                        public void run() {
                            sendErrorLog();
                        }
                    }).start();
                }
                // The dialog has only a confirm button and cannot be cancelled, so confirming is
                // the only way on from it. Without a blank given name, the next screen opens at
                // once.
                if (dialogAlert) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                    alertDialog.setMessage(getString(StringIds.givenNameEmptyMessage));
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.confirmButton),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {

                                    startActivity(intent);

                                }
                            });

                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                            Button bn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            bn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                            bn.setAllCaps(false);

                            TextView messageTextView = (TextView) alertDialog.findViewById(android.R.id.message);
                            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getRetryLimit());
                        }
                    });

                    alertDialog.show();
                } else {
                    startActivity(intent);
                }
        }
    }

}
