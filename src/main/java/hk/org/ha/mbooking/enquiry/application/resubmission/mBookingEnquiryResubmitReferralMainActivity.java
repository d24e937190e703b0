/*
 * Lets the user supply a referral letter for a booking resubmission, either by scanning the
 * letter's QR code or by photographing up to four pages in order, and then passes the collected
 * state to the verify screen or submits directly. Page photos go from onReferralCaptureClicked
 * through a camera activity to onActivityResult, which saves, size-checks and shows them. The
 * captured and selected flags, plus each page view's tag, drive selection, preview, deletion and
 * the finish check. A scanned QR code must pass validity, HKID-match and referral-age checks
 * before submitInBackground sends it. Pages 1 to 4 use image storage slots 3 to 6, and the page
 * paths and imagePath survive activity recreation through the saved instance state.
 */
package hk.org.ha.mbooking.enquiry.application.resubmission;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import hk.org.ha.mbooking.mBookingMainActivity;
import hk.org.ha.mbooking.utility.customCamera.CustomCameraActivity;
import hk.org.ha.mbooking.utility.mBookingTouchImageView;
import hk.org.ha.mbooking.utility.zxing.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.MenuIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import crypto.CipherHelper;
import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.ImageHelper;
import app.mbooking.misc.ImageStorage;
import app.mbooking.misc.LanguageManager;
import qrcode.QrCodeUtil;

public class mBookingEnquiryResubmitReferralMainActivity extends BaseActivity2 {

    /**
     * Page 1 thumbnail. For all four page views the tag holds either the plain or the selected
     * background resource id, and that tag is the selection state the delete dialog and the page
     * click handlers test.
     */
    private ImageView letterView1;

    private ImageView letterView2;

    private ImageView letterView3;

    private ImageView letterView4;

    private ImageButton deleteButton;

    private ImageButton previewButton;

    private ImageButton finishButton;

    /**
     * Tick marks over the pages; each is made visible and hidden together with its selected flag.
     */
    private ImageView check1;

    private ImageView check2;

    private ImageView check3;

    private ImageView check4;

    /**
     * Cleared when a page photo is stored or reloaded, and set back when the page is deleted.
     */
    private Boolean canCapture1 = true;

    private Boolean canCapture2 = true;

    private Boolean canCapture3 = true;

    private Boolean canCapture4 = true;

    /**
     * True once the page has a stored photo. The page click handlers use these four flags to
     * enforce capture order, and allLettersCaptured requires them to form an unbroken run from
     * page 1.
     */
    private Boolean captured1 = false;

    private Boolean captured2 = false;

    private Boolean captured3 = false;

    private Boolean captured4 = false;

    /**
     * True while the page is highlighted. updatePreviewButtons enables preview and delete when any
     * of the four is true, and preview shows only pages that are both captured and selected.
     */
    private Boolean selected1 = false;

    private Boolean selected2 = false;

    private Boolean selected3 = false;

    private Boolean selected4 = false;

    /**
     * Display size in pixels from the base class; preview images are decoded down to this size.
     */
    private int screenWidth;
    private int screenHeight;

    private ImageHelper imageHelper;
    private ImageStorage imageStorage;

    private String sessionKey = "";
    private String hkid;
    /**
     * Held in encrypted form; it is decrypted with sessionKey and secretKey wherever it must be
     * compared with the QR code or shown to the user.
     */
    private String language;
    private String referenceNo;
    /**
     * Passed through to the verify screen; handleSubmitResult tells the finish screen whether it
     * equals "CONFIRM_RESUBMIT".
     */
    private String status;

    private String idCard;
    private String address;
    private String referral;

    /**
     * Sent to the server as devicetoken and forwarded to the next screen.
     */
    private String deviceToken = "";

    private Context appContext;

    /**
     * Absolute paths of the four page files. They are set when a capture starts or a stored page
     * is reloaded, and saved across recreation because the camera result can arrive after the
     * activity has been rebuilt.
     */
    private String letterPath1;
    private String letterPath2;
    private String letterPath3;
    private String letterPath4;

    /**
     * True when this screen is reopened to change an existing referral; stored pages are then
     * reloaded, and page files are kept on exit.
     */
    private boolean fromModify;
    private int hkidViewWidth;
    private int hkidViewHeight;
    private int addressViewWidth;
    private int addressViewHeight;
    /**
     * Page view size passed in by the earlier screen; loadReferralImage uses it because the views
     * are not yet measured when onCreate reloads pages.
     */
    private int referralViewWidth;
    private int referralViewHeight;
    private String rbAddress = "";
    private String addressText;
    private Date actionStartTime;
    private String actionTimeLog;
    private String enquiryPhone = "";
    /**
     * QR text from the last valid scan or from the extras. It is emptied when the user finishes
     * with photos, so the next step can tell which route was used.
     */
    private String qrCodeContent = "";

    private String letterType = "";
    
    private File captureFile;
    /**
     * Today at midnight, with todayString as its yyyyMMdd text; the expiry report uses both.
     */
    private Date todayDate;
    private String todayString = "";
    
    private String deviceUuid = "";
    /**
     * Target file of the capture in progress; its last character before ".jpg" tells
     * onActivityResult which page the result belongs to.
     */
    private String imagePath;    
    /**
     * Filled from appConfig.getLabel() in onCreate and used with sessionKey to decrypt hkid.
     */
    String secretKey  = "";

    /**
     * Prefix for the chosen mode, getPrefixQ for QR scanning and getPrefixC for photos; it is
     * forwarded to the verify screen as rbCameraType.
     */
    private String cameraType = HospitalDirectory.getPrefixQ();
    
    
    /**
     * Recreated in onCreate and in onResume to apply the current language.
     */
    private LanguageManager languageHelper;
    /**
     * Shared singleton that supplies the mode, version, limits, saved app state and the custom
     * camera's output bytes.
     */
    HospitalDirectory appConfig = HospitalDirectory.getInstance();
    /**
     * Validates scanned text, extracts fields such as R2 and R6 and parses their dates; its static
     * daysBetween counts the days between two dates.
     */
    QrCodeUtil dateUtil = new QrCodeUtil();

    RadioGroup cameraTypeGroup;
    private LinearLayout qrLayout;
    private LinearLayout manualLayout;

    /**
     * Largest allowed referral age in days, read from appConfig.getLimit(); an age equal to this
     * value still passes.
     */
    int maxReferralDays;
   
