/*
 * Lists the appointments found by an enquiry and opens the result screen for the one the user
 * taps. onCreate parses the "patientAppointment" extra as a JSON array, copies the session extras
 * into fields, and fills a ListView. The list's first row is a header with the count, followed by
 * one AppointmentRecord per entry that could be read. A tap copies the matching entry's fields
 * into selectedAppointment and calls openResultActivity, which forwards it with the session data
 * and two counters to mBookingEnquiryResultMainActivity. The back key and any action bar item
 * finish the screen.
 */
package hk.org.ha.mbooking.enquiry.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.mbooking.adapter.AppointmentListAdapter;
import app.mbooking.misc.LanguageManager;
import data.AppointmentRecord;
import app.resources.ids.BaseActivity2;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mBookingEnquiryMultiAppointmentActivity extends BaseActivity2 {

	private String hkid;
	private boolean allowPseudoId;
	/**
	 * Parsed in onCreate from a string extra; onCreate needs that extra to be a valid JSON array
	 * string.
	 */
	private JSONArray appointments;
	private AppointmentRecord selectedAppointment = new AppointmentRecord();
	
    private String language, sessionKey,  deviceId = "", patientAppointment;
    private String enquiryPhone = "";
    private String deviceToken = "";
    private String deviceTokenUpdated = "";
    private String bundlePromptEnabled = "";
    private String rebundlePromptEnabled = "";
    /**
     * Set from the total array length, so it also counts entries that are later left out of the
     * list.
     */
    private String appointmentCount = "0";
	private String postAppActionBySpecialty = "";

    /**
     * Filled from "enquirydtm", 0 when the extra is missing, and passed on unchanged.
     */
    Long enquiryDateTime = null;
    
    // Counters passed on to the result page, incremented each time it is opened
    private int viewPopupCount = 0;
    private int bundleMessageCount = 0;
    HospitalDirectory appConfig = HospitalDirectory.getInstance();
    private LanguageManager localeManager;
	
	
	@Override
	public void onBackPressed(){
		finish();
	}
	
	private View.OnClickListener proceedClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			openResultActivity();
		}
	};
	
	/**
	 * Each call pre-increments both counters, and the fields keep their values while this screen
	 * stays open. For example, if viewPopupCount arrives as 3, the first tap sends 4 and the next
	 * sends 5.
	 */
	private void openResultActivity(){
		Intent searchResultMainIntent = new Intent(getApplicationContext(), mBookingEnquiryResultMainActivity.class);

		searchResultMainIntent.putExtra("language", language);
		// selectedAppointment is one reused object that each tap overwrites.
		searchResultMainIntent.putExtra("patientAppointment", this.selectedAppointment);
		searchResultMainIntent.putExtra("sk", sessionKey);
		searchResultMainIntent.putExtra("enquiryPhone", enquiryPhone);
		searchResultMainIntent.putExtra("allowPsuedoID", allowPseudoId);
		searchResultMainIntent.putExtra("devicetoken", deviceToken);
		searchResultMainIntent.putExtra("isDeviceTokenUpdate", deviceTokenUpdated);
		searchResultMainIntent.putExtra("isBundlePromptEnabled", bundlePromptEnabled);
		searchResultMainIntent.putExtra("isRebundlePromptEnabled", rebundlePromptEnabled);
		searchResultMainIntent.putExtra("enquirydtm", this.enquiryDateTime);
		searchResultMainIntent.putExtra("deviceid", deviceId);
		searchResultMainIntent.putExtra("postAppActionBySpecialty", this.postAppActionBySpecialty);
		searchResultMainIntent.putExtra("viewPopupCount", ++this.viewPopupCount);
		searchResultMainIntent.putExtra("bundleMessageCount", ++this.bundleMessageCount);

		startActivity(searchResultMainIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent recvdIntent = getIntent();
    	patientAppointment = recvdIntent.getStringExtra("patientAppointment");

		try {
			appointments = new JSONArray(patientAppointment);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		language = recvdIntent.getStringExtra("language");
    	sessionKey = recvdIntent.getStringExtra("sk");
    	enquiryPhone = recvdIntent.getStringExtra("enquiryPhone");
		// Defaults to true when the extra is absent, whereas the other screens read this key with
		// getBoolean, whose default is false.
		allowPseudoId = recvdIntent.getBooleanExtra("allowPsuedoID", true);
		deviceToken = recvdIntent.getStringExtra("devicetoken");
		deviceTokenUpdated = recvdIntent.getStringExtra("isDeviceTokenUpdate");
		bundlePromptEnabled = recvdIntent.getStringExtra("isBundlePromptEnabled");
		rebundlePromptEnabled = recvdIntent.getStringExtra("isRebundlePromptEnabled");

		localeManager = new LanguageManager(getApplicationContext());

		localeManager.setLanguage(language);
		appConfig.setMode(localeManager.getLanguageCode());
		getSupportActionBar().setTitle(this.getResources().getString(StringIds.result_multi_appt_content_title));
		setContentView(LayoutIds.enquiry_multi_appointment);

		enquiryDateTime = recvdIntent.getLongExtra("enquirydtm",0L);
		
		//pass the hkid to the next view
		hkid = recvdIntent.getStringExtra("hkid");
		
		appointmentCount = String.valueOf(appointments.length());
		postAppActionBySpecialty = recvdIntent.getStringExtra("postAppActionBySpecialty");
		this.viewPopupCount = recvdIntent.getIntExtra("viewPopupCount", 0);
		this.bundleMessageCount = recvdIntent.getIntExtra("bundleMessageCount", 0);

        ListView messageList = (ListView)findViewById(ViewIds.appointmentListView);
        ArrayList<Object> appointmentList = new ArrayList<Object>();
        // Example: if entry 1 of three cannot be read, the rows are header, entry 0 and entry 2,
        // and shownIndexes holds [0, 2]. Tapping row 2 then reads shownIndexes.get(1), which is
        // index 2.
        final ArrayList<Integer> shownIndexes = new ArrayList<Integer>();
        // Row 0 is a header string, so list positions are offset by one; shownIndexes maps each
        // shown row to its JSON index, since an appointment that cannot be read is not listed.
        appointmentList.add(getString(StringIds.result_multi_appt_found_1) + " " + appointmentCount + " " + getString(StringIds.result_multi_appt_found_2));
        for(int i = 0; i<appointments.length();i++){
        	try {
        		AppointmentRecord tmp_application = new AppointmentRecord();
				// Date and time may be null; the other fields are cast to String, and one that is
				// not a string throws ClassCastException, which the catch does not handle.
				tmp_application.setAppointmentDate(stringOrNull((JSONObject) appointments.get(i), "appointmentDate"));
				tmp_application.setAppointmentTime(stringOrNull((JSONObject) appointments.get(i), "appointmentTime"));
				// eisSpecialty and isUpdated must be present; a missing key throws JSONException,
				// which leaves this entry out of the list.
				tmp_application.setSpecialty((String)((JSONObject) appointments.get(i)).get("eisSpecialty"));
				tmp_application.setUpdated((String)((JSONObject) appointments.get(i)).get("isUpdated"));
				
				appointmentList.add(tmp_application);
				shownIndexes.add(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
		AppointmentListAdapter listArrayAdapter = new AppointmentListAdapter(this, appointmentList,appConfig.getMode());
        messageList.setAdapter(listArrayAdapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The first row is the header line
					if(position !=0){
						try{
							int selectedIndex = shownIndexes.get(position -1);
							
							// referenceNo, patientEngName, locationPhoneNo, isFutureAppointment,
							// eisSpecialty and isUpdated must be present as strings, while the
							// other fields may be JSON null. A missing key jumps to the catch, and
							// the fields already set from this entry stay on the shared object.
							selectedAppointment.setReferenceNo((String)((JSONObject) appointments.get(selectedIndex)).get("referenceNo"));	
							selectedAppointment.setPatientEngName((String)((JSONObject) appointments.get(selectedIndex)).get("patientEngName"));
							selectedAppointment.setPatientChiName(stringOrNull((JSONObject) appointments.get(selectedIndex), "patientChiName"));
							selectedAppointment.setAppointmentDate(stringOrNull((JSONObject) appointments.get(selectedIndex), "appointmentDate"));
							selectedAppointment.setAppointmentTime(stringOrNull((JSONObject) appointments.get(selectedIndex), "appointmentTime"));
							selectedAppointment.setLocationEng(stringOrNull((JSONObject) appointments.get(selectedIndex), "locationEng"));
							selectedAppointment.setLocationChi(stringOrNull((JSONObject) appointments.get(selectedIndex), "locationChi"));
							selectedAppointment.setLocationPhone((String)((JSONObject) appointments.get(selectedIndex)).get("locationPhoneNo"));
							//pass the hkid to the next view
							selectedAppointment.setHkid(hkid);
							// Only "Y" marks a future appointment. attendStatus is set only for
							// past appointments, so for a future one the reused object keeps
							// whatever an earlier tap stored there.
							boolean isFutureAppointment = "Y".equals((String)((JSONObject) appointments.get(selectedIndex)).get("isFutureAppointment"));
							selectedAppointment.setFutureAppointment(isFutureAppointment);
							if(!isFutureAppointment) {
								selectedAppointment.setAttendStatus((String)((JSONObject) appointments.get(selectedIndex)).get("attendStatus"));
							}
							selectedAppointment.setSpecialty((String)((JSONObject) appointments.get(selectedIndex)).get("eisSpecialty"));	
							selectedAppointment.setUpdated((String)((JSONObject) appointments.get(selectedIndex)).get("isUpdated"));
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}							  
						// The result page opens only when every field was read.
						openResultActivity();
					}
            }		

        });       

		// Reads the device id from the same nested saved-state bundles as the in-progress enquiry
		// screen; every level must exist or this chain throws.
		deviceId = appConfig.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid");
		setupActionBar(getSupportActionBar(),2);
	}
	/**
	 * A missing key throws JSONException from get, and a JSON null becomes Java null, so
	 * {"appointmentTime": null} gives null. Any other value is cast to String, which throws
	 * ClassCastException for a non-string such as a number.
	 */
	private static String stringOrNull(JSONObject item, String key) throws JSONException {
		Object value = item.get(key);
		return value == JSONObject.NULL ? null : (String) value;
	}

	/**
	 * Every item, including the home or up button, just finishes the activity and reports it
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		finish();
		return true;
	}

}
