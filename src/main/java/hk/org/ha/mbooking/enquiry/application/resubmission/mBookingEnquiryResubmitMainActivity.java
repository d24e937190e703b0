/*
 * Shows which submitted documents need resubmitting and routes the user to the next step, based on
 * the status and document codes in the launching intent. CONFIRM_RESUBMIT and RESUBMIT build
 * per-document labels and a note, while CONFIRM shows a call instruction; the next button and the
 * call link lead through showConfirmDialog, openNextScreen or handleConfirmResult. onCreate ends
 * by reading the device id from HospitalDirectory's saved state. Depending on the token-update
 * flag, it then prompts first or sends a token update on an AsyncTask. The cancel button's dialog
 * posts a cancel request the same way and opens the result screen, and both requests share the
 * fields from buildRequestJson.
 */
package hk.org.ha.mbooking.enquiry.application.resubmission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.LanguageManager;

import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import hk.org.ha.mbooking.enquiry.application.mBookingCancelAppointmentActivity;
import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import hk.org.ha.mbooking.mBookingMainActivity;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mBookingEnquiryResubmitMainActivity extends BaseActivity2 {
    /**
     * Read from device_uuid in HospitalDirectory's saved state near the end of onCreate.
     * buildRequestJson sends it, so requests depend on that read having happened.
     */
    private String deviceId = "";
    private String deviceToken = "";
    /**
     * Token-update flag from the intent. "N" skips any update, and "U" or "Y" may prompt first.
     * Any other value, null included, sends an update of "Y" without asking.
     */
    private String deviceTokenUpdate = "";
    private String bundlePromptEnabled = "";
    private String rebundlePromptEnabled = "";
    /**
     * Only values longer than ten characters are kept, cut to their first ten. Shorter, exactly
     * ten or missing values become a fallback string.
     */
    private String lastSmsDate = "";
    /**
     * Day count shown in the note, kept as text. "14" is used when the intent has none, and only
     * the resubmit layouts apply that default.
     */
    private String remainDayMax = "";

    private String secretKey;
    private String language;
    private String enquiryPhone;
    private String hkid;
    private String referenceNo;
    private LanguageManager languageHelper;
    private String status;

    private String idCard;
    private String addressProof;
    private String referralLetter;
    private String letterType;
    /**
     * Raw arrays from the intent. Only element 0 of each is kept in the matching String field and
     * later forwarded.
     */
    private JSONArray idCardArray;
    private JSONArray addressProofArray;
    private JSONArray referralLetterArray;
    private boolean allowPseudoId;
    /**
     * Set by the call button of the confirm dialog. With CONFIRM_RESUBMIT, the next button goes on
     * to openNextScreen only once this is true.
     */
    private boolean resubmitConfirmed = false;

    HospitalDirectory settings = HospitalDirectory.getInstance();
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();

        secretKey = b.getString("sk");
        language = b.getString("language");
        hkid = b.getString("hkid");
        referenceNo = b.getString("referenceNo");
        status = b.getString("status");
        // Local copy captured by the listeners and the click span below; the status field holds
        // the same value for forwarding.
        String statusCheck = b.getString("status");
        enquiryPhone = b.getString("enquiryPhone");

        // Each document result arrives as a JSON array string. A missing key leaves the field
        // null, which the "OK".equals checks treat as not OK. An empty array throws JSONException,
        // which is only printed, so any later documents in this block stay unparsed.
        try {

            if (b.getString("idCard") != null) {
                idCardArray = new JSONArray(b.getString("idCard"));
                idCard = (String) idCardArray.get(0);
            }

            if (b.getString("addressProof") != null) {
                addressProofArray = new JSONArray(b.getString("addressProof"));
                addressProof = (String) addressProofArray.get(0);
            }

            if (b.getString("referralLetter") != null) {
                referralLetterArray = new JSONArray(b.getString("referralLetter"));
                referralLetter = (String) referralLetterArray.get(0);
            }

        } catch (JSONException e) {
                e.printStackTrace();
        }

        letterType = b.getString("letterType");

        // Read under the key allowPsuedoID, the same spelling that showCancelResult writes when
        // forwarding it.
        allowPseudoId = b.getBoolean("allowPsuedoID");

        // Sent in every request and forwarded unchanged to the next screens.
        deviceToken = b.getString("devicetoken");

        deviceTokenUpdate = b.getString("isDeviceTokenUpdate");
        bundlePromptEnabled = b.getString("isBundlePromptEnabled");
        rebundlePromptEnabled = b.getString("isRebundlePromptEnabled");
        lastSmsDate = b.getString("lastSmsDate");
        remainDayMax = b.getString("remainDayMax");

        languageHelper = new LanguageManager(getApplicationContext());
        languageHelper.setLanguage(language);


        // HospitalDirectory is one shared instance, so the mode set here is what buildRequestJson
        // later sends as language and what isCHI checks.
        settings.setMode(languageHelper.getLanguageCode());

        getSupportActionBar().setTitle(getResources().getString(StringIds.resubmitTitle));

        // Any mode other than CHI gets the English error suffixes below.
        boolean isCHI = "CHI".equals(settings.getMode());

        // Both resubmit statuses share one layout; CONFIRM uses its own layout, which carries only
        // the call instruction.
        if("CONFIRM_RESUBMIT".equals(statusCheck) || "RESUBMIT".equals(statusCheck)){
            setContentView(LayoutIds.activityResubmit);

            TableLayout idCardHeader = findViewById(ViewIds.idCardHeader);
            TableRow idCardHeaderWord = findViewById(ViewIds.idCardHeaderRow);
            LinearLayout addressProofHeader = findViewById(ViewIds.addressProofHeader);
            TableLayout referralLetterHeader = findViewById(ViewIds.referralLetterHeader);
            TextView idCardErrorDesc = findViewById(ViewIds.idCardErrorText);
            TextView referralLetterDesc = findViewById(ViewIds.referralLetterText);
            TextView confirmDesc = findViewById(ViewIds.confirmCallText);
            TextView note = findViewById(ViewIds.noteText);

            String noOfDays;

            if (remainDayMax == null){
                remainDayMax = "14";
            }

            if(lastSmsDate != null && lastSmsDate.length() > 10){
                lastSmsDate = lastSmsDate.substring(0,10);
            } else {
                lastSmsDate = getString(StringIds.lastSmsDateFallback);
            }

            noOfDays = remainDayMax;

            // Example: with remainDayMax missing and a twelve-character lastSmsDate, the note
            // reads prefix + "14" + middle + the first ten characters + suffix.
            note.setText(getString(StringIds.resubmitNotePrefix) + noOfDays + getString(StringIds.resubmitNoteMiddle) + lastSmsDate + getString(StringIds.resubmitNoteSuffix));

            // A known non-OK code replaces the ID-card description and hides the header row's own
            // wording. Null or an unknown code leaves the header as the layout defines it.
            if("OK".equals(idCard)) {
                idCardHeader.setVisibility(View.GONE);
            } else {
                if("UNCLEAR".equals(idCard)){
                    String errorDesc;

                    if(isCHI){
                        errorDesc = " (\u5716\u50cf\u4e0d\u6e05)";
                    }else{
                        errorDesc = " (Unclear image)";
                    }

                    String rep = getString(StringIds.idCardLabel);
                    rep += errorDesc;
                    idCardErrorDesc.setText(rep);
                    idCardHeaderWord.setVisibility(View.GONE);
                }
                // The codes are checked in separate ifs, but since the values differ, at most one
                // matches.
                if("NOHKIC".equals(idCard)){
                    String errorDesc;

                    if(isCHI){
                        errorDesc = " (\u8eab\u4efd\u8cc7\u6599\u4e0d\u8db3)";
                    }else{
                        errorDesc = " (Insufficient identity information)";
                    }

                    String rep = getString(StringIds.idCardLabel);
                    rep += errorDesc;
                    idCardErrorDesc.setText(rep);
                    idCardHeaderWord.setVisibility(View.GONE);
                }
                // This code labels the document as a birth certificate rather than an ID card.
                if("BCAGE".equals(idCard)){
                    String errorDesc;

                    if(isCHI){
                        errorDesc = " (\u75c5\u4eba\u5df2\u5e74\u6eff\u5341\u4e00\u6b72)";
                    }else{
                        errorDesc = " (Patient aged 11 or above)";
                    }

                    String rep = getString(StringIds.birthCertificateLabel);
                    rep += errorDesc;
                    idCardErrorDesc.setText(rep);
                    idCardHeaderWord.setVisibility(View.GONE);
                }
            }

            // Address proof has no per-code text; only OK hides its header.
            if("OK".equals(addressProof)){
                addressProofHeader.setVisibility(View.GONE);
            }

            // Follows the same pattern as the ID card, except that the header row is never hidden;
            // unknown codes leave the layout's own text.
            if("OK".equals(referralLetter)) {
                referralLetterHeader.setVisibility(View.GONE);
            } else {
                if("UNCLEAR".equals(referralLetter)){
                    String errorDesc;

                    if(isCHI){
                        errorDesc = " (\u5716\u50cf\u4e0d\u6e05)";
                    }else{
                        errorDesc = " (Unclear image)";
                    }

                    String rep = getString(StringIds.referralLetterLabel);
                    rep += errorDesc;
                    referralLetterDesc.setText(rep);
                }
                if("LMPEDC".equals(referralLetter)){
                    String errorDesc;

                    if(isCHI){
                        errorDesc = " (\u6c92\u6709\u8a3b\u660e\u300c\u6700\u5f8c\u7d93\u671f\u9996\u5929\u300d\u6216\u300c\u9810\u7522\u671f\u300d)";
                    }else{
                        errorDesc = " (Referral letter without LMP/EDC)";
                    }

                    String rep = getString(StringIds.referralLetterLabel);
                    rep += errorDesc;
                    referralLetterDesc.setText(rep);
                }
                if("EXPIRED".equals(referralLetter)){
                    String errorDesc;

                    if(isCHI){
                        errorDesc = " (\u5df2\u904e\u671f )";
                    }else{
                        errorDesc = " (Expired)";
                    }

                    String rep = getString(StringIds.referralLetterLabel);
                    rep += errorDesc;
                    referralLetterDesc.setText(rep);
                }
            }

            // RESUBMIT hides the call text. CONFIRM_RESUBMIT shows it with the placeholder CBU
            // replaced by enquiryPhone.
            if("RESUBMIT".equals(statusCheck)){
                confirmDesc.setVisibility(View.GONE);
            } else {
                String comfirmCallDesc = getString(StringIds.confirmCallLinkText).replace("CBU", enquiryPhone);
                confirmDesc.setText(comfirmCallDesc);

                // The text between the brackets is made clickable
                int positionStart = comfirmCallDesc.indexOf("(");
                int positionEnd = comfirmCallDesc.indexOf(")");
                // LinkMovementMethod lets the ClickableSpan receive taps; without it, the span is
                // drawn but does nothing.
                confirmDesc.setMovementMethod(LinkMovementMethod.getInstance());
                // SPANNABLE makes getText return a Spannable, which the cast on the next line
                // needs.
                confirmDesc.setText(comfirmCallDesc, TextView.BufferType.SPANNABLE);
                Spannable mySpannable = (Spannable)confirmDesc.getText();
                ClickableSpan myClickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        showConfirmDialog(statusCheck);
                    }
                };
                // The span starts after "(" and ends before ")". Example: "Tap (here) now" has "("
                // at 4 and ")" at 9, so the span covers 5 to 9, the word here. The string must
                // contain both brackets in that order, or setSpan gets an invalid range.
                mySpannable.setSpan(myClickableSpan, positionStart + 1, positionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else if ("CONFIRM".equals(statusCheck)){
            setContentView(LayoutIds.activityResubmitConfirm);
            TextView msg = findViewById(ViewIds.confirmMessageText);
            String text = getString(StringIds.confirmCallInstruction);
            // Same CBU placeholder substitution as the resubmit call text.
            text = text.replace("CBU", enquiryPhone);
            msg.setText(text);


        }

        ImageButton nextButton = findViewById(ViewIds.nextButton);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if ("CONFIRM_RESUBMIT".equals(statusCheck) || "RESUBMIT".equals(statusCheck)) {

                    // The first tap with CONFIRM_RESUBMIT asks for the call. Because && binds
                    // tighter than ||, the next condition reads: CONFIRM_RESUBMIT already
                    // confirmed, or RESUBMIT.
                    if ("CONFIRM_RESUBMIT".equals(statusCheck) && !resubmitConfirmed) {
                        showConfirmDialog(statusCheck);
                    } else if ("CONFIRM_RESUBMIT".equals(statusCheck) && resubmitConfirmed || "RESUBMIT".equals(statusCheck)){
                        openNextScreen();
                    }

                } else if ("CONFIRM".equals(statusCheck)) {
                    // CONFIRM always goes through the dialog, whose call button leaves this screen
                    // for the main one.
                    showConfirmDialog(statusCheck);
                }

            }
        });

        // Expects hago_auth_info with a nested device_info bundle in the saved state; a missing
        // level throws here. Reading deviceId before the token update below matters, since
        // buildRequestJson sends it.
        Bundle mOri = settings.getSavedState();
        Bundle deviceInfoBun = mOri.getBundle("hago_auth_info");
        Bundle deviceBun = deviceInfoBun.getBundle("device_info");
        deviceId = deviceBun.getString("device_uuid");

        setupActionBar(getSupportActionBar(), 2);

        // N sends nothing and shows no prompt.
        if("N".equals(deviceTokenUpdate) ){

        }else{
            // U or Y: ask the user first when the matching prompt is enabled
            if("U".equals(deviceTokenUpdate) && "Y".equals(bundlePromptEnabled) || "Y".equals(deviceTokenUpdate) && "Y".equals(rebundlePromptEnabled)) {
                showPromptDialog();
            } else {
                // Without an enabled prompt, the update is sent as "Y", also when the flag is null
                // or unrecognised.
                updateDeviceToken(new String[] {"Y"});
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving instead of closing the screen at once.
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Every menu item, whatever its id, leads to the exit dialog.
        showExitDialog();
        return true;

    }

    /**
     * The confirm action sits on the negative button and the dismiss action on the positive one,
     * so only the negative button sends the cancel request.
     */
    public void onCancelRequestButtonClicked(View u) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        TextView title = new TextView(this);
        title.setText(getString(StringIds.cancelRequestTitle));
        title.setPadding(40, 40, 40, 40);
        title.setTextColor(Color.BLACK);
        // Title and message use HospitalDirectory.getMaxAge() as their text size in dip, and the
        // buttons use getMinAge().
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
        alertDialog.setCustomTitle(title);
        alertDialog.setMessage(getString(StringIds.cancelRequestMessage));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.cancelRequestConfirmButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        cancelAppointment();

                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.cancelRequestDismissButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // The buttons and the message view exist only once the dialog is shown, so the
                // sizing happens in onShow.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
            }
        });

        alertDialog.show();

    }

    /**
     * Every request carries the same identity fields. params is read only for TOKEN_UPDATE, where
     * params[0] becomes tokenupdate, so other callers may pass an empty array. If a put fails, the
     * error screen opens with code 6001 and the JSON built so far is still returned.
     */
    private String buildRequestJson(String apiMethod, String[] params) {
        JSONObject json = new JSONObject();

        try {
            json.put("deviceid", deviceId);
            json.put("key", secretKey);
            json.put("version", settings.getVersion());
            json.put("language", settings.getMode());
            json.put("hkid", hkid);
            json.put("refno", referenceNo);
            json.put("devicetoken", deviceToken);
            json.put("devicetype", HospitalDirectory.getPlatform());

            if ("TOKEN_UPDATE".equals(apiMethod)) {
                json.put("tokenupdate", params[0]);
            }

        } catch (JSONException e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 6001);
            startActivity(intent);
        }

        return json.toString();
    }

    /**
     * onPreExecute runs on the UI thread before doInBackground, so pass is settled before the
     * background check. With no network, only the message is shown and no request is made.
     * onPostExecute just dismisses the progress shown in onPreExecute.
     */
    private void updateDeviceToken(final String[] params) {
        new AsyncTask<Void, Void, Void>() {

            JSONObject json;
            boolean pass = false;

            @Override
            protected Void doInBackground(Void... voids) {

                if (pass) {

                    json = requestTokenUpdate(params);

                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                showProgress(getString(StringIds.progressUpdateToken));
                // A failed network check still leaves the progress up until onPostExecute
                // dismisses it.
                if (isNetworkAvailable()) {
                    pass = true;
                } else {
                    showMessage( getString(StringIds.networkErrorMessage), getString(StringIds.networkErrorTitle));
                }
            }

            @Override
            protected void onPostExecute(Void args) {
                dismissProgress();
            }
        }.execute((Void[]) null);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    public void dialNumber(String x) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + x));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public void cancelAppointment() {
        // Uses the same pass pattern as updateDeviceToken. The response reaches showCancelResult
        // on the UI thread through onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            JSONObject json;
            boolean pass = false;

            @Override
            protected Void doInBackground(Void... params) {

                if (pass) {

                    json = requestCancelAppointment();

                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                showProgress(getString(StringIds.progressCancelAppointment));
                if (isNetworkAvailable()) {
                    pass = true;
                } else {
                    showMessage( getString(StringIds.networkErrorMessage), getString(StringIds.networkErrorTitle));
                }
            }

            @Override
            protected void onPostExecute(Void args) {
                dismissProgress();

                // A failed request has already opened the error screen
                if (pass && json != null) {
                    showCancelResult(json);

                }
            }
        }.execute((Void[]) null);
    }

    /**
     * If success, return_code or result is missing, the JSONException skips the remaining putExtra
     * calls. The result screen still opens with the extras added so far.
     */
    public void showCancelResult(JSONObject json) {
        Intent intent = new Intent(this, mBookingCancelAppointmentActivity.class);
        try {
            intent.putExtra("success", json.getBoolean("success"));
            intent.putExtra("code", json.getInt("return_code"));
            intent.putExtra("description", json.getString("result"));
            intent.putExtra("referenceNo", referenceNo);
            intent.putExtra("sk", secretKey);
            intent.putExtra("language", language);
            intent.putExtra("enquiryPhone", enquiryPhone);
            intent.putExtra("allowPsuedoID", allowPseudoId);
            intent.putExtra("devicetoken", deviceToken);
            intent.putExtra("hkid", hkid);
        } catch (JSONException e) {}

        startActivity(intent);
    }

    /**
     * The call button marks the resubmission confirmed and hands over to handleConfirmResult; the
     * later button opens the exit dialog. Sizes are fixed at 18dp, unlike the
     * HospitalDirectory-based sizes in the other dialogs.
     */
    public void showConfirmDialog(final String status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getString(StringIds.confirmCallMessage));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.confirmCallButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before dialing so that, back on this screen with CONFIRM_RESUBMIT,
                        // the next button goes on to openNextScreen.
                        resubmitConfirmed = true;

                        handleConfirmResult(enquiryPhone, status);

                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.confirmLaterButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //TO EXIT SCREEN
                        showExitDialog();

                    }
                });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });

        alertDialog.show();
    }


    /**
     * Chooses the document screen when the ID-card code is anything but OK (null included) or
     * address proof is UNCLEAR; otherwise it chooses the referral screen. Example: idCard OK with
     * addressProof OK goes to referral, while idCard UNCLEAR goes to documents. Each result goes
     * out as a single code under idCard, address and referral.
     */
    public void openNextScreen(){

        Intent intent;

        if(!"OK".equals(idCard) || "UNCLEAR".equals(addressProof)) {
            intent = new Intent(this, mBookingEnquiryResubmitDocumentMainActivity.class); //NEW SCREEN FOR DOCUMENT UPLOAD

        } else {
            intent = new Intent(this, mBookingEnquiryResubmitReferralMainActivity.class);

        }

        intent.putExtra("idCard", idCard); //HKID/BC
        intent.putExtra("address", addressProof); //PROOF OF ADD
        intent.putExtra("referral", referralLetter); //REF LETTER
        intent.putExtra("sk", secretKey);
        intent.putExtra("language", language);
        intent.putExtra("hkid", hkid);
        intent.putExtra("referenceNo", referenceNo);
        intent.putExtra("status", status);
        intent.putExtra("enquiryPhone", enquiryPhone);
        intent.putExtra("letterType", letterType);
        intent.putExtra("devicetoken", deviceToken);

        startActivity(intent);
    }

    /**
     * For CONFIRM, this activity finishes and the main screen is started with the saved state.
     * dialNumber then runs for every status, so the dialer is started last.
     */
    public void handleConfirmResult(final String enquiryNo, final String status){

        if("CONFIRM".equals(status)){
            //TO APPOINTMENT LODGE SCREEN
            finish();
            Intent intent = new Intent(getApplicationContext(), mBookingMainActivity.class);
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(settings.getSavedState());
            startActivity(intent);
        }

        dialNumber(enquiryNo);

    }

    /**
     * onCreate calls this only for the U and Y flags, which pick the bundle or rebundle text.
     * Accept sends "Y" and decline sends "N", both through updateDeviceToken.
     */
    public void showPromptDialog() {
        String title = "", message = "";

        // Unknown flags leave the title and message empty.
        if("U".equals(deviceTokenUpdate)){
            title = getString(StringIds.bundlePromptTitle);
            message = getString(StringIds.bundlePromptMessage);

        } else if("Y".equals(deviceTokenUpdate)){
            title = getString(StringIds.rebundlePromptTitle);
            message = getString(StringIds.rebundlePromptMessage);

        }

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        TextView Title = new TextView(this);
        Title.setText(title);
        Title.setPadding(40, 40, 40, 40);
        Title.setTextColor(Color.BLACK);
        Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
        alertDialog.setCustomTitle(Title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.promptAcceptButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        updateDeviceToken(new String[] {"Y"});

                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.promptDeclineButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        updateDeviceToken(new String[] {"N"});

                    }
                });


        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
            }
        });

        alertDialog.show();
    }

    /**
     * Confirming finishes only this activity; the other button just closes the dialog.
     */
    public void showExitDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(getString(StringIds.exitMessage));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.exitConfirmButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.exitCancelButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });

        alertDialog.show();
    }

    /**
     * Runs on the background thread of cancelAppointment. A 200 reply with a body is parsed and
     * returned. A 504 or any other code opens the error screen with code 9001 and a matching
     * message, and an IOException opens it with 9002. Any other exception, including a body that
     * is not JSON, opens it with no code. Every path other than a parsed body returns null; a 200
     * reply with no stream returns null without opening any screen.
     */
    public JSONObject requestCancelAppointment() {

        JSONObject json;

        String jsonInput = buildRequestJson("CANCEL", new String[] {});

        // Built from HospitalDirectory's session timeout and the JSON from buildRequestJson.
        ApiConnector apiConnector = new ApiConnector(getApplicationContext(), "S", "CANCEL_APPT");
        HttpsURLConnection conn = apiConnector.createConnection(settings.getSessionTimeout(), jsonInput);

        try{
            //Get response code
            int responseCode = conn.getResponseCode();

            if (responseCode == 200){
                //Get output data
                InputStream in = conn.getInputStream();

                if(in != null){
                    String jsonOutput = apiConnector.readStream(in);
                    log("i", "===Output json===", jsonOutput);
                    //Convert the output data in string into json form for further handling
                    json = new JSONObject(jsonOutput);
                    return json;
                }
            }else if(responseCode == 504){
                Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                intent.putExtra("errorCode", 9001);
                intent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutMessage));
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                intent.putExtra("errorCode", 9001);
                intent.putExtra("errorMessage", getString(StringIds.serverErrorMessage));
                startActivity(intent);
            }
        } catch (IOException e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 9002);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            startActivity(intent);
        }
        return null;
    }

    /**
     * Follows the same request flow as requestCancelAppointment, but failures are only logged and
     * no error screen opens; any failure returns null.
     */
    public JSONObject requestTokenUpdate(final String[] params) {

        JSONObject json;

        String jsonInput = buildRequestJson("TOKEN_UPDATE", params);

        ApiConnector apiConnector = new ApiConnector(getApplicationContext(), "S", "UPDATE_TOKEN");
        HttpsURLConnection conn = apiConnector.createConnection(settings.getSessionTimeout(), jsonInput);

        try{
            //Get response code
            int responseCode = conn.getResponseCode();

            if (responseCode == 200){
                //Get output data
                InputStream in = conn.getInputStream();

                if(in != null){
                    String jsonOutput = apiConnector.readStream(in);
                    log("i", "===Output json===", jsonOutput);
                    //Convert the output data in string into json form for further handling
                    json = new JSONObject(jsonOutput);
                    return json;
                }
            }else{
                log("e", "===ERROR===", responseCode +" - " + conn.getResponseMessage());
            }
        } catch (IOException e) {
            log("e", "====IO Exception === ", e.getMessage() );
        } catch (Exception e) {
            log("e", "====Exception ===== ", e.getMessage() );
        }

        return null;
    }
}
