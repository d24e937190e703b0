/*
 * Serves as the enquiry hub screen. On create it reads device identifiers and language from the
 * shared HospitalDirectory saved state and builds an EnquiryProtectionStore from the session's
 * limits. The clinic-info and waiting-time buttons each run an AsyncTask that calls
 * requestEnquiryData on a background thread. On a good reply, loadSpecialties parses the result
 * into this activity's fields and pushes limits and flags into the session and the protection
 * store. onPostExecute then reads those fields on the UI thread, copies them into the shared
 * extras bundle and starts the next screen, or shows a message.
 */
package hk.org.ha.mbooking.enquiry;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import hk.org.ha.mbooking.enquiry.application.mBookingPatientEnquiryActivity;
import hk.org.ha.mbooking.enquiry.clinicinfo.mBookingEnquirySpecClinicInfoActivity;
import hk.org.ha.mbooking.enquiry.waitingtime.mBookingEnquiryWaitingTimeActivity;
import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import hk.org.ha.mbooking.mBookingMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.EnquiryProtectionStore;
import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.MenuIds;
import app.resources.ids.StringIds;

public class mBookingEnquiryMainActivity extends BaseActivity2 {
	
	/**
	 * Language Helper
	 */
	private LanguageManager localeHelper;
	
	
	/**
	 * Shared session instance
	 */
	HospitalDirectory session = HospitalDirectory.getInstance();
	
	/**
	 * Parameters from api call
	 */
	private String[] specList;
	/**
	 * Read from the saved state in onCreate and sent as "deviceid" in every enquiry request.
	 */
	private String deviceUuid = "";
	/**
	 * Overwritten with the first "|" part of isUnderMaintenance on each successful load.
	 */
	private String maintenanceStatus = "N";
	private String mobileAndroidVersion = "";
	private boolean notYetReleased;
	private JSONObject result = null;
	private String sopcWaitingTimeInfo;
	private String sopcNotifyInfo;
	private String language;
	private String serverMessage = "";
	private String manufacturer;
	private String key;
	/**
	 * One bundle is reused for every click, so its entries build up across loads, and
	 * onPatientEnquiryClicked forwards whatever is in it at that moment.
	 */
	private Bundle extras = new Bundle();
	
	/**
	 * Each clinic array is set only by storeClinicList when its specialty code appears in a
	 * response; it stays null otherwise, and a null array is still put into the extras.
	 */
	private String[] gynClinicList;
	private String[] entClinicList;
	private String[] ophClinicList;
	private String[] ortClinicList;
	private String[] nsClinicList;
	private String[] ctsClinicList;
	private String[] medClinicList;
	private String[] paeClinicList;
	private String[] surClinicList;
	private String[] obsClinicList;
	private String[] anaClinicList;
	private String[] oncClinicList;
	private EnquiryProtectionStore protectionPolicy;

	private String deviceId = "";
	private JSONObject unusedResult = null;
	/**
	 * Stays empty until a response carries encryptSuffixBase64; requestEnquiryData reports failure
	 * while it is empty, and once set it keeps its value for later calls.
	 */
	private String encryptSuffix = "";
	/**
	 * Written by requestEnquiryData on the background thread and read right after by the same
	 * task's doInBackground.
	 */
	private int returnCode;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The saved state must hold a "hago_auth_info" bundle with a nested "device_info" bundle;
		// if either is absent the chained getBundle call throws and the screen fails to open.
		deviceUuid = session.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");
		manufacturer = Build.MANUFACTURER;
		
		getIntent().getExtras();
		language = session.getSavedState().getString("language");
		deviceId = session.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_id");
		
		// Seeded with the limits already stored in the session; loadSpecialties later replaces
		// each limit in both the session and this store.
		protectionPolicy = new EnquiryProtectionStore(this, session.getRetryInterval(), session.getThreshold(), session.getRefreshSeconds(), session.getBatchSize());
		
