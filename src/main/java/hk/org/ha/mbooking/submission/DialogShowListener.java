/*
 * Restyles the submission dialog once it is shown: both buttons get 18dip text without forced
 * capitals, and the message is enlarged and centred.
 */
package hk.org.ha.mbooking.submission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

class DialogShowListener implements DialogInterface.OnShowListener {

    final AlertDialog dialog;
    final SubmitSurveyTask task;


    DialogShowListener(SubmitSurveyTask task, AlertDialog dialog){

        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // Dialog buttons and the message view exist only after show, which is why this styling
        // runs in onShow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);

        TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
        // Without a unit, setTextSize uses scaled sp, unlike the dip used for the buttons.
        msgTxt.setTextSize(18);
        msgTxt.setGravity(Gravity.CENTER);
    }
}