    /**
     * Reports an expired referral to the ERROR_LOG service. It blocks the calling thread, so
     * showExpiredDialog runs it in the background.
     */
    private void reportReferralExpiry() {
        JSONObject jsonObject = new JSONObject();
        
        // Holds the default locale's display name, which becomes the last part of the details
        // text.
        String phoneModelName = Locale.getDefault().getDisplayName();
        String referralDateString = "";
        try {
            // Parsing and reformatting with the same pattern normalises the R6 field. If the field
            // does not parse, referralDateString stays empty.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date=sdf.parse(dateUtil.getField(qrCodeContent, "R6")); 
            referralDateString = new SimpleDateFormat("yyyyMMdd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Days from the referral date to today's midnight. The details then read as referral date,
        // today, the count with "days", the locale name and "[Resubmit]", joined by slashes.
        int differenceDays = QrCodeUtil.daysBetween(dateUtil.parseDate(referralDateString), todayDate) ;
        String details =  referralDateString + "/" + todayString + "/" + differenceDays + "days/" + phoneModelName + "[Resubmit]";
        
        try {
            // The first four keys match those that buildRequestJson sends.
            jsonObject.put("deviceid",  this.deviceUuid);
            jsonObject.put("key",       this.sessionKey);
            jsonObject.put("version",   appConfig.getVersion());
            jsonObject.put("language",  appConfig.getMode());
            // The model text joins the manufacturer in upper case, the model in brackets, the OS
            // release and getNetworkType from the base class, separated by " - ".
            jsonObject.put("model", Build.MANUFACTURER.toUpperCase() + " [" + Build.MODEL + "] - " +  Build.VERSION.RELEASE + " - " + getNetworkType());
            jsonObject.put("erroraction",  "REFERRAL_EXPIRY");
            jsonObject.put("errordetails", details      );
            // Local time with milliseconds, formatted with the default locale.
            jsonObject.put("errordtm",  String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())));

        } catch (JSONException e) {
            // When a put fails, the toast is shown and the partly filled object is still sent.
            Toast.makeText(this, "Fail to make json:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        String submitJson =  jsonObject.toString();
        // The request carries the session key, so only its size is logged
        this.log("i", "===Input log json===", "length " + submitJson.length());
        ApiConnector apiConnector = new ApiConnector(this.getApplicationContext(), "S", "ERROR_LOG");
        HttpsURLConnection connection = apiConnector.createConnection(appConfig.getSessionTimeout() , submitJson);
        
        //==== Get data from server =====
        try {
            // On HTTP 200 the response stream is opened but not read. Any other code is logged
            // with its message, and the caller gets no result either way.
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpsURLConnection.HTTP_OK) {
                connection.getInputStream();

            }else{
                this.log("e", "===ERROR===", String.valueOf(connection.getResponseCode()) + " - " + connection.getResponseMessage()  );
            }
        }
        catch(IOException ex){
            this.log("e", "====IO Exception ===", ex.getMessage());
        } catch (Exception e) {
            this.log("e", "====Exception =====", e.getMessage());
        }
    }
    
    
    /**
     * Builds the resubmit body from the device id, session key, language, version, reference
     * number, hkid as held, and device token, with the QR text encrypted under "qrcode". If
     * encryption throws, only that key is left out. If a put fails, the error screen opens but the
     * partial JSON is still returned and sent.
     */
    private String buildRequestJson() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceid", this.deviceUuid);
            jsonObject.put("key", this.sessionKey);
            jsonObject.put("language", appConfig.getMode());
            jsonObject.put("version", appConfig.getVersion());
            jsonObject.put("refno", this.referenceNo);
            jsonObject.put("hkid", this.hkid);
            jsonObject.put("devicetoken", this.deviceToken);
            try
            {
                jsonObject.put("qrcode", CipherHelper.encrypt(this.qrCodeContent));
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

        } catch (JSONException e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorMessage", "Fail to make json:" + e.toString());
            startActivity(intent);

        }
        return jsonObject.toString();
    }

    /**
     * Sends the request on the calling thread and returns the server's return_code, or 999 when
     * the status is not 200, the stream is null, or reading or parsing fails. submitInBackground
     * calls it off the main thread and passes the value to handleSubmitResult.
     */
    public int sendResubmitRequest() {

        String submitJson = buildRequestJson();
        
        // cleanUp comes from the base class and runs before the request goes out, so it happens
        // whatever the outcome.
        this.cleanUp();
        // The request carries the session key and HKID, so only its size is logged
        Log.i("===Input json===", "length " + submitJson.length());
        ApiConnector apiConnector = new ApiConnector(getApplicationContext(), "S", 8);
        // The connection gets a timeout of 60000 ms.
        HttpsURLConnection connection = apiConnector.createConnection(60000, submitJson);

        // ==== Get data from server =====
        try {
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    String result = apiConnector.readStream(inputStream);

                    Log.i("===Output json===", result);

                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when success is missing or not a boolean, so such a reply
                    // ends in the 999 result.
                    jsonObject.getBoolean("success");
                    
                    // return_code decides the next screen in handleSubmitResult; 0 is the success
                    // case there.
                    return jsonObject.getInt("return_code");
                    
                } else {
                    // With a null stream the error screen opens here, and the method still falls
                    // through to 999.
                    Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                    intent.putExtra("errorMessage", "Input stream error");
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            // any failure falls through to the generic error code
        }
        return 999;
    }


    /**
     * Routes the outcome. 0 opens the finish screen. 18 opens the error screen with the code
     * itself as the message extra. Any other code opens the error screen with the generic error
     * text and the code in brackets, so 999 gives that text followed by "(999)".
     */
    public void handleSubmitResult(int returnCode) {
        if(returnCode==18)
        {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            // Here errorMessage is put as an int extra, not as a String.
            intent.putExtra("errorMessage", returnCode); 
            startActivity(intent);
        }
        else if(returnCode==0)
        {
            Intent intent = new Intent(this, mBookingEnquiryResubmitFinishMainActivity.class);
            intent.putExtra("language", this.language);
            intent.putExtra("enquiryPhone", this.enquiryPhone);
            // True only when status is exactly "CONFIRM_RESUBMIT"; a null status gives false.
            intent.putExtra("resubmitConfirm", "CONFIRM_RESUBMIT".equals(this.status));
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorMessage", this.getString(StringIds.errorException) + "(" + returnCode + ")"); 
            startActivity(intent);
        }
    }
    

