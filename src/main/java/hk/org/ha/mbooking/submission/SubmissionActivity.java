/*
 * Base activity that shows a progress dialog during a submission and adds a percentage to its
 * message only after a delay. showProgressWithTimer opens the dialog and starts a timer. Until the
 * timer fires, updateProgress only records the latest percentage; after it fires, each update
 * rewrites the message as progressLabel plus that percentage. finishConnection closes the dialog
 * and starts the next intent through the activity stored by showProgressWithTimer, so it must be
 * called after that method. Message changes go through createMessageUpdater on the UI thread.
 */
package hk.org.ha.mbooking.submission;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentActivity;

import app.resources.ids.StyleIds;

public class SubmissionActivity extends FragmentActivity {

    /**
     * Prefix of every percentage message. This class never assigns it, so a subclass sets it;
     * otherwise messages show only the percentage.
     */
    protected String progressLabel = "";

    private Activity activity;

    private String progressText = "0 %";

    /**
     * Delay in milliseconds before the percentage starts to appear.
     */
    private long timeoutMillis = 3000;

    /**
     * Set by the timer in showProgressWithTimer and reset on each new show. updateProgress and
     * finishConnection both check it.
     */
    private boolean timeoutElapsed = false;

    /**
     * The runnable rechecks the dialog when it runs, so a message posted after dismissProgress, or
     * by a timer that fires late, does nothing.
     */
    public Runnable createMessageUpdater(final String message)
    {
        final Runnable r = new Runnable()
        {
            public void run()
            {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.setMessage(message);
            }
        };

        return r;
    }

    protected ProgressDialog progressDialog;

    public void dismissProgress()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets finishConnection and the updaters tell that no dialog is
            // open.
            progressDialog = null;
        }
    }

    public void showProgressWithTimer(String lbl, Activity a)
    {
        this.activity = a;
        // lbl is only the first message; later messages are built from progressLabel.
        showProgressDialog(lbl, this.activity);

        timeoutElapsed = false;
        progressText = "0 %";

        // After the delay, start showing the progress percentage
        new CountDownTimer(timeoutMillis, timeoutMillis)
        {
            public void onTick(long millisUntilFinished)
            {

            }

            // Total time and interval are equal and onTick is empty, so onFinish fires once after
            // timeoutMillis. It then shows the latest recorded percentage, e.g. "Sending 42 %".
            public void onFinish()
            {
                timeoutElapsed = true;
                String message = String.format("%1$s %2$s", progressLabel, progressText);
                runOnUiThread(createMessageUpdater(message));
            }
        }.start();

    }

    /**
     * Always starts nextIntent, whatever the outcome. The extra 1 s pause happens only when the
     * percentage was visible, so the 100% has time to be seen.
     */
    public void finishConnection(final Intent nextIntent, boolean success)
    {
        // With no dialog open, the next intent starts at once.
        if (progressDialog != null) {
            if (success) {
                Log.v("finishConnectionS", "finishConnectionS");
                if (timeoutElapsed) {
                    String message = String.format("%1$s %2$s", progressLabel, "100 %");
                    runOnUiThread(createMessageUpdater(message));

                    // Delay dismisstion of progress dialog to update 100% progress to the user
                    new CountDownTimer(1000, 1000)
                    {
                        public void onTick(long millisUntilFinished)
                        {

                        }

                        public void onFinish()
                        {
                            dismissProgress();
                            activity.startActivity(nextIntent);
                        }
                    }.start();
                } else {
                    dismissProgress();
                    activity.startActivity(nextIntent);
                }
            } else {
                Log.v("finishConnectionF", "finishConnectionF");
                dismissProgress();
                activity.startActivity(nextIntent);
            }
        } else {
            activity.startActivity(nextIntent);
        }
    }

    /**
     * The activity parameter is used only to theme the dialog; the activity field keeps the value
     * set by showProgressWithTimer.
     */
    public void showProgressDialog(final String message, Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }

        progressDialog = ProgressDialog.show(new ContextThemeWrapper(activity, StyleIds.progress_dialog_theme), null, message);

    }

    public void updateProgress(Integer progress)
    {

        // cap the shown value at 99%
        if (progress > 99) progress = 99;

        // Produces e.g. "42 %". A value of 150 is capped first and becomes "99 %", which leaves
        // 100 % to finishConnection.
        progressText = String.format("%1$s %%", progress.toString());

        // Before the timer fires, the value is only stored, to be shown when the timer fires.
        if (timeoutElapsed) {
            String message = String.format("%1$s %2$s", progressLabel, progressText);
            runOnUiThread(createMessageUpdater(message));
        }

    }

}
