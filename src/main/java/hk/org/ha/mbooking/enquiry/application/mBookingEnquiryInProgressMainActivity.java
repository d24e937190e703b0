/*
 * Shows the status of a submitted enquiry and, for an open one, lets the user cancel it. onCreate
 * reads session data and the "status" extra from the intent, picks the message and button
 * visibility for that status, and takes the device id from HospitalDirectory's saved state.
 * Confirming the cancel dialog runs cancelAppointment, whose background task calls
 * postCancelRequest; that method posts the body from buildCancelRequestJson through ApiConnector
 * and parses the reply. A parsed reply goes to openCancelResultActivity, which starts
 * mBookingCancelAppointmentActivity, while failures in building or posting the request start
 * mBookingCustomExceptionActivity.
 */
package hk.org.ha.mbooking.enquiry.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.LanguageManager;
import data.AppointmentRecord;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import hk.org.ha.mbooking.mBookingCustomExceptionActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class mBookingEnquiryInProgressMainActivity extends BaseActivity {
	
	private boolean allowPseudoId;
    /**
     * Empty until the end of onCreate fills it from saved state; buildCancelRequestJson sends it
     * as "deviceid".
     */
    private String deviceId = "";
    private String sessionKey;
    private String enquiryPhone = "";
    private String language;
    private String referenceNo;
    private String hkid;
    private String deviceToken = "";
    private String submissionDateTime = "";
    
    private LanguageManager localeManager;
    
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    HospitalDirectory appConfig = HospitalDirectory.getInstance();
	
    // Builds the JSON body of the cancellation request
    private String buildCancelRequestJson() {
        // Session fields come from onCreate, and version, mode and platform come from
        // HospitalDirectory. On JSONException the error screen is started, yet the method still
        // returns the object's current contents, and postCancelRequest goes on to send them.
        JSONObject cancelRequestObj = new JSONObject();
        try {
        	cancelRequestObj.put("deviceid", deviceId );
        	cancelRequestObj.put("key", sessionKey );
        	cancelRequestObj.put("version", appConfig.getVersion() );
        	cancelRequestObj.put("language", appConfig.getMode());
        	cancelRequestObj.put("hkid", hkid);
        	cancelRequestObj.put("refno", referenceNo);
        	cancelRequestObj.put("devicetoken", deviceToken);
            cancelRequestObj.put("devicetype",HospitalDirectory.getPlatform());
        } catch (JSONException e) {
			Intent customExceptionIntent = new Intent(mBookingEnquiryInProgressMainActivity.this, mBookingCustomExceptionActivity.class);
	    	customExceptionIntent.putExtra("errorCode", 6001);
	    	startActivity(customExceptionIntent);
        }
        return cancelRequestObj.toString();       
    }
    
 	/**
 	 * Sends the cancellation request in the background and opens the result page
 	 */
    public void cancelAppointment(){
        // isOnline and cancelResponse carry state across the task's steps. onPreExecute sets
        // isOnline on the UI thread, doInBackground posts only when it is true, and onPostExecute
        // acts only when it is true and a response was parsed.
        AsyncTask<Void, Void, Void> cancelAppointmentTask = new AsyncTask<Void, Void, Void>() {
            boolean isOnline = false;
            JSONObject cancelResponse;

            @Override
            protected void onPreExecute() {
            	// The progress indicator is shown before the network check, and onPostExecute
            	// dismisses it on every path, including the offline one.
            	showProgress(getString(StringIds.cnct_canceling_appt));
        		if(isNetworkAvailable()){
        			isOnline = true;  
        		} else {
        			showMessage( getString(StringIds.err_conn_canceling_appt), getString(StringIds.err_title));
        		}
            }
            @Override
            protected Void doInBackground(Void... arg0) {
            	if(isOnline){
            		cancelResponse = postCancelRequest();
            	}
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                dismissProgress();
                // cancelResponse is null when postCancelRequest took a failure branch or a 200
                // reply had no stream, and then no result screen is opened.
                if(isOnline && cancelResponse != null){
                	openCancelResultActivity(cancelResponse);
                }
            }

        };
        // The task takes no parameters, so null is passed as the varargs array.
        cancelAppointmentTask.execute((Void[]) null);   
    }
/**
 * Opens the cancellation result page with the server response
 * @param cancelResponse
 */
    public void openCancelResultActivity(JSONObject cancelResponse){
    	// "success", "return_code" and "result" are read first. If one is missing, the
    	// JSONException skips every putExtra after it, but startActivity below still runs.
    	Intent cancelAppointIntent = new Intent(mBookingEnquiryInProgressMainActivity.this, mBookingCancelAppointmentActivity.class);
    	try{
	    	// The result screen shows its success text when this is true; otherwise it shows
	    	// "return_code" as a clinic error.
	    	cancelAppointIntent.putExtra("success",cancelResponse.getBoolean("success"));
	    	cancelAppointIntent.putExtra("code",cancelResponse.getInt("return_code"));
	    	cancelAppointIntent.putExtra("description",cancelResponse.getString("result"));
	    	cancelAppointIntent.putExtra("referenceNo",referenceNo);
			cancelAppointIntent.putExtra("sk", sessionKey);
			cancelAppointIntent.putExtra("language", language);
			cancelAppointIntent.putExtra("enquiryPhone", enquiryPhone);
			cancelAppointIntent.putExtra("allowPsuedoID", allowPseudoId);
			cancelAppointIntent.putExtra("devicetoken", deviceToken);
			cancelAppointIntent.putExtra("hkid", hkid);
    	} catch (JSONException e){
    		// Do nothing
    	}

		startActivity(cancelAppointIntent);
    }
    
    /**
     * Runs on the background thread of cancelAppointment and returns the parsed body only for
     * status 200 with a readable stream, otherwise null. For example, status 504 starts the error
     * screen with code 9001 and the connection-timeout text, and status 500 starts it with 9001
     * and the other timeout text. An IOException gives 9002, and any other exception, such as a
     * body that is not a JSON object, opens the error screen without a code.
     */
    public JSONObject postCancelRequest(){
    	JSONObject cancelResultObj = null;
    	String requestBody = buildCancelRequestJson();
    	ApiConnector cancelAppointRequest = new ApiConnector(getApplicationContext(), "S", "CANCEL_APPT");
		HttpsURLConnection cancelAppointConnection = cancelAppointRequest.createConnection(appConfig.getSessionTimeout(), requestBody);
    	try {
			// HttpURLConnection caches the response code, so the second getResponseCode call in
			// the else-if does not repeat the request.
			if(cancelAppointConnection.getResponseCode() == 200){
				InputStream in = cancelAppointConnection.getInputStream();
	 			if(in != null){
	    			String resultString = cancelAppointRequest.readStream(in);
    	    		log("i","===Output json===",resultString);
	    			cancelResultObj = new JSONObject(resultString);
	    		}
			} else if(cancelAppointConnection.getResponseCode() == 504){
				// Gateway timeout
				Intent customExceptionIntent = new Intent(mBookingEnquiryInProgressMainActivity.this, mBookingCustomExceptionActivity.class);
				customExceptionIntent.putExtra("errorCode", 9001);
				customExceptionIntent.putExtra("errorMessage", getString(StringIds.exception_HttpTimeoutException_connection));
				startActivity(customExceptionIntent);
			} else {
		    	Intent customExceptionIntent = new Intent(mBookingEnquiryInProgressMainActivity.this, mBookingCustomExceptionActivity.class);
		    	customExceptionIntent.putExtra("errorCode", 9001);
		    	customExceptionIntent.putExtra("errorMessage", getString(StringIds.exception_HttpTimeoutException));
				startActivity(customExceptionIntent);
			}
		} catch (IOException e){
			Intent customExceptionIntent = new Intent(mBookingEnquiryInProgressMainActivity.this, mBookingCustomExceptionActivity.class);
			customExceptionIntent.putExtra("errorCode", 9002);
			startActivity(customExceptionIntent);
		} catch (Exception e){
			startActivity(new Intent(mBookingEnquiryInProgressMainActivity.this, mBookingCustomExceptionActivity.class));
     	}
    	return cancelResultObj;
    }
	/**
	 * Only finishes, returning to whichever activity is below this one without passing any extras
	 * back.
	 */
	public void onBackButtonClicked(View v){
		finish();
	}
    public void onCancelRequestButtonClicked (View v) {
    	// The Yes label sits on BUTTON_NEGATIVE and starts the cancellation. No sits on
    	// BUTTON_POSITIVE with an empty listener, so tapping it just closes the dialog. The title
    	// and message use getMaxAge() as their text size in dip, and both buttons use getMinAge().
    	final AlertDialog dialog = new AlertDialog.Builder(mBookingEnquiryInProgressMainActivity.this).create();
    	TextView titleWTO = new TextView(this);
    	titleWTO.setText(getString(StringIds.cancel_appt_title));
    	// setPadding takes pixels, so this padding does not scale with screen density.
    	titleWTO.setPadding(40, 40, 40, 40);
    	titleWTO.setTextColor(Color.BLACK);
    	titleWTO.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HospitalDirectory.getMaxAge());
    	dialog.setCustomTitle(titleWTO);
    	dialog.setMessage(getString(StringIds.cancel_appt_request_body));
    	dialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(StringIds.btn_yes),new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) 
			{
				cancelAppointment();
			}
		});
    	dialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(StringIds.btn_no),new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) { }
    	});
    	// The buttons and message view exist only once the dialog is shown, so they are restyled
    	// in the show listener rather than before show().
    	dialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView btnTextOK = (TextView)dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnTextOK.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HospitalDirectory.getMinAge());
                btnTextOK.setAllCaps(false);
                TextView btnTextYes = (TextView)dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnTextYes.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HospitalDirectory.getMinAge());
                btnTextYes.setAllCaps(false);
                TextView textMessage = (TextView)dialog.findViewById(android.R.id.message);
                textMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,HospitalDirectory.getMaxAge());            
            }
		});
    	dialog.show();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getExtras();

		String appointmentStatus = data.getString("status");
		language = data.getString("language");
		
    	sessionKey = data.getString("sk");
    	hkid = data.getString("hkid");
    	referenceNo = data.getString("referenceNo");
    	enquiryPhone = data.getString("enquiryPhone");
		allowPseudoId = data.getBoolean("allowPsuedoID");
		deviceToken = data.getString("devicetoken");
    	submissionDateTime = data.getString("submissiondtm");

		localeManager = new LanguageManager(getApplicationContext());
		localeManager.setLanguage(language);
		appConfig.setMode(localeManager.getLanguageCode());
		
		getSupportActionBar().setTitle(this.getResources().getString(StringIds.enquiry_inprogress_title));
		setContentView(LayoutIds.enquiry_in_progress);
		TextView uiLabel = (TextView)findViewById(ViewIds.label_enquiry_result);
		ImageButton rebookImageButton = (ImageButton)findViewById(ViewIds.enquiryagainbackbtn_other);
		ImageButton cancelImageButton = (ImageButton)findViewById(ViewIds.cancelrequestbtn_other);
		
		// OPEN and any status that matches no branch keep the cancel button visible. A status that
		// matches no branch also keeps the layout's default label text.
		if("OPEN".equals(appointmentStatus))
		{
			// Keeps the text before the first space of "submissiondtm", which is the date part of
			// a date-time value; AppointmentRecord.getDate then reformats it for the current mode.
			String submitDate = submissionDateTime.split(" ")[0];
			String openResultText = getString(StringIds.enquiry_inprogress_open);
			AppointmentRecord tempAppointment = new AppointmentRecord();
			tempAppointment.setAppointmentDate(submitDate);
			// Placeholders are replaced literally: @SUBMIT_DATE with the formatted date, @SUBMIT14
			// and @SUBMIT21 with appConfig's min and max codes, and @CBU with the enquiry phone.
			openResultText = openResultText.replace("@SUBMIT_DATE", tempAppointment.getDate(appConfig.getMode()))
					.replace("@SUBMIT14",appConfig.getMinCode())
					.replace("@SUBMIT21", appConfig.getMaxCode())
					.replace("@CBU", enquiryPhone);
			uiLabel.setText(openResultText);

		} else if("NOTFOUND".equals(appointmentStatus)||"NOTMATCH".equals(appointmentStatus))
			{
				uiLabel.setText(getString(StringIds.enquiry_not_found));
				rebookImageButton.setImageResource(ImageResources.enquiry_again_btn);
				cancelImageButton.setVisibility(View.GONE);
					
			} else if("CLOSED".equals(appointmentStatus))
					{
							// CLOSED and CANCELLED read the reference number from "refNo", a
							// different key from the "referenceNo" read above.
							String appointmentReferenceNo = data.getString("refNo");
							uiLabel.setText(getString(StringIds.enquiry_closed_1) + appointmentReferenceNo + getString(StringIds.enquiry_closed_2));
							rebookImageButton.setImageResource(ImageResources.enquiry_again_btn);
							cancelImageButton.setVisibility(View.GONE);
					} else if("CANCELLED".equals(appointmentStatus)){
							String appointmentReferenceNo = data.getString("refNo");
							uiLabel.setText(getString(StringIds.enquiry_cancel_1) + appointmentReferenceNo + getString(StringIds.enquiry_cancel_2));
							rebookImageButton.setImageResource(ImageResources.enquiry_again_btn);
							cancelImageButton.setVisibility(View.GONE);
					}
	    		
	    		// The device id sits three bundles deep, and each level must exist or this chain
	    		// throws. It must be set before cancelAppointment runs, because
	    		// buildCancelRequestJson sends it.
	    		Bundle hagoSharedPrefs = appConfig.getSavedState();
	       		Bundle hagoAuthInfo = hagoSharedPrefs.getBundle("hago_auth_info");
	       		Bundle hagoDeviceInfo = hagoAuthInfo.getBundle("device_info");
	       		deviceId =  hagoDeviceInfo.getString("device_uuid");
	    		
	       		setupActionBar(getSupportActionBar(),2);
	}

}
