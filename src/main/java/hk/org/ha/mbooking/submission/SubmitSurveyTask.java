/*
 * Submits the survey in the background and shows the outcome. onPreExecute shows a progress
 * message and permits the request only when a network is available. doInBackground calls
 * submitSurvey, which sets the activity's returnCode, and onPostExecute hides progress and reads
 * that code. A code of 0 shows a non-cancelable confirmation dialog handled by
 * ConfirmClickListener and styled by DialogShowListener; any other code returns straight to the
 * main activity.
 */
package hk.org.ha.mbooking.submission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONObject;

import app.resources.ids.StringIds;

class SubmitSurveyTask extends AsyncTask<Void, Void, Void>{

    final mBookingSurveyActivity activity;
    final Intent intent;
    JSONObject response;
    /**
     * Stays false offline, so no request is sent and returnCode keeps its value, which sends the
     * user home.
     */
    boolean submitNeeded = false;

    SubmitSurveyTask(mBookingSurveyActivity activity, Intent intent){
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    protected Void doInBackground(Void... params) {

        if (submitNeeded)
            response = activity.submitSurvey();

        return null;
    }

    @Override
    protected void onPostExecute(Void params) {

        activity.dismissProgress();

        if (activity.returnCode == 0) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setCancelable(false);

            dialog.setMessage(activity.getString(StringIds.surveySubmittedMessage));

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(StringIds.confirmButton),
                    new ConfirmClickListener(this));

            dialog.setOnShowListener(new DialogShowListener(this, dialog));
            dialog.show();
        } else {
            activity.finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(activity.appSettings.getSavedState() );
            activity.startActivity(intent);
        }

    }

    @Override
    protected void onPreExecute() {

        activity.showProgress(activity.getString(StringIds.submittingMessage));

        if (activity.isNetworkAvailable()) {
            this.submitNeeded = true;

        }

    }
}
