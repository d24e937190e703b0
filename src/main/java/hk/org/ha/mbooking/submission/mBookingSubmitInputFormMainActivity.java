/*
 * Collects a patient's identity number, optional English name, mobile phone, specialty and clinic
 * for a booking request. It checks them and hands a filled PatientInfo to the document-capture
 * step through an Intent. onCreate reads session values from the launching Intent, parses the
 * specialty rule JSON into a local list, fills the specialty spinner, and wires text watchers that
 * move focus from field to field; when the form is reopened for editing, it restores the earlier
 * values and selections. Choosing a clinic looks up a matching rule and shows its messages one
 * after another through showMessageChain. onFinishInputFormClicked validates in a fixed order,
 * encrypts the identity number and, when error logging is "Y", sends an access log on a background
 * thread before starting the next screen.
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
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.LanguageManager;

import crypto.CipherHelper;
import data.FormValidator;
import data.PatientInfo;
import data.SpecialtyRule;

public class mBookingSubmitInputFormMainActivity extends BaseActivity {
    /**
     * Holds the patient being edited when fromModify is set, and is replaced by a fresh
     * PatientInfo on each continue click; sendErrorLog reads the phone and payloads from whichever
     * object is current when its thread runs.
     */
    private PatientInfo patientInputInfo;
    private EditText hkidPrefixInput;
    private EditText hkidDigitsInput;
    private EditText hkidCheckDigitInput;
    private EditText surnameInput;
    private EditText givenNameInput;
    private EditText phoneInput;

    private Spinner specialtySpinner;
    private Spinner clinicSpinner;

    private TextView stepLabel;
    private TextView clusterLabel;

    /**
     * Static, so the language code read in onCreate is shared by every instance of this activity,
     * and it is passed on unchanged to the next step.
     */
    private static String languageCode;
    /**
     * Copied from the Intent and only forwarded to the next step; nothing here reads it otherwise.
     */
    private Long currentDatetime;
    /**
     * Only labels the time source in the access log and is forwarded to the next step.
     */
    private boolean useServerTime;

    /**
     * Parsed from specialtyRulesText in onCreate; it falls back to an empty object when the text
     * is not valid JSON, which leaves no rule messages to show.
     */
    JSONObject specialtyRules;
    /**
     * One array of display strings per specialty, filled from getClinicBundle; loadClinicList
     * picks one array by specialty code to back the clinic spinner.
     */
    private String[]    specialtyNames,
            gynClinics,
            entClinics,
            ophClinics,
            ortClinics,
            nsClinics,
            ctsClinics,
            medClinics,
            paeClinics,
            surClinics,
            obsClinics,
            anaClinics,
            oncClinics;
    private LanguageManager localeHelper;

    /**
     * True when the form is reopened from a later step to edit earlier input; it turns on value
     * restoration, suppresses the first rule dialog and forwards the extra image and address
     * state.
     */
    private boolean fromModify;
    /**
     * These sizes and the address and camera values below are not used on this screen; on the edit
     * path they are only carried through so the next step gets them back.
     */
    private int hkidViewWidth, hkidViewHeight;
    private int addressViewWidth, addressViewHeight;
    private int referralViewWidth, referralViewHeight;
    private String addressText, rbAddress = "";
    /**
     * Set at the end of onCreate and passed to appendActionTimeLog, so the time log covers the
     * span from screen creation to the continue click.
     */
    private Date actionStartTime;
    private String actionTimeLog;

    /* allow pseudo HKID input */
    private boolean allowPseudoId;

    final Context        activityContext = this;

    /* FETCH FROM INTENT: store data got from previous activity */
    private String sessionKey = "";

    private String patientType = "";
    private String rbCameraType = "";
    private String qrCodeContent = "";
    private String deviceToken = "";
    private String deviceUuid="";
    private String enableErrorLog = "N";
    /**
     * Starts true. On the edit path it lets the first specialty selection restore the saved
     * clinic, and it makes the first clinic selection clear this flag instead of showing rule
     * messages, so later user choices behave normally.
     */
    private boolean autoSelectPending = true;
    /**
     * Set by the specialty listener before loadClinicList, and read by the clinic listener to
     * build rule keys and the sandbox cluster lookup.
     */
    private String selectedSpecialtyCode = "";
    private String postAppAction = "";
    private String specialtyRulesText = "";

    /**
     * Filled from appConfig.getLabel in onCreate and used with sessionKey as input to every
     * CipherHelper encrypt and decrypt call here.
     */
    String siteCode = "";

    /**
     * Shared singleton; its mode ("CHI" or otherwise) decides the parenthesis style, the cluster
     * wording and which language array of each rule is read.
     */
    HospitalDirectory appConfig = HospitalDirectory.getInstance();

    /*****************************************************************************************************************************************************
     * function name: 		isAsciiLetter()
     * parameters:
     * purpose:					check if a char is an ascii letter (a-z or A-Z)
     * return value:			boolean value - true if ascii letter found, false otherwise
     * remarks:
     *****************************************************************************************************************************************************/
    private boolean isAsciiLetter(char checkChar) {
        // Scans the 52 letters one by one, so only plain a-z and A-Z match; for example, 'Z'
        // returns true, while a digit, a space or an accented letter such as 'é' returns false.
        String asciiLetterList = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

        for(int ii=0; ii<asciiLetterList.length(); ii++) {
            if (asciiLetterList.charAt(ii) == checkChar) {
                return true;
            }
        }
        return false;
    }	/* end of isAsciiLetter() function */

    /*****************************************************************************************************************************************************
     * function name: 		sendErrorLog()
     * parameters: 
     * purpose: 				send device info and error to back end via a JSON object
     * return value: 	void
     * remarks:
     *****************************************************************************************************************************************************/
    private void sendErrorLog() {
        JSONObject jsonObject = new JSONObject();
        String     phoneLog = "", requestBodyLog = "", responseBodyLog = "", currentTimeLog = "", errLog = "";
        String     postParam;
        String     sdCardStatus, sdCardLog;
        String     cameraLog;
        byte[]     byteArray;

        // Each segment starts with " - " so the pieces can be concatenated back to back in errLog
        // below.
        phoneLog = " - " + patientInputInfo.getPhone();

        // Starts empty, so a failed conversion still encodes to an empty Base64 string rather than
        // leaving the array unset.
        byteArray = new byte[0];
        try {
            byteArray = patientInputInfo.getRequestPayload().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request payload is Base64 encoded with NO_WRAP, so the whole log stays on one line
        // inside the JSON field.
        requestBodyLog = " - " + Base64.encodeToString(byteArray, Base64.NO_WRAP);

        // The response payload and the time source are only added for the Q patient type; for the
        // other types those segments stay empty strings.
        if (HospitalDirectory.getPrefixQ().equals(patientType)) {
            currentTimeLog = " - current time " + (useServerTime ? "from Server" : "from Device");

            byteArray = new byte[0];
            try {
                byteArray = patientInputInfo.getResponsePayload().getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            responseBodyLog = " - " + Base64.encodeToString(byteArray, Base64.NO_WRAP);
        }

        // Gives "Y" only when external storage reports MEDIA_MOUNTED; any other state, including
        // read-only, gives "N".
        sdCardStatus = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? "Y" : "N";
        sdCardLog = ", SDCard-" + sdCardStatus;

        cameraLog = ", CustCam-" + (appConfig.isInitialized() ? "Y" : "N");

        // Builds one line such as "Step 1 - <type> - <phone> - <request> - <response> - current
        // time from Device, SDCard-Y, CustCam-N". The [M] marker appears only on the edit path,
        // and the time-source segment appears only when not editing.
        errLog = "Step 1 - "
                + patientType
                + (fromModify ? " [M] " : "")
                + phoneLog
                + requestBodyLog
                + responseBodyLog
                + (fromModify ? "" : currentTimeLog)
                + sdCardLog
                + cameraLog;

        try {
            String devInfo = Build.MANUFACTURER.toUpperCase()
                    + " [" + Build.MODEL + "]"
                    + " - " + Build.VERSION.RELEASE
                    + " - " + getNetworkType();

            jsonObject.put("deviceid", deviceUuid);
            jsonObject.put("key", sessionKey);
            jsonObject.put("version", appConfig.getVersion());
            jsonObject.put("language", appConfig.getMode());
            jsonObject.put("model", devInfo);
            jsonObject.put("erroraction", "ACCESS_LOG");
            jsonObject.put("errordetails", errLog);
            // The timestamp uses the device clock at millisecond precision and does not use
            // currentDatetime.
            jsonObject.put("errordtm", String.valueOf((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date())));
        } catch (JSONException e1) {
            // A JSON failure shows a toast, but the body is still posted with whatever fields were
            // added before the failure.
            Toast.makeText(this, "Fail to make json:" + e1.getMessage(), Toast.LENGTH_LONG).show();
        }

        postParam = jsonObject.toString();
        log("i", "===Input log json===", postParam);
        // This runs on the worker thread started in onFinishInputFormClicked, so the blocking
        // HTTPS call does not hold up the screen change.
        HttpsURLConnection con = new ApiConnector(getApplicationContext(), "S", "ERROR_LOG").createConnection(appConfig.getSessionTimeout(), postParam);

        try {
            // Only status 200 counts as success, and its input stream is opened but not read;
            // other codes and any exception are written to the local log and never reported to the
            // user.
            if (con.getResponseCode() == 200) {
                con.getInputStream();
            } else {
                log("e", "===ERROR===", String.valueOf(con.getResponseCode()) + " - " + con.getResponseMessage());
            }
        }
        catch (IOException ie) {
            log("e", "====IO Exception ===", ie.getMessage());
        }
        catch (Exception e) {
            log("e", "====Exception =====", e.getMessage());
        }
    }	/* end of sendErrorLog() function */

    /*****************************************************************************************************************************************************
     * function name: 		showMessageChain()
     * parameters: 			iNoOfRules
     * 						iCurrentRule
     * 						sMessage
     * 						sButtons
     * purpose: 				display alerts one by one with rules
     * return value: 	-
     * remarks:
     *****************************************************************************************************************************************************/
    private void showMessageChain(final int iNoOfRules, final int iCurrentRule, String[] sMessage, String[] sButtons) {
        // Shows message iCurrentRule and, depending on the button tapped, opens the next one
        // recursively; sMessage and sButtons must each hold at least iNoOfRules entries.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(sMessage[iCurrentRule]);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so back or an outside tap cannot skip a message; the chain only moves on
        // through its buttons.
        dialog.setCancelable(false);

        // Button text is split on a literal pipe: "Next|Stop" gives a negative "Next" that
        // continues and a positive "Stop" that ends the chain, while a single label gives one
        // continuing button.
        String[] buttonLabels = sButtons[iCurrentRule].split("\\|");
        if (buttonLabels.length > 1) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, (String) buttonLabels[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With three rules, tapping this on rule 0 opens rule 1, and on rule 1 opens
                    // rule 2; on rule 2, where 2 == 3 - 1, it only dismisses.
                    if (iCurrentRule < iNoOfRules - 1) {
                        showMessageChain(iNoOfRules, iCurrentRule + 1, sMessage, sButtons);
                    }
                    else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, (String) buttonLabels[1], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the chain at the current message, so the remaining rules are not shown.
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, (String) buttonLabels[0], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (iCurrentRule < iNoOfRules - 1) {
                        showMessageChain(iNoOfRules, iCurrentRule + 1, sMessage, sButtons);
                    }
                    else {
                        dialog.dismiss();
                    }
                }
            });
        }

        // Styling is applied in onShow because the dialog's buttons and message view exist only
        // once it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);

                TextView tv = (TextView)dialog.findViewById(android.R.id.message);
                // The message uses setTextSize's default unit (sp) and a raw pixel padding, while
                // the buttons use dip.
                tv.setTextSize(15);
                tv.setPadding(50, 50, 50, 50);
            }
        });

        dialog.show();
    }   /* end of showMessageChain() function */

    /*****************************************************************************************************************************************************
     * function name: 		loadClinicList()
     * parameters: 			sSpecialtyCode
     * purpose: 				load clinic list based on specialty code
     * return value: 	-
     * remarks:
     *****************************************************************************************************************************************************/
    public void loadClinicList(String sSpecialtyCode) {
        String[] clinicArray = null;
        ArrayAdapter<String> dataAdapter;

        // Codes are matched exactly and case-sensitively; any other code, including an empty one
        // from an unknown specialty, leaves clinicArray null.
        switch (sSpecialtyCode) {
            case "GYN":
                clinicArray = gynClinics;
                break;
            case "ENT":
                clinicArray = entClinics;
                break;
            case "OPH":
                clinicArray = ophClinics;
                break;
            case "ORT":
                clinicArray = ortClinics;
                break;
            case "NS":
                clinicArray = nsClinics;
                break;
            case "CTS":
                clinicArray = ctsClinics;
                break;
            case "MED":
                clinicArray = medClinics;
                break;
            case "PAE":
                clinicArray = paeClinics;
                break;
            case "SUR":
                clinicArray = surClinics;
                break;
            case "OBS":
                clinicArray = obsClinics;
                break;
            case "ANA":
                clinicArray = anaClinics;
                break;
            case "ONC":
                clinicArray = oncClinics;
                break;
            default:
                break;
        }
        // A null array clears the clinic spinner's adapter, so no clinic from a previous specialty
        // stays selectable.
        if (clinicArray != null) {
            // A new adapter is built on every call, which resets the clinic selection to its first
            // entry.
            dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, clinicArray);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            clinicSpinner.setAdapter(dataAdapter);
        } else {
            clinicSpinner.setAdapter(null);
        }
    }   /* end of loadClinicList() function */

    /*****************************************************************************************************************************************************
     * function name: 		onBackPressed()
     * parameters: 			
     * purpose: 				go back to previous activity    
     * return value: 	-
     * remarks: 
     *****************************************************************************************************************************************************/
    @Override
    public void onBackPressed() {
        // Back is routed to finishWithConfirm instead of finishing the activity directly.
        finishWithConfirm();
    }   /* end of onBackPressed() function */

    /***********************************************************************************************************************************************
     * function name: 		onCreate()
     * purpose:					called when activity is created
     ***********************************************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent      intent;
        Bundle      extras;

        intent = getIntent();
        // getExtras is used without a null check, so this screen expects to be started with an
        // extras bundle.
        extras = intent.getExtras();

        //Fetch from intent: store data got from previous activity or declaration
        sessionKey = extras.getString("sk");
        patientType = extras.getString("patientType");
        languageCode = extras.getString("language");
        allowPseudoId = extras.getBoolean("allowPsuedoID");
        deviceToken = extras.getString("devicetoken");
        enableErrorLog = extras.getString("enableMobileAppErrorLog");
        currentDatetime = extras.getLong("currentDatetime");
        useServerTime = extras.getBoolean("getCurrentDatetimeFromServer");
        actionTimeLog = extras.getString("actionTimeLog");

        // On the edit path, the earlier PatientInfo and the image, address and camera state come
        // from the Intent; otherwise those fields keep their defaults.
        fromModify = extras.getBoolean("fromModify");
        if (fromModify) {
            patientInputInfo = (PatientInfo) getIntent().getSerializableExtra("patientInputInfo");
            hkidViewWidth = extras.getInt("hkidImgViewWidth");
            hkidViewHeight = extras.getInt("hkidImgViewHeight");
            addressViewWidth = extras.getInt("addressImgViewWidth");
            addressViewHeight = extras.getInt("addressImgViewHeight");
            referralViewWidth = extras.getInt("referalImgViewWidth");
            referralViewHeight = extras.getInt("referalImgViewHeight");
            rbAddress = extras.getString("rbAddress");
            addressText = extras.getString("addressText");
            allowPseudoId = extras.getBoolean("allowPsuedoID");
            rbCameraType = extras.getString("rbCameraType");
            qrCodeContent = extras.getString("qrCodeContent");
        }

        localeHelper = new LanguageManager(getApplicationContext());
        // The language from the Intent is applied first, and appConfig's mode is then taken from
        // the manager, so every later "CHI" check follows what the manager settled on.
        localeHelper.setLanguage(languageCode);

        appConfig.setMode(localeHelper.getLanguageCode());

        // lang_chi only selects the full-width parenthesis that the specialty listener uses to cut
        // specialty suffixes.
        boolean lang_chi = false;
        if ("CHI".equals(appConfig.getMode())) {
            lang_chi = true;
        }

        /*  set page title */
        getSupportActionBar().setTitle(getResources().getString(StringIds.title_step2));

        setContentView(LayoutIds.mbooking_submit_checking_input_layout);

        siteCode = appConfig.getLabel();

        postAppAction = extras.getString("postAppActionBySpecialty");
        specialtyRulesText = extras.getString("specialtyRules");

        // ruleList is local; it is captured by the clinic listener and holds one SpecialtyRule for
        // each rule key that parsed in full.
        List<SpecialtyRule> ruleList = new ArrayList<SpecialtyRule>();
        try {
            specialtyRules = new JSONObject(specialtyRulesText);
        } catch (JSONException e) {
            e.printStackTrace();
            specialtyRules = new JSONObject();
        }

        // Keys are later matched against "<specialty code>-<hospital code>" and "<specialty
        // code>-DEF" in the clinic listener.
        Iterator<String> keys = specialtyRules.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            try {
                // Values that are not JSON objects are skipped; for each object, only the array
                // under the current language mode is read.
                if (specialtyRules.get(key) instanceof JSONObject) {
                    SpecialtyRule rule = new SpecialtyRule();

                    JSONArray ruleEntry = (JSONArray) ((JSONObject) specialtyRules.get(key)).get(appConfig.getMode());
                    String[] sContent = new String[ruleEntry.length()];
                    String[] sRuleOrder = new String[ruleEntry.length()];
                    String[] sHospital = new String[ruleEntry.length()];
                    String[] sButton = new String[ruleEntry.length()];
                    String[] sSpecialty = new String[ruleEntry.length()];
                    String[] sType = new String[ruleEntry.length()];

                    // Every entry must carry all six fields as strings; a missing field or a
                    // non-string value throws, and the catch below drops the whole key, because
                    // the rule is added only after this loop.
                    for (int i = 0; i < ruleEntry.length(); i++) {
                        sContent[i] = (String) ((JSONObject) ruleEntry.get(i)).get("content");
                        sRuleOrder[i] = (String) ((JSONObject) ruleEntry.get(i)).get("rule_order");
                        sHospital[i] = (String) ((JSONObject) ruleEntry.get(i)).get("hospital_code");
                        sButton[i] = (String) ((JSONObject) ruleEntry.get(i)).get("action_button");
                        sSpecialty[i] = (String) ((JSONObject) ruleEntry.get(i)).get("specialty_code");
                        sType[i] = (String) ((JSONObject) ruleEntry.get(i)).get("type");
                    }

                    // The six arrays are parallel, so index i of content lines up with index i of
                    // action_button when showMessageChain walks them.
                    rule.setKey(key);
                    rule.setContent(sContent);
                    rule.setRuleOrder(sRuleOrder);
                    rule.setHospitalCode(sHospital);
                    rule.setActionButton(sButton);
                    rule.setSpecialtyCode(sSpecialty);
                    rule.setType(sType);

                    ruleList.add(rule);
                }
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        // fetch specialty and clinic list array
        Bundle bln = getClinicBundle();
        // getClinicBundle supplies both the specialty names for the first spinner and one clinic
        // array per specialty code.
        specialtyNames = bln.getStringArray("specList");
        gynClinics = bln.getStringArray("gynClinicList");
        entClinics = bln.getStringArray("entClinicList");
        ophClinics = bln.getStringArray("ophClinicList");
        ortClinics = bln.getStringArray("ortClinicList");
        nsClinics = bln.getStringArray("nsClinicList");
        ctsClinics = bln.getStringArray("ctsClinicList");
        medClinics = bln.getStringArray("medClinicList");
        paeClinics = bln.getStringArray("paeClinicList");
        surClinics = bln.getStringArray("surClinicList");
        obsClinics = bln.getStringArray("obsClinicList");
        anaClinics = bln.getStringArray("anaClinicList");
        oncClinics = bln.getStringArray("oncClinicList");

        /* HKID input fields */
        hkidPrefixInput = (EditText)findViewById(ViewIds.HKIDTitle);
        // Long click and text selection are turned off on the identity, name and phone fields,
        // which removes the copy and paste menu from them.
        hkidPrefixInput.setLongClickable(false);
        hkidDigitsInput = (EditText)findViewById(ViewIds.HKIDNumber);
        hkidDigitsInput.setLongClickable(false);
        hkidDigitsInput.setTextIsSelectable(false);
        hkidCheckDigitInput = (EditText)findViewById(ViewIds.HKIDCheckDigit);
        hkidCheckDigitInput.setLongClickable(false);
        hkidCheckDigitInput.setTextIsSelectable(false);

        surnameInput = (EditText)findViewById(ViewIds.Surname);
        surnameInput.setLongClickable(false);
        surnameInput.setTextIsSelectable(false);
        givenNameInput = (EditText)findViewById(ViewIds.GivenName);
        givenNameInput.setLongClickable(false);
        givenNameInput.setTextIsSelectable(false);

        /* shift step 3 to step 2 as no names */
        stepLabel = (TextView)findViewById(ViewIds.step3);
        // For the N and U patient types, the name table and its message are hidden and the phone
        // step is renumbered as step 2; Q keeps it as step 3.
        if (HospitalDirectory.getPrefixN().equals(patientType) || HospitalDirectory.getPrefixU().equals(patientType)) {
            stepLabel.setText("2.\t");
            ((TableLayout)findViewById(ViewIds.nameTable)).setVisibility(View.GONE);
            ((TextView)findViewById(ViewIds.pMessage)).setVisibility(View.GONE);
        }
        else if (HospitalDirectory.getPrefixQ().equals(patientType)) {
            stepLabel.setText("3.\t");
        }

        phoneInput = (EditText)findViewById(ViewIds.Phone);
        phoneInput.setLongClickable(false);
        phoneInput.setTextIsSelectable(false);

        specialtySpinner = (Spinner)findViewById(ViewIds.Specialty);
        clinicSpinner = (Spinner)findViewById(ViewIds.Clinic);
        clusterLabel = (TextView)findViewById(ViewIds.Cluster);

        // Namefield mandatory alpha
        surnameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                /* check for first character for ASCII letter only on emptybox loss of focus*/
                if (!hasFocus && surnameInput.getText().toString().length() > 0) {
                    // Checked only when the field loses focus with text in it, so an empty surname
                    // is left to the submit check.
                    if (!isAsciiLetter(surnameInput.getText().toString().charAt(0))) {   // check first char in word
                        showMessage(getString(StringIds.invalid_english_name_format), getString(StringIds.common_ok));
                    }
                }
            }
        });

        // HKID Alpha handling
        hkidPrefixInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uppercasing happens in afterTextChanged; setText fires this watcher again, but
                // the second pass finds text that is already uppercase and does nothing, which
                // ends the loop.
                String sTmp = s.toString();
                if (!sTmp.equals(sTmp.toUpperCase())) {
                    sTmp = sTmp.toUpperCase();
                    hkidPrefixInput.setText(sTmp);
                    // Moves the cursor to the end, since setText would otherwise reset it.
                    hkidPrefixInput.setSelection(hkidPrefixInput.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After one letter, X and W wait for a second letter, U waits only when pseudo IDs
                // are allowed, and any other letter jumps to the digits box; two letters always
                // jump. For example, "A" moves on at once, while "X" waits for a second letter.
                if (s.length() == 1) {
                    switch (s.toString().toUpperCase()) {
                        case "X":
                        case "W":
                            break;
                        case "U":
                            if (!allowPseudoId) {
                                hkidDigitsInput.requestFocus();
                            }
                            break;
                        default:
                            hkidDigitsInput.requestFocus();
                            break;
                    }
                } else if (s.length() == 2) {
                    hkidDigitsInput.requestFocus();
                }
            }
        });

        // HKID move to check digit on max length of used digits
        hkidDigitsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable etd) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves to the check digit once six digits are typed.
                if (s.length() == 6) {
                    hkidCheckDigitInput.requestFocus();
                }
            }
        });

        // HKID upper case
        hkidCheckDigitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String sTmp = s.toString();
                if (!sTmp.equals(sTmp.toUpperCase())) {
                    sTmp = sTmp.toUpperCase();
                    hkidCheckDigitInput.setText(sTmp);
                    hkidCheckDigitInput.setSelection(hkidCheckDigitInput.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After the one check character, focus goes to the phone for the N and U types,
                // which have no name fields, and to the surname for Q.
                if (s.length() == 1) {
                    if (HospitalDirectory.getPrefixN().equals(patientType)
                            || HospitalDirectory.getPrefixU().equals(patientType)) {
                        phoneInput.requestFocus();
                    }
                    else if (HospitalDirectory.getPrefixQ().equals(patientType)) {
                        surnameInput.requestFocus();
                    }
                }
            }
        });

        if (HospitalDirectory.getPrefixQ().equals(patientType)) {
            surnameInput = (EditText)findViewById(ViewIds.Surname);
            givenNameInput = (EditText)findViewById(ViewIds.GivenName);

            // setFilters replaces the field's filter list with a single AllCaps filter, so typed
            // names appear in capitals.
            surnameInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
            givenNameInput.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        }

        // hide keyboard once the phone number is complete
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable etd) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At exactly eight characters the soft keyboard is hidden; a longer number is
                // still accepted by the field.
                if (s.length() == 8)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                }
            }
        });

        String charParentheses = lang_chi ? "（" : "(";
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, specialtyNames);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        specialtySpinner.setAdapter(dataAdapter2);
        if (fromModify) {
            String specialty = patientInputInfo.getSpecialty();
            // getPosition needs an exact match; when it returns -1, the loop falls back to any
            // entry that contains the saved name and keeps the last such entry.
            int spinnerPosition = dataAdapter2.getPosition(specialty);
            if (spinnerPosition == -1) {
                for (int i = 0; i < specialtyNames.length; i++) {
                    if (specialtyNames[i].contains(specialty)) {
                        spinnerPosition = i;
                    }
                }
            }
            specialtySpinner.setSelection(spinnerPosition);
        }

        specialtySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Empty entries are ignored, so the clinic list keeps its current content.
                if (!"".equals(specialtySpinner.getSelectedItem().toString().trim())) {
                    String sFullSpecialty = specialtySpinner.getSelectedItem().toString().trim();
                    String sSpecialty = sFullSpecialty;
                    // Text from the first parenthesis onward is cut, for example "Abc (Xyz)"
                    // becomes "Abc" in English mode, using the full-width parenthesis in Chinese;
                    // entries containing "Anaesthesiology" are kept whole before being mapped to a
                    // code.
                    if (!sFullSpecialty.contains("Anaesthesiology") && sFullSpecialty.contains(charParentheses)) {
                        sSpecialty = sFullSpecialty.substring(0, sFullSpecialty.indexOf(charParentheses)).trim();
                    }

                    String sSpecialtyCode = appConfig.getSpecialtyCode(sSpecialty);
                    selectedSpecialtyCode = sSpecialtyCode;
                    loadClinicList(sSpecialtyCode);

                    // On the edit path, only the first specialty selection restores the saved
                    // clinic on the newly built adapter; autoSelectPending is cleared later by the
                    // clinic listener.
                    if (fromModify && autoSelectPending) {
                        String clinic = patientInputInfo.getClinic();
                        ArrayAdapter<String> dataAdapter = (ArrayAdapter<String>)clinicSpinner.getAdapter();
                        int clinicPosition = dataAdapter.getPosition(clinic);
                        clinicSpinner.setSelection(clinicPosition);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        clinicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sClinic = clinicSpinner.getSelectedItem().toString().trim();

                if (!"".equals(sClinic)) {
                    // The hospital code comes from the clinic's display text; in sandbox mode the
                    // cluster lookup key comes from the specialty code and clinic name, otherwise
                    // from the hospital code.
                    String sHospitalCode = appConfig.getHospitalCode(sClinic);
                    String sClinicCode = "";
                    if (appConfig.isSandbox()) {
                        /* look up by specialty code and clinic name */
                        sClinicCode = appConfig.lookupSpecialtyEntry(selectedSpecialtyCode, sClinic);
                    } else {
                        /* otherwise, use Hospital Code */
                        sClinicCode = appConfig.getCustomName(sHospitalCode);
                    }
                    String sCluster = appConfig.getDistrictName(appConfig.getMode(), sClinicCode);
                    // The cluster name is wrapped in parentheses with a language-specific suffix,
                    // for example "(Abc Cluster)" in English mode.
                    sCluster = "(" + sCluster + ("CHI".equals(appConfig.getMode()) ? "聯網" : " Cluster") + ")";

                    clusterLabel.setText(sCluster);

                    // Rule messages are skipped once, for the clinic restored on the edit path;
                    // that pass clears autoSelectPending, so any later clinic choice shows them.
                    if (!fromModify || !autoSelectPending) {
                        // A hospital-specific rule wins over the specialty default: with specialty
                        // "ENT" and hospital code "H1", the list is searched for "ENT-H1" first
                        // and only then for "ENT-DEF"; if neither key exists, nothing is shown.
                        String specialtyProviderKey = selectedSpecialtyCode + "-" + sHospitalCode;
                        String specialtyKey = selectedSpecialtyCode + "-DEF";

                        int specialtyIndex = -1;

                        for (int i = 0; i < ruleList.size(); i++) {
                            if (specialtyProviderKey.equals(ruleList.get(i).getKey())) {
                                specialtyIndex = i;
                                break;
                            }
                        }
                        if (specialtyIndex == -1) {
                            for (int i = 0; i < ruleList.size(); i++) {
                                if (specialtyKey.equals(ruleList.get(i).getKey())) {
                                    specialtyIndex = i;
                                    break;
                                }
                            }
                        }

                        if (specialtyIndex > -1) {
                            SpecialtyRule rule = (SpecialtyRule) ruleList.get(specialtyIndex);
                            // The chain starts at the first entry and runs through as many
                            // messages as the rule's content array holds.
                            showMessageChain(rule.getContent().length, 0, rule.getContent(), rule.getActionButton());
                        }
                    }
                    else {
                        autoSelectPending = false;
                    }
                }
                else
                {
                    clusterLabel.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // restore previous input when modifying
        if (fromModify) {
            // The slices read the decrypted text as two prefix characters, six digits and one
            // check character, matching the space-padded prefix written on submit; for " A1234567"
            // the fields get "A", "123456" and "7".
            hkidPrefixInput.setText(CipherHelper.decrypt(patientInputInfo.getHkidEncrypted(), sessionKey, siteCode).substring(0, 2).trim());
            hkidDigitsInput.setText(CipherHelper.decrypt(patientInputInfo.getHkidEncrypted(), sessionKey, siteCode).substring(2, 8).trim());
            hkidCheckDigitInput.setText(CipherHelper.decrypt(patientInputInfo.getHkidEncrypted(), sessionKey, siteCode).substring(8, 9).trim());
            phoneInput.setText(patientInputInfo.getPhone());
            if (HospitalDirectory.getPrefixQ().equals(patientType)) {
                // getNames is split on commas: the first part fills the surname, and the second,
                // if present, the given name; otherwise the given name is left empty.
                String[] names = patientInputInfo.getNames().split(",");
                surnameInput.setText(names[0].trim());
                givenNameInput.setText(names.length > 1 ? names[1].trim() : "");
            }

            getSupportActionBar().setTitle(getResources().getString(StringIds.title_step3_modify));
        }
        // The thread policy is relaxed on the main thread. sendErrorLog makes its HTTPS call on
        // its own thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Marks the start of this step for the duration appended to the action time log.
        actionStartTime = new Date();

        // Read from nested bundles of appConfig's saved state; the value is only used as the
        // device id in the access log.
        deviceUuid = appConfig.getSavedState()
                .getBundle("hago_auth_info").getBundle("device_info")
                .getString("device_uuid");
    }	/* end of onCreate method */

    /***********************************************************************************************************************************************
     * function name: 		onCreateOptionsMenu()
     * parameters: 		
     * return value: 		true
     * purpose:					no menu items are inflated
     ***********************************************************************************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {	
        return true;
    }	/* end of onCreateOptionsMenu method */

    /***********************************************************************************************************************************************
     * function name: 		onFinishInputFormClicked()
     * parameters: 			View view
     * purpose:					called when continue button is clicked
     ***********************************************************************************************************************************************/
    public void onFinishInputFormClicked(View view) {
        Intent intent;
        String alertMsg = "";
        FormValidator formValidator = new FormValidator();

        // A new PatientInfo is made on every click, so values from an earlier attempt or from the
        // edit path are not carried into it.
        patientInputInfo = new PatientInfo();

        // The identity number is checked first; a null result counts as valid, "Missing HKID" maps
        // to the missing-number message, and any other text maps to the generic format message.
        alertMsg = formValidator.validate(hkidPrefixInput.getText().toString(),
                hkidDigitsInput.getText().toString(),
                hkidCheckDigitInput.getText().toString(),
                allowPseudoId,
                appConfig.getQuery());

        if (alertMsg == null) {
            alertMsg = "";
        }

        if (!"".equals(alertMsg)) {
            if ("Missing HKID".equals(alertMsg)) {
                alertMsg = getString(StringIds.app_missing_hkid);
            } else {
                alertMsg = getString(StringIds.invalid_hkid_format);
            }
        }
        else {
            // Name checks apply only to Q patients, in this order: the surname must be present,
            // the combined trimmed length must be at most 46 characters (30 + 17 = 47 is
            // rejected), and the surname must start with a plain ASCII letter.
            if (HospitalDirectory.getPrefixQ().equals(patientType) && "".equals(surnameInput.getText().toString().trim())) {
                alertMsg = getString(StringIds.app_missing_surname);
            }
            else if (HospitalDirectory.getPrefixQ().equals(patientType)
                    && (surnameInput.getText().toString().trim().length() + givenNameInput.getText().toString().trim().length() > 46)) {
                alertMsg = getString(StringIds.invalid_length_surname_givenname);
            }
            else if (HospitalDirectory.getPrefixQ().equals(patientType) &&
                    surnameInput.getText().toString().length() > 0 &&
                    !isAsciiLetter(surnameInput.getText().toString().charAt(0))) {   // check first char in word for ASCII letter only
                alertMsg = getString(StringIds.invalid_english_name_format);
            } else {
                // A phone passes when it has at least eight characters and starts with 4 to 9:
                // "91234567" passes, "21234567" gets the wrong-format message, and an empty field
                // gets the not-input message. Specialty and clinic are checked only after the
                // phone passes, so at most one message is shown per click.
                if (phoneInput.getText().toString().length() >= 8
                        && (phoneInput.getText().toString().startsWith("9")
                        || phoneInput.getText().toString().startsWith("6")
                        || phoneInput.getText().toString().startsWith("5")
                        || phoneInput.getText().toString().startsWith("4")
                        || phoneInput.getText().toString().startsWith("7")
                        || phoneInput.getText().toString().startsWith("8"))) {
                    /* check for specialty and clinic */
                    if ("".equals(specialtySpinner.getSelectedItem().toString())) {
                        alertMsg = getString(StringIds.app_missing_specialty);
                    } else if ("".equals(clinicSpinner.getSelectedItem().toString())) {
                        alertMsg = getString(StringIds.app_missing_clinic);
                    }
                } else if (phoneInput.getText().toString().length() == 0) {
                    alertMsg = getString(StringIds.invalid_phone_number_format_not_input);
                } else {
                    alertMsg = getString(StringIds.invalid_phone_number_format_wrong);
                }
            }
        }

        if (!"".equals(alertMsg)) {
            showMessage(alertMsg, getString(StringIds.common_ok));
        }
        else {
            /* move required values to patient info to be passed to next step */
            patientInputInfo.setPatientType(patientType);

            String prefix = hkidPrefixInput.getText().toString().trim();

            // A one-letter prefix is padded with a leading space so the prefix always takes two
            // characters, the layout the edit path slices apart.
            if (prefix.length() == 1) {
                prefix = " " + prefix;
            }

            patientInputInfo.setHkidParts(
                    prefix,
                    hkidDigitsInput.getText().toString().trim(),
                    hkidCheckDigitInput.getText().toString().trim()
                    );

            // The value read back through getHkidEncrypted right after setHkidParts is encrypted
            // with sessionKey and siteCode and then stored with setHkidEncrypted.
            String encrypted = CipherHelper.encrypt(patientInputInfo.getHkidEncrypted(), sessionKey, siteCode);

            patientInputInfo.setHkidEncrypted(encrypted);

            boolean showNameWarning = false;
            if (HospitalDirectory.getPrefixQ().equals(patientType)) {
                // A blank given name does not block submission; it only raises the confirmation
                // dialog shown further down.
                if ("".equals(givenNameInput.getText().toString().trim())) {
                    showNameWarning = true;
                }

                patientInputInfo.setNames(
                        surnameInput.getText().toString().trim(),
                        givenNameInput.getText().toString().trim()
                        );
            }

            patientInputInfo.setPhone(
                    phoneInput.getText().toString().trim()
                    );

            // The specialty text is shortened the same way as in the specialty listener, so the
            // stored name is the one looked up in the spinner when editing.
            String sFullSpecialty = specialtySpinner.getSelectedItem().toString().trim();
            String charParentheses = "CHI".equals(appConfig.getMode()) ? "（" : "(";
            String sSpecialty = sFullSpecialty;
            if (!sFullSpecialty.contains("Anaesthesiology") && sFullSpecialty.contains(charParentheses)) {
                sSpecialty = sFullSpecialty.substring(0, sFullSpecialty.indexOf(charParentheses)).trim();
            }

            patientInputInfo.setSpecialty(sSpecialty);

            patientInputInfo.setClinic(
                    clinicSpinner.getSelectedItem().toString()
                    );

            intent = new Intent(this, mBookingSubmitDocumentCaptureMainActivity.class);

            // The edit path forwards the earlier image sizes, address and camera state together
            // with the original time log; a first pass instead appends this step's duration to the
            // time log.
            if (fromModify) {
                // pass the modify state on to the next step
                intent.putExtra("patientInputInfo", patientInputInfo);
                intent.putExtra("fromModify", fromModify);
                intent.putExtra("rbAddress", rbAddress);
                intent.putExtra("hkidImgViewWidth", hkidViewWidth);
                intent.putExtra("hkidImgViewHeight", hkidViewHeight);
                intent.putExtra("addressImgViewWidth", addressViewWidth);
                intent.putExtra("addressImgViewHeight", addressViewHeight);
                intent.putExtra("referalImgViewWidth", referralViewWidth);
                intent.putExtra("referalImgViewHeight", referralViewHeight);
                intent.putExtra("addressText", addressText);
                intent.putExtra("rbCameraType", rbCameraType);
                intent.putExtra("qrCodeContent", qrCodeContent);
                intent.putExtra("actionTimeLog", actionTimeLog);
            }
            else {
                intent.putExtra("actionTimeLog", appendActionTimeLog("Step 1 (Input Form)", actionStartTime, actionTimeLog));
            }

            //Fetch from intent: store data got from previous activity or declaration
            intent.putExtra("patientInputInfo", patientInputInfo);
            intent.putExtra("sk", sessionKey);
            intent.putExtra("language", languageCode);
            intent.putExtra("allowPsuedoID", allowPseudoId);
            intent.putExtra("devicetoken", deviceToken);
            intent.putExtra("enableMobileAppErrorLog", enableErrorLog);
            intent.putExtra("currentDatetime", currentDatetime);
            intent.putExtra("getCurrentDatetimeFromServer", useServerTime);
            intent.putExtra("postAppActionBySpecialty", postAppAction);
            intent.putExtra("specialtyRules", specialtyRulesText);
            // The access log is started before the next screen starts, and only when error logging
            // is "Y".
            if ("Y".equals(enableErrorLog)) {
                // The log thread is started before the next screen opens and runs independently,
                // so neither waits for the other.
                new Thread(new Runnable() {
                    public void run() {
                        sendErrorLog();
                    }
                }).start();
            }

            if (showNameWarning) {
                // The dialog has one button and cannot be cancelled, so the only way out is that
                // button, which starts the next step.
                final AlertDialog choiceAlert = new AlertDialog.Builder(this).create();
                choiceAlert.setMessage(getString(StringIds.blank_given_name_confirmation));
                choiceAlert.setCancelable(false);
                choiceAlert.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.go_back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(intent);
                    }
                });

                choiceAlert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The button and message text sizes come from appConfig values, applied in
                        // dip units.
                        choiceAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, appConfig.getMinAge());
                        choiceAlert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                        TextView tv = (TextView)choiceAlert.findViewById(android.R.id.message);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, appConfig.getRetryLimit());
                    }
                });

                choiceAlert.show();
            }
            else {
                // Without the name warning, the next step starts at once.
                startActivity(intent);
            }
        }
    }	/* end of onFinishInputFormClicked method */

}	/* end of mBookingSubmitInputFormMainActivity class */
