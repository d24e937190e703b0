/*
 * Shows the details of one appointment enquiry and runs the follow-up calls for it. onCreate reads
 * the appointment and session data from the launching Intent and encrypts the reference number
 * with the session key. It fills the views, then matches the appointment's specialty against a
 * JSON config taken from the Intent. Network calls for cancellation, device-token update, the
 * new-appointment feedback flag and the apps list run on AsyncTask background threads. Each one
 * builds a JSON body, sends it through ApiConnector and parses the JSON reply. Shared fields such
 * as appListResult, calendarRequested, finishRequested and viewPopupCount tie these steps
 * together, so that back navigation and onResume can offer the apps dialog once before the screen
 * finishes.
 */
package hk.org.ha.mbooking.enquiry.application;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.ImageHelper;
import app.mbooking.misc.LanguageManager;
import app.mbooking.misc.ListDialog;
import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import data.AppointmentRecord;
import crypto.CipherHelper;
import data.HaAppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * showProgress, isNetworkAvailable, isAppInstalled, log and setupActionBar are not declared here,
 * so they come from BaseActivity2 or a class above it.
 */
public class mBookingEnquiryResultMainActivity extends BaseActivity2
{
	private Bitmap barcodeBitmap;
	private String sessionKey;
	/**
	 * Holds the reference number after encryption with sessionKey, not the plain value; it is sent
	 * as refno and passed on to the cancel screen.
	 */
	private String referenceNo;
	private String enquiryPhone = "";
	private String hkid;
	private LanguageManager languageHelper;
	private String language;
	private boolean allowPseudoId;
	private AppointmentRecord appointment;
	private String deviceUuid = "";
	private String deviceToken = "";
	/**
	 * Comes from the launching Intent. "U", "YG" and "Y" pick the prompt text in showBundlePrompt,
	 * and "N" skips token handling in onCreate. On accept, "Y" also writes a shared preference.
	 */
	private String deviceTokenUpdateFlag = "";
	/**
	 * Copied from the appointment in onCreate; "Y" shows the pending label and sends the feedback
	 * flag.
	 */
	private String pendingFlag;
	private String bundlePromptEnabled = "";
	private String rebundlePromptEnabled = "";
	/**
	 * Set on an add-to-calendar tap, so onResume can tell it is returning from the permission or
	 * calendar screen.
	 */
	private boolean calendarRequested = false;
	/**
	 * Once true, back navigation finishes at once and onResume no longer opens the apps dialog, so
	 * these paths show that dialog at most once.
	 */
	private boolean finishRequested = false;
	HospitalDirectory appConfig = HospitalDirectory.getInstance();
	/**
	 * Read with a default of 0, so it is not null after onCreate; only the new-appointment
	 * feedback request sends it.
	 */
	private Long enquiryDtm = null;
	/**
	 * Written on a background thread by fetchAppsList and read in showAppsDialog's onPostExecute.
	 * A failed or unsuccessful fetch leaves it unchanged, so it stays null unless an earlier fetch
	 * filled it.
	 */
	private JSONObject appListResult = null;
	private String deviceId = "";
	/**
	 * onCreate handles the token update or prompt only when this is 0 or 1.
	 */
	private int bundleMessageCount;
	private String postAppActions = "";
	/**
	 * Stays empty unless a postAppActionBySpecialty entry matches the appointment's specialty;
	 * while empty, back navigation just finishes.
	 */
	private String specialtyKey = "";
	private String specialtyAction = "";
	private String specialtyAppId = "";
	/**
	 * True when the matched specialty's android_uri app is installed; the apps dialog is then not
	 * offered.
	 */
	private boolean hasAndroidUri = false;
	/**
	 * From the Intent; a value above 1 stops back navigation and onResume from showing the apps
	 * dialog.
	 */
	private int viewPopupCount = 0;
	
