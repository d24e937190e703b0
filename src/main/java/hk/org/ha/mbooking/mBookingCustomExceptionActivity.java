/*
 * Shows an error screen chosen by the integer "errorCode" extra. The code is turned into a string
 * and matched to a message, with some codes appending "(label + code)" and some hiding the title.
 * Code 0, which is also read when the extra is missing, leaves the layout's own text. The finish
 * button returns to mBookingMainActivity with CLEAR_TOP and config's saved state.
 */
package hk.org.ha.mbooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

public class mBookingCustomExceptionActivity extends BaseActivity {
    /**
     * Kept as a string so the switch can match string labels. With no extras it stays "", which is
     * not "0", so the default case shows the empty errorMessage.
     */
    private String errorCode = "";
    private String errorMessage = "";
    private ImageButton finishButton;
    private TextView titleView, messageView;
    private HospitalDirectory config = HospitalDirectory.getInstance();

    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.customException);
        titleView = findViewById(ViewIds.errorTitle);
        messageView = findViewById(ViewIds.errorMessage);
        finishButton= findViewById(ViewIds.finishButton);

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            errorCode = String.valueOf(extras.getInt("errorCode",0));
            // This is null when the extra is absent, and setText(null) shows empty text.
            errorMessage = extras.getString("errorMessage");
        }

        // For code 2003 the suffix reads "(" + label + "2003)".
        String errorDesc = "(" + getString(StringIds.errorCodeLabel) + errorCode + ")";

        if(!"0".equals(errorCode)){
            switch(errorCode){
                // 9001 shows the caller's message unchanged.
                case "9001" : messageView.setText(errorMessage); break;
                // 9002 hides the title and ignores any passed message.
                case "9002" :
                    titleView.setText("");
                    titleView.setVisibility(View.GONE);
                    messageView.setText(getString(StringIds.connectionErrorMessage));
                    break;
                case "6001" : messageView.setText(getString(StringIds.dataErrorMessage)); break;
                case "2003" :
                case "2006" :
                case "2007" :
                case "2008" :
                case "2010" :
                case "2011" :
                case "2012" : messageView.setText(getString(StringIds.requestErrorMessage)+errorDesc);break;
                case "2014" :
                case "2015" :
                case "3002" : messageView.setText(getString(StringIds.serviceErrorMessage)+errorDesc);break;
                case "2001" :
                case "2002" :
                case "2004" :
                case "2005" :
                case "2009" :
                case "2013" :
                case "2016" : messageView.setText(getString(StringIds.generalErrorMessage)+errorDesc);break;
                // 4023 and 4024 show the caller's message with the title hidden.
                case "4024":
                case "4023":
                    titleView.setText("");
                    titleView.setVisibility(View.GONE);
                    messageView.setText(errorMessage);
                    break;
                case "2017" : messageView.setText(getString(StringIds.generalErrorMessage)+errorDesc);break;
                // Unlisted codes fall back to the caller's message.
                default:
                    messageView.setText(errorMessage);
            }
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * This screen is finished before the main activity is started, so it is not kept in the back
     * stack.
     */
    public void onFinishButtonClicked(View view) {
        finish();
        Intent intent = new Intent(this, mBookingMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(config.getSavedState());
        startActivity(intent);
    }

}
