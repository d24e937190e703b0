/*
 * Shows the outcome of an appointment cancellation. onCreate reads the session key, the encrypted
 * hkid and reference number and the server result from the launching intent, applies the chosen
 * language to the HospitalDirectory instance and fills one text view. The system back key is
 * ignored, so the on-screen back button is the way out: it returns to
 * mBookingPatientEnquiryActivity with the session extras.
 */
package hk.org.ha.mbooking.enquiry.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.mbooking.misc.LanguageManager;
import crypto.CipherHelper;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

public class mBookingCancelAppointmentActivity extends BaseActivity {

	private boolean allowPseudoId;
    private String language;
    private String sessionKey = "";
    private String enquiryPhone = "";
    private String referenceNo = "";
    private String deviceToken = "";
    private String hkid = "";
    private LanguageManager localeManager;
	private Boolean requestSucceeded = false;
	private int returnCode = -999;
	private String errorDescription = "";
	String label = "";
	
	HospitalDirectory appConfig = HospitalDirectory.getInstance();
	
	/**
	 * CLEAR_TOP removes any activities above an existing enquiry screen in the task. The extra
	 * keys, including the "allowPsuedoID" spelling, must match what that screen reads.
	 */
	public void onBackButtonClicked(View v){
		finish();
		Intent intent = new Intent(mBookingCancelAppointmentActivity.this, mBookingPatientEnquiryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("sk", sessionKey);
		intent.putExtra("language", language);
		intent.putExtra("enquiryPhone", enquiryPhone);
		intent.putExtra("allowPsuedoID", allowPseudoId);
		intent.putExtra("devicetoken", deviceToken);
		startActivity(intent);
	}
	/**
	 * Returning without calling super keeps the system back key from closing this screen.
	 */
	@Override
	public void onBackPressed(){
		//Disable Back button
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen must be started with extras. A missing "success" reads as false and a missing
		// "code" reads as 0.
		Bundle data = getIntent().getExtras();
		sessionKey = data.getString("sk");
		language = data.getString("language");
		enquiryPhone = data.getString("enquiryPhone");
		allowPseudoId = data.getBoolean("allowPsuedoID");
		referenceNo = data.getString("referenceNo");
		deviceToken = data.getString("devicetoken");
		hkid = data.getString("hkid");
		requestSucceeded = data.getBoolean("success");
		returnCode = data.getInt("code");
		errorDescription = data.getString("description");
		
		localeManager = new LanguageManager(getApplicationContext());

		localeManager.setLanguage(this.language);
		appConfig.setMode(localeManager.getLanguageCode());
		
		getSupportActionBar().setTitle(this.getResources().getString(StringIds.cancel_appointment_title));
		setContentView(LayoutIds.cancel_appointment);
		
		label = appConfig.getLabel();
		
		TextView cancelAppText = (TextView)findViewById(ViewIds.text_cancel_request_content);
		if(requestSucceeded){
			// On success both values are decrypted with the session key and label. The hkid then
			// goes through maskNumber before it is joined with the fixed texts.
			cancelAppText.setText(getString(StringIds.cancel_appointment_text_01) + HospitalDirectory.maskNumber(CipherHelper.decrypt(hkid,sessionKey,label)) + getString(StringIds.cancel_appointment_text_02) + CipherHelper.decrypt(referenceNo,sessionKey,label)
					+ getString(StringIds.cancel_appointment_text_03) + getString(StringIds.cancel_appointment_text_04));
		} else {
			cancelAppText.setText("Clinic Error: " +returnCode);
		}
		
		setupActionBar(getSupportActionBar(),2);
	}

}