	/**
	 * Blocks on the network, so it is called only from showAppsDialog's doInBackground. It sends
	 * deviceId and language with the fixed appcode request and stores the "result" object in
	 * appListResult only when the reply's success is true.
	 */
	public void fetchAppsList( final String chosenAppCode ) 
	{
		JSONObject tmpObj = new JSONObject();
		try{
			tmpObj.put("deviceid", this.deviceId);
			tmpObj.put("language", this.language);
			tmpObj.put("version", appConfig.getVersion());
			tmpObj.put("appdatatype", "haappslist");
			tmpObj.put("appcode", chosenAppCode);
		}catch( JSONException e ) {
			Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
			i.putExtra("errorCode", 6001);
			startActivity(i);
		}
		String sInput = tmpObj.toString();
		log("i", "===Input json===", sInput);

		// A fixed 5000, whereas the other requests take appConfig.getSessionTimeout().
		int timeout = 5000;
		ApiConnector ac = new ApiConnector(getApplicationContext(), "S", "GET_DATA");
		HttpsURLConnection connection = ac.createConnection(timeout, sInput);
		InputStream responseStream = null;
		try {
			// getResponseCode sends the request. Only 200 is parsed; 504 opens the error screen
			// with the timeout text, and any other code opens it with the server text, both under
			// code 9001.
			int pRc = connection.getResponseCode();
			if( pRc == 200) {
                responseStream = connection.getInputStream();
                if( responseStream != null) {
                    String sOutput = ac.readStream(responseStream);
                    log("i", "===Output json===", sOutput);
            		JSONObject jObj = new JSONObject(sOutput);
            		// If "success" is missing, getBoolean throws and the generic catch opens the
            		// error screen without a code.
            		boolean success = jObj.getBoolean("success");

            		if( success ){ //Validation success
            			appListResult = jObj.getJSONObject("result");
            		}					
                }
			}else if( pRc == 504 ){
				Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
				i.putExtra("errorCode", 9001);
				i.putExtra("errorMessage", getString(StringIds.error_timeout));
				startActivity(i);					
			}else{
				Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
				i.putExtra("errorCode", 9001);
				i.putExtra("errorMessage", getString(StringIds.error_server));
				startActivity(i);				
			}
		} catch (IOException e) {
			Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
			i.putExtra("errorCode", 9002);
			startActivity(i);
		} catch (Exception e) {
			Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
			startActivity(i);
		}
	}
	
	/**
	 * Every body carries the same device, session, version, language, user, bundle, hkid, refno,
	 * token and platform fields. type adds at most one more: "TOKEN_UPDATE" adds tokenupdate from
	 * tokenFlag[0], so that array needs at least one element. "IS_NEW_APPOINTMENT_FLAG" adds
	 * enquirydtm, and other types such as "CANCEL" add nothing. The saved state must hold a
	 * hago_auth_info bundle containing device_info, because both are dereferenced without checks.
	 */
	private String buildRequestJson(String type, String[] tokenFlag)
	{
		JSONObject tmpObj= new JSONObject();
		final String keyId = this.appConfig.getLabel();
		try {
			tmpObj.put("deviceid", this.deviceUuid);
			tmpObj.put("key", this.sessionKey);
			tmpObj.put("version", this.appConfig.getVersion());
			// The language sent here is appConfig's mode, which onCreate sets from
			// LanguageManager, not the language field.
			tmpObj.put("language", this.appConfig.getMode());
			
			String tmpUserIdEncrypt = null;
			// With no stored user_id the value stays null, and org.json's put with a null value
			// removes the key, so hagouserid is left out of the body.
			if( this.appConfig.getSavedState().getBundle("hago_auth_info").getString("user_id") != null )
				tmpUserIdEncrypt = CipherHelper.encrypt(this.appConfig.getSavedState().getBundle("hago_auth_info").getString("user_id"), this.sessionKey, keyId);
			
			tmpObj.put("hagouserid", tmpUserIdEncrypt);
			tmpObj.put("bundleid", this.appConfig.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("bundle_id") );
			
			tmpObj.put("hkid", this.hkid);
			tmpObj.put("refno", this.referenceNo);
			
			tmpObj.put("devicetoken", this.deviceToken);
			// The platform comes from a static HospitalDirectory call, not from the shared
			// instance.
			tmpObj.put("devicetype", HospitalDirectory.getPlatform());
			
			if( "TOKEN_UPDATE".equals(type) ){
				tmpObj.put("tokenupdate", tokenFlag[0]);	
			}
			
			if( "IS_NEW_APPOINTMENT_FLAG".equals(type) ){
				tmpObj.put("enquirydtm", this.enquiryDtm);	
			}
			
		} catch (JSONException e) {
			Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
			i.putExtra("errorMessage", getString(StringIds.error_request));
			startActivity(i);
		}
		// If a put throws partway, the body returned still holds the fields added before the
		// failure.
		return tmpObj.toString();
	}
	
	/**
	 * tokenFlag is {"Y"} or {"N"} from the prompt buttons, or {"Y"} when onCreate updates without
	 * a prompt. The progress indicator is shown on the UI thread, and the request runs only if the
	 * network check passed.
	 */
	private void updateDeviceToken( final String[] tokenFlag )
	{
		new AsyncTask<Void, Void, Void>()
		{
			JSONObject callResult;
			
			// Set in onPreExecute and read in doInBackground; AsyncTask runs these in that order,
			// so the value is visible to the background thread.
			boolean connected = false;
			
			protected void onPreExecute()
			{
            	showProgress(getString(StringIds.progress_update_token));
            	if( isNetworkAvailable() ){
            		connected = true;
            	} else {
            		showMessage( getString(StringIds.network_error_message), getString(StringIds.network_error_title));
            	}
			}
			
			protected Void doInBackground(Void... voids)
			{
				if( connected ) {
					callResult = requestTokenUpdate(tokenFlag);
				}
				return null;
			}
			
			protected void onPostExecute(Void voids)
			{
				// Dismissed whether or not the request ran, including when there was no network.
				dismissProgress();
			}
		}.execute();		
	}
	
