/*
 * Shows a read-only review of the booking details entered on the input form and, once confirmed,
 * builds, encrypts and posts the submission. onCreate copies the intent extras into fields and
 * fills the labels. A tap on verify starts SubmitTask: onPreExecute checks the network and the
 * per-identifier attempt limit, then doInBackground calls buildRequestJson and submitRequest.
 * showResult sends the user on to the finish page or an error page, depending on returnCode. A
 * failed send opens a SubmissionDialog whose submitCallback resends the same requestBody over
 * activeConnection and reports back through onSuccess, onFail or onCancel, so requestBody,
 * returnCode, timeLog and progressStage are shared between the task, the callback and the result
 * handling.
 */
package hk.org.ha.mbooking.submission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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
import crypto.CipherHelper;
import data.EnquiryRecord;
import data.PatientInfo;
import security.RootDetector;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import common.R;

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

import android.app.AlertDialog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below carry the intent extras from onCreate to the submit task, the retry callback
 * and the modify screen; returnCode keeps its -999 start value until a parsed response or the
 * retry callback sets it.
 */
public class mBookingSubmitVerifyInputInfoMainActivity extends BaseActivity {

	/**
	 * Runs one submission attempt. onPreExecute runs on the UI thread and sets isValid only after
	 * both the network check and the attempt-limit check pass; otherwise doInBackground and
	 * onPostExecute do nothing.
	 */
	public class SubmitTask extends AsyncTask<Void, Integer, Void>{
		JSONObject jsonObject ;
        boolean isValid = false;

		public SubmitTask(FragmentActivity activity) {
			// The activity is stored in the outer class's hostActivity field; the task keeps no
			// reference of its own.
			hostActivity = activity;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// When offline or over the attempt limit, isValid is still false here and the task
			// ends without a network call.
			if(isValid)
			{
				// Building the body here keeps the image decoding and base64 encoding off the main
				// thread; the result goes into the outer requestBody so the retry dialog and
				// setSubmitting can reuse it unchanged.
				requestBody = buildRequestJson();
				// The QR camera type posts with the SUBMIT_QRCODE action and any other value with
				// SUBMIT; onFail picks the action by the same rule.
				if (HospitalDirectory.getPrefixQ().equals(cameraType))
					jsonObject = submitRequest("SUBMIT_QRCODE", this);
				else
					jsonObject = submitRequest("SUBMIT", this);
				
				if (jsonObject != null)
				{
					try {
						// A missing "result" throws JSONException, which is only printed;
						// onPostExecute still passes the object to showResult.
						String eRefNoLong = jsonObject.getString("result");
						// Only a result starting with "MB" counts as a booking reference, and only
						// then is the time log uploaded, before the result page opens.
						if (eRefNoLong.startsWith("MB"))
						{
	                    	sendTimeLog(eRefNoLong);
	                    }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else {
                    // A null object means submitRequest saw a non-200 status, an I/O failure or
                    // another exception; the user is offered a resend of the same requestBody over
                    // the activeConnection that submitRequest created.
                    progressHelper.dismissProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
			        		progressHelper.dismissProgress();
	                        // The dialog is built through runOnUiThread because doInBackground
	                        // runs on a worker thread.
	                        AlertDialog dialog = SubmissionDialog.createSubmissionDialog(mBookingSubmitVerifyInputInfoMainActivity.this,
                                    submitCallback, "", getString(R.string.Submission_Error_Title),
                                    getString(R.string.Submission_Error_DialogTitle),
                                    getString(R.string.Submission_Error_Number), activeConnection, requestBody);
	                        dialog.show();
                        }
                    });
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// With a null response this only logs code -991; any further attempt is left to the
			// retry dialog opened in doInBackground.
			if (isValid) {
				if (jsonObject != null) {
					showResult(jsonObject);
				} else {
					logger.writeLog(getSubmissionErrorMessage("-991"));
				}
			}
		}
		
	    /**
	     * Passes a percentage first to the stage logger and then to the progress display.
	     */
	    public void onProgress(Integer progress) {
	    	onProgressUpdateStage(progress);
			progressHelper.updateProgress(progress);
	    }
	    
	    @Override
	    protected void onPreExecute() {
	    	// The start time is the base for the Step 5 time-log entries and for the duration
	    	// check in showResult.
	    	submitStartTime = new Date();
	    	
	        // Checks the network and the submission attempt limit before submitting
	    	
    		String identifier = "";
    		// The attempt store is keyed by a hash of the encrypted HKID; if encryption or hashing
    		// throws, identifier stays an empty string and the limit check still runs with it.
    		try {
                identifier = encryptor.hash(CipherHelper.encrypt(patientInfo.getHkid(), sessionKey,encryptionIv), encryptionIv).trim();
            } catch(Exception e){
                e.printStackTrace();
            }

			// Offline: the message is shown and isValid stays false.
			if(!isNetworkAvailable()) {
				
		        showMessage(getString(R.string.Enquiry_error_NetworkNotAvaliable),getString(R.string.Dialog_Error));
			} else {                
                // When the limit allows, a "sub" record with the current time is stored before any
                // network call is made, and only then is isValid set.
                if (enquiryService.canAttemptEnquiry(identifier)) {
	                log("v","canAttempEnquiryT","canAttempEnquiryT");
	        	    progressHelper.progressLabel = getString(R.string.Enquiry_message);
	                progressHelper.showProgressWithTimer(getString(R.string.Enquiry_message), mBookingSubmitVerifyInputInfoMainActivity.this);
	        		Calendar calendar = new GregorianCalendar();
	        		EnquiryRecord updateEnquiryRecord = new EnquiryRecord();
	        		updateEnquiryRecord.setTimestamp(Long.toString(calendar.getTimeInMillis()));
	        		updateEnquiryRecord.setReferenceNo(identifier);
	        		updateEnquiryRecord.setAction("sub");
					enquiryService.addRecord(updateEnquiryRecord);
					isValid = true;
                } else {
                // The English message puts the batch size before the refresh seconds with spaces;
                // the other language's strings take the two numbers in the reverse order with no
                // spaces.
                if(language.toUpperCase().equals("EN")){
                    showMessage(getString(R.string.Enquiry_Over_Error1)+" "+ config.getBatchSize()+" "+getString(R.string.Enquiry_Over_Error2)+" "+config.getRefreshSeconds()+" "+getString(R.string.Enquiry_Over_Error3),getString(R.string.Dialog_Info));	                    	
                }else{
                    showMessage(getString(R.string.Enquiry_Over_Error1)+config.getRefreshSeconds()+getString(R.string.Enquiry_Over_Error2)+config.getBatchSize()+getString(R.string.Enquiry_Over_Error3),getString(R.string.Dialog_Info));
                }
			    }
            }
	    }
                
	}
	
