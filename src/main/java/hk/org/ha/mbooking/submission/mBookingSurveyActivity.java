/*
 * Presents a survey whose questions come as a JSON array in the launching intent, collects the
 * answers, submits them and then hands off to the follow-up flow. onCreate parses the questions,
 * and init reveals prepared layout rows by question number. Star, radio and text inputs write into
 * the shared answers array, indexed by question number minus one. onFinishClicked checks the
 * answers through collectAnswers and starts SubmitSurveyTask, whose background step calls
 * submitSurvey and sets returnCode. ConfirmClickListener may then call showAppListDialog, which
 * runs fetchAppList off the main thread and shows the result stored in resultJson.
 */
package hk.org.ha.mbooking.submission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import hk.org.ha.mbooking.mBookingMainActivity;
import data.HaAppInfo;
import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.LanguageManager;
import app.mbooking.misc.ListDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mBookingSurveyActivity extends BaseActivity {

    /**
     * Rebound by onStarClicked to the five star buttons of whichever question was last rated; they
     * hold no state between clicks.
     */
    private ImageButton ratingButton1;
    private ImageButton ratingButton2;
    private ImageButton ratingButton3;
    private ImageButton ratingButton4;
    private ImageButton ratingButton5;

    /**
     * Emoji feedback views of the last rated question, also rebound on each star click.
     */
    private LinearLayout emojiLayout;
    private ImageView emojiImage;
    private TextView emojiText;

    private String questions;
    private String language;
    private String deviceId;
    private String key;
    private String eRefNoLong;
    private String surveyVersion;
    /**
     * appInstalled, postAppSpec and postAppAppId come from the intent and are read by
     * ConfirmClickListener to choose between returning home and showing the app list.
     */
    boolean appInstalled = false;
    String postAppSpec = "";
    String postAppAppId = "";
    private String specialty = "";
    private String clinicCode = "";

    /**
     * Set only by submitSurvey from the response's return_code. The initial -999 remains if no
     * response was parsed, and SubmitSurveyTask treats anything other than 0 as not submitted.
     */
    int returnCode = -999;
    /**
     * Index i holds the answer to question number i+1. null marks a required question not yet
     * answered, and an empty string is an unanswered free-text question.
     */
    private String[] answers;

    private JSONArray questionArray;
    private LanguageManager localeHelper;
    /**
     * Written by fetchAppList only when the response reports success, then read by
     * showAppListDialog on the main thread; it keeps its previous value on failure.
     */
    private JSONObject resultJson = null;

    HospitalDirectory appSettings = HospitalDirectory.getInstance();


    /**
     * Runs on a background thread from showAppListDialog. It posts a request of type haappslist
     * for the given app code and stores the result object on success. An HTTP gateway timeout or
     * any other non-OK status opens mBookingCustomExceptionActivity with error code 9001, and an
     * IOException opens it with 9002.
     */
    private void fetchAppList(String appCode) {

        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("deviceid", this.deviceId);
            requestObject.put("language", this.language);
            requestObject.put("version", appSettings.getVersion());
            requestObject.put("appdatatype", "haappslist");
            requestObject.put("appcode", appCode);

        } catch (JSONException e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 6001);
            this.startActivity(intent);
        }

        String postData = requestObject.toString();

        log("i", "===Input json===", postData);

        ApiConnector httpsConnector = new ApiConnector(this.getApplicationContext(), "S", "GET_DATA");
        // The first argument takes the same slot that submitSurvey fills with the session timeout.
        HttpsURLConnection con = httpsConnector.createConnection(5000, postData);
        JSONObject jsonObj = null;

        try {

            if(con.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream retData = con.getInputStream();

                if (retData != null) {

                    String postResult = httpsConnector.readStream(retData);

                    //Log response json
                    log("i", "===Output json===", postResult.toString());

                    jsonObj = new JSONObject(postResult);
                    // A body with success false leaves resultJson unchanged, so the dialog shows
                    // whatever an earlier successful fetch stored, or nothing if none did.
                    boolean success = jsonObj.getBoolean("success");

                    if (success) {
                        resultJson = jsonObj.getJSONObject("result");
                    }
                }

            }else if(con.getResponseCode() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {

                Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                intent.putExtra("errorCode", 9001);
                intent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutError));
                this.startActivity(intent);

            } else {

                Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                intent.putExtra("errorCode", 9001);
                intent.putExtra("errorMessage", getString(StringIds.connectionError));
                this.startActivity(intent);

            }

        } catch (IOException e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 9002);
            this.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            this.startActivity(intent);
        }
    }


    /**
     * Builds the submission body; the answers go in the content field as Base64 of a UTF-8 string.
     * For answers {"4", "2", " fine "} the string is "1=4|2=2|3=fine", with each answer trimmed
     * and numbered by position. Every element must be non-null, which collectAnswers checks before
     * submission.
     */
    private String buildSurveyJson() {

        JSONObject requestObject = new JSONObject();

        try {

            requestObject.put("deviceid", this.deviceId);
            requestObject.put("key", this.key);
            requestObject.put("version", appSettings.getVersion());
            // Sends the locale code that onCreate stored in appSettings, not the raw language
            // extra that fetchAppList sends.
            requestObject.put("language", appSettings.getMode());
            requestObject.put("longrefno", this.eRefNoLong);
            requestObject.put("surveyversion", this.surveyVersion);

            //Join the answers as "number=answer" pairs separated by "|"

            String answerString = "";

            for (int i =0; i < answers.length; i++)
                if(i != answers.length-1)
                    answerString += (i + 1) + "=" + answers[i].trim() + "|" ;
                else
                    answerString += (i + 1) + "=" + answers[i].trim() ;

            // Falls back to an empty array, which Base64-encodes to an empty string, if the
            // charset lookup fails.
            byte[] b = new byte[0];

            try {
                b = answerString.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // NO_WRAP keeps the encoded text on a single line, with no line breaks inside the JSON
            // value.
            String answerB64 = Base64.encodeToString(b, Base64.NO_WRAP);

            requestObject.put("content", answerB64);

        } catch (JSONException e) {
            // On a JSON error the user gets a toast, and the object built so far is still returned
            // and sent.
            Toast.makeText(this, "Fail to make json:"+e.getMessage(),Toast.LENGTH_LONG).show();
        }

        return requestObject.toString();
    }

    /**
     * Called by ConfirmClickListener when the follow-up app is missing. The network fetch runs in
     * doInBackground, and the list dialog is built in onPostExecute because views may only be
     * touched on the main thread.
     */
    public void showAppListDialog(final String appCode) {

        AsyncTask<Void, Void, Void> appListTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                // Anything need to do before the http call
            }
            @Override
            protected Void doInBackground(Void... params) {
                // http call
                fetchAppList(appCode);
                return null;
            }
            @Override
            protected void onPostExecute(Void params) {
                // Any UI update needs to be run on main thread
                try {

                    // resultJson is null if the fetch failed or was never successful; nothing is
                    // shown then.
                    if (resultJson == null) {
                        return;
                    }
                    // Each entry must carry all seven string keys below. A missing key throws
                    // JSONException, which is caught at the end, so no dialog appears.
                    JSONArray appsListJson = resultJson.getJSONArray("haAppsList");

                    ArrayList<Object> appDetailList = new ArrayList<Object>();

                    for (int i = 0; i < appsListJson.length(); i++) {
                        HaAppInfo appInfo = new HaAppInfo();

                        appInfo.setAppCode((String) ((JSONObject) appsListJson.get(i)).get("appCode"));
                        appInfo.setChiAppName((String) ((JSONObject) appsListJson.get(i)).get("chiAppName"));
                        appInfo.setEngAppName((String) ((JSONObject) appsListJson.get(i)).get("engAppName"));
                        appInfo.setChiDescription((String) ((JSONObject) appsListJson.get(i)).get("chiDescription"));
                        appInfo.setEngDescription((String) ((JSONObject) appsListJson.get(i)).get("engDescription"));
                        appInfo.setAndroidUri((String) ((JSONObject) appsListJson.get(i)).get("androidUri"));
                        appInfo.setIconImageCode((String) ((JSONObject) appsListJson.get(i)).get("iconImageCode"));

                        appDetailList.add(appInfo);
                    }

                    // For specialty "MED" and clinic code "A1" the label is "MED(A1)".
                    String specialtyLabel = specialty + "(" +  clinicCode + ")";

                    Dialog listDialog = new ListDialog(mBookingSurveyActivity.this, appDetailList, language, "MAIN" , key,specialtyLabel);

                    // Back presses and outside touches do not dismiss the list dialog.
                    listDialog.setCancelable(false);
                    listDialog.show();


                } catch (JSONException e) {

                }
            }
        };
        appListTask.execute((Void) null);
    }

    /**
     * Checks that every question is answered and copies free-text input into answers. It returns
     * false after showing a message at the first question that is still null. For each question it
     * also locks the matching EditText against long-press and selection before reading it.
     */
    public boolean collectAnswers() {

        int n = questionArray.length();

        // Because onDown returns true, ACTION_DOWN is reported as handled, so the EditText's own
        // handling does not receive it; focus is therefore requested by hand in the listener
        // below.
        GestureDetector gestureDetector =  new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });

        for(int i=0; i < n; i++) {

            // Only RATE, YESNO and CUSTOM questions start as null in init; FREE questions start as
            // an empty string and always pass.
            if(answers[i] == null) {
                showMessage(getString(StringIds.incompleteSurveyPrefix) + 1 + getString(StringIds.incompleteSurveyRange) + (n-1), getString(StringIds.confirmButton));
                return false;
            }

            // The layout must contain an et_survey_qN EditText for every N up to the question
            // count, because the view is used without a null check.
            final String questionId = "et_survey_q" + (i+1) ;

            int resId = getResources().getIdentifier(questionId, "id", getApplicationInfo().packageName);
            EditText et = (EditText) findViewById(resId);

            et.setLongClickable(false);
            et.setTextIsSelectable(false);

            final GestureDetector finalGestureDetector = gestureDetector;
            et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.requestFocus();
                    return finalGestureDetector.onTouchEvent(event);
                }
            });

            // Only a visible field, one whose free-text row init revealed, overwrites the answer,
            // so hidden fields never clobber star or radio answers.
            if(et.isShown())
                answers[i] = et.getText().toString();
        }
        return true;
    }

    /**
     * Called from SubmitSurveyTask.doInBackground, so it blocks on the network. It sets returnCode
     * from return_code in an OK response and returns the parsed body. A non-OK status or exception
     * is only logged, returns null if no body was parsed and leaves returnCode as it was.
     */
    public JSONObject submitSurvey() {

        JSONObject jsonObj = null;
        String postData = this.buildSurveyJson();

        log("i", "===Input json===", postData.toString());

        ApiConnector httpsConnector = new ApiConnector(this.getApplicationContext(), "S", "SURVEY");
        HttpsURLConnection con = httpsConnector.createConnection(appSettings.getSessionTimeout(), postData);

        try {

            if(con.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream retData = con.getInputStream();

                if (retData != null) {

                    String postResult = httpsConnector.readStream(retData);

                    //Log response json
                    log("i", "===Output json===", postResult.toString());

                    jsonObj = new JSONObject(postResult);
                    // If return_code is missing, getInt throws and the generic catch logs it; the
                    // parsed body is still returned while returnCode keeps its old value.
                    returnCode =  jsonObj.getInt("return_code");

                }

            } else {
                log("e", "===ERROR===", con.getResponseCode() + " - " +  con.getResponseMessage());
            }

        } catch (IOException e) {
            log("e", "====IO Exception ===", e.getMessage());
        } catch (Exception e) {
            log("e", "====Exception =====", e.getMessage());
        }

        return jsonObj;
    }

    /**
     * Runs once from onCreate after setContentView, since it looks up views. It sizes answers to
     * the question count. For each entry it reads o (the number), q (the text) and t (the type),
     * shows the question row and label, then reveals the input row for that type and sets its
     * starting answer.
     */
    public void init() {


        int n = questionArray.length();
        answers = new String[n];


        for(int i=1; i <= n; i++) {

            String qon = "";
            String question = "";
            String qType = "";


            try {

                // qon stays empty if a key is missing, which yields row ids with no number and no
                // matching view.
                qon = questionArray.getJSONObject(i-1).getString("o");
                question = questionArray.getJSONObject(i-1).getString("q");
                qType = questionArray.getJSONObject(i-1).getString("t");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Views are found by the o value, not by position: o "3" maps to tr_survey_q3 and
            // tvSurveyQuestion3.
            final String trId = "tr_survey_q" + qon;
            final String tvId = "tvSurveyQuestion" + qon;

            int resId = getResources().getIdentifier(trId, "id", getApplicationInfo().packageName);
            int resId2 = getResources().getIdentifier(tvId, "id", getApplicationInfo().packageName);

            log("e", "===TYPE" , qon + "|" + question + "|" + qType);


            TableRow tr = findViewById(resId);
            TextView tv = (TextView) findViewById(resId2);
            tv.setText(qon + ". " + question);
            tr.setVisibility(View.VISIBLE);



            // Type matching ignores case, so "rate" and "Rate" both match RATE.
            if("RATE".equals(qType.toUpperCase())) {

                String trrtId = "tr_survey_rate_q" + qon ;
                int resId3 = getResources().getIdentifier(trrtId, "id", getApplicationInfo().packageName);
                TableRow trrt = findViewById(resId3);

                trrt.setVisibility(View.VISIBLE);
                // Integer.valueOf(qon)-1 requires o to lie between 1 and the question count, or
                // the array index is out of range; a non-numeric o throws NumberFormatException.
                answers[Integer.valueOf(qon)-1] = null;
            }

            if("YESNO".equals(qType.toUpperCase())){

                String trynId = "tr_survey_yesno_q"  + qon ;
                int resId3 = getResources().getIdentifier(trynId, "id", getApplicationInfo().packageName);
                TableRow tryn = findViewById(resId3);

                tryn.setVisibility(View.VISIBLE);

                answers[Integer.valueOf(qon)-1] = null;
            }

            if("FREE".equals(qType.toUpperCase())) {

                String trftId = "tr_survey_text_q" + qon ;
                int resId3 = getResources().getIdentifier(trftId, "id", getApplicationInfo().packageName);
                TableRow trft = findViewById(resId3);

                trft.setVisibility(View.VISIBLE);
                // Free text starts as an empty string, so collectAnswers accepts it when left
                // blank.
                answers[Integer.valueOf(qon)-1] = "";
            }

            // q holds the question text and its options separated by "|". For "Visit
            // again?|Yes|No" the label becomes "Visit again?", and radio buttons rb_survey_qN_1
            // and rb_survey_qN_2 show "Yes" and "No". The layout must have a radio button for each
            // option.
            if("CUSTOM".equals(qType.toUpperCase())){

                //Set Q Text
                String[] options = question.split("\\|");
                tv.setText(qon + ". " + options[0] );

                //Enable Yes No Option
                String trynId = "tr_survey_yesno_q"  + qon ;
                int resId3 = getResources().getIdentifier(trynId, "id", getApplicationInfo().packageName);
                TableRow tryn = findViewById(resId3);

                tryn.setVisibility(View.VISIBLE);

                // Starts null so an option must be chosen; onRadioButtonClicked stores the option
                // index, such as "2", not its text.
                answers[Integer.valueOf(qon)-1] = null;

                //Enable this question's ALL Radio Option and Set its Text
                for(int o = 1; o < options.length; o++) {

                    String rbId = "rb_survey_q"  + qon + "_" + o  ;

                    int resId5 = getResources().getIdentifier(rbId, "id", getApplicationInfo().packageName);
                    RadioButton rb = findViewById(resId5);

                    rb.setText(options[o]);
                    rb.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Submits only when collectAnswers succeeds. The main-activity intent is handed to
     * SubmitSurveyTask, which launches it after submission or when the user confirms.
     */
    public void onFinishClicked(View Button) {

        final Intent intent = new Intent(this, mBookingMainActivity.class);

        if(collectAnswers()) {

            int n = questionArray.length();

            String answerString = "";

            for(int i=0; i < n; i++)
                answerString += answers[i] + "|" ;

            SubmitSurveyTask task = new SubmitSurveyTask(this, intent);
            // The task shows progress, checks the network, submits off the main thread and reacts
            // to returnCode.
            task.execute((Void) null);

        }

    }

    /**
     * Handles a tap on any star of a RATE question. The question number is the last character of
     * the view's resource entry, so only single-digit question numbers are supported. For entry
     * ibtnRating3_q2, idNo is "2" and the views ending in _q2 are bound; the case ibtnRating3 then
     * fills stars 1 to 3, and answers[1] becomes "3".
     */
    public void onStarClicked(View v) {

        final String buttonClickedId = v.getResources().getResourceName(v.getId());

        int id = v.getResources().getResourceName(v.getId()).length();
        String idNo = buttonClickedId.substring(id - 1);

        final String ratingB1Id = "ibtnRating1_q"  + idNo ;
        final String ratingB2Id = "ibtnRating2_q" + idNo ;
        final String ratingB3Id = "ibtnRating3_q" + idNo ;
        final String ratingB4Id = "ibtnRating4_q" + idNo ;
        final String ratingB5Id = "ibtnRating5_q" + idNo ;

        final String emojiLayoutId = "ll_emoji_q" + idNo;
        final String emojiImageId = "iv_emoji_q" + idNo;
        final String emojiTextId = "tv_emoji_q" + idNo;

        final int n = Integer.valueOf(idNo) - 1 ;

        int resID1 = getResources().getIdentifier(ratingB1Id , "id", getApplicationInfo().packageName);
        int resID2 = getResources().getIdentifier(ratingB2Id , "id", getApplicationInfo().packageName);
        int resID3 = getResources().getIdentifier(ratingB3Id , "id", getApplicationInfo().packageName);
        int resID4 = getResources().getIdentifier(ratingB4Id , "id", getApplicationInfo().packageName);
        int resID5 = getResources().getIdentifier(ratingB5Id , "id", getApplicationInfo().packageName);
        int resID6 = getResources().getIdentifier(emojiLayoutId , "id", getApplicationInfo().packageName);
        int resID7 = getResources().getIdentifier(emojiImageId , "id", getApplicationInfo().packageName);
        int resID8 = getResources().getIdentifier(emojiTextId , "id", getApplicationInfo().packageName);

        ratingButton1= findViewById(resID1);
        ratingButton2= findViewById(resID2);
        ratingButton3= findViewById(resID3);
        ratingButton4= findViewById(resID4);
        ratingButton5= findViewById(resID5);

        emojiLayout = findViewById(resID6);
        // The emoji row is revealed on the first rating and stays visible.
        emojiLayout.setVisibility(View.VISIBLE);
        emojiImage = findViewById(resID7);
        emojiText = findViewById(resID8);


        String[] a = v.getResources().getResourceName(v.getId()).split("/");

        String rawClickedId = a[1];
        // The first 11 characters are exactly "ibtnRating" plus the star digit, which drops the
        // _qN suffix.
        rawClickedId = rawClickedId.substring(0, 11);

        // Each case sets all five stars, so picking a lower rating after a higher one clears the
        // stars above it.
        switch (rawClickedId) {

            case "ibtnRating1":
                ratingButton1.setImageResource(ImageResources.starSelected);
                ratingButton2.setImageResource(ImageResources.starUnselected);
                ratingButton3.setImageResource(ImageResources.starUnselected);
                ratingButton4.setImageResource(ImageResources.starUnselected);
                ratingButton5.setImageResource(ImageResources.starUnselected);

                emojiImage.setImageResource(ImageResources.emojiRating1);
                emojiText.setText(StringIds.ratingLabel1);

                answers[n] = "1";
                break;
            case "ibtnRating2":
                ratingButton1.setImageResource(ImageResources.starSelected);
                ratingButton2.setImageResource(ImageResources.starSelected);
                ratingButton3.setImageResource(ImageResources.starUnselected);
                ratingButton4.setImageResource(ImageResources.starUnselected);
                ratingButton5.setImageResource(ImageResources.starUnselected);

                emojiImage.setImageResource(ImageResources.emojiRating2);
                emojiText.setText(StringIds.ratingLabel2);
                answers[n] = "2";
                break;
            case "ibtnRating3":
                ratingButton1.setImageResource(ImageResources.starSelected);
                ratingButton2.setImageResource(ImageResources.starSelected);
                ratingButton3.setImageResource(ImageResources.starSelected);
                ratingButton4.setImageResource(ImageResources.starUnselected);
                ratingButton5.setImageResource(ImageResources.starUnselected);

                emojiImage.setImageResource(ImageResources.emojiRating3);
                emojiText.setText(StringIds.ratingLabel3);
                answers[n] = "3";
                break;

            case "ibtnRating4":
                ratingButton1.setImageResource(ImageResources.starSelected);
                ratingButton2.setImageResource(ImageResources.starSelected);
                ratingButton3.setImageResource(ImageResources.starSelected);
                ratingButton4.setImageResource(ImageResources.starSelected);
                ratingButton5.setImageResource(ImageResources.starUnselected);

                emojiImage.setImageResource(ImageResources.emojiRating4);
                emojiText.setText(StringIds.ratingLabel4);
                answers[n] = "4";
                break;

            case "ibtnRating5":
                ratingButton1.setImageResource(ImageResources.starSelected);
                ratingButton2.setImageResource(ImageResources.starSelected);
                ratingButton3.setImageResource(ImageResources.starSelected);
                ratingButton4.setImageResource(ImageResources.starSelected);
                ratingButton5.setImageResource(ImageResources.starSelected);

                emojiImage.setImageResource(ImageResources.emojiRating5);
                emojiText.setText(StringIds.ratingLabel5);
                answers[n] = "5";
                break;
        }
    }

   /**
    * Parses the resource entry of the tapped button. With no underscore in the package part, a
    * name ending in rb_survey_q2_3 splits on "_" so that part 2 is "q2", trimmed to "2", and part
    * 3 is "3"; answers[1] then becomes "3".
    */
   public void onRadioButtonClicked(View v) {

       String[] nrbArr = v.getResources().getResourceName(v.getId()).split("_");

       String questiontNo = nrbArr[2];
       questiontNo = questiontNo.substring(1,questiontNo.length());
       String answer = nrbArr[3];

        boolean checked = ((RadioButton) v).isChecked();
        // Only a newly checked button records its answer; an unchecked event leaves answers as
        // they are.
        if(checked) {
            int n = Integer.valueOf(questiontNo) -1 ;
            answers[n] = answer;
        }
    }

    /**
     * Reads every survey parameter from the intent extras, so the activity must be started with a
     * non-null bundle; a missing appInstalled defaults to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle localBundle = getIntent().getExtras();

        this.language = localBundle.getString("language");
        this.questions = localBundle.getString("questions");
        this.deviceId = localBundle.getString("deviceid");
        this.key = localBundle.getString("key");
        this.eRefNoLong = localBundle.getString("eRefNoLong");
        this.surveyVersion = localBundle.getString("surveryVersion");
        this.appInstalled = localBundle.getBoolean("appInstalled");
        this.postAppSpec = localBundle.getString("postAppSpec");
        this.postAppAppId = localBundle.getString("postAppAppId");
        this.specialty = localBundle.getString("specialty");
        this.clinicCode = localBundle.getString("clinicCode");

        log("e","===Questions===", this.questions);

        try {

            // init and collectAnswers need questionArray, so the questions extra must be a valid
            // JSON array.
            this.questionArray = new JSONArray(this.questions);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        localeHelper = new LanguageManager(getApplicationContext());
        // Language "CHI" selects the "default" locale; any other value, including null, selects
        // "en".
        localeHelper.setLanguage("CHI".equals(this.language) ? "default" : "en");
        // This stored mode is what buildSurveyJson later sends as the language.
        appSettings.setMode(localeHelper.getLanguageCode());

        getSupportActionBar().setTitle(getResources().getString(StringIds.surveyTitle));

        setContentView(LayoutIds.surveyActivity);

        // Touches on the table hide the soft keyboard, and returning false lets the touch still
        // reach the table's normal handling.
        final TableLayout tableLayout = (TableLayout) findViewById(ViewIds.surveyTableLayout);
        tableLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final InputMethodManager inputMethodManager = (InputMethodManager) mBookingSurveyActivity
                        .this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(tableLayout.getWindowToken(),0);
                return false;
            }

        });

        init();

        setupActionBar(getSupportActionBar(), 1);
    }

    /**
     * Left empty, so the back key cannot leave the survey.
     */
    @Override
    public void onBackPressed() {
        //Disable onBackPressed
    }

    /**
     * Touches that no view consumes hide the keyboard for the focused view, and returning true
     * marks them as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null)
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(),0);
        return true;
    }

    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