	/**
	 * Runs the new-appointment feedback request in the background, without a progress indicator or
	 * network check. onCreate passes a one-element array with an empty string, and
	 * buildRequestJson ignores it for this request type.
	 */
	private void sendFeedbackFlag( final String[] tokenFlag )
	{
		new AsyncTask<Void, Void, Void>()
		{
			JSONObject callResult;
			
			protected void onPreExecute()
			{
			}
			
			protected Void doInBackground(Void... voids)
			{
				callResult = requestNewApptFlag(tokenFlag);
				return null;
			}
			
			protected void onPostExecute(Void voids)
			{
			}
		}.execute();				
	}
	
	/**
	 * Runs from the cancel dialog's confirm button. When the network is available, the reply goes
	 * to openCancelActivity on the UI thread. A null reply, which requestCancel returns after
	 * opening the error screen, leads to no further navigation.
	 */
	public void cancelAppointment()
	{
		new AsyncTask<Void, Void, Void>()
		{
			JSONObject jObj;
			
			boolean connected = false;
			
			protected void onPreExecute()
			{
            	// Shown before the network check, so the no-network message appears while progress
            	// is showing; onPostExecute dismisses it.
            	showProgress(getString(StringIds.progress_cancel_appointment));
            	if( isNetworkAvailable() ){
            		connected = true;
            	} else {
            		showMessage( getString(StringIds.network_error_message), getString(StringIds.network_error_title));
            	}                	
			}
			
			protected Void doInBackground(Void... voids)
			{
				if( connected ){
                	jObj = requestCancel();                	
				}
				return null;
			}
			
			protected void onPostExecute(Void voids)
			{
				dismissProgress();
				if( connected ) {
					openCancelActivity(jObj);
				}                	
			}
		}.execute();            				
	}
	
	/**
	 * Copies the server's success, return_code and result into extras for the cancel screen, with
	 * the session values this screen was started with. If a reply field is missing, the
	 * JSONException is swallowed and the screen still starts with the extras put before the
	 * failure.
	 */
	public void openCancelActivity(JSONObject jObj)
	{
		if( jObj == null ) return;
    	Intent i = new Intent(this, mBookingCancelAppointmentActivity.class);
    	
    	try {
    		i.putExtra("success", jObj.getBoolean("success"));
			i.putExtra("code", jObj.getInt("return_code"));
			i.putExtra("description", jObj.getString("result"));
			i.putExtra("referenceNo", this.referenceNo);
			
			// These keys match the ones onCreate reads, including the spelling "allowPsuedoID", so
			// the next screen gets the same session state.
			i.putExtra("sk", sessionKey);
			i.putExtra("language", language);
			i.putExtra("enquiryPhone", enquiryPhone);
			i.putExtra("allowPsuedoID", allowPseudoId);
	    	i.putExtra("devicetoken", this.deviceToken);
	    	i.putExtra("hkid", this.hkid);
		} catch (JSONException e) {
		}	        		
    	startActivity(i);		
	}
	
