/*
 * Handles the confirm button of the submission dialog by choosing the next screen: when
 * appInstalled is true or postAppSpec is empty, the survey closes and the main activity is
 * launched with the saved state; otherwise the app list is shown.
 */
package hk.org.ha.mbooking.submission;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final SubmitSurveyTask task;

    ConfirmClickListener(SubmitSurveyTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (task.activity.appInstalled || "".equals(task.activity.postAppSpec)) {


            task.activity.finish();
            // FLAG_ACTIVITY_CLEAR_TOP brings the existing main activity back instead of stacking
            // it again.
            task.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            task.intent.putExtras(task.activity.appSettings.getSavedState());
            task.activity.startActivity(task.intent);


        } else {

            // The survey activity stays open beneath the app list dialog.
            task.activity.showAppListDialog(task.activity.postAppAppId);
        }

    }
}