	/**
	 * Callback given to every SubmissionDialog, including the ones it creates itself in onFail, so
	 * a chain of retries always reports here.
	 */
	private SubmissionDialog.SubmissionCallback submitCallback = new SubmissionDialog.SubmissionCallback() {
        @Override
        public void onStart() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressHelper.showProgressWithTimer(getString(R.string.Enquiry_message), mBookingSubmitVerifyInputInfoMainActivity.this);
                }
            });
        }

        @Override
        public void onCancel() {
	        // Cancelling ends this screen, clears stored data, uploads the accumulated file log,
	        // then returns to the main activity with CLEAR_TOP and the saved state as extras.
	        finish();
	        cleanUp();
	        dismissProgress();
	        sendErrorLog(logger.readLog());
            Intent goMainActivity = new Intent(mBookingSubmitVerifyInputInfoMainActivity.this, mBookingMainActivity.class);
            goMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goMainActivity.putExtras(config.getSavedState());
            startActivity(goMainActivity);
        }

        @Override
        public void setSubmitting(Boolean isStart) {
            // Logs the request size with the retry wording when isStart is true; getStartMessage
            // also resets progressStage so quarter logging starts over for the resend.
            logger.writeLog(getStartMessage((float)requestBody.length(), isStart));
        }

        @Override
        public void onSuccess(JSONObject jsonObj, int returnCode) {
            // Written to the outer field because showResult branches on the activity's returnCode,
            // not on the object.
            mBookingSubmitVerifyInputInfoMainActivity.this.returnCode = returnCode;
            try {
                String eRefNoLong = jsonObj.getString("result");
                if (eRefNoLong.startsWith("MB"))
                {
                    String deviceInfo = getNetworkType();
                    // The resubmit step is appended before sendTimeLog so the uploaded log
                    // includes it.
                    timeLog = appendActionTimeLog("Step 5 (Resubmit & Upload)," + deviceInfo + ", " + rootStatus + " [HAGo]", submitStartTime, timeLog);		            		
                    sendTimeLog(eRefNoLong);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached even when reading "result" failed, so showResult always decides the next
            // screen.
            showResult(jsonObj);
        }

        @Override
        public void onProgress(int progress) {
            onProgressUpdateStage(progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressHelper.updateProgress(progress);

                }
            });
        }

        @Override
        public void onFail() {
            // Logs code -992, opens a fresh bare connection with the same action rule as
            // SubmitTask and shows another retry dialog, so retries can repeat until one succeeds
            // or the user cancels.
            logger.writeLog(getSubmissionErrorMessage("-992"));

            String action = "SUBMIT";

            if (HospitalDirectory.getPrefixQ().equals(cameraType))
                action = "SUBMIT_QRCODE";

            ApiConnector connector = new ApiConnector(getApplicationContext(), "S", action);
            activeConnection = connector.createBareConnection(config.getSessionTimeout());
            AlertDialog submissionDialog = SubmissionDialog.createSubmissionDialog(mBookingSubmitVerifyInputInfoMainActivity.this,
                    submitCallback, "", getString(R.string.Submission_Error_Title),
                    getString(R.string.Submission_Error_DialogTitle),
                    getString(R.string.Submission_Error_Number), activeConnection, requestBody);
            submissionDialog.show();
        }
    };

		    
	private ImageHelper imageEncoder;
	private ImageStorage imageStore;
	private Context appContext;
	private TextView underlinedView;
    /**
     * hospitalName is filled only in buildRequestJson, with the hospital code, and is passed on to
     * the result page.
     */
    private String hospitalName = "", cameraType = "", qrCode = "";
    private String addressText, addressOption = "";
    private Date pageOpenTime;
    private EnquiryProtectionStore enquiryService ;
	private PatientInfo patientInfo;
	private String sessionKey = "";
	/**
	 * The six image view sizes are never used here; they are only handed back to the input form in
	 * onVerifyModifyClicked.
	 */
	private int hkidImageWidth ;
	private int hkidImageHeight ;
	private int addressImageWidth ;
	private int addressImageHeight;
	private int referralImageWidth ;
	private int referralImageHeight ;
	private boolean allowPseudoId;
	private String language;
	private LanguageManager localeManager;
	private String timeLog;
	private Date submitStartTime;
	private String pendingText = "";
    private String deviceId = "";
    /**
     * -999 means no response code has been parsed yet; showResult then takes its generic failure
     * branch.
     */
    private int returnCode = -999;
    private CipherHelper encryptor = new CipherHelper();
    private String deviceToken = "";
    private String errorLogEnabled = "N";
    /**
     * Counts the progress quarters already logged (0 to 3) for the current send; getStartMessage
     * resets it.
     */
    private int progressStage = 0;
    private Float progressWeight = 0f;
    private boolean isRetry  = false;
    private FileLogActivity logger = new FileLogActivity();
    private SubmissionActivity progressHelper = new SubmissionActivity();
    /**
     * JSON body built once per task and reused unchanged by every retry.
     */
    private String requestBody = null;
    /**
     * Connection opened without a body and handed to the retry dialog.
     */
    private HttpsURLConnection activeConnection  = null;
    private Long serverTime ;
    private boolean getCurrentDatetimeFromServer = false;
    private String postAppAction = "";
    private String specialtyRules = "";
    private FragmentActivity hostActivity;
    /**
     * Set from config.getLabel() in onCreate and passed as the IV to every CipherHelper call and
     * to the identifier hash.
     */
    String encryptionIv = "";
    String rootStatus = "";
    /**
     * Shared singleton: onCreate sets its mode, and the rest of the activity reads it.
     */
    HospitalDirectory config = HospitalDirectory.getInstance();

	@Override
	public void onBackPressed() {
        finishWithConfirm();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		// The extra keys read here are the same keys onVerifyModifyClicked writes back; getInt and
		// getLong return 0 for a missing key, while a missing extras bundle throws.
		patientInfo = (PatientInfo) getIntent().getSerializableExtra("patientInputInfo");
		sessionKey = getIntent().getExtras().getString("sk");
		language = getIntent().getExtras().getString("language");
		timeLog = getIntent().getExtras().getString("actionTimeLog");		
		hkidImageWidth = getIntent().getExtras().getInt("hkidImgViewWidth");
		hkidImageHeight = getIntent().getExtras().getInt("hkidImgViewHeight");
		addressImageWidth = getIntent().getExtras().getInt("addressImgViewWidth");
		addressImageHeight = getIntent().getExtras().getInt("addressImgViewHeight");
		referralImageWidth = getIntent().getExtras().getInt("referalImgViewWidth");
		referralImageHeight = getIntent().getExtras().getInt("referalImgViewHeight");
		addressOption = getIntent().getExtras().getString("rbAddress");
		addressText = getIntent().getExtras().getString("addressText");
		allowPseudoId = getIntent().getExtras().getBoolean("allowPsuedoID");		
		cameraType = getIntent().getExtras().getString("rbCameraType");
		qrCode = getIntent().getExtras().getString("qrCodeContent");
		deviceToken = getIntent().getExtras().getString("devicetoken");        
		errorLogEnabled = getIntent().getExtras().getString("enableMobileAppErrorLog");
        serverTime = getIntent().getExtras().getLong("currentDatetime");
        getCurrentDatetimeFromServer = getIntent().getExtras().getBoolean("getCurrentDatetimeFromServer");
        postAppAction = getIntent().getExtras().getString("postAppActionBySpecialty");
	    specialtyRules = getIntent().getExtras().getString("specialtyRules");

	    localeManager = new LanguageManager(getApplicationContext());
	    localeManager.setLanguage(language);
	    // The config mode must be set before the lookups below read getMode; it is also sent as
	    // the request "language".
	    config.setMode(localeManager.getLanguageCode());
	    
        // The attempt store is built from four config values; refresh seconds and batch size also
        // appear in the over-limit message.
        enquiryService = new EnquiryProtectionStore(this,config.getRetryInterval(),config.getThreshold(),config.getRefreshSeconds(),config.getBatchSize());
        getSupportActionBar().setTitle(getResources().getString(R.string.VerifyInfo_Title));
		setContentView(R.layout.activity_submit_verify_input_info_main);

        // The IV must be set before the HKID is decrypted further down.
        encryptionIv = config.getLabel();
		TextView lblIdHkidLabel = (TextView)findViewById(R.id.lblIdHkidLabel);
		TextView lblIdHkid =(TextView)findViewById(R.id.lblIdHkid);
		// Patient types N and U hide the ID row entirely; type Q reuses the ID value label to show
		// the English name.
		if(HospitalDirectory.getPrefixN().equals(patientInfo.getPatientType()) 
				|| HospitalDirectory.getPrefixU().equals(patientInfo.getPatientType()))
        {
			lblIdHkidLabel.setVisibility(View.GONE);
			lblIdHkid.setVisibility(View.GONE);
        } else if(HospitalDirectory.getPrefixQ().equals(patientInfo.getPatientType())){
			lblIdHkid.setText(patientInfo.getEnglishName());
        }		

		imageEncoder = new ImageHelper(this);
		imageStore = new ImageStorage(2, this);
		
		TextView txtOutHKID = (TextView) findViewById(R.id.txtOutHKID);
		// The displayed HKID is the decrypted field, its check digit in parentheses.
		txtOutHKID.setText(config.formatParenthesized((CipherHelper.decrypt(patientInfo.getHkid(), sessionKey, encryptionIv))));

		TextView txtOutTel = (TextView) findViewById(R.id.txtOutTel);
		txtOutTel.setText(formatReference(patientInfo.getPhone()));

        underlinedView = (TextView) findViewById(R.id.txtUnderlinedLink) ;
        underlinedView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        
        TextView txtOutSpecialty = (TextView) findViewById(R.id.txtOutSpecialty);        
		// Only the text before the first "-" is shown, trimmed, e.g. "ENT - Ear" becomes "ENT";
		// without a dash the whole value is shown.
		txtOutSpecialty.setText(patientInfo.getSpecialty().contains("-")? patientInfo.getSpecialty().substring(0, patientInfo.getSpecialty().indexOf("-")).trim() : patientInfo.getSpecialty());

        TextView txtSpnHospital = (TextView) findViewById(R.id.txtSpnHospital);
		txtSpnHospital.setText(patientInfo.getHospital());

        String clusterName = "";
        String facility = "";
        TextView txtSpnOutsideCluster = (TextView) findViewById(R.id.txtSubmit_Result_Cluster_Office);
        // In sandbox the facility comes from the specialty and hospital pair; otherwise it is the
        // custom name of the hospital code. Either way it feeds the district lookup.
        if(config.isSandbox()) {
            String specialityCode = config.getSpecialtyCode(patientInfo.getSpecialty());
            facility = config.lookupSpecialtyEntry(specialityCode, patientInfo.getHospital());
        } else {
            String hospitalCode = config.getHospitalCode(patientInfo.getHospital());
            facility = config.getCustomName(hospitalCode);
        }

        // CHI mode appends a fixed suffix with no leading space; any other mode appends "
        // Cluster", e.g. district "East" shows "( East Cluster )".
        String extension = "CHI".equals(config.getMode()) ? "\u806f\u7db2" : " Cluster";
        clusterName = config.getDistrictName(config.getMode(), facility);
        txtSpnOutsideCluster.setText("( " + clusterName + extension + " )");

        View btnUpload=(TextView)findViewById(R.id.btnUpload);
		// The upload button is shown only for the QR camera type.
		if(HospitalDirectory.getPrefixQ().equals(cameraType))
        {
        	btnUpload.setVisibility(View.VISIBLE);
        } else {
        	btnUpload.setVisibility(View.GONE);
        }
		
	      // Relaxing the thread policy lets the network calls made on the main thread run without
	      // a policy violation, e.g. sendErrorLog reached from showResult in onPostExecute.
	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	      StrictMode.setThreadPolicy(policy);
		 // Reads the device UUID from nested bundles; if any level is missing, this throws.
		 deviceId = config.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");
		pageOpenTime = new Date();
		logger.context = appContext;
		logger.activity = this;

        // The tag is written into the Step 5 time-log entries.
        if (RootDetector.isRooted()) {
            rootStatus = "[Root]";
        }else{
            rootStatus = "[No Root]";
        }
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.idr_menu_poupmenu_submit, menu);
		return true;
	}
	
	public void onVerifyInformationClicked(View view)
	{
        // Step 4 measures the time from opening the page until this tap; a new task is created for
        // each tap because an AsyncTask instance runs only once.
        timeLog = appendActionTimeLog("Step 4 (Verify Input)", pageOpenTime, timeLog);
        try {
            SubmitTask serverTask = new SubmitTask(this);
            serverTask.execute((Void[])null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
	}


		
	public void onQrCodePreviewClicked(View view)
	{
	}
	
	public void onUploadClicked(View view)
	{
		// The index list must be populated before the dialog is shown.
		ImageViewerDialog dialog = new ImageViewerDialog(this, 1);
		dialog.populateIndexes();
		dialog.show();
	}
	
	public void onVerifyModifyClicked(View view)
	{		
        // Returns to the input form with the same extra keys onCreate read, plus patientType and
        // fromModify set to true, and the time log including the Step 4 entry if one was recorded.
        Intent intent = new Intent(this, mBookingSubmitInputFormMainActivity.class);
        
        intent.putExtra("patientInputInfo", patientInfo);
		intent.putExtra("sk", sessionKey);
		intent.putExtra("language", language);
		intent.putExtra("patientType",patientInfo.getPatientType());
		intent.putExtra("fromModify", true);
        intent.putExtra("hkidImgViewWidth", hkidImageWidth);
        intent.putExtra("hkidImgViewHeight", hkidImageHeight);
        intent.putExtra("addressImgViewWidth", addressImageWidth);
        intent.putExtra("addressImgViewHeight", addressImageHeight);
        intent.putExtra("referalImgViewWidth", referralImageWidth);
        intent.putExtra("referalImgViewHeight", referralImageHeight);
        intent.putExtra("rbAddress", addressOption);
        intent.putExtra("addressText", addressText);
        intent.putExtra("allowPsuedoID", allowPseudoId);
        intent.putExtra("rbCameraType", cameraType);
        intent.putExtra("qrCodeContent", qrCode);
        intent.putExtra("devicetoken", deviceToken);
        intent.putExtra("enableMobileAppErrorLog", errorLogEnabled);
        intent.putExtra("currentDatetime", serverTime);
        intent.putExtra("getCurrentDatetimeFromServer", getCurrentDatetimeFromServer);
        intent.putExtra("postAppActionBySpecialty", postAppAction);
        intent.putExtra("specialtyRules", specialtyRules);
        intent.putExtra("actionTimeLog", timeLog);
		
		startActivity(intent);
	}
	
    /**
     * Sends requestBody and returns the parsed response, or null on any failure status or
     * exception. The masked copy built first exists only for logging: images and the session key
     * are replaced by placeholders, while the body actually sent stays unmodified.
     */
    public JSONObject submitRequest(String action, SubmitTask serverTask) {
        JSONObject jsonReturn = null;
        // Logging the start also resets progressStage through getStartMessage, before any progress
        // arrives.
        logger.writeLog(getStartMessage((float)requestBody.length(), isRetry));
        try {
            JSONObject tempjsonObject = new JSONObject(requestBody);
            if(HospitalDirectory.getPrefixN().equals(patientInfo.getPatientType()) || HospitalDirectory.getPrefixU().equals(patientInfo.getPatientType())) {
                tempjsonObject.put("idcard","ENCRYPT_ID");
            }

            tempjsonObject.put("addressproof","ENCRYPT_ADDRESS");
            if (!HospitalDirectory.getPrefixQ().equals(cameraType))
                tempjsonObject.put("referralletter","ENCRYPT_LETTER");
            tempjsonObject.put("key", "***");

            log("i", "===Input json===", tempjsonObject.toString());
        } catch(JSONException e) {
            // A body that fails to parse opens error page 6001, but the send below still goes
            // ahead.
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 6001);
            startActivity(intent);
        }
        ApiConnector connector = new ApiConnector(getApplicationContext(), "S", action);
        // The bare connection is stored only for a later retry dialog; the chunked connection
        // below sends the body and is given serverTask.
        activeConnection = connector.createBareConnection(config.getSessionTimeout());
        HttpsURLConnection conn = connector.openChunkedSubmitConnection(config.getSessionTimeout(), requestBody, serverTask);

        try {
            // Both 504 and other statuses open error page 9001 with different messages and leave
            // jsonReturn null, so doInBackground also offers the retry dialog.
            if (conn.getResponseCode() == 200) {
            	InputStream input;
		        input = conn.getInputStream();
		        
		        if (input != null)
		        {
		        	String responseBody = connector.readStream(input);
		        	log("i", "===Output json===", responseBody);
		        	// jsonReturn is assigned before return_code is read, so if that key is missing
		        	// the generic catch opens the error page but the object is still returned and
		        	// returnCode keeps its old value.
		        	jsonReturn = new JSONObject(responseBody);
		        		        	
		        	//submit & upload
	        		String deviceInfo = getNetworkType();
		        	timeLog = appendActionTimeLog("Step 5 (Submit & Upload)," + deviceInfo + "," + rootStatus + " [HAGo]", submitStartTime, timeLog);		            		
	        		returnCode = jsonReturn.getInt("return_code");
		        }
            } else if(conn.getResponseCode() == 504) { 
            	// Http 504 Error
        	    Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
        	    intent.putExtra("errorCode", 9001);
        	    intent.putExtra("errorMessage", getString(R.string.WS_E504));
        	    startActivity(intent);
            } else { // Other Http response code
            	Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
        	    intent.putExtra("errorCode", 9001);
        	    intent.putExtra("errorMessage", getString(R.string.WS_OtherCode));
        	    startActivity(intent);
            }
        }
        catch(IOException e)
        {
        	// An I/O failure returns whatever has been read so far
        }
        catch(Exception e)
        {
        	Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
    	    startActivity(intent);
        }
        return jsonReturn;
    }

    /**
     * Exports the stored image in the given slot to one fixed file path, decodes it,
     * base64-encodes it and deletes the stored copy; if no file was written, it returns "". Slot 1
     * holds the ID card, slot 2 the address proof and slots 3 to 6 the referral pages.
     */
    private String encodeImage(int type){	    
		ImageHelper imageEncoder = new ImageHelper(this);
		
		imageStore.selectImage(type);
		String path = imageStore.getStorageDir().toString()+"/"+imageStore.getBaseName()+imageStore.getExtension();
		imageStore.exportImage(type,path);
		String imageString = "";
		File file = new File(path);
		if(file.exists()) { 
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			imageString = imageEncoder.encodeBase64(bitmap);
			imageStore.deleteImage(type);
		}
		
        return imageString;
    }
    
    /**
     * Opens the result page for the submission response, or an error page for expired sessions
     */
    public void showResult(JSONObject jsonObject){
    	// The progress dialog is closed first, whichever branch follows.
    	dismissProgress();
    	String returnMsg = "";
    	boolean showNextPage = false;
        Intent intent = new Intent(this, mBookingSubmitFinishMainActivity.class);
        intent.putExtra("failBookingMessage", "");
        intent.putExtra("returnCode", "");
        intent.putExtra("language", language);
        intent.putExtra("deviceid", deviceId);
        intent.putExtra("key", sessionKey);
	    // Only return code 0 with an "MB" result is a booking: the short reference is the first
	    // two and last seven characters, e.g. "MB12345678901" gives "MB5678901", and the full
	    // reference is passed on encrypted.
	    if (returnCode == 0) {            
	        try {
	            String eRefNoLong = jsonObject.getString("result");
                if (eRefNoLong.startsWith("MB")) {          	            	
	            	cleanUp();
	            	returnMsg = eRefNoLong.substring(0, 2) + eRefNoLong.substring(eRefNoLong.length() - 7) ;
	        		intent.putExtra("eRefNo", returnMsg);
	        		intent.putExtra("specialty", patientInfo.getSpecialty());
	        		intent.putExtra("hospital", hospitalName);                    	
	        		intent.putExtra("returnCode", returnCode);                    	
	        		intent.putExtra("eRefNoLong", CipherHelper.encrypt(eRefNoLong, sessionKey, encryptionIv));
	        		intent.putExtra("postAppActionBySpecialty", postAppAction);
	        		showNextPage = true;
		        	
		        	logger.writeLog(getEndSubmissionMessage());
		        	Date submitEndTime = new Date();
			        // The value is in milliseconds; it is divided by 1000 and formatted to two
			        // decimals in the US locale so Double.valueOf can parse the "." separator. For
			        // example, 3450 ms gives 3.45, over 3.0, so the file log is uploaded; a faster
			        // run clears it.
			        double submissionInSeconds = (submitEndTime.getTime() - submitStartTime.getTime());
			        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)); 
					if (Double.valueOf(df.format(submissionInSeconds / 1000.0)) > 3.0f) {
						sendErrorLog(logger.readLog());
					} else { 
						logger.clearLog();
					}
	            } else {
	            	// Code 0 without an "MB" result is still a failure; the server's return_code
	            	// string becomes the shown message.
	            	returnMsg = jsonObject.getString("return_code");
	            	intent.putExtra("failBookingMessage", "BookHA Error: " + returnMsg);
	            	intent.putExtra("returnCode", returnCode);
	            	logger.writeLog(getSubmissionErrorMessage(returnMsg));
	            }	            	
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    } else if (returnCode == 4023 || returnCode == 4024) {
            Intent intent_exception = null;
            
	    	if(returnCode == 4023) {
                intent_exception = new Intent(this, mBookingCustomExceptionActivity.class);
            	intent_exception.putExtra("errorCode", returnCode);
                intent_exception.putExtra("errorMessage", getString(R.string.WS_E401));
        	    startActivity(intent_exception);
        	} else {
        		intent_exception = new Intent(this, mBookingCustomExceptionActivity.class);
            	intent_exception.putExtra("errorCode", returnCode);
                intent_exception.putExtra("errorMessage", getString(R.string.WS_E403));
        	    startActivity(intent_exception);
        	}		   
	    }
	    else {
	    	// Any other code, including -999, puts failure details into the intent only when a
	    	// response object exists; showNextPage stays false.
	    	if(jsonObject != null)
            {
		    	try {
		    		returnMsg = jsonObject.getString("return_code");
	    			intent.putExtra("failBookingMessage", "BookHA Error: " + returnMsg);
	    			logger.writeLog(getSubmissionErrorMessage(returnMsg));
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }			    	
	    		intent.putExtra("returnCode", returnCode);
            }
	    }
        // finishConnection gets the intent and the success flag for every code except 4023 and
        // 4024.
        if (returnCode != 4023 && returnCode != 4024)
        	progressHelper.finishConnection(intent, showNextPage);

    }
	    
    /**
     * Builds the submission body as a string; phone, specialty code and hospital code are
     * encrypted with the session key and IV, and the HKID goes as stored. With org.json, putting a
     * null value removes the key, so "hagouserid" is absent.
     */
    private String buildRequestJson() {
        JSONObject json = new JSONObject();
        JSONArray referralJarray = new JSONArray();
        try {
            json.put("deviceid", deviceId);
            json.put("language", config.getMode());
            json.put("version", config.getVersion());
            json.put("key", sessionKey);
            json.put("hagouserid", null);

            Bundle deviceTest = config.getSavedState();
            Bundle magicTest = deviceTest.getBundle("hago_auth_info");
            Bundle basicTest = magicTest.getBundle("device_info");
            // The bundle id comes from the same nested saved-state bundles as the device UUID in
            // onCreate.
            json.put("bundleid", basicTest.getString("bundle_id"));
            json.put("hkid", patientInfo.getHkid());

            json.put("phone", CipherHelper.encrypt(patientInfo.getPhone(),sessionKey,encryptionIv));
            json.put("specialty", CipherHelper.encrypt(config.getSpecialtyCode(patientInfo.getSpecialty()),sessionKey,encryptionIv));
            hospitalName = config.getHospitalCode(patientInfo.getHospital());
            json.put("hospital", CipherHelper.encrypt(hospitalName,sessionKey,encryptionIv));
    	    Date submitTime = new Date();

            // Patient types N and U attach the ID card image from slot 1; type Q adds the
            // encrypted English name instead.
            if(HospitalDirectory.getPrefixN().equals(patientInfo.getPatientType())||HospitalDirectory.getPrefixU().equals(patientInfo.getPatientType())){
                String tmpBase64 = encodeImage(1);                      
                json.put("idcard",tmpBase64);
            } else if(HospitalDirectory.getPrefixQ().equals(patientInfo.getPatientType())){
                json.put("engname",CipherHelper.encrypt(patientInfo.getEnglishName(),sessionKey,encryptionIv));
		    }
            json.put("addressproof",encodeImage(2));
            String address = "";
            // addrtype is "T" only when the address option matches suffix F and the typed address
            // is not blank; otherwise it is "I".
            if (HospitalDirectory.getSuffixF().equals(addressOption)) {
                if (addressText.trim().length() > 0)
                    address = "T";
                else
                    address = "I";
            } else {
                address = "I";
            }
            json.put("addrtype",address);
            if (!HospitalDirectory.getPrefixQ().equals(cameraType) )
            {
            	// For non-QR camera types, referral slots 3 to 6 are encoded and empty slots
            	// skipped, so the array holds 0 to 4 images. The QR branch encrypts the code with
            	// the one-argument encrypt and leaves "qrcode" out if that throws.
            	for (int i = 3; i<= 6; i++)
            	{
            		String img = encodeImage(i);
            		if (!"".equals(img))
            		referralJarray.put(img);
            	}
            	json.put("referralletter",referralJarray);
            }
            else {
            	try {
                    json.put("qrcode",CipherHelper.encrypt(qrCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            	
            }
            json.put("devicetoken",deviceToken);
            json.put("devicetype", HospitalDirectory.getPlatform());
            // tokenupdate is "Y" only when a non-empty device token was passed in.
            String isTokenUpdate = "N";
            if(deviceToken != null && !"".equals(deviceToken))
            	isTokenUpdate = "Y";
                
            json.put("tokenupdate", isTokenUpdate);
            json.put("patienttype", patientInfo.getPatientType());
    	    // This step measures the time spent building the body, image encoding included.
    	    timeLog = appendActionTimeLog("Step 4 (Encode Image)", submitTime, timeLog);

                        
        } catch (JSONException jsonexception) {
            Toast.makeText(mBookingSubmitVerifyInputInfoMainActivity.this, "Fail to make json:" + jsonexception.getMessage(), Toast.LENGTH_LONG).show();            	
        }
        // After a JSONException the fields already put are still returned.
        return json.toString();
    }
    
    private String formatReference(String refNo){		
		// Inserts a space after the fourth character, e.g. "91234567" becomes "9123 4567"; an
		// input shorter than four characters throws.
		String returnString = refNo.substring(0,4)+" "+refNo.substring(4,refNo.length());		
		return returnString;
	}

    // Returns the request body for logging, with the session key masked
    private String maskSessionKey(String body) {
        // A body that does not parse yields "", so nothing is logged from it.
        try {
            JSONObject copy = new JSONObject(body);
            copy.put("key", "***");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Send the time log to server
     * 
     */

    private void sendTimeLog(String eRefNoLong){

        HttpsURLConnection conn = null;
        JSONObject input = new JSONObject();
        // The "MB" check is repeated here, so any other reference sends nothing.
        if (eRefNoLong.startsWith("MB"))
 		{
            try {
                input.put("deviceid", deviceId);
                input.put("key", sessionKey);
                input.put("longrefno", eRefNoLong);
                // The accumulated time log goes with the full reference and the session key.
                input.put("timelog", timeLog);
            } catch (JSONException e) {
                Toast.makeText(mBookingSubmitVerifyInputInfoMainActivity.this, "Fail to make json:" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            String requestBody = input.toString();
            log("i", "===Input log json===", maskSessionKey(requestBody));
            ApiConnector connector = new ApiConnector(getApplicationContext(), "S", "WRITE_TIME_LOG");
            // Only the status is checked: on 200 the stream is opened but not read, and any error
            // is only logged, with no retry.
            conn = connector.createConnection(config.getSessionTimeout(), requestBody);
            try
            {
            	if(conn.getResponseCode() == 200){
                    conn.getInputStream();
    		    }
    		    else
    		    {
                    log("e", "===ERROR===", String.valueOf(conn.getResponseCode()) + " - " + conn.getResponseMessage());
    		    }
            }
            catch(IOException ex)
            {
                log("e", "====IO Exception ===", ex.getMessage());
            }
            catch(Exception ex)
            {
                log("e", "====Exception =====", ex.getMessage());
            }
         }
    }
    
    private void sendErrorLog(String errorMessage){
    	HttpsURLConnection conn = null;
    	JSONObject input = new JSONObject();
        try {
        	input.put("deviceid", deviceId);    
            input.put("key", sessionKey);           
            input.put("version", config.getVersion());
            input.put("language", config.getMode());
            // The model field is the manufacturer in upper case, the model in brackets, the OS
            // release and the network type, joined by " - ".
            input.put("model", android.os.Build.MANUFACTURER.toUpperCase() + " [" + android.os.Build.MODEL + "] - " + Build.VERSION.RELEASE + " - " + getNetworkType());
            input.put("erroraction", "ERROR_LOG");
            input.put("errordetails", errorMessage);

            // The timestamp is device local time with milliseconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = new Date();
            String currentDate = String.valueOf(formatter.format(date));
            input.put("errordtm", currentDate);
        } catch (JSONException e) {            
        	// A JSON failure adds 6001 to the file log, but the partial body is still sent.
        	errorMessage = "ERROR CODE:6001";
        	logger.writeLog(errorMessage);
        }
        InputStream responseInput;
        String requestBody = input.toString();
        log( "i", "===Input log json===", maskSessionKey(requestBody));
        ApiConnector connector = new ApiConnector(getApplicationContext(), "S", "ERROR_LOG");
        conn = connector.createConnection(config.getSessionTimeout(), requestBody);
        try
        {
            if(conn.getResponseCode() == 200)
            {
            	responseInput = conn.getInputStream();
            	if(responseInput != null)
            	{
            		String responseText = connector.readStream(responseInput);
                	log("i", "===Output json===", responseText);

            		JSONObject json = new JSONObject(responseText);
            		// The file log is cleared only when the server answers 200 with success true.
            		// Every other outcome appends a marker line so the next upload carries it; a
            		// missing "success" key lands in the generic catch.
            		boolean success = json.getBoolean("success");
            		if (success)
            			logger.clearLog();
            	}
            } else if(conn.getResponseCode() == 504) { 
                errorMessage = "HTTP GATEWAY TIMEOUT";
                logger.writeLog(errorMessage);
            } else {
                errorMessage = "ERROR CODE:9001";
                logger.writeLog(errorMessage);
            }
        }
        catch(IOException ex)
        {
        	errorMessage = "ERROR CODE:9002";
            logger.writeLog(errorMessage);
        }
        catch(Exception ex)
        {
            errorMessage = "EXCEPTION";
            logger.writeLog(errorMessage);
        }
    }
    
   public void onProgressUpdateStage(Integer progress){
	           
	   // Each quarter band is logged at most once per send and only in order, since progressStage
	   // must match. A jump such as 10 to 60 skips the 25 band, and stage 0 then never matches the
	   // later bands, so nothing more is logged for that send; 99 and above are never logged.
	   if (progress >= 25 && progress < 50 && progressStage == 0)
	   {
		   logger.writeLog(getProgressMessage(progress));
		   progressStage++;
	   }
	   else if (progress >= 50 && progress < 75 && progressStage == 1)
	   {
		   logger.writeLog(getProgressMessage(progress));
		   progressStage++;
	   }
	   else if (progress >= 75 && progress < 99 && progressStage == 2)
	   {
		   logger.writeLog(getProgressMessage(progress));
		   progressStage++;
	   }

   }
   public String getEndSubmissionMessage() {
       return String.format("End submission");
   }
   public String getProgressMessage(Integer progress) {
       // The doubled percent sign prints a literal "%", e.g. 50 gives "50% of submisssion".
       return String.format("%1$s%% of submisssion", progress.toString());
   }
   public String getSubmissionErrorMessage(String errorCode) {
       return String.format("Submission Error %1$s", errorCode);
   }
   public String getStartMessage(Float totalLength, boolean isRetry) {
	   // Resetting here means every logged start, in submitRequest or setSubmitting, restarts
	   // quarter tracking; the size prints with no decimals, e.g. 2048.0 gives "2048 bytes".
	   progressStage = 0;
	   if (isRetry)
		   return String.format("Retry, Start submission Total size of this submission : %1$.0f bytes", totalLength);
	   else
		   return String.format("Start submission Total size of this submission : %1$.0f bytes", totalLength);
   }
}
