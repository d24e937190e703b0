/*
 * Fetches the survey questions in the background once the user chooses to start the survey, then
 * opens the survey screen. The task reaches the finish activity and the target intent through the
 * SurveyStartListener that created it. The worker thread writes the parsed response into the
 * activity's survey fields. onPostExecute, back on the UI thread, reads surveyQuestions to decide
 * whether to leave the finish screen. The progress indicator is shown before the request and
 * dismissed after it, whatever the outcome.
 */
package hk.org.ha.mbooking.submission;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.mbooking.misc.ApiConnector;

import app.resources.ids.StringIds;

/**
 * An AsyncTask runs only once, so each click on the start button builds a new task in
 * SurveyStartListener.
 */
class SurveyQuestionsTask extends AsyncTask<Void, Void, Void> {
    final SurveyStartListener listener;
    final String requestJson;

    SurveyQuestionsTask(SurveyStartListener listener, String json) {
        this.listener = listener;
        requestJson = json;
    }

    @Override
    protected void onPreExecute() {

        listener.activity.showProgress(listener.activity.getString(StringIds.loading_message));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // With no network, nothing is fetched and surveyQuestions stays unset, which onPostExecute
        // checks.
        if (listener.activity.isNetworkAvailable()) {
            ApiConnector connector = new ApiConnector(listener.activity.getApplicationContext(),
                    "S",
                    "SURVEY_QUESTIONS");
            HttpsURLConnection conn = connector.createConnection(5000, requestJson);
            try {
                // Only a 200 response is parsed. Any other status is logged with its code and
                // message, and the survey fields are left untouched.
                if (conn.getResponseCode() == 200) {
                    InputStream jStream = conn.getInputStream();
                    if (jStream != null) {
                        String json = connector.readStream(jStream);

                        listener.activity.log("i", "===Output json===", json);

                        // Fields are assigned in order, so a missing key stops the work partway.
                        // For example, if "result" is absent, surveySuccess and surveyReturnCode
                        // are set, surveyQuestions stays null and the survey screen is not opened.
                        JSONObject jsonObj = new JSONObject(json);
                        listener.activity.surveySuccess = jsonObj.getBoolean("success");
                        listener.activity.surveyReturnCode = jsonObj.getInt("return_code");
                        JSONObject surveyResult = jsonObj.getJSONObject("result");
                        listener.activity.surveyQuestions = surveyResult.getJSONArray("questions");
                        listener.activity.surveyVersion = surveyResult.getString("version");

                    }
                } else {

                    listener.activity.log("e", "===ERROR===", String.valueOf(conn.getResponseCode()) + "/////" + conn
                            .getResponseMessage());
                }
            } catch (IOException e) {
                listener.activity.log("e", "====IO Exception ===", e.getMessage());
            } catch (Exception xex) {
                listener.activity.log("e", "====Exception =====", xex.getMessage());
            }
        }
        return null;
    } //doInBackground

    /**
     * Always runs after the fetch, whatever the result. If the questions were never loaded, it only
     * dismisses the progress and leaves the finish screen open.
     */
    @Override
    protected void onPostExecute(Void result) {

        listener.activity.dismissProgress();
        if (listener.activity.surveyQuestions == null) {
            return;
        }
        listener.activity.finish();
        // finish() above closes this screen before the survey one starts. The questions travel as
        // JSON text, along with the booking and post-app details that the activity gathered in
        // onCreate.
        listener.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        listener.intent.putExtra("language", listener.activity.language);
        listener.intent.putExtra("questions", listener.activity.surveyQuestions.toString());
        // The device id is read again from the saved state bundle, by the same path
        // SurveyStartListener used for the request body.
        listener.intent.putExtra("deviceid", listener.activity.appHelper
                .getSavedState().getBundle("hago_auth_info")
                .getBundle("device_info")
                .getString("device_uuid"));
        listener.intent.putExtra("key", listener.activity.key);
        listener.intent.putExtra("eRefNoLong", listener.activity.eRefNoLong);
        listener.intent.putExtra("surveryVersion", listener.activity.surveyVersion);
        listener.intent.putExtra("appInstalled", listener.activity.appInstalled);
        listener.intent.putExtra("postAppSpec", listener.activity.postAppSpec);
        listener.intent.putExtra("postAppAppId", listener.activity.postAppId);
        listener.intent.putExtra("specialty", listener.activity.specialty);
        listener.intent.putExtra("clinicCode", listener.activity.hospital);

        listener.activity.startActivity(listener.intent);

    }

}
