/*
 * Handles the survey dialog's start button: it builds the survey-questions request and launches
 * SurveyQuestionsTask with itself, so the task can reach the finish activity and the survey intent
 * stored here.
 */
package hk.org.ha.mbooking.submission;

import android.content.DialogInterface;
import android.content.Intent;

import hk.org.ha.mbooking.mBookingCustomExceptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ids.StringIds;

class SurveyStartListener implements DialogInterface.OnClickListener {
    final mBookingSubmitFinishMainActivity activity;
    final Intent intent;

    SurveyStartListener(mBookingSubmitFinishMainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The request carries the device UUID from the saved auth bundle, the booking key, the app
        // version and the current language mode.
        JSONObject j = new JSONObject();
        try {
            j.put("deviceid", activity.appHelper
                    .getSavedState().getBundle("hago_auth_info")
                    .getBundle("device_info")
                    .getString("device_uuid"));
            j.put("key", activity.key);
            j.put("version", activity.appHelper.getVersion());
            j.put("language", activity.appHelper.getMode());
        } catch (JSONException e) {
            Intent exception_intent = new Intent(activity, mBookingCustomExceptionActivity.class);
            exception_intent.putExtra("errorMessage", activity.getString(StringIds.request_error_message));
            activity.startActivity(exception_intent);
        }

        String json = j.toString();

        activity.log("i", "===Input json===", json);

        // execute calls onPreExecute at once on this UI thread, so the progress indicator appears
        // before the request is sent.
        new SurveyQuestionsTask(this, json).execute((Void) null);


    }
}