	/**
	 * searchCode is the matched specialty's app id. displayMode is "FINISH_ONLY" from back
	 * navigation or "CLOSE_ONLY" from onResume, and is passed to ListDialog unchanged. The fetch
	 * runs in the background, and the list and dialog are built on the UI thread.
	 */
	public void showAppsDialog( final String searchCode, final String displayMode){
		new AsyncTask<Void,Void,Void>(){
			protected void onPreExecute(){
				// This is running on the UI thread, before calling doInBackground()
			}
			
			@Override
			protected Void doInBackground(Void... params) {
		    	fetchAppsList(searchCode);
		    	return null;
			}

			@Override
			protected void onPostExecute(Void resultCode) {
				try{					
			    	// Leaves quietly when no list has been fetched, so a failed first fetch shows
			    	// no dialog.
			    	if( appListResult == null ) return;
			    	JSONArray appsList = appListResult.getJSONArray("haAppsList");
			    	ArrayList<Object> tmpAppsList = new ArrayList<Object>();
			    	for(int i = 0; i < appsList.length(); i++){
			    		HaAppInfo tmpObj = new HaAppInfo();
			    		// Each entry needs all seven keys. A missing key throws JSONException,
			    		// which the catch below swallows, so no dialog appears.
			    		tmpObj.setAppCode((String)((JSONObject)appsList.get(i)).get("appCode"));
			    		tmpObj.setChiAppName((String)((JSONObject)appsList.get(i)).get("chiAppName"));
			    		tmpObj.setEngAppName((String)((JSONObject)appsList.get(i)).get("engAppName"));
			    		tmpObj.setChiDescription((String)((JSONObject)appsList.get(i)).get("chiDescription"));
			    		tmpObj.setEngDescription((String)((JSONObject)appsList.get(i)).get("engDescription"));
			    		tmpObj.setAndroidUri((String)((JSONObject)appsList.get(i)).get("androidUri"));
			    		tmpObj.setIconImageCode((String)((JSONObject)appsList.get(i)).get("iconImageCode"));
			    		
			    		tmpAppsList.add(tmpObj);
			    	}
			    	
			    	// Future appointments show FUTURE. Past ones show ATTENDED only when the
			    	// trimmed status equals it, and DEFAULTED otherwise. For example, specialty "
			    	// obs " with status "ATTENDED " gives the title "OBS(ATTENDED)".
			    	String tmpAppointmentStatus = "";
			        if( appointment.isFuture() ){
			        	tmpAppointmentStatus = "FUTURE";
			        }else{
			        	tmpAppointmentStatus = appointment.getStatus().trim();
			        	if( !"ATTENDED".equals(tmpAppointmentStatus) ){
			        		tmpAppointmentStatus = "DEFAULTED";	
			        	}
			        }
			    	String dialogTitle = appointment.getSpecialty().toUpperCase().trim() + "(" + tmpAppointmentStatus + ")";

					ListDialog dialog = new ListDialog(mBookingEnquiryResultMainActivity.this, tmpAppsList, language, displayMode, sessionKey, dialogTitle);
					// Back presses and outside taps do not dismiss it, so it closes only through
					// ListDialog's own controls.
					dialog.setCancelable(false);
					dialog.show();
			    } catch ( JSONException e ) {}
			}
		}.execute((Void)null);	
	}
	
