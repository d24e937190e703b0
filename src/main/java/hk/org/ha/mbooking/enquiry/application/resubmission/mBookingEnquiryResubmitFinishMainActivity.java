/*
 * Shows the closing screen of the resubmission flow and sends the user back to the main screen.
 * onCreate reads the language from the launching intent, applies it through LanguageManager and
 * sets the shared HospitalDirectory mode, and only then sets the title and layout. The back key
 * does nothing here, so the finish button's handler is the route back.
 */
package hk.org.ha.mbooking.enquiry.application.resubmission;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import app.mbooking.misc.LanguageManager;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;

import hk.org.ha.mbooking.mBookingMainActivity;

public class mBookingEnquiryResubmitFinishMainActivity extends BaseActivity {
    private String language;
    private LanguageManager languageHelper;
    private boolean resubmitFlag;
    private boolean resubmitConfirm;
    private String failBookingMessage = "";
    private String enquiryPhone;

    HospitalDirectory settings = HospitalDirectory.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects extras; if the intent has none, getExtras returns null and the reads below fail.
        Bundle b = getIntent().getExtras();

        language = b.getString("language");
        resubmitConfirm = b.getBoolean("resubmitConfirm");
        failBookingMessage = b.getString("failBookingMessage");
        enquiryPhone = b.getString("enquiryPhone");

        languageHelper = new LanguageManager(getApplicationContext());
        languageHelper.setLanguage(language);
        settings.setMode(languageHelper.getLanguageCode());

        resubmitFlag = false;

        getSupportActionBar().setTitle(getResources().getString(StringIds.resubmitFinishTitle));

        setContentView(LayoutIds.activityResubmitFinish);
        setupActionBar(getSupportActionBar(), 2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // Disable back key
    @Override
    public void onBackPressed() {
    }

    public void onFinishButtonClicked(View u) {
        finish();

        Intent intent = new Intent(this, mBookingMainActivity.class);
        // CLEAR_TOP reuses an existing main activity in the task and drops the activities above
        // it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(settings.getSavedState());

        startActivity(intent);
    }
}
