/*
 * Shows the result of a booking submission and routes the user onward when they tap finish.
 * onCreate takes the booking details from the launching intent and picks the post-app entry that
 * matches the specialty. It then fills the screen with either an error message or the reference
 * number and instructions, and records successful references. The finish button leads to a survey
 * offer, to a list of related apps when the matched app is not installed, or back to the main
 * screen. SurveyQuestionsTask writes the survey fields and loadAppList writes the app list result,
 * both from background threads.
 */
package hk.org.ha.mbooking.submission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hk.org.ha.mbooking.mBookingCustomExceptionActivity;
import hk.org.ha.mbooking.mBookingMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.ListDialog;
import app.mbooking.misc.LanguageManager;
import app.mbooking.misc.RecentNumberStore;

import app.resources.ids.BaseActivity;
import common.ColorIds;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.MenuIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import data.HaAppInfo;

public class mBookingSubmitFinishMainActivity extends BaseActivity {
	String language;
	private String eRefNo;
	private String failBookingMessage = "";
	String eRefNoLong;
	String key;
	String specialty = "";
	String hospital;
	/**
	 * Null until SurveyQuestionsTask parses a response. The survey screen opens only when this is
	 * non-null.
	 */
	JSONArray surveyQuestions;
	private String deviceId;
	private int returnCode;
	
	String surveyVersion;
	boolean surveySuccess = false;
	/**
	 * Stays -999 until a survey response is parsed.
	 */
	int surveyReturnCode = -999;
	
	/**
	 * Raw JSON text from the intent, keyed by specialty. Each value is an object with action,
	 * appid and android_uri.
	 */
	private String postAppActionBySpecialty = "";
	/**
	 * Set by loadAppList only when the app-list response reports success. While it is null, no
	 * list is shown.
	 */
	private JSONObject appsResult = null;

	/**
	 * Empty unless onCreate found a postAppActionBySpecialty key matching the specialty. Together
	 * with appInstalled, it decides whether the app list is offered.
	 */
	String postAppSpec = "";
	private String postAppAction = "";
	String postAppId = "";
	boolean appInstalled = false;

	HospitalDirectory appHelper = HospitalDirectory.getInstance ();
	private LanguageManager sessionHelper;

	private TextView eRefNoView;
	private TextView specialtyView;
	private TextView clinicView;
	private TextView titleView;
	private TextView instructionView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		language = extras.getString("language");
		eRefNo = extras.getString("eRefNo");
		eRefNoLong = extras.getString("eRefNoLong");
		specialty = extras.getString("specialty");
		hospital = extras.getString("hospital");
		failBookingMessage = extras.getString("failBookingMessage");
		deviceId = extras.getString("deviceid");
		key = extras.getString("key");
		returnCode = extras.getInt("returnCode");
		postAppActionBySpecialty = extras.getString("postAppActionBySpecialty");
		
		// Converted before the matching loop below, which compares the keys against this converted
		// code.
		specialty = appHelper.getSpecialtyCode (specialty);