		localeHelper = new LanguageManager(getApplicationContext());
		localeHelper.setLanguage(language);
		
		// The session mode set here is sent as the request language and decides in loadSpecialties
		// whether Chinese or English names are listed ("CHI" gives Chinese).
		session.setMode(localeHelper.getLanguageCode());
	    
	    getSupportActionBar().setTitle(getResources().getString(StringIds.enquiryTitle));
		
		setContentView(LayoutIds.enquiryMain);
		setupActionBar(getSupportActionBar(), 2);
        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.mainMenu, menu);
		return true;
	}
	
	/**
	 * Any menu item, not only a specific one, leaves the screen through returnToMain.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		returnToMain();
		return true;
	}
	
	@Override
	public void onBackPressed() {
		returnToMain();
	}
	
	/**
	 * Hands the saved state back to the main screen; FLAG_ACTIVITY_CLEAR_TOP removes the
	 * activities stacked above an existing main screen, and finish closes this one.
	 */
	private void returnToMain(){
		Intent _intent = new Intent(mBookingEnquiryMainActivity.this, mBookingMainActivity.class);
		_intent.putExtras(session.getSavedState());
		_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(_intent);
		finish();
	}
	
	public void launchIntent(Intent intent){
		startActivity(intent);
	}
	
	public void onClinicInfoEnquiryClicked(View view) {
		new AsyncTask<Void, Void, Void>() {
    		// Stays -999 when the request fails or returns a code other than 0 or 2014, which
    		// leads to the unknown-error screen in onPostExecute.
    		int resultCode = -999;
    	     @Override
    	     protected Void doInBackground(Void... exception){
    	    	 if(isNetworkAvailable()){
    	    		 // requestEnquiryData() runs once, and its result is checked for both codes.
    	    		 boolean requestOk = requestEnquiryData();
    	    		 if(requestOk&&(returnCode==0)){
    	    			 resultCode = 0;
    	    		 }else if(requestOk&&(returnCode==2014)){
    	    			 resultCode = 2014;
    	    		 }
    	    	 }else{
    	    		 // Code 100 marks no network; no request is sent in that case.
    	    		 resultCode = 100;
    	    	 }
    	         return null;
    	     }

    	     @Override
    	     protected void onPostExecute(Void result) {
    	    	 dismissProgress();
    	    	  
    	    	 Intent intent = new Intent(mBookingEnquiryMainActivity.this, mBookingEnquirySpecClinicInfoActivity.class);
 				 // Only code 0 means loadSpecialties ran, so the fields copied into the extras
 				 // below hold fresh data.
 				 if(resultCode==0){
 					 extras.putString("language", language);
					 extras.putStringArray("specList", specList);
					 extras.putString("key",key);
					 extras.putStringArray("gynClinicList", gynClinicList);
					 extras.putStringArray("entClinicList", entClinicList);
					 extras.putStringArray("ophClinicList", ophClinicList);
					 extras.putStringArray("ortClinicList", ortClinicList);
					 extras.putStringArray("nsClinicList", nsClinicList);
					 extras.putStringArray("ctsClinicList", ctsClinicList);
					 extras.putStringArray("medClinicList", medClinicList);
					 extras.putStringArray("paeClinicList", paeClinicList);
					 extras.putStringArray("surClinicList", surClinicList);
					 extras.putStringArray("obsClinicList", obsClinicList);
					 extras.putStringArray("anaClinicList", anaClinicList);
					 extras.putStringArray("oncClinicList", oncClinicList);
					 
					 intent.putExtras(extras);
 					 
 					 launchIntent(intent);
 					 
 					 
 				}else if(resultCode == 2014){
 					// serverMessage was set by requestEnquiryData from the reply's "result" string
 					// for code 2014.
 					showMessage(serverMessage, getString(StringIds.noticeTitle));
 				}else if(resultCode == 100){
 					showMessage(getString(StringIds.noNetworkMessage), getString(StringIds.noNetworkTitle));
 				}else{
 					Intent _intent = new Intent(mBookingEnquiryMainActivity.this, mBookingCustomExceptionActivity.class);
 					_intent.putExtra("errorMessage", getString(StringIds.unknownErrorMessage));
 					startActivity(_intent);
 				} 
    	     }

    	     @Override
    	     protected void onPreExecute() {
    	    	 showProgress(getString(StringIds.loadingMessage));
    	     }

    	}.execute((Void)null);
	}
	
	/**
	 * Runs the same request as onClinicInfoEnquiryClicked, but forwards only the key, specialty
	 * list, language and the two waiting-time texts.
	 */
	public void onWaitTimeEnquiryClicked(View view) {
		new AsyncTask<Void, Void, Void>() {
    		int resultCode = -999;
    	     @Override
    	     protected Void doInBackground(Void... exception){
    	    	 if(isNetworkAvailable()){
    	    		 boolean requestOk = requestEnquiryData();
    	    		 if(requestOk&&(returnCode==0)){
    	    			 resultCode = 0;
    	    		 }else if(requestOk&&(returnCode==2014)){
    	    			 resultCode = 2014;
    	    		 }
    	    	 }else{
    	    		 resultCode = 100;
    	    	 }
    	         return null;
    	     }

    	     @Override
    	     protected void onPostExecute(Void result) {
    	    	 dismissProgress();
    	    	  
    	    	 Intent intent = new Intent(mBookingEnquiryMainActivity.this, mBookingEnquiryWaitingTimeActivity.class);
 				 if(resultCode==0){
 					 extras.putString("key", key);
 					 extras.putStringArray("specList", specList);
 					 extras.putString("language", language);
 					 extras.putString("sopcWaitingTimeInfoString", sopcWaitingTimeInfo);
 					 extras.putString("sopcWaitingTimeNoticeInfo", sopcNotifyInfo);
 					 intent.putExtras(extras);
 					 
 					 launchIntent(intent);  	
 				}else if(resultCode == 2014){
 					showMessage(serverMessage, getString(StringIds.noticeTitle));
 				}else if(resultCode == 100){
 					showMessage(getString(StringIds.noNetworkMessage), getString(StringIds.noNetworkTitle));
 				}else{
 					Intent _intent = new Intent(mBookingEnquiryMainActivity.this, mBookingCustomExceptionActivity.class);
 					_intent.putExtra("errorMessage", getString(StringIds.unknownErrorMessage));
 					startActivity(_intent);
 				} 
    	     }

    	     @Override
    	     protected void onPreExecute() {
    	    	 showProgress(getString(StringIds.loadingMessage));
    	     }

    	}.execute((Void)null);
	}
	
	/**
	 * Each getString, getInt or getLong throws JSONException when its key is missing; fields
	 * assigned before that point keep their new values, and the error screen opens with code 6001.
	 */
	public void loadSpecialties(JSONObject obj){
		
		try {
			
			List<String> specListSource = new ArrayList<String>();
			
			boolean isChi = "CHI".equals(session.getMode())?true:false;
			
			key = obj.getString("key");
			
			JSONArray specificSetting = obj.getJSONArray("specialtyWithHospitalsList");
			
			sopcWaitingTimeInfo = obj.getString("sopcWaitingTimeInfo");
			sopcNotifyInfo = obj.getString("sopcNotifyInfo");
			mobileAndroidVersion = obj.getString("mobileAndroidVersion");
			boolean isAllowPseudoHKID = false;

			// Pseudo-HKID is allowed only when the key exists with the exact value "Y"; any other
			// value or a missing key gives false.
			if(obj.has("isAllowPseudoHKID")){
				isAllowPseudoHKID = "Y".equals(obj.getString("isAllowPseudoHKID")) ? true : false;
			}else{
				isAllowPseudoHKID = false;
			}
			
			// The value is split on "|": the first part becomes maintenanceStatus, and the second
			// part, if there is one and pseudo-HKID is allowed, becomes the session query. For
			// example "N|abc" with pseudo-HKID allowed gives status "N" and query "abc"; without
			// permission the query is "" and loaded is false.
			String sRawhash = obj.getString("isUnderMaintenance");
			String[] sHash = sRawhash.split("\\|");
			if(isAllowPseudoHKID){
				if(sHash.length > 1){
					session.setQuery(sHash[1]);
				}else{
					session.setQuery("");
				}
				session.setLoaded(true);
			}else{
				session.setQuery("");
				session.setLoaded(false);
			}

			maintenanceStatus = sHash[0];
			
			// The release date is read as milliseconds since the epoch, as Date(long) expects.
			long logTime = obj.getLong("officialReleaseDate");			
			notYetReleased = isBeforeRelease(logTime);
			String allowedManafactorList = obj.getString("customPhoneManufacturer");
			// The session's initialized flag holds whether this device's maker and Build.MODEL
			// pass the server's allow list.
			boolean releaseControl = isManufacturerAllowed(manufacturer, Build.MODEL, allowedManafactorList);
			
			session.setInitialized(releaseControl);
			
			session.getRetryInterval();
			session.getThreshold();
			session.getRefreshSeconds();
			session.getBatchSize();
			
			// Each of the four server limits is written to both the session and the protection
			// store, so the next onCreate seeds the store with these values.
			int retryInterval = obj.getInt("resetEnquiryProtectionPeriod");
			session.setRetryInterval(retryInterval);
			protectionPolicy.setEnquiryResetPeriod(retryInterval);
			
			int threshold = obj.getInt("maxEnquiryRetry");
			session.setThreshold(threshold);
			protectionPolicy.setMaxEnquiryRetry(threshold);
			
			int refreshSeconds = obj.getInt("resetSubmissionProtectionPeriod");
			session.setRefreshSeconds(refreshSeconds);
			protectionPolicy.setSubmissionResetPeriod(refreshSeconds);
			
			int batchSize = obj.getInt("maxSubmissionRetry");
			session.setBatchSize(batchSize);
			protectionPolicy.setMaxSubmissionRetry(batchSize);
			
			// A leading blank option is added only when there is more than one specialty; with
			// exactly one, the list holds just that name.
			if(specificSetting.length()>1)//not refer to firstElemet position
				specListSource.add("");//add blank option
			// Each element is an array [specialty code, clinics], and each clinic is an array
			// [HAGOS code, MBOOK code]; a wrong type throws ClassCastException, which the
			// JSONException handler does not catch.
			for(int i=0;i<specificSetting.length();i++){
				List<String> clinicListSource= new ArrayList<String>();
				
				JSONArray specWithClinics = specificSetting.getJSONArray(i);
				String specility_short_code = specWithClinics.getString(0);
				specListSource.add(isChi?session.getSpecialtyChineseName(specility_short_code):session.getSpecialtyEnglishName(specility_short_code));
				JSONArray clinics = (JSONArray)specWithClinics.get(1);
				clinicListSource.add("");//blank first option
				for(int j=0;j<clinics.length();j++){
					JSONArray clinic = (JSONArray)clinics.get(j);
					String HAGOS_code = (String)clinic.get(0);
					String MBOOK_code = (String)clinic.get(1);
					// The mapped code keys the session's name lookups, and putCustomName records
					// the HAGOS code under it.
					String code = HospitalDirectory.mapLegacyCode(specility_short_code,MBOOK_code);
					session.putCustomName(code, HAGOS_code);
					
					// A clinic whose name lookup returns null is skipped, so a list can hold only
					// its blank first entry.
					if(isChi){
						String chineseHospName=session.getChineseHospitalName(code);
						if(chineseHospName != null)
							clinicListSource.add(chineseHospName);
					}else{
						String englishHospName=session.getHospitalEnglishNameByCode(code);
						if(englishHospName != null)
							clinicListSource.add(englishHospName);
						// The English list is sorted after every add, and the blank "" stays first
						// because the empty string sorts before any other; Chinese names keep the
						// server's order.
						Collections.sort(clinicListSource);//re-sort
					}
					
					
				}
				
				//store the clinic list for different specialty variable
				storeClinicList(specility_short_code, clinicListSource);
			}
			
			// Sorting English names also keeps the blank option first, since "" sorts lowest.
			if(!isChi){
				Collections.sort(specListSource);//sort for opt
			}
			
			specList = specListSource.toArray(new String[specListSource.size()]);
			
			if(obj.has("encryptSuffixBase64")){
				encryptSuffix=obj.getString("encryptSuffixBase64");
				
				// The Base64 text is decoded to bytes and turned into a String with the platform
				// default charset before it is stored as the session label.
				encryptSuffix = new String( Base64.decode(encryptSuffix, Base64.DEFAULT) );
				session.setLabel(encryptSuffix);
			}
			
			log("e","specList.size", String.valueOf(specListSource.size()));
		} catch (JSONException e) {
			Intent _intent = new Intent(this, mBookingCustomExceptionActivity.class);
			_intent.putExtra("errorCode", 6001);
			startActivity(_intent);
		}
	}
	
	//stores the clinic list in the field of the given specialty code
	public void storeClinicList(String specility_short_code,List<String> list){
		switch (specility_short_code){
	    	case "GYN":
	    		gynClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "ENT":
	    		entClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "OPH":
	    		ophClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "ORT":
	    		ortClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "NS":
	    		nsClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "CTS":
	    		ctsClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "MED":
	    		medClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "PAE":
	    		paeClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "SUR":
	    		surClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "OBS":
	    		obsClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "ANA":
	    		anaClinicList = list.toArray(new String[list.size()]);
	    		break;
	    	case "ONC":
	    		oncClinicList = list.toArray(new String[list.size()]);
	    		break;
			}	
	}
	
	/**
	 * Runs on the AsyncTask's background thread, and on failure starts the error activity from
	 * there. It returns true only when the reply's "success" flag is true and, for code 0, a
	 * suffix is present.
	 */
	public boolean requestEnquiryData(){
		JSONObject jsonObject = new JSONObject();
		
		try {
			
			jsonObject.put("deviceid", deviceUuid);
			jsonObject.put("language", session.getMode());
			jsonObject.put("version", session.getVersion());
			jsonObject.put("devicetoken", deviceId);
			
		} catch (JSONException e) {
			Intent _intent = new Intent(this, mBookingCustomExceptionActivity.class);
			_intent.putExtra("errorCode", 6001);
			startActivity(_intent);
		}
		String input = jsonObject.toString();
		log("i", "===Input json===", input);
		
		boolean paymentResult = false;
		
		// The connection is created with the session timeout and the JSON request body.
		ApiConnector apiConnector = new ApiConnector(getApplicationContext(), "S", "GET_PARAM");
		HttpsURLConnection con = apiConnector.createSecureConnection(session.getSessionTimeout(), input);
		
		try {
			if(con.getResponseCode()==200){
				InputStream is = con.getInputStream();
				if (is != null) {
					String output = apiConnector.readStream(is);
					log("i", "===Output json===", output);
					JSONObject obj = new JSONObject(output);
					// Both return_code and success must be present; a missing one throws
					// JSONException, which the generic handler below turns into an error screen
					// with no code.
					returnCode = obj.getInt("return_code");
					paymentResult = obj.getBoolean("success");
					// For example, success true with code 0 but no encryptSuffixBase64 on a first
					// load returns false here, so the caller leaves resultCode at -999 and shows
					// the unknown-error screen.
					if(paymentResult && returnCode == 0){
						JSONObject resultObj = obj.getJSONObject("result");
						result = resultObj;
						loadSpecialties(result);
						if("".equals(encryptSuffix)){
							return false;
						}
					}else if(paymentResult && returnCode == 2014){
						// For code 2014 "result" is a plain message string rather than an object.
						serverMessage = obj.getString("result");
					}
				}
			}else if(con.getResponseCode()==504){
				//mobile time out
				Intent _intent = new Intent(this, mBookingCustomExceptionActivity.class);
				_intent.putExtra("errorCode", 9001);
				_intent.putExtra("errorMessage", getString(StringIds.timeoutMessage));
				startActivity(_intent);
			}else{
				Intent _intent = new Intent(this, mBookingCustomExceptionActivity.class);
				_intent.putExtra("errorCode", 9001);
				_intent.putExtra("errorMessage", getString(StringIds.serverErrorMessage));
				startActivity(_intent);
			}
			
		} catch (IOException e) {
			// Network read failures use code 9002; any other exception opens the error screen with
			// no code.
			Intent _intent = new Intent(this, mBookingCustomExceptionActivity.class);
			_intent.putExtra("errorCode", 9002);
			startActivity(_intent);
		} catch (Exception e){
			Intent _intent = new Intent(this, mBookingCustomExceptionActivity.class);
			startActivity(_intent);
		}

		// Can return true for a success reply whose code is neither 0 nor 2014; the caller then
		// keeps resultCode at -999.
		return paymentResult;
	}
	
	/**
	 * Returns true only when the current time is strictly before the release time; at the exact
	 * millisecond it returns false. A null argument throws on unboxing.
	 */
	public boolean isBeforeRelease(Long logTime){
		Date refreshtime = new Date(logTime);
		Date currenttime = new Date();
		if(currenttime.before(refreshtime)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * The allowed list is either "ALL", a single entry, or comma-separated entries of the form
	 * "MAKER MODEL". The check is case-insensitive. An entry matches by substring on the maker,
	 * and by exact match on the text after the first space as the model.
	 */
	public boolean isManufacturerAllowed(String realManufacturer, String realModel, String allowedManufact){
		// A blank allow list denies every device.
		if("".equals(allowedManufact.trim())){
			return false;
		}
		allowedManufact = allowedManufact.toUpperCase();
		realManufacturer = realManufacturer.toUpperCase();
		realModel = realModel.toUpperCase();
	
		
		if(allowedManufact.contains(",")){
			// "ALL" has no effect inside a comma list. Spaces around commas are trimmed from
			// each entry.
			String[] manufactList = allowedManufact.split(",");
			for(int i=0;i<manufactList.length;i++){
				// The substring check runs against the whole untrimmed entry, so the maker text
				// can also match inside the model part. For example, entry "ABC X1" with maker
				// "abc" and model "x1" matches on "ABC" and then on the model "X1", giving true; a
				// model mismatch moves on to the next entry.
				if(manufactList[i].contains(realManufacturer)){
					String[] modelList = manufactList[i].trim().split(" ", 2);
					//E.G. "Huawei PRA-LX1"
					if(modelList.length>1){
						if(realModel.equals(modelList[1]))
							return true;
					}else{
						return true;
					}
				}
			}
			return false;
		}else{
			allowedManufact = allowedManufact.toUpperCase();
			// "ALL" is compared without trimming, so " ALL" falls through to the substring check
			// instead.
			if("ALL".equals(allowedManufact)){
				return true;
			}else if(allowedManufact.contains(realManufacturer)){
				// Without a comma the whole list is one entry: text after its first space must
				// equal the model, and an entry with no space allows any model from that maker.
				String[] modelList = allowedManufact.trim().split(" ", 2);
				if(modelList.length>1){
					if(realModel.equals(modelList[1]))
						return true;
					else return false;
				}else{
					return true;
				}
			}else{
				return false;
			}
		}
	}
	
	/**
	 * Opens the patient enquiry without any network request; the extras are empty unless an
	 * earlier enquiry click filled them.
	 */
	public void onPatientEnquiryClicked(View view) {
		Intent intent = new Intent(this, mBookingPatientEnquiryActivity.class);
		intent.putExtras(extras);
		startActivity(intent);
	}
}