	/**
	 * Reads the hand-off from the previous screen, restores capture paths, applies the language,
	 * builds the views and picks QR or photo mode. With fromModify the mode comes from
	 * rbCameraType and stored pages are reloaded; otherwise it comes from letterType, where only
	 * "QRCODE" selects the scanner.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing string extras come back as null and replace the "" defaults of fields such
			// as sessionKey, qrCodeContent, cameraType and deviceToken; missing booleans and ints
			// become false and 0. With fromModify, a missing rbCameraType therefore selects photo
			// mode.
			this.sessionKey = extras.getString("sk");
			this.hkid = extras.getString("hkid");
			this.language  = extras.getString("language");
            this.referenceNo  = extras.getString("referenceNo");
            this.status   = extras.getString("status");
            this.idCard   = extras.getString("idCard");
            this.address  = extras.getString("address");
            this.referral = extras.getString("referral");
            this.rbAddress = extras.getString("rbAddress");
			this.actionTimeLog = extras.getString("actionTimeLog");
			this.fromModify = extras.getBoolean("fromModify");
			this.hkidViewWidth = extras.getInt("hkidImgViewWidth");
            this.hkidViewHeight = extras.getInt("hkidImgViewHeight");
            this.addressViewWidth = extras.getInt("addressImgViewWidth");
            this.addressViewHeight = extras.getInt("addressImgViewHeight");
            this.referralViewWidth = extras.getInt("referalImgViewWidth");
            this.referralViewHeight = extras.getInt("referalImgViewHeight");
            this.addressText = extras.getString("addressText");
            this.enquiryPhone = extras.getString("enquiryPhone");
            this.cameraType = extras.getString("rbCameraType");
            this.qrCodeContent = extras.getString("qrCodeContent");
            this.letterType = extras.getString("letterType");
            this.deviceToken = extras.getString("devicetoken");
		}
		// Recreated while the camera was open: the paths its result is saved to
		if (savedInstanceState != null) {
			this.imagePath = savedInstanceState.getString("imagePath");
			this.letterPath1 = savedInstanceState.getString("letterPath1");
			this.letterPath2 = savedInstanceState.getString("letterPath2");
			this.letterPath3 = savedInstanceState.getString("letterPath3");
			this.letterPath4 = savedInstanceState.getString("letterPath4");
		}
		maxReferralDays = appConfig.getLimit();
        languageHelper  = new LanguageManager(this.getApplicationContext());
        // The language from the extras is applied before any title or layout is loaded here, and
        // the resulting code is stored back into appConfig for later screens and for onResume.
        languageHelper.setLanguage(this.language);
        appConfig.setMode(languageHelper.getLanguageCode());
        
        this.getSupportActionBar().setTitle(this.getResources().getString(StringIds.resubmitReferralTitle));
        this.setContentView(LayoutIds.activityResubmitReferral);

        //if identification already pass display the IC image
        if("OK".equals(idCard) && "OK".equals(address)){
        	ImageView verifiedImageView = (ImageView)findViewById(ViewIds.verifiedImage);
        	verifiedImageView.setVisibility(View.VISIBLE);
        	
        }
        
        this.secretKey = appConfig.getLabel();

        imageHelper = new ImageHelper(this);
        this.screenWidth = this.getScreenWidth();
        this.screenHeight = this.getScreenHeight();
        // Page photos use slots 3 to 6 of this storage, with page 1 in slot 3.
        imageStorage = new ImageStorage(3, this);

        letterView1 = (ImageView) this.findViewById(ViewIds.referralLetter1);
        letterView2 = (ImageView) this.findViewById(ViewIds.referralLetter2);
        letterView3 = (ImageView) this.findViewById(ViewIds.referralLetter3);
        letterView4 = (ImageView) this.findViewById(ViewIds.referralLetter4);

        deleteButton  = (ImageButton) this.findViewById(ViewIds.deleteButton);
        previewButton = (ImageButton) this.findViewById(ViewIds.previewButton);
        finishButton  = (ImageButton) this.findViewById(ViewIds.finishButton);

        // Every page starts unselected. The tag flips to the selected background on a click and
        // back again, and the delete and selection code compares it with these resource ids.
        letterView1.setTag(ImageResources.letterBackground);
        letterView2.setTag(ImageResources.letterBackground);
        letterView3.setTag(ImageResources.letterBackground);
        letterView4.setTag(ImageResources.letterBackground);

        check1 = (ImageView) this.findViewById(ViewIds.referralCheck1);
        check2 = (ImageView) this.findViewById(ViewIds.referralCheck2);
        check3 = (ImageView) this.findViewById(ViewIds.referralCheck3);
        check4 = (ImageView) this.findViewById(ViewIds.referralCheck4);

        check1.setVisibility(View.INVISIBLE);
        check2.setVisibility(View.INVISIBLE);
        check3.setVisibility(View.INVISIBLE);
        check4.setVisibility(View.INVISIBLE);

        // Both buttons stay disabled until a captured page is selected.
        deleteButton.setEnabled(false);
        previewButton.setEnabled(false);
        
        // qrLayout holds the captureLayout view, which is shown in photo mode; manualLayout holds
        // the qrCodeLayout view, which is shown in QR mode.
        qrLayout = (LinearLayout) findViewById(ViewIds.captureLayout);
        manualLayout = (LinearLayout) findViewById(ViewIds.qrCodeLayout);
        cameraTypeGroup = (RadioGroup) findViewById(ViewIds.cameraTypeGroup);
        
        appContext = this.getApplicationContext();
        
        if(fromModify){
        	if (HospitalDirectory.getPrefixQ().equals(cameraType) ) {
                qrLayout.setVisibility(View.GONE);
                manualLayout.setVisibility(View.VISIBLE);
                cameraTypeGroup.check(ViewIds.qrCodeRadio);
                cameraType = HospitalDirectory.getPrefixQ();
            }
            else {
                qrLayout.setVisibility(View.VISIBLE);
                manualLayout.setVisibility(View.GONE);
                cameraTypeGroup.check(ViewIds.cameraRadio);
                cameraType = HospitalDirectory.getPrefixC();
                
            	// Stored pages are reloaded only in photo mode; loadReferralImage decodes them at
            	// the size from the extras because the views are not measured yet.
            	loadReferralImage(letterView1, 3);
            	loadReferralImage(letterView2, 4);
            	loadReferralImage(letterView3, 5);
            	loadReferralImage(letterView4, 6);
                
            }
        	// Shown for any qrCodeContent other than the empty string, which includes null when
        	// the extra was missing.
        	if (!"".equals(qrCodeContent))
            	this.showConfirmDialog();
            this.getSupportActionBar().setTitle(this.getResources().getString(StringIds.modifyReferralTitle));
        }
        else
        {
			// letterType null or anything other than "QRCODE" selects photo mode.
			if ("QRCODE".equals(letterType)) {
	            qrLayout.setVisibility(View.GONE);
	            manualLayout.setVisibility(View.VISIBLE);
	            cameraTypeGroup.check(ViewIds.qrCodeRadio);
	            cameraType = HospitalDirectory.getPrefixQ();
	        } else {
	            qrLayout.setVisibility(View.VISIBLE);
	            manualLayout.setVisibility(View.GONE);
	            cameraTypeGroup.check(ViewIds.cameraRadio);
	            cameraType = HospitalDirectory.getPrefixC();
	        }	
        }
		
        // Lifts StrictMode checks on the main thread, where the letter photos are saved and decoded.
        StrictMode.ThreadPolicy tp = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(tp);
	
        actionStartTime = new Date();
        
        setupActionBar(this.getSupportActionBar(), 2);
        
        // Formatting today as yyyyMMdd and parsing it back gives midnight of today in the default
        // time zone, so the expiry day count does not depend on the time of day.
        todayDate = new Date();
        todayString = new SimpleDateFormat("yyyyMMdd").format(todayDate);
        try {
            todayDate = new SimpleDateFormat("yyyyMMdd").parse(todayString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Requires the hago_auth_info bundle, and device_info inside it, to be present in the
        // saved app state.
        deviceUuid = appConfig.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");
	}
    
	/**
	 * Keeps the capture path in progress and the four page paths, so a camera result delivered
	 * after recreation can still be matched to its page; onCreate restores them.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
		outState.putString("letterPath1", letterPath1);
		outState.putString("letterPath2", letterPath2);
		outState.putString("letterPath3", letterPath3);
		outState.putString("letterPath4", letterPath4);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.resubmitReferralMenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every action bar item leaves the screen
		item.getItemId();
		exitActivity();
		return true;
	}

	/**
	 * Finishing with photos clears any scanned QR text so the verify screen takes the photo route.
	 * allLettersCaptured must accept the pages, meaning page 1 at least and no gaps.
	 */
	public void onReferralFinishCaptureClicked(View view) {
	    if(allLettersCaptured()){
	        this.qrCodeContent = "";
			openVerifyActivity();
	    }else{
	        showMessage(this.getString(StringIds.captureRequiredMessage), this.getString(StringIds.dialogOkButton));
	    }
		
	}
	
	
	/**
	 * Asks whether to keep QR content brought back in modify mode. It cannot be cancelled: rescan
	 * closes it and opens the scanner, and continue goes straight to the verify screen with the
	 * existing QR text.
	 */
	public void showConfirmDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(this.getString(StringIds.confirmResubmitMessage));
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(StringIds.rescanButton),
            new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  startQrScan();
               }
            });
	        dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.continueButton),
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	openVerifyActivity();
	                    }
	                });

        dialog.setOnShowListener( new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
               // Sizes are set in onShow because the dialog's buttons and message view exist only
               // once it is shown.
               dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
               dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setGravity(Gravity.CENTER);
            }
        });
        dialog.show();
		
	}
	
	
    /**
     * Used when ID card and address are both "OK". The negative button confirms: it runs cleanUp,
     * finishes, and returns to the main screen with CLEAR_TOP and the saved app state as extras.
     * The positive button only closes the dialog.
     */
    public void showExitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(this.getString(StringIds.exitMessage));

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(StringIds.exitConfirmButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	cleanUp();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), mBookingMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.putExtras(appConfig.getSavedState());
                        startActivity(intent);
                    }
                });

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.exitCancelButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing to do. Go on work.
                    }
                });

        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        });
        dialog.show();
    }
    
	
    /**
     * Forwards the whole state to the verify screen. The referral image size sent is page 1's
     * measured size, not the incoming value, and the time spent on this step is added to
     * actionTimeLog through appendActionTimeLog.
     */
    public void openVerifyActivity(){
		 Intent intent = new Intent(this, mBookingEnquiryResubmitVerifyMainActivity.class);
         intent.putExtra("actionTimeLog", appendActionTimeLog("Step 3 (Referral Capture)", actionStartTime, actionTimeLog));
         intent.putExtra("sk", sessionKey);
         intent.putExtra("language", language);
         intent.putExtra("hkid", this.hkid);
         intent.putExtra("referenceNo", this.referenceNo);
         intent.putExtra("status", status);
         intent.putExtra("idCard", this.idCard);
         intent.putExtra("address", this.address);
         intent.putExtra("referral", this.referral);
         intent.putExtra("fromModify", this.fromModify);
         intent.putExtra("rbAddress", this.rbAddress);
         intent.putExtra("hkidImgViewWidth",hkidViewWidth);
         intent.putExtra("hkidImgViewHeight",hkidViewHeight);
         intent.putExtra("addressImgViewWidth",addressViewWidth);
         intent.putExtra("addressImgViewHeight",addressViewHeight);
         intent.putExtra("referalImgViewWidth",letterView1.getMeasuredWidth());
         intent.putExtra("referalImgViewHeight",letterView1.getMeasuredHeight());
         intent.putExtra("addressText",addressText);
         intent.putExtra("enquiryPhone",this.enquiryPhone);
         intent.putExtra("rbCameraType",cameraType);
         intent.putExtra("qrCodeContent", this.qrCodeContent);
         intent.putExtra("letterType", this.letterType);
         intent.putExtra("devicetoken", this.deviceToken);
         startActivity(intent);
		
	}
    
    /**
     * Submits on an AsyncTask. onPreExecute runs on the main thread before doInBackground, so
     * canSubmit is set in time. Without a network a message is shown, doInBackground skips the
     * request, and onPostExecute only removes the progress dialog.
     */
    public void submitInBackground() {
        new AsyncTask<Void, Void, Void>() {
            int returnCode;
            boolean canSubmit = false;

            @Override
            protected Void doInBackground(Void... params) {
                
                if(canSubmit)
                {
                	returnCode =  sendResubmitRequest();

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                dismissProgress();
                if(canSubmit)
                {
                    handleSubmitResult(returnCode);
                }
            }

            @Override
            protected void onPreExecute() {
                showProgress(getString(StringIds.loadingMessage));
                if(isNetworkAvailable()){
                	canSubmit = true;
                }else{
                	showMessage(getString(StringIds.networkErrorMessage), getString(StringIds.dialogOkButton));
                }
                
            }

        }.execute((Void) null);
    }
    
    /**
     * Enables preview and delete and swaps their icons when at least one page is selected, and
     * disables both otherwise. It must be called after any change to the selected flags.
     */
    public void updatePreviewButtons(){
		 if( selected1 || selected2 || selected3 || selected4){
			 previewButton.setImageResource(ImageResources.previewEnabled);
			 previewButton.setEnabled(true);
			 deleteButton.setImageResource(ImageResources.deleteEnabled);
			 deleteButton.setEnabled(true);
		 }else{
			 previewButton.setImageResource(ImageResources.previewDisabled);
			 previewButton.setEnabled(false);
			 deleteButton.setImageResource(ImageResources.deleteDisabled);
			 deleteButton.setEnabled(false);
		 }
		 
	 }
	 
	 
	 /**
	  * True only when the captured pages form an unbroken run from page 1: page 1 alone, pages 1
	  * and 2, pages 1 to 3, or all four. Pages 1 and 3 without page 2 give false, and so does no
	  * page at all.
	  */
	 public boolean allLettersCaptured(){
		 if( captured1 && captured2 && captured3 && captured4 ){
			 return true;
		 }else if( captured1 && captured2 && captured3 && !captured4 ){
			 return true;
		 }else if( captured1 && captured2 && !captured3 && !captured4 ){
			 return true;
		 }else if( captured1 && !captured2 && !captured3 && !captured4 ){
			 return true;
		 }else{
			 return false;
		 }
		
	 }
	 /*
	  * Handles the QR code scan result and the captured referral letter photos
	  * @see android.app.Activity#onActivityResult(
	  * int, int, android.content.Intent)
	  */
	@Override
	protected void onActivityResult(int requestCode,
	                                int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    // Request 200 is the QR scanner; a result other than OK from it is ignored.
	    if (requestCode == 200) {
	        if (resultCode == android.app.Activity.RESULT_OK) {
	            String result                      = intent.getStringExtra("SCAN_RESULT");
	            intent.getStringExtra("SCAN_RESULT_FORMAT");
	            intent.getByteArrayExtra("SCAN_RESULT_BYTES");
	            intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
	            intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
	            
	            // Only text accepted by isValid goes on to the HKID check; otherwise the
	            // invalid-code dialog offers a rescan or photo capture.
	            if(dateUtil.isValid(result, false, true)){
	                this.qrCodeContent = result;
	                // The stored HKID is decrypted with the session key and secretKey and must
	                // equal the code's R2 field exactly; any difference opens showMismatchDialog.
	                String tempHkid = CipherHelper.decrypt(this.hkid , this.sessionKey, this.secretKey);
	                
	                if(tempHkid.equals(dateUtil.getField(result, "R2"))){
	                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
	                    dialog.setMessage(this.getString(StringIds.qrCodeMatchedMessage));
	                    dialog.setCancelable(false);
	                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.okButton),
	                        new DialogInterface.OnClickListener() {
	                           public void onClick(DialogInterface dialog, int which) {
	                               // Days are counted up to the current moment rather than
	                               // todayDate. A count above maxReferralDays shows the expiry
	                               // dialog and sends the report, so with a limit of 90, 90 days
	                               // passes and 91 is refused.
	                               int days = QrCodeUtil.daysBetween(dateUtil.parseDate(dateUtil.getField(result, "R6")), new Date());
	                               if(days > maxReferralDays)
	                              {
	                            	   showExpiredDialog(result);
	                              }
	                              else{
		                                   // The QR code replaces the photos, so slots 3 to 6 are
		                                   // cleared first. With ID card and address already "OK"
		                                   // the request is sent at once; otherwise the user goes
		                                   // on to the verify screen.
		                                   imageStorage.deleteImage(3);
		                                   imageStorage.deleteImage(4);
		                                   imageStorage.deleteImage(5);
		                                   imageStorage.deleteImage(6);
		   	        	                   if ("OK".equals(idCard) && "OK".equals(address)) {
		   	        	                	   submitInBackground();
		   	        	                   }
		   	        	                   else{
		   	        	                	   openVerifyActivity();
		   	        	                   }
	                              }
	                              
	                           }
	                        });
	                    dialog.setOnShowListener( new OnShowListener() {
	                        @Override
	                        public void onShow(DialogInterface arg0) {
	                           dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
	                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	                            textView.setGravity(Gravity.CENTER);
	                        }
	                    });
	                    dialog.show();
	                }else{
	                    this.showMismatchDialog();
	                }
	            }else{
	                this.showInvalidQrDialog();
	            }
	        }
	    } else if (requestCode==100  || requestCode==1000) {
	      if (resultCode == -1) {
		    Bitmap bst   = null;
		    // The page number is the last character before ".jpg" in imagePath, so a path ending
		    // in "3.jpg" gives "3" and routes the result to page 3. After recreation imagePath
		    // comes from the saved instance state.
		    String fileNameWithoutExtension = imagePath.split(".jpg")[0];
		    String lastNumber = fileNameWithoutExtension.substring(fileNameWithoutExtension.length() - 1);
	
		    if(requestCode==100){
		    	switch (lastNumber) {
			        case "1":
			        	// The system camera wrote the photo to the page's path through
			        	// EXTRA_OUTPUT, so it is read back from there.
			        	bst = imageHelper.loadBitmapWithExif(letterPath1, false);
			        	break;
			        case "2":
			        	bst = imageHelper.loadBitmapWithExif(letterPath2, false);
			            break;
			        case "3":
			        	bst = imageHelper.loadBitmapWithExif(letterPath3, false);
			            break;
			        case "4":
			        	bst = imageHelper.loadBitmapWithExif(letterPath4, false);
			            break;
		    	    }
		    }
		    else if(requestCode==1000){
			    // The custom camera hands over image bytes through appConfig's state holder
			    // instead of a file; they are decoded and then rotated according to
			    // appConfig.getCount().
			    byte[] b     = appConfig.getStateHolder().data;
			    Bitmap bsq   = BitmapFactory.decodeByteArray(b, 0, b.length);
			    bst   = imageHelper.rotateByOrientation(bsq, appConfig.getCount(), false);
		    }
		    
		    if(null != bst){
		    	// The bitmap is saved compressed to imagePath and the file is measured. It is
		    	// refused when its length divided by getBufferSize, in whole units, exceeds
		    	// getMaxBufferSize: with 1024 and 500, a 600000-byte file gives 585 and is
		    	// refused, while 512000 bytes gives exactly 500 and passes.
		    	imageHelper.saveCompressed(bst, imagePath);
		        if(new File(imagePath).length() / appConfig.getBufferSize() > appConfig.getMaxBufferSize()){
		            showMessage(this.getString(StringIds.imageTooLargeMessage), this.getString(StringIds.okButton));
		            // A refused page keeps its captured flag false, so the user can photograph it
		            // again.
		            switch (lastNumber) {
		                 case "1":
		                        imageStorage.deleteImage(3);
		                        imageStorage.deleteImage(3);
		                        break;
		                 case "2":
		                        imageStorage.deleteImage(4);
		                        imageStorage.deleteImage(4);
		                        break;
		                 case "3":
		                        imageStorage.deleteImage(5);
		                        imageStorage.deleteImage(5);
		                        break;
		                 case "4":
		                        imageStorage.deleteImage(6);
		                        imageStorage.deleteImage(6);
		                        break;
		                 default:
		                        break;
		            }
		
		        }else{
		            // On success the file is exported, the view shows a copy decoded to its
		            // measured size, the page is marked captured, and its slot is cleared.
		            imageHelper.exportToStorage(imagePath);
	                switch (lastNumber) {
		                 case "1":
		                	    Bitmap bstTmp1 = ImageHelper.decodeSampledFile(letterPath1, letterView1.getMeasuredWidth(), letterView1.getMeasuredHeight());
			           	        letterView1.setImageBitmap(bstTmp1);
			           	        captured1   = true;
		                        canCapture1 = false;
		                        imageStorage.deleteImage(3);
		                        break;
		                 case "2":
		                	    Bitmap bstTmp2 = ImageHelper.decodeSampledFile(letterPath2, letterView2.getMeasuredWidth(), letterView2.getMeasuredHeight());
			           	        letterView2.setImageBitmap(bstTmp2);
			           	        captured2   = true;
		                        canCapture2 = false;
		                        imageStorage.deleteImage(4);
		                        break;
		                 case "3":
		                	    Bitmap bstTmp3 = ImageHelper.decodeSampledFile(letterPath3, letterView3.getMeasuredWidth(), letterView3.getMeasuredHeight());
			           	        letterView3.setImageBitmap(bstTmp3);
			           	        captured3   = true;
		                        canCapture3 = false;
		                        imageStorage.deleteImage(5);
		                        break;
		                 case "4":
		                	    Bitmap bstTmp4 = ImageHelper.decodeSampledFile(letterPath4, letterView4.getMeasuredWidth(), letterView4.getMeasuredHeight());
			           	        letterView4.setImageBitmap(bstTmp4);
			           	        captured4   = true;
		                        canCapture4 = false;
		                        imageStorage.deleteImage(6);
		                        break;
		                 default:
		                        break;
	                     }
		
	                }           
		    }
		   
        }else if (resultCode !=0){
        	// Any result other than OK or cancel gets this toast; a cancel, code 0, is silent.
        	Toast.makeText(this, "Fail to take photo, please try again.", Toast.LENGTH_LONG).show();
        }
        // Runs after every photo result, successful or not, to ask for the large bitmaps to be
        // reclaimed.
        System.gc();    
	    }
    }

	 /**
	  * Shows a help image in a zoomable view inside a dialog sized to 80% of the display width and
	  * 75% of its height; on 1080 by 1920 pixels that is 864 by 1440. The window background is set
	  * to transparent colour 0.
	  */
	 public void onResubmitReferralInformationClicked(View view) {
			// Create custom dialog object
		final Dialog dialog = new Dialog(this);
		// Hide dialog title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutIds.dialogReferralInfo);
		// Control dialog dimensions
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		
		lp.width = (int) (width * 0.80f);
		lp.height = (int) (height * 0.75f);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAttributes(lp);
		// Set dialog title
		TextView instituteTitle = (TextView) dialog.findViewById(ViewIds.dialogTitle);
		instituteTitle.setText(StringIds.referralInfoTitle);
		// Set image
		mBookingTouchImageView instituteImageView = (mBookingTouchImageView) dialog.findViewById(ViewIds.infoImage);
		instituteImageView.setImageResource(ImageResources.referralInfo);
		// Close button
		ImageButton closeButton = (ImageButton) dialog.findViewById(ViewIds.infoCloseButton);
		
		closeButton.setOnClickListener(new ImageButton.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		       dialog.dismiss();
		    }
		});
		dialog.show();	
		 
			
	}
	
	/**
	 * Needs camera access plus, on API 33 and above, media image reading, or below that, storage
	 * writing. If either is missing, requestAppPermissions is called and this call does not open
	 * the scanner.
	 */
	public void onQrCodeClicked(View view){
		
	
	 	boolean isPermissionsGranted                                       = false;
	 	
	    if (Build.VERSION.SDK_INT >= 33) {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
	    }
	    
	    else {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	    }
	
		if(!isPermissionsGranted){
			
			requestAppPermissions("");
		}else{
	        
	        startQrScan();
		}
	}
	
	/**
	 * Opens the bundled zxing CaptureActivity in QR-only mode without scan history; the result
	 * returns to onActivityResult as request 200.
	 */
	public void startQrScan(){
	    Intent intent = new Intent(this.getApplicationContext(), CaptureActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        intent.putExtra("SAVE_HISTORY", false);
        startActivityForResult(intent, 200);
	}
	
	/**
	 * Switches between QR mode, which shows manualLayout, and photo mode, which shows qrLayout.
	 * cameraType follows the clicked button even if it reports unchecked, but the layouts change
	 * only when it is checked.
	 */
	public void onRadioButtonClicked(View view) {
	    // Is the button now checked?
	     cameraTypeGroup.check(view.getId());
	     boolean checked = ((RadioButton) view).isChecked();
	 
	     // Check which radio button was clicked
	     if (view.getId() == ViewIds.qrCodeRadio) {
	         if (checked) {
	             manualLayout.setVisibility(View.VISIBLE);
	             qrLayout.setVisibility(View.GONE);
	          
	         }
	         cameraType = HospitalDirectory.getPrefixQ();
	     }
	     if (view.getId() == ViewIds.cameraRadio) {
	        if (checked) {
	            manualLayout.setVisibility(View.GONE);
	            qrLayout.setVisibility(View.VISIBLE);
	        }
	        cameraType = HospitalDirectory.getPrefixC();
	     }
	
	}
	 
	/**
	 * On confirm, which is the negative button here, every page whose tag shows it selected goes
	 * back to its placeholder and is unmarked, and its data file under getDataDir is removed; the
	 * positive button cancels. Remaining pages keep their numbers, so deleting page 1 alone leaves
	 * page 2 captured and allLettersCaptured returns false until page 1 is retaken.
	 */
	public void onDeleteReferralLetterClicked(View view) {
	        final AlertDialog dialog = new AlertDialog.Builder(this).create();
	        dialog.setMessage(this.getString(StringIds.deleteConfirmMessage));

	        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(StringIds.confirmButton),
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        if (letterView1.getTag().equals(ImageResources.letterBackgroundSelected)) {
	                            letterView1.setImageResource(ImageResources.letterPlaceholder1);
	                            letterView1.setBackgroundResource(ImageResources.letterBackground);
	                            check1.setVisibility(View.INVISIBLE);
	                            letterView1.setTag(ImageResources.letterBackground);
	                            captured1 = false;
	                            canCapture1 = true;
	                            selected1 = false;
	                            deleteImageFile(imageStorage.getDataDir() + "/" + imageStorage.getDataFileName(3));
	                        }
	                        if (letterView2.getTag().equals(ImageResources.letterBackgroundSelected)) {
	                            letterView2.setImageResource(ImageResources.letterPlaceholder2);
	                            letterView2.setBackgroundResource(ImageResources.letterBackground);
	                            letterView2.setTag(ImageResources.letterBackground);
	                            check2.setVisibility(View.INVISIBLE);
	                            captured2 = false;
	                            canCapture2 = true;
	                            selected2 = false;
	                            deleteImageFile(imageStorage.getDataDir() + "/" + imageStorage.getDataFileName(4));
	                        }
	                        if (letterView3.getTag().equals(ImageResources.letterBackgroundSelected)) {
	                            letterView3.setImageResource(ImageResources.letterPlaceholder3);
	                            letterView3.setBackgroundResource(ImageResources.letterBackground);
	                            letterView3.setTag(ImageResources.letterBackground);
	                            check3.setVisibility(View.INVISIBLE);
	                            captured3 = false;
	                            canCapture3 = true;
	                            selected3 = false;
	                            deleteImageFile(imageStorage.getDataDir() + "/" + imageStorage.getDataFileName(5));
	                        }
	                        if (letterView4.getTag().equals(ImageResources.letterBackgroundSelected)) {
	                            letterView4.setImageResource(ImageResources.letterPlaceholder4);
	                            letterView4.setBackgroundResource(ImageResources.letterBackground);
	                            letterView4.setTag(ImageResources.letterBackground);
	                            check4.setVisibility(View.INVISIBLE);
	                            captured4 = false;
	                            canCapture4 = true;
	                            selected4 = false;
	                            deleteImageFile(imageStorage.getDataDir() + "/" + imageStorage.getDataFileName(6));
	                        }

	                        updatePreviewButtons();
	                    }
	                });

	        dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.cancelButton),
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        // nothing to do. Go on work.
	                    }
	                });

	        dialog.setOnShowListener(new OnShowListener() {
	            @Override
	            public void onShow(DialogInterface arg0) {
	                // setTextSize with one argument uses scaled pixels, unlike the DIP sizes of
	                // the other dialogs.
	                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
	                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
	                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
	                textView.setTextSize(18);
	                textView.setGravity(Gravity.CENTER);
	            }
	        });
	        dialog.show();
	}
	    
	/**
	 * Previews only pages that are both captured and selected. The preview button is disabled
	 * until the dialog is closed or cancelled.
	 */
	public void onPreviewReferralLetterClicked(View view) {
	    if (captured1 || captured2 || captured3 || captured4) {
	        previewButton.setClickable(false);
	        final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	            final ArrayList<String> filenames = new ArrayList<String>();
	            if (captured1 && selected1) {
	            	// Each chosen page is exported from its slot to its path, decoded down to
	            	// screen size, and its slot cleared again, the same sequence loadReferralImage
	            	// uses.
	            	imageStorage.exportImage(3, letterPath1);
                	Bitmap bitmap1 = ImageHelper.decodeSampledFile(letterPath1,this.screenWidth,screenHeight);
                	bitmaps.add(bitmap1);
                	// Localized page names, kept in step with the bitmaps list and used as the
                	// dialog title.
                	filenames.add(this.getString(StringIds.referralPage1));
                	imageStorage.deleteImage(3);
                }
                if (captured2 && selected2) {
                	imageStorage.exportImage(4, letterPath2);
                	Bitmap bitmap2 = ImageHelper.decodeSampledFile(letterPath2,this.screenWidth,screenHeight);
                	bitmaps.add(bitmap2);
                	filenames.add(this.getString(StringIds.referralPage2));
                	imageStorage.deleteImage(4);
                }
                if (captured3 && selected3) {
                	imageStorage.exportImage(5, letterPath3);
                	Bitmap bitmap3 = ImageHelper.decodeSampledFile(letterPath3,this.screenWidth,screenHeight);
                	bitmaps.add(bitmap3);
                	filenames.add(this.getString(StringIds.referralPage3));
                	imageStorage.deleteImage(5);
                }
                if (captured4 && selected4) {
                	imageStorage.exportImage(6, letterPath4);
                	Bitmap bitmap4 = ImageHelper.decodeSampledFile(letterPath4,this.screenWidth,screenHeight);
                	bitmaps.add(bitmap4);
                	filenames.add(this.getString(StringIds.referralPage4));
                	imageStorage.deleteImage(6);
                }
	            // Pages appear in page order; the first is shown, titled and highlighted when the
	            // dialog opens.
	            if (bitmaps.size() > 0) {
	                final Dialog dialog = new Dialog(this);
	                // Hide dialog title
	                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                dialog.setContentView(LayoutIds.dialogReferralPreview);
	                // Control dialog dimensions
	                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	                Window window = dialog.getWindow();
	                lp.copyFrom(window.getAttributes());
	                //This makes the dialog take up the full width extends
	                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
	                window.setAttributes(lp);
	                // Set dialog title
	                final TextView instituteTitle = (TextView) dialog.findViewById(ViewIds.dialogTitle);
	                instituteTitle.setText(filenames.get(0));

	                final mBookingTouchImageView instituteImageView = (mBookingTouchImageView) dialog.findViewById(ViewIds.previewImage);
	                instituteImageView.setImageBitmap(bitmaps.get(0));
	                final LinearLayout thumbnailContainer = (LinearLayout) dialog.findViewById(ViewIds.thumbnailContainer);
	                // One thumbnail per page. index is captured so a click shows that page, resets
	                // zoom, sets the title and moves the cyan highlight to the clicked thumbnail.
	                for (int i = 0; i < bitmaps.size(); i++) {
	                    ImageView imageView = new ImageView(appContext);
	                    imageView.setImageBitmap(imageHelper.createThumbnail(bitmaps.get(i)));
	                    imageView.setAdjustViewBounds(true);
	                    imageView.setPadding(12, 12, 12, 12);
	                    if (i == 0) {
	                        imageView.setBackgroundColor(Color.CYAN);
	                    }
	                    final int index = i;
	                    thumbnailContainer.addView(imageView);
	                    imageView.setOnClickListener(new View.OnClickListener() {
	                        @Override
	                        public void onClick(View view) {
	                            instituteImageView.resetZoom();
	                            instituteImageView.setImageBitmap(bitmaps.get(index));
	                            instituteTitle.setText(filenames.get(index));
	                            final int thumbnailCount = thumbnailContainer.getChildCount();
	                            for (int j = 0; j < thumbnailCount; j++) {
	                                View tempView = thumbnailContainer.getChildAt(j);
	                                tempView.setBackgroundColor(Color.WHITE);
	                                tempView.setPadding(12, 12, 12, 12);
	                            }
	                            view.setBackgroundColor(Color.CYAN);
	                            view.setPadding(12, 12, 12, 12);
	                        }
	                    });
	                }
	                // A cancel, by back or outside touch, makes the preview button clickable
	                // again.
	                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	                    @Override
	                    public void onCancel(DialogInterface d) {
	                        previewButton.setClickable(true);
	                    }
	                });
	                // Close button
	                ImageButton closeButton = (ImageButton) dialog.findViewById(ViewIds.previewCloseButton);
	                closeButton.setOnClickListener(new ImageButton.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                        previewButton.setClickable(true);
							dialog.dismiss();
	                        // Clearing the lists drops the references to the decoded bitmaps
	                        // before System.gc is requested.
	                        bitmaps.clear();
	                        filenames.clear();
	                        System.gc();
						}
	                });
	                dialog.show();
	            }
	        }
		}
	
	/**
	 * With ID card and address both "OK", leaving needs confirmation through showExitDialog.
	 * Otherwise, outside modify mode, the four page files are deleted before finishing; in modify
	 * mode they are kept.
	 */
	public void exitActivity() {

        if("OK".equals(idCard) && "OK".equals(address)){
        	showExitDialog();
        }else{
            
            if(!fromModify){
                
                deleteImageIfSet(letterPath1);
                deleteImageIfSet(letterPath2);
                deleteImageIfSet(letterPath3);
                deleteImageIfSet(letterPath4);
    
            }
            
            finish();
        }
		
    }
	
	/**
	 * Null and empty paths are skipped; a missing file is ignored by deleteImageFile.
	 */
	public void deleteImageIfSet(String fileName){
		if(!"".equals(fileName) && null!=fileName) {
    	    deleteImageFile(fileName);
        }
	}
	
	/**
	 * Deletes only when the file exists, and the result of delete is not checked.
	 */
	public void deleteImageFile(String target) {
		File file = new File(target);
    	if(file.exists()){
    		file.delete();
    	}
    }

	/**
	 * Uses the same permission test as onQrCodeClicked. A captured page toggles between selected
	 * and plain, changing its tag, background, tick and flag together; an uncaptured page 1 starts
	 * a capture.
	 */
	public void onSelectedReferralLetter1Clicked(View view) {
		
		boolean isPermissionsGranted                                       = false;
		
	    if (Build.VERSION.SDK_INT >= 33) {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
	    }
	    
	    else {
	    	isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	    }
	    
		if(!isPermissionsGranted){
			requestAppPermissions("");
		}else if (captured1) {
            // The tag, not the selected flag, decides the direction of the toggle, so both must
            // stay in step.
            if (letterView1.getTag().equals(ImageResources.letterBackground)) {
                letterView1.setBackgroundResource(ImageResources.letterBackgroundSelected);
                letterView1.setTag(ImageResources.letterBackgroundSelected);
                check1.setVisibility(View.VISIBLE);
                selected1 = true;
            } else {
                letterView1.setBackgroundResource(ImageResources.letterBackground);
                letterView1.setTag(ImageResources.letterBackground);
                check1.setVisibility(View.INVISIBLE);
                selected1 = false;
            }
            updatePreviewButtons();
        } else {
        	// onReferralCaptureClicked captures the first uncaptured page, which here is page 1.
        	onReferralCaptureClicked(view);
        }

	}

	/**
	 * Works like page 1, except that an uncaptured page 2 first needs page 1; with page 1 present
	 * the capture goes to page 2.
	 */
	public void onSelectedReferralLetter2Clicked(View view) {
            
        boolean isPermissionsGranted                                       = false;
		
	    if (Build.VERSION.SDK_INT >= 33) {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
	    }
	    
	    else {
	    	isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	    }
	    
		if(!isPermissionsGranted){
			requestAppPermissions("");
		}else if (captured2) {
            if (letterView2.getTag().equals(ImageResources.letterBackground)) {
                letterView2.setBackgroundResource(ImageResources.letterBackgroundSelected);
                letterView2.setTag(ImageResources.letterBackgroundSelected);
                check2.setVisibility(View.VISIBLE);
                selected2 = true;
            } else {
                letterView2.setBackgroundResource(ImageResources.letterBackground);
                letterView2.setTag(ImageResources.letterBackground);
                check2.setVisibility(View.INVISIBLE);
                selected2 = false;
            }
            updatePreviewButtons();
        } else  if (!captured1) {
            showMessage(this.getString(StringIds.capturePagePrefix) + this.getString(StringIds.pageOne) + this.getString(StringIds.capturePageSuffix),this.getString(StringIds.dialogOkButton));
        } else {
            onReferralCaptureClicked(view);
        }

	}


	/**
	 * Page 3 needs pages 1 and 2 first; the message names the first missing page.
	 */
	public void onSelectedReferralLetter3Clicked(View view) {
	    boolean isPermissionsGranted                                       = false;

	    if (Build.VERSION.SDK_INT >= 33) {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
	    }
	    
	    else {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	    }
	    
		if(!isPermissionsGranted){
			requestAppPermissions("");
		}else if (captured3) {
            if (letterView3.getTag().equals(ImageResources.letterBackground)) {
                letterView3.setBackgroundResource(ImageResources.letterBackgroundSelected);
                letterView3.setTag(ImageResources.letterBackgroundSelected);
                check3.setVisibility(View.VISIBLE);
                selected3 = true;
            } else {
                letterView3.setBackgroundResource(ImageResources.letterBackground);
                letterView3.setTag(ImageResources.letterBackground);
                check3.setVisibility(View.INVISIBLE);
                selected3 = false;
            }
            updatePreviewButtons();
        } else if(!captured1){
            showMessage(this.getString(StringIds.capturePagePrefix) + this.getString(StringIds.pageOne) + this.getString(StringIds.capturePageSuffix),this.getString(StringIds.dialogOkButton));
        } else if(!captured2){
            showMessage(this.getString(StringIds.capturePagePrefix) + this.getString(StringIds.pageTwo) + this.getString(StringIds.capturePageSuffix),this.getString(StringIds.dialogOkButton));
        } else {
            onReferralCaptureClicked(view);
        }
	}

	/**
	 * Page 4 needs pages 1 to 3; with pages 1 and 3 captured but not 2, tapping page 4 asks for
	 * page two.
	 */
	public void onSelectedReferralLetter4Clicked(View view) {
		boolean isPermissionsGranted                                       = false;
	    if (Build.VERSION.SDK_INT >= 33) {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
	    }
	    
	    else {
	        isPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	    }
	    
		if(!isPermissionsGranted){
			requestAppPermissions("");
		}else if (captured4) {
            if (letterView4.getTag().equals(ImageResources.letterBackground)) {
                letterView4.setBackgroundResource(ImageResources.letterBackgroundSelected);
                letterView4.setTag(ImageResources.letterBackgroundSelected);
                check4.setVisibility(View.VISIBLE);
                selected4 = true;
            } else {
                letterView4.setBackgroundResource(ImageResources.letterBackground);
                letterView4.setTag(ImageResources.letterBackground);
                check4.setVisibility(View.INVISIBLE);
                selected4 = false;
            }
            updatePreviewButtons();
        } else {
            if(!captured1){
                showMessage(this.getString(StringIds.capturePagePrefix) + this.getString(StringIds.pageOne) + this.getString(StringIds.capturePageSuffix),this.getString(StringIds.dialogOkButton));
            }else if (!captured2){
                showMessage(this.getString(StringIds.capturePagePrefix) + this.getString(StringIds.pageTwo) + this.getString(StringIds.capturePageSuffix),this.getString(StringIds.dialogOkButton));
            }else if (!captured3){
                showMessage(this.getString(StringIds.capturePagePrefix) + this.getString(StringIds.pageThree) + this.getString(StringIds.capturePageSuffix),this.getString(StringIds.dialogOkButton));
            }else{
                onReferralCaptureClicked(view);
            }
            
        }
	}

	/**
	 * Picks the first page not yet captured, prepares a file in its slot (page 1 in slot 3 up to
	 * page 4 in slot 6) and records the path. With all four captured it shows the page-limit
	 * message and starts nothing.
	 */
	public void onReferralCaptureClicked(View view) {
	    File capFile = null;
	    if (!captured1) {

	    	imageStorage.selectImage(3);
	    	capFile = imageStorage.createImageFile();
	    	// captureFile is taken from the storage even when createImageFile returns null, but
	    	// the camera starts only with a non-null file.
	    	captureFile = imageStorage.getImageFile();
	    	if(null!=capFile){
	            letterPath1 = capFile.getAbsolutePath();
	    	}
	    } else if (!captured2) {

	    	imageStorage.selectImage(4);
	    	capFile = imageStorage.createImageFile();
	    	captureFile = imageStorage.getImageFile();
	    	
	    	if(null!=capFile){
	            letterPath2 = capFile.getAbsolutePath();
	    	}
		   
            
        } else if (!captured3) {

        	imageStorage.selectImage(5);
        	capFile = imageStorage.createImageFile();
        	captureFile = imageStorage.getImageFile();
        	
        	if(null!=capFile){
                letterPath3 = capFile.getAbsolutePath();
        	}

        } else if (!captured4) {

        	imageStorage.selectImage(6);
        	capFile = imageStorage.createImageFile();
        	captureFile = imageStorage.getImageFile();
        	
        	if(null!=capFile){
                letterPath4 = capFile.getAbsolutePath();
        	}

        }else{

        	showMessage(this.getString(StringIds.maxPagesMessage), this.getString(StringIds.dialogOkButton));
            
        }
	    
        
        if(null!= capFile){
        	
        	// imagePath is saved in onSaveInstanceState, and its last digit identifies the page
        	// when the result returns.
        	imagePath = capFile.getAbsolutePath();
        	// When appConfig is initialized, the framed custom camera is used as request 1000,
        	// with the same frame for portrait and landscape. Otherwise the system camera writes
        	// to a FileProvider URI as request 100, and nothing starts if no app handles the
        	// intent.
        	if(this.appConfig.isInitialized()){
        		Intent intent = new Intent(this, CustomCameraActivity.class);
	            Bundle b = new Bundle();
				b.putInt(CustomCameraActivity.FRAME_EXTRA, ImageResources.referralFrame);  
				b.putInt(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.referralFrame);
				b.putString("imageType", "ref_letter");
				intent.putExtra("imagePath", imagePath);
	            intent.putExtras(b);
				startActivityForResult(intent, 1000);
	        }else{
	        	Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
	                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(capFile));
	                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	                startActivityForResult(takePictureIntent, 100);
	            }
	        }
        }
    }
	
	/**
	 * Back follows the same exit rules as the action bar items.
	 */
	@Override
	public void onBackPressed() {
	    	this.exitActivity();
	}
	
	/**
	 * Reapplies the language held in appConfig, so returning from another screen uses the current
	 * setting rather than the one from the extras.
	 */
	@Override
	public void onResume(){
        super.onResume();
        languageHelper = new LanguageManager(this.getApplicationContext());
        languageHelper.setLanguage(appConfig.getMode());
        appConfig.setMode(languageHelper.getLanguageCode());
    }
	
	/**
	 * The authority is the package name plus ".provider"; getUriForFile throws unless a
	 * FileProvider with that authority covers the file's directory.
	 */
	private Uri getFileUri(File outputFile) {
        Uri file = FileProvider.getUriForFile(this.appContext, this.appContext.getApplicationContext().getPackageName() + ".provider", outputFile);
        return file;
    }
	
	 /**
	  * Starts the expiry report on a background task and at once shows a notice that cannot be
	  * cancelled and whose only button closes it. The page slots and the request are left
	  * untouched.
	  */
	 public void showExpiredDialog(final String qrCode) {
	     // The server report is sent in the background, so the dialog appears at once.
	     new AsyncTask<Void, Void, Void>() {
	         @Override
	         protected Void doInBackground(Void... params) {
	             reportReferralExpiry();
	             return null;
	         }
	     }.execute((Void) null);
	        final AlertDialog dialog = new AlertDialog.Builder(this).create();
	       dialog.setMessage(this.getString(StringIds.referralExpiredMessage));
	       dialog.setCancelable(false);
	       dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.confirmButton),
	           new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	                   dialog.dismiss();
	            }
	           });


	       dialog.setOnShowListener( new OnShowListener() {
	           @Override
	           public void onShow(DialogInterface arg0) {
	              dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	              // Keeps the button text in the case it is given.
	              dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
	               TextView textView = (TextView) dialog.findViewById(android.R.id.message);
	               textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	               textView.setGravity(Gravity.CENTER);
	           }
	       });
	           dialog.show();
	   } 
	   
	    /**
	     * Puts the app's HKID, formatted by formatParenthesized, into the message. Scan again
	     * reopens the scanner; capture instead switches the screen to photo mode, with the same
	     * effect as choosing the camera radio button.
	     */
	    public void showMismatchDialog() {
	       final AlertDialog dialog = new AlertDialog.Builder(this).create();
	       String tempHkid = CipherHelper.decrypt(this.hkid , this.sessionKey, this.secretKey);
	       String appPatientId = this.appConfig.formatParenthesized(tempHkid);
	       dialog.setMessage(this.getString(StringIds.qrCodeMismatchPrefix) + appPatientId + this.getString(StringIds.qrCodeMismatchSuffix));
	       dialog.setCancelable(false);
	       dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(StringIds.scanAgainButton),
	           new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	                  startQrScan();
	           }
	          });
	          dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.captureInsteadButton),
	               new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) {
	                      qrLayout.setVisibility(View.VISIBLE);
	                      manualLayout.setVisibility(View.GONE);
	                      cameraTypeGroup.check(ViewIds.cameraRadio);
	                      cameraType = HospitalDirectory.getPrefixC();
	                  }
	               });


	       dialog.setOnShowListener( new OnShowListener() {
	           @Override
	           public void onShow(DialogInterface arg0) {
	              dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	              dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	               TextView textView = (TextView) dialog.findViewById(android.R.id.message);
	               textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	               textView.setGravity(Gravity.CENTER);
	           }
	       });
	           dialog.show();
	   }
	    
	   /**
	    * Offers the same two choices as the mismatch dialog, without naming the HKID.
	    */
	   public void showInvalidQrDialog() {
	        final AlertDialog dialog = new AlertDialog.Builder(this).create();
	       dialog.setMessage(this.getString(StringIds.invalidQrCodeMessage));
	       dialog.setCancelable(false);
	       dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(StringIds.scanAgainButton),
	           new DialogInterface.OnClickListener() {
	              public void onClick(DialogInterface dialog, int which) {
	                  startQrScan();
	           }
	          });
	          dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(StringIds.captureInsteadButton),
	               new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) {
	                      qrLayout.setVisibility(View.VISIBLE);
	                      manualLayout.setVisibility(View.GONE);
	                      cameraTypeGroup.check(ViewIds.cameraRadio);
	                      cameraType = HospitalDirectory.getPrefixC();
	                  }
	               });


	       dialog.setOnShowListener( new OnShowListener() {
	           @Override
	           public void onShow(DialogInterface arg0) {
	              dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	              dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	               TextView textView = (TextView) dialog.findViewById(android.R.id.message);
	               textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	               textView.setGravity(Gravity.CENTER);
	           }
	       });
	           dialog.show();
	   }    
	   
	   /**
	    * Reloads a stored page for modify mode, where slots 3 to 6 are pages 1 to 4. Only when the
	    * slot's data file exists is the page marked captured and its path set; the image is then
	    * exported, decoded at the size from the extras, and the slot cleared.
	    */
	   private void loadReferralImage(ImageView imgView, int cameraResult){
		   
			   this.imageStorage.selectImage(cameraResult);
			   String takenLetterPathNotRotate = this.imageStorage.getImagePath(cameraResult);
			   File oldFile = new File(imageStorage.getDataDir() + "/" + imageStorage.getDataFileName(cameraResult));
			   
			   if(oldFile.exists()){
				   switch (cameraResult) {
				   case 3:
					   this.canCapture1 = false;
					   this.captured1   = true;
					   letterPath1      = takenLetterPathNotRotate;
					   break;
				   case 4:
					   this.canCapture2 = false;
					   this.captured2   = true;
					   letterPath2      = takenLetterPathNotRotate;
					   break;
				   case 5:
					   this.canCapture3 = false;
					   this.captured3   = true;
					   letterPath3      = takenLetterPathNotRotate;
					   break;
				   case 6:
					   this.canCapture4 = false;
					   this.captured4   = true;
					   letterPath4      = takenLetterPathNotRotate;
					   break;
				   }
					   
			       imageStorage.exportImage(cameraResult, takenLetterPathNotRotate);
			       imgView.setImageBitmap(ImageHelper.decodeSampledFile(takenLetterPathNotRotate, referralViewWidth, referralViewHeight));
			       imageStorage.deleteImage(cameraResult);
			
		   }
	   }

}