		// Starts as an empty object, so a parse failure leaves no keys and the loop below does
		// nothing.
		JSONObject postAppActionObj = new JSONObject();
		try {
			postAppActionObj = new JSONObject(postAppActionBySpecialty);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		Iterator<String> postAppActionIt = postAppActionObj.keys();
		while (postAppActionIt.hasNext()) { // loop postAppActionIt
			// This local key is the JSON key, and it hides the key field for the rest of the loop
			// body.
			String key = postAppActionIt.next();
			try {
				if (postAppActionObj.get(key) instanceof JSONObject) {
					JSONObject t = (JSONObject)postAppActionObj.get(key);
					// The match ignores case because both sides are uppercased, e.g. key "abc"
					// matches specialty "ABC". If several keys match, the last one iterated wins.
					if (key.toUpperCase().equals(specialty.toUpperCase()) ) {
						postAppSpec = key;					
						this.postAppAction = (String)t.get("action");
						this.postAppId = (String)t.get("appid");
						appInstalled = isAppInstalled ((String)t.get("android_uri"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Taken from the mode before the language from the intent is applied below. When that mode
		// was CHI, the reference gets corner brackets and the extra padding is skipped.
		boolean hasEnglishOption = "CHI".equals(appHelper.getMode ());
		sessionHelper = new LanguageManager(getApplicationContext());
		sessionHelper.setLanguage(language);
		appHelper.setMode(sessionHelper.getLanguageCode());
		getSupportActionBar().setTitle(getResources().getString(StringIds.submit_finish_title));
		setContentView(LayoutIds.submit_finish_main);

		eRefNoView = (TextView)findViewById(ViewIds.ref_no_text);
		specialtyView = (TextView)findViewById(ViewIds.specialty_text);
		clinicView = (TextView)findViewById(ViewIds.clinic_text);
		titleView = (TextView)findViewById(ViewIds.title_text);
        instructionView = (TextView)findViewById(ViewIds.instruction_text);

		// A returnCode extra that is absent reads as 0, i.e. success. A non-zero code wins even
		// over a present reference: only the failure text is shown and eRefNo becomes Error.
		if (returnCode != 0)
		{
			titleView.setText("");
			instructionView.setText("");
            specialtyView.setText("");
            clinicView.setText("");
            eRefNoView.setText (getString (StringIds.submit_failed_message));

			eRefNo = "Error";
		}
		else if (eRefNo == null || "".equals (eRefNo.trim())) {
			titleView.setText("");
			instructionView.setText("");
            specialtyView.setText("");
            clinicView.setText("");
			eRefNoView.setText (getString (StringIds.missing_reference_message));

			eRefNo = "Error"; // error result
		} else {
			eRefNo = eRefNo.trim();

			RecentNumberStore recentNumberStore = new RecentNumberStore(this);
			// Only successful bookings remap the hospital and store it, as ref|hospital, e.g.
			// "A123|XYZ". The remapped value is also what the app-list title and the survey
			// clinicCode extra use later.
			hospital = HospitalDirectory.mapLegacyCode(specialty, hospital);
			recentNumberStore.addRecentNumber(eRefNo + "|" + hospital);

            eRefNoView.setText((hasEnglishOption ? "「" : "\"") + eRefNo + (hasEnglishOption ? "」" : "\""));
			String sMinCode = appHelper.getMinCode();
			String sMaxCode = appHelper.getMaxCode();
			String sHotline = appHelper.getHotline();

            // Built as prefix, min code, text, max code, text, hotline, suffix, taken from string
            // resources and appHelper.
            instructionView.setText(getString(StringIds.instruction_prefix) + sMinCode + getString(StringIds.instruction_after_min_code) + sMaxCode + getString(StringIds.instruction_after_max_code) + sHotline + getString(StringIds.instruction_suffix));

			if (!hasEnglishOption) {
				// Top padding in pixels, applied only when the mode was not CHI.
				specialtyView.setPadding(0, 16, 0, 0);
				instructionView.setPadding(0, 16, 0, 0);
			}
		}
		setupActionBar(getSupportActionBar(), 1);
	}

	/**
	 * The body is empty and super is not called, so the back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main_menu, menu);
        return true;
    }

	/**
	 * Runs on the background thread from showAppList and blocks on the network call. It reports
	 * failures by starting the exception screen with an error code rather than by returning a
	 * value.
	 */
	private void loadAppList(String appCode){
		JSONObject j = new JSONObject();
		try {
			j.put("deviceid",deviceId);
			j.put("language",language);
			j.put("version", appHelper.getVersion());
			// Asks the GET_DATA service for the haappslist data of one app code, which is the
			// postAppId matched in onCreate.
			j.put("appdatatype","haappslist");
			j.put("appcode",appCode);
		} catch (JSONException e){
			Intent exception_intent = new Intent (mBookingSubmitFinishMainActivity.this, mBookingCustomExceptionActivity.class);
			exception_intent.putExtra("errorCode", 6001);
			startActivity(exception_intent);
		}

		String json = j.toString();

		log("i", "===Input json===", json);

        ApiConnector connector = new ApiConnector(getApplicationContext(),
                "S",
                "GET_DATA");
		HttpsURLConnection conn = connector.createConnection(5000, json);
		try {
			if (conn.getResponseCode() == 200) {
				InputStream jStream = conn.getInputStream();
				if (jStream != null) {
					json = connector.readStream(jStream);

					log("i", "===Output json===", json);

					JSONObject jsonObj = new JSONObject(json);
					boolean post_result = jsonObj.getBoolean("success");

					// appsResult is left unchanged when success is false.
					if (post_result) {
						appsResult = jsonObj.getJSONObject("result");
					}
				}

			} else if (conn.getResponseCode() == 504) {
                Intent exception_intent = new Intent (mBookingSubmitFinishMainActivity.this, mBookingCustomExceptionActivity.class);
                exception_intent.putExtra("errorCode", 9001);
                exception_intent.putExtra("errorMessage", getString(StringIds.server_timeout_message));
                startActivity(exception_intent);
            } else {
                Intent exception_intent = new Intent (mBookingSubmitFinishMainActivity.this, mBookingCustomExceptionActivity.class);
                exception_intent.putExtra("errorCode", 9001);
                exception_intent.putExtra("errorMessage", getString(StringIds.server_error_message));
                startActivity(exception_intent);
			}
		} catch (IOException e) {
			Intent exception_intent = new Intent (mBookingSubmitFinishMainActivity.this, mBookingCustomExceptionActivity.class);
			exception_intent.putExtra("errorCode", 9002);
			startActivity(exception_intent);
		} catch(Exception xex) {
			Intent exception_intent = new Intent (mBookingSubmitFinishMainActivity.this, mBookingCustomExceptionActivity.class);
			startActivity(exception_intent);
		}
	}

	/**
	 * loadAppList runs off the UI thread, and onPostExecute reads appsResult back on it, so the
	 * dialog is built only after the request has finished.
	 */
	public void showAppList(final String appCode) {

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {


				loadAppList(appCode);

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				try {
					// nothing to show when the app list could not be loaded
					if (appsResult == null) {
						return;
					}
					// Each entry needs all seven string fields. A missing one throws a
					// JSONException, which is swallowed below, so no dialog appears.
					JSONArray appListAry = appsResult.getJSONArray("haAppsList");
					ArrayList<Object> appsList = new ArrayList<Object>();

					for (int i = 0; i < appListAry.length(); i++) {
						HaAppInfo app = new HaAppInfo();
						app.setAppCode((String) ((JSONObject) appListAry.get(i)).get("appCode"));
						app.setChiAppName((String) ((JSONObject) appListAry.get(i)).get("chiAppName"));
						app.setEngAppName((String) ((JSONObject) appListAry.get(i)).get("engAppName"));
						app.setChiDescription((String) ((JSONObject) appListAry.get(i)).get("chiDescription"));
						app.setEngDescription((String) ((JSONObject) appListAry.get(i)).get("engDescription"));
						app.setAndroidUri((String) ((JSONObject) appListAry.get(i)).get("androidUri"));
						app.setIconImageCode((String) ((JSONObject) appListAry.get(i)).get("iconImageCode"));
						appsList.add(app);
					}

					// The title is the specialty followed by the hospital in brackets, e.g.
					// specialty "ABC" and hospital "XYZ" give "ABC(XYZ)".
					String title = specialty+"("+ hospital +")";

					ListDialog dialog = new ListDialog(mBookingSubmitFinishMainActivity.this, appsList, language, "MAIN", key, title);
					// The dialog cannot be dismissed with back or by touching outside it.
					dialog.setCancelable(false);
					dialog.show();

				} catch (JSONException e) {
				}
			}
		}.execute((Void) null);
	}

	/**
	 * The app-list check and the return to the main screen are the same with or without the
	 * survey. A sessionId of "Y" only adds the survey offer in front of them.
	 */
	public void onFinishButtonClicked(View view) {

		Intent HA_Finish_Intent = new Intent(mBookingSubmitFinishMainActivity.this, mBookingMainActivity.class);
		Intent HA_Survey_Intent = new Intent(mBookingSubmitFinishMainActivity.this, mBookingSurveyActivity.class);
		String appSessionId = appHelper.getSessionId();

		if("Y".equals(appSessionId)){
			AlertDialog.Builder surveyOptDialog = new AlertDialog.Builder(this);
			TextView alertTitle = new TextView(this);
			alertTitle.setText(getString(StringIds.survey_dialog_title));
			alertTitle.setTextColor(Color.BLACK);
			alertTitle.setPadding(10, 20, 10, 20);
			alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			alertTitle.setTypeface(null, Typeface.BOLD);
			alertTitle.setGravity(Gravity.CENTER);
			surveyOptDialog.setCustomTitle(alertTitle);
			surveyOptDialog.setMessage(getString(StringIds.survey_dialog_message));
			final AlertDialog d = surveyOptDialog.create();
			d.setCancelable(false);
			// Start sits on the negative button and skip on the positive one. The survey intent
			// goes to SurveyStartListener, which opens it only after the questions load.
			d.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.survey_start_button), new SurveyStartListener(this, HA_Survey_Intent));
			d.setButton(AlertDialog.BUTTON_POSITIVE, getString(StringIds.survey_skip_button), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The app list is offered when onCreate matched a post-app entry whose app is
					// not installed. Otherwise this screen closes and the main screen opens with
					// the saved state as extras.
					if (!appInstalled && !"".equals(postAppSpec)) {
						showAppList(postAppId);
					} else {
						finish();
						HA_Finish_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						HA_Finish_Intent.putExtras (appHelper.getSavedState());
						startActivity(HA_Finish_Intent);
					}
				}
			});
			// The buttons and the message view are fetched in onShow, once the dialog has built
			// them, and are then resized there.
			d.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					Button pb = d.getButton(AlertDialog.BUTTON_POSITIVE);
					pb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					pb.setAllCaps(false);

					Button nb = d.getButton(AlertDialog.BUTTON_NEGATIVE);
					nb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					nb.setAllCaps(false);

					TextView messageText = (TextView)d.findViewById(android.R.id.message);
					messageText.setTextSize(18);
					messageText.setGravity(Gravity.CENTER);
					messageText.setPadding(5, 5, 5, 5);

				}

			});
			d.show();

		} else { // if "Y".equals(appSessionId) 

			if (!appInstalled && !"".equals(postAppSpec)) {
				// show download apps list 
				showAppList(this.postAppId);       

			} else {
				finish();
				HA_Finish_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				HA_Finish_Intent.putExtras (appHelper.getSavedState());
				startActivity(HA_Finish_Intent);
			}

		}
	}

	public void onSubmitFinishInformationClicked (View view)
	{
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		TextView textView = new TextView(getApplicationContext());
		textView.setText(getString(StringIds.info_dialog_title));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		textView.setTextColor(getResources().getColor(ColorIds.dialog_title_color));
		textView.setPadding(50, 50, 50, 50);
		dialog.setCustomTitle(textView);
		dialog.setMessage(getString(StringIds.info_dialog_message));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringIds.ok_button), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface di, int which) {
				dialog.dismiss();
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface di) {
				Button pb = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				pb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
				messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		});
		dialog.show();
	}
}