	/**
	 * deviceTokenUpdateFlag picks the title and message; any other value leaves both empty.
	 * onCreate calls this for "U" or "YG" when the bundle prompt is enabled, and for "Y" when the
	 * rebundle prompt is enabled.
	 */
	public void showBundlePrompt(){
		//Customize dialog
		final AlertDialog dialog;
		String dialogTitle = "";
		String dialogMessage = "";
		if( "U".equals(this.deviceTokenUpdateFlag) ){
			dialogTitle = getString(StringIds.bundle_prompt_title);
			dialogMessage = getString(StringIds.bundle_prompt_message);
		} else if ( "YG".equals(this.deviceTokenUpdateFlag) ) {
			dialogTitle = getString(StringIds.bundle_prompt_yg_title);
			dialogMessage = getString(StringIds.bundle_prompt_yg_message);
		} else if ( "Y".equals(this.deviceTokenUpdateFlag) ) {
			dialogTitle = getString(StringIds.rebundle_prompt_title);;
			dialogMessage = getString(StringIds.rebundle_prompt_message);
		}
		dialog = new AlertDialog.Builder(this).create();
		
		TextView title = new TextView(this);
		title.setText(dialogTitle);
		title.setPadding(40, 40, 40, 40);
		title.setTextColor(Color.BLACK);
		// getMaxAge and getMinAge from HospitalDirectory are used here as text sizes in dip.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
		dialog.setCustomTitle(title);
		dialog.setMessage(dialogMessage);
		// Accept sits on BUTTON_NEGATIVE and decline on BUTTON_POSITIVE; swapping them would
		// reverse which choice sends "Y".
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringIds.bundle_prompt_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Only the rebundle case stores bookha_enq_appt in BOOKHA_ACCESS. commit writes
            	// synchronously before the token update starts.
            	if ( "Y".equals(deviceTokenUpdateFlag) ) {
            		SharedPreferences SP = getSharedPreferences("BOOKHA_ACCESS", MODE_PRIVATE);
        			SharedPreferences.Editor ed = SP.edit();
        			ed.putBoolean("bookha_enq_appt", true);
        			ed.commit();
            	}
            	updateDeviceToken(new String[]{"Y"});
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringIds.bundle_prompt_decline), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
    			updateDeviceToken(new String[]{"N"});
            }
        });
        // The dialog can't be cancelled, and both buttons start a token update, so leaving this
        // prompt always sends "Y" or "N".
        dialog.setCancelable(false);
        // The buttons and the message view are available only after show(), so their styling is
        // applied in this listener.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                
               	TextView dialogMsgTxtView = (TextView) dialog.findViewById(android.R.id.message);	               	
               	dialogMsgTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
            }
        });
        dialog.show();
	}
	
	/**
	 * Blocking call used by cancelAppointment's doInBackground. It returns the parsed reply for
	 * 200 and null otherwise. Failures open the error screen with the same codes as fetchAppsList:
	 * 9001 for HTTP errors, 9002 for I/O errors, and none for anything else.
	 */
	public JSONObject requestCancel() 
	{
		JSONObject result = null;
		String sInput = buildRequestJson("CANCEL", new String[]{});
		int timeout = appConfig.getSessionTimeout();
        ApiConnector ac = new ApiConnector(getApplicationContext(), "S", "CANCEL_APPT");
        HttpsURLConnection connection = ac.createConnection(timeout, sInput);
        InputStream responseStream = null;
        try {
            int pRc = connection.getResponseCode();
            if( pRc == 200 ) {
                responseStream = connection.getInputStream();
                if( responseStream != null) {
                    String sOutput = ac.readStream(responseStream);
                    log("i", "===Output json===", sOutput);
                    result = new JSONObject(sOutput);
                }
            }else if( pRc == 504 ){
				Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
				i.putExtra("errorCode", 9001);
				i.putExtra("errorMessage", getString(StringIds.error_timeout));
				startActivity(i);					
			}else{
				Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
				i.putExtra("errorCode", 9001);
				i.putExtra("errorMessage", getString(StringIds.error_server));
				startActivity(i);				
			}
        } catch (IOException e) {
            Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
			i.putExtra("errorCode", 9002);
			startActivity(i);
        } catch (Exception e) {
            Intent i = new Intent(mBookingEnquiryResultMainActivity.this, mBookingCustomExceptionActivity.class);
			startActivity(i);
        }
		return result;
	}
	
	/**
	 * Same request pattern as requestCancel, but failures are only logged and no error screen
	 * opens; the caller gets null.
	 */
	public JSONObject requestTokenUpdate(String[] tokenFlag) 
	{
		JSONObject result = null;
		String sInput = buildRequestJson("TOKEN_UPDATE", tokenFlag);
		int timeout = appConfig.getSessionTimeout();
        ApiConnector ac = new ApiConnector(getApplicationContext(), "S", "UPDATE_TOKEN");
        HttpsURLConnection connection = ac.createConnection(timeout, sInput);
        InputStream responseStream = null;
        try {
            int pRc = connection.getResponseCode();
            if( pRc == 200) {
                responseStream = connection.getInputStream();
                if( responseStream != null) {
                	String sOutput = ac.readStream(responseStream);
                    log("i", "===Output json===", sOutput);
                	result = new JSONObject(sOutput);
                }
            }else{
            	// The response code is read again for the log; HttpURLConnection keeps the code it
            	// already received.
            	log("e", "===ERROR===", String.valueOf(connection.getResponseCode())+" - "+connection.getResponseMessage());
            }
        } catch (IOException e) {   		
    		log("e", "====IO Exception === ", e.getMessage());
        } catch (Exception e) {
        	log("e", "====Exception ===== ", e.getMessage());
        }
		return result;
	}

	/**
	 * Same as requestTokenUpdate but for the feedback request, with enquirydtm added to the body.
	 */
	public JSONObject requestNewApptFlag(String[] tokenFlag) 
	{
		JSONObject result = null;
		String sInput = buildRequestJson("IS_NEW_APPOINTMENT_FLAG", tokenFlag);
		int timeout = appConfig.getSessionTimeout();
        ApiConnector ac = new ApiConnector(getApplicationContext(), "S", "FEEDBACK_APPT_ENQ");
        HttpsURLConnection connection = ac.createConnection(timeout, sInput);
        InputStream responseStream = null;
        try {
            int pRc = connection.getResponseCode();
            if( pRc == 200) {
                responseStream = connection.getInputStream();
                if( responseStream != null) {
                	String sOutput = ac.readStream(responseStream);
                    log("i", "===Output json===", sOutput);
                	result = new JSONObject(sOutput);
                }
            }else{
            	log("e", "===ERROR===", String.valueOf(connection.getResponseCode())+" - "+connection.getResponseMessage());
            }
        } catch (IOException e) {   		
    		log("e", "====IO Exception === ", e.getMessage());
        } catch (Exception e) {
        	log("e", "====Exception ===== ", e.getMessage());
        }
		return result;
	}
	
	/**
	 * calendarRequested is set before either branch, so onResume reacts on return from the
	 * permission request as well as from the calendar app. Without permission, this tap inserts no
	 * event.
	 */
	public void onAddApptToCalendar(View view) {
		this.calendarRequested = true;
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			//Ask for permissions
        	requestCalendarPermission();
		} else {
			Calendar beginTime = Calendar.getInstance();
			// Calendar months are zero-based, so "M" is decremented; an appointment in March (M =
			// 3) becomes month 2. Seconds and milliseconds keep the current time's values from
			// getInstance.
			beginTime.set(appointment.getDatePart("Y"), appointment.getDatePart("M")-1, appointment.getDatePart("D"), appointment.getDatePart("H"), appointment.getDatePart("m"));
			// Begin and end times are equal, so the event has no length. ACTION_INSERT opens the
			// calendar app's editor rather than writing the event directly.
			Intent intent = new Intent(Intent.ACTION_INSERT)
			.setData(Events.CONTENT_URI)
			.putExtra(Events.HAS_ALARM, 1)
			.putExtra(Events.EVENT_LOCATION, ("CHI".equals(appConfig.getMode()))? appointment.getLocationChi() : appointment.getLocationEng() )
			.putExtra(Events.TITLE, getString(StringIds.calendar_event_title))
			.putExtra(Events.DESCRIPTION, getString(StringIds.calendar_event_description_prefix)+appointment.getReferenceNo()+"\n\n"+getString(StringIds.calendar_event_description_suffix))
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
			.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, beginTime.getTimeInMillis());
			startActivity(intent);			
		}
	}
	
	/**
	 * Suppose a specialty matched, its app is not installed and viewPopupCount is 0. The first tap
	 * sets finishRequested and shows the FINISH_ONLY dialog, and the next tap finishes. In every
	 * other case the screen finishes at once.
	 */
	public void onBackButtonClicked(View view){		
		if( !"".equals(this.specialtyKey)){
			//Eligible for showAppsDialog
			if( this.finishRequested || this.viewPopupCount > 1){
				finish();
			}else{
				if(!hasAndroidUri) {
					this.finishRequested = true;
					showAppsDialog(specialtyAppId, "FINISH_ONLY");					
				} else {
					finish();					
				}
			}
		}else {
			finish();
		}		
	}
	
	/**
	 * Same logic as onBackButtonClicked; a change to one should be copied to the other.
	 */
	@Override
	public void onBackPressed() {
		if( !"".equals(this.specialtyKey)){
			//Eligible for showAppsDialog
			if( this.finishRequested || this.viewPopupCount > 1){
				finish();
			}else{
				if(!hasAndroidUri) {
					this.finishRequested = true;
					showAppsDialog(specialtyAppId, "FINISH_ONLY");					
				} else {
					finish();					
				}
			}
		}else {
			finish();
		}
    }	
	
	/**
	 * Confirm, on BUTTON_NEGATIVE, starts cancelAppointment; dismiss, on BUTTON_POSITIVE, only
	 * closes the dialog.
	 */
	public void onCancelAppointmentClicked(View view) {
		final AlertDialog dialog;
		String dialogTitle = "";
		dialogTitle = getString(StringIds.cancel_dialog_title);
		dialog = new AlertDialog.Builder(this).create();
		
		TextView title = new TextView(this);
		title.setText(dialogTitle);
		title.setPadding(40, 40, 40, 40);
		title.setTextColor(Color.BLACK);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
		dialog.setCustomTitle(title);
		
		View dialogView = getLayoutInflater().inflate(LayoutIds.dialog_cancel_appointment, null);
		dialog.setView(dialogView);
		String tmpSpecialty = this.appointment.getSpecialty().toUpperCase().trim();
		
		//We hardcode the specialty here.
		if( "OBS".equals(tmpSpecialty)){
			LinearLayout extraInfo = (LinearLayout) dialogView.findViewById(ViewIds.cancel_extra_info);
			extraInfo.setVisibility(View.VISIBLE);
		}
		
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringIds.cancel_dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	cancelAppointment();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringIds.cancel_dialog_dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMinAge());
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                
               	TextView dialogMsgTxtView = (TextView) dialog.findViewById(android.R.id.message);	               	
               	// This dialog uses a custom view and sets no message, so the message view is
               	// checked before use.
               	if( dialogMsgTxtView != null )
               		dialogMsgTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HospitalDirectory.getMaxAge());
            }
        });
        dialog.show();
        
		//Need to change messageBox size
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = ("CHI".equals(this.appConfig.getMode()))? 1550 : 2100;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final String keyId = appConfig.getLabel(); 
        
		Intent i = getIntent();
		// The appointment extra must be present, since its hkid and reference number are read at
		// once.
		this.appointment = (AppointmentRecord) i.getSerializableExtra("patientAppointment");
		this.language = i.getStringExtra("language");
		this.sessionKey = i.getStringExtra("sk");
		this.hkid = this.appointment.getHkid();
		// Only the stored copy is encrypted; the plain reference number is still what the screen
		// displays.
		this.referenceNo = CipherHelper.encrypt(appointment.getReferenceNo(), this.sessionKey, keyId);
		this.enquiryPhone = i.getStringExtra("enquiryPhone");
		// Defaults to true when the extra is absent.
		this.allowPseudoId = i.getBooleanExtra("allowPsuedoID", true);
		this.deviceToken = i.getStringExtra("devicetoken");
		this.deviceTokenUpdateFlag = i.getStringExtra("isDeviceTokenUpdate");
		this.bundlePromptEnabled = i.getStringExtra("isBundlePromptEnabled");
		this.rebundlePromptEnabled = i.getStringExtra("isRebundlePromptEnabled");
		this.deviceId = i.getStringExtra("deviceid");
		this.enquiryDtm = i.getLongExtra("enquirydtm",0);
		this.viewPopupCount = i.getIntExtra("viewPopupCount",0);
		
		this.bundleMessageCount = i.getIntExtra("bundleMessageCount",0);
        
        languageHelper = new LanguageManager(getApplicationContext());
        
        languageHelper.setLanguage(this.language);        
        // The mode is stored on the shared HospitalDirectory instance. It decides the CHI or
        // English text on this screen and the language sent in requests.
        appConfig.setMode(languageHelper.getLanguageCode());        
        getSupportActionBar().setTitle(getResources().getString(StringIds.enquiry_result_title));
        setContentView(LayoutIds.activity_enquiry_result);

        ImageHelper imgHelper = new ImageHelper(this);
                        
        final TextView patientTxtView = (TextView) findViewById(ViewIds.patient_text);
        final ImageView barcodeImage = (ImageView) findViewById(ViewIds.barcode_image);
        final TextView serviceTxtView = (TextView) findViewById(ViewIds.service_text);
        final TextView dateTxtView = (TextView) findViewById(ViewIds.date_text);
        final TextView timeTxtView = (TextView) findViewById(ViewIds.time_text);
        final TextView locationTxtView = (TextView) findViewById(ViewIds.location_text);
        final TextView phoneTxtView = (TextView) findViewById(ViewIds.phone_text);
        final LinearLayout appRow = (LinearLayout) findViewById(ViewIds.app_row);
        final TextView otherRemarkLink = (TextView) findViewById(ViewIds.other_remark_link);
        final TextView statusTxtView = (TextView) findViewById(ViewIds.status_text);
        
        // Future appointments hide the status row and close button. Past ones show attended or
        // defaulted text and hide the cancel and delete controls.
        if( appointment.isFuture() ){
        	final TableRow statusTR = (TableRow) findViewById(ViewIds.status_row);
        	statusTR.setVisibility(View.GONE);
        	
        	ImageButton closeButton = (ImageButton) findViewById(ViewIds.close_button);
        	closeButton.setVisibility(View.GONE);
        }else{
        	String statusCode = appointment.getStatus().trim();
        	statusTxtView.setText( (
        			("ATTENDED".equals(statusCode))? getString(StringIds.status_attended) : getString(StringIds.status_defaulted) ));
        	
        	View cancelApptLL = (LinearLayout) findViewById(ViewIds.cancel_appt_layout);
        	cancelApptLL.setVisibility(View.GONE);
        	
        	ImageButton deleteApptImgBtn = (ImageButton) findViewById(ViewIds.delete_appt_button);
        	deleteApptImgBtn.setVisibility(View.GONE);
        }
        
        patientTxtView.setText(appointment.getReferenceNo());
        serviceTxtView.setText(appointment.getService());
        dateTxtView.setText(appointment.getDate(appConfig.getMode()));
        timeTxtView.setText(appointment.getTime(appConfig.getMode()));
        locationTxtView.setText(("CHI".equals(appConfig.getMode()))? appointment.getLocationChi() : appointment.getLocationEng());
        phoneTxtView.setText(appointment.getPhone());
        
        // The phone becomes a tap-to-dial link only when it is exactly 8 characters and starts
        // with 2 or 3; "23456789" is linked, "91234567" is not.
        if( appointment.getPhone().length() == 8 &&
        (
				"2".equals(appointment.getPhone().substring(0, 1)) || "3".equals(appointment.getPhone().substring(0, 1))
		)
        ){
            Linkify.addLinks(phoneTxtView, Linkify.PHONE_NUMBERS);
            phoneTxtView.setLinksClickable(true);
        }
        
        if( "CHI".equals(appConfig.getMode()) ){
            // In CHI mode the value views share one params object with width 0 and weight 0.9, so
            // their width comes from the weight.
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, (float)0.9);
            appRow.setLayoutParams(params);
            barcodeImage.setLayoutParams(params);
            serviceTxtView.setLayoutParams(params);
            dateTxtView.setLayoutParams(params);
            timeTxtView.setLayoutParams(params);
            locationTxtView.setLayoutParams(params);
            phoneTxtView.setLayoutParams(params);
            statusTxtView.setLayoutParams(params);
        }
        
        // 8 is Paint.UNDERLINE_TEXT_FLAG, which underlines the link text.
        otherRemarkLink.setPaintFlags(8);
        
        barcodeBitmap = imgHelper.decodeBase64Bitmap(appointment.getBarcode());            
        // Scaled to a fixed 800 by 120 pixels with filtering, whatever the decoded size.
        barcodeImage.setImageBitmap( Bitmap.createScaledBitmap(barcodeBitmap, 800, 120, true));
        
        //First confirm if the specialty config exist
    	JSONObject tmpResult = new JSONObject();
    	this.postAppActions = i.getStringExtra("postAppActionBySpecialty");
    	
    	// If the config is not valid JSON, the error is printed and tmpResult stays an empty
    	// object, so no specialty matches.
    	try{
    		tmpResult = new JSONObject(this.postAppActions);
		}catch(JSONException e){
			e.printStackTrace();
		}
    	JSONObject tmpSpecialty;
    	Iterator<String> jsonKeys = tmpResult.keys();
    	// Keys are compared with the specialty ignoring case, and only object values count; key
    	// "Obs" matches specialty "OBS". If several keys match, the last one iterated wins. A
    	// missing "appid" or "android_uri" throws after the earlier fields are set, leaving a
    	// partial match.
    	while( jsonKeys.hasNext() ) {
    	    String key = jsonKeys.next();

        	try{ 
        		if( tmpResult.get(key) instanceof JSONObject ) {
        			tmpSpecialty = (JSONObject) tmpResult.get(key);
                	
        			if( key.toUpperCase().equals(appointment.getSpecialty().toUpperCase()) ) {
        				this.specialtyKey = key; 
        	    		this.specialtyAction = (String) tmpSpecialty.get("action"); 
        	    		this.specialtyAppId = (String) tmpSpecialty.get("appid"); 
        	    		this.hasAndroidUri = this.isAppInstalled((String) tmpSpecialty.get("android_uri")); 
                	} 
        		} 
    		}catch(JSONException e){
    			e.printStackTrace();
    		}
    	}

        //Show the addiontal label for pending flag
        final TextView pendingTxtView = (TextView) findViewById(ViewIds.pending_text);
    	this.pendingFlag = appointment.getPendingFlag();
    	if ("Y".equals(this.pendingFlag)) {
    		pendingTxtView.setVisibility(View.VISIBLE);
    	} else { 
    		pendingTxtView.setVisibility(View.GONE);
    	}
    	
    	// buildRequestJson sends this UUID as deviceid, while fetchAppsList sends the deviceId
    	// taken from the Intent.
    	this.deviceUuid = appConfig.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");
    	setupActionBar(getSupportActionBar(), 2);
    	
    	// Runs only for future appointments when bundleMessageCount is at most 1 and the flag is
    	// not "N". Flag "U" with the bundle prompt "Y" shows the prompt. Flag "Y" with the
    	// rebundle prompt "N" updates silently with "Y", as does a null flag.
    	if( this.bundleMessageCount <= 1 && 
    	    (!"N".equals(this.deviceTokenUpdateFlag)) && appointment.isFuture() 
    	){
    		if( 
    				("U".equals(this.deviceTokenUpdateFlag) || "YG".equals(this.deviceTokenUpdateFlag)) 
    				&& "Y".equals(this.bundlePromptEnabled)
    		){
    			
        		showBundlePrompt();
        		
    		} else if ( 
    			"Y".equals(this.deviceTokenUpdateFlag) 
    			&& "Y".equals(this.rebundlePromptEnabled)
    		){
    			
        		showBundlePrompt();	
        		        		
    		} else {
        		//Request for token update wo prompt
    			updateDeviceToken(new String[]{"Y"});
    		}
        }    	
    	
    	// Sent for pending appointments whatever happened in the token branch above.
    	if( "Y".equals(this.pendingFlag) ){
    		sendFeedbackFlag( new String[] {""} );
    	}    	
	}
	
	/**
	 * Up navigation follows the back logic; any other item finishes the screen directly.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch( item.getItemId() ){
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			finish();
		}
		return true;
	}
	
	/**
	 * The remark dialog closes with its close button, or with back or an outside tap because it is
	 * cancelable.
	 */
	public void onOtherRemarkLinkClicked(View view) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutIds.dialog_other_remark);
		dialog.setCancelable(true);
		final ImageButton closeButton = (ImageButton) dialog.findViewById(ViewIds.remark_close_button);
		dialog.show();
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});		
	}
	
	/**
	 * Also runs on the first resume, but acts only after a calendar tap. It then shows the
	 * CLOSE_ONLY apps dialog when a specialty matched and its app is not installed. Either way it
	 * clears the calendar request and sets finishRequested, so later back presses finish directly.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if( this.viewPopupCount <= 1 && 
		    this.calendarRequested &&
			!this.finishRequested
		)
		{
			if( !hasAndroidUri && !"".equals(this.specialtyKey) ){
				showAppsDialog(specialtyAppId, "CLOSE_ONLY");
			}
			this.calendarRequested = false;
			this.finishRequested = true;
		}
    }
}
