package hk.org.ha.mbooking.submission;

import android.content.DialogInterface;

/**
 * Runs after the success dialog: goes back to the main screen, or opens the app list when a
 * follow-up app is named and not installed.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final SubmitSurveyTask task;

    ConfirmClickListener(SubmitSurveyTask task){
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (task.activity.appInstalled || "".equals(task.activity.postAppSpec)) {


            task.activity.finish();
            // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so the existing main activity is brought
            // back instead of being stacked again.
            task.intent.addFlags(67108864);
            task.intent.putExtras(task.activity.appSettings.getSavedState());
            task.activity.startActivity(task.intent);


        } else {

            task.activity.showAppListDialog(task.activity.postAppAppId);
        }

    }
}
