/*
 * Reports a crash to the server after the app has failed. onCreate reads the error text and device
 * id from the launching intent, sets the language and calls fetchSaltAndReport. That method sends
 * a GET_SALT request on an AsyncTask background thread and stores the returned key in salt. On
 * success it calls sendErrorLog on that same thread, which posts an ERROR_LOG JSON record carrying
 * the key. Non-OK replies and exceptions in sendErrorLog open mBookingCustomExceptionActivity,
 * some with an errorCode extra.
 */
package hk.org.ha.mbooking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;

public class mBookingCrashHandleActivity extends BaseActivity {
    /**
     * Crash text from the "error" extra. It stays null when the activity starts without extras,
     * and it is the message sendErrorLog reports.
     */
    private String error;
    /**
     * Key returned by GET_SALT. It stays empty until that request succeeds and is sent as the
     * "key" field of the error log.
     */
    private String salt = "";
    /**
     * Shared singleton that supplies the version, the language mode and the session timeout used
     * in both requests.
     */
    private HospitalDirectory config = HospitalDirectory.getInstance();
    /**
     * Taken from the "device_uuid" extra and sent as "deviceid" in both requests.
     */
    private String deviceId = "";

    // Report type 2 sends the details Base64-encoded and shows the outcome to the user.
    private void sendErrorLog(String pErrorMessage, int pReportType) {
        JSONObject jsonObject = new JSONObject();
        // Single quotes are replaced before any encoding, so "it's" is reported as "it^s".
        pErrorMessage = pErrorMessage.replace("'","^");
        if(pReportType==2) {
            try {
                // If UTF-8 encoding throws, the message keeps its plain text and is still sent.
                pErrorMessage = Base64.encodeToString(pErrorMessage.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace(); }
        }
        try {
            // The timestamp uses the device's default time zone and millisecond precision.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String dtmStr = formatter.format(new Date());
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("key",salt);
            jsonObject.put("version", config.getVersion());
            jsonObject.put("language", config.getMode());
            // Joins the upper-cased manufacturer, the model in brackets, the OS release and the
            // network type with " - ".
            jsonObject.put("model", Build.MANUFACTURER.toUpperCase() + " ["+ Build.MODEL + "] - " + Build.VERSION.RELEASE + " - " + getNetworkType());
            jsonObject.put("erroraction", "REPORT_PROBLEM");
            jsonObject.put("errordetails", pErrorMessage);
            jsonObject.put("errordtm", dtmStr);
        } catch (JSONException jsonException) {
            // Opens the error screen with 6001, which it maps to the data error message. The
            // method does not return here, so the partly filled object is still sent.
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 6001);
            startActivity(intent);
        }

        String inputJson = jsonObject.toString();
        log("i", "===Input log json===", inputJson);
        ApiConnector ac = new ApiConnector(getApplicationContext(), "S", "ERROR_LOG");
        // This call blocks, so it is made on the key request's background thread.
        HttpsURLConnection conn = ac.createSecureConnection(config.getSessionTimeout(), inputJson);

        try {
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream stream = conn.getInputStream();
                String outputJson = "";
                boolean success = true;
                // A null stream leaves success true and shows nothing.
                if (stream != null) {
                    outputJson = ac.readStream(stream);
                    log("i","===Output json===" ,outputJson);
                    JSONObject mainObject = new JSONObject(outputJson);
                    // A reply without a boolean "success" throws JSONException, which the generic
                    // catch turns into an error screen with no errorCode. That screen then reads 0
                    // and keeps its layout text.
                    success = mainObject.getBoolean("success");
                    // Report type 1, the only type fetchSaltAndReport passes, parses the reply but
                    // shows nothing.
                    if (pReportType==2) {
                        if(!success){
                            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                            // The server's return code is forwarded as is. For example, 2003 shows
                            // the request error message followed by "(label2003)".
                            int errorCode = mainObject.getInt("return_code");
                            intent.putExtra("errorCode", errorCode);
                            startActivity(intent);
                        } else {
                            final Intent intent = new Intent(this, mBookingMainActivity.class);
                            final AlertDialog dialog = new   AlertDialog.Builder(this).create();
                            dialog.setCancelable(false);
                            dialog.setMessage(getString(StringIds.reportSentMessage));
                            // Closing the dialog finishes this screen and brings the main activity
                            // back with CLEAR_TOP and the current language mode.
                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(StringIds.closeButton),new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("reactLanguage", config.getMode());
                                    startActivity(intent);
                                }
                            });
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    // Styling is done in onShow because the dialog's buttons and
                                    // message view exist only once it is shown.
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                                    TextView textView = (TextView)dialog.findViewById(android.R.id.message);
                                    textView.setTextSize(18);
                                    textView.setGravity(Gravity.CENTER);
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            } else if(responseCode == HttpsURLConnection.HTTP_GATEWAY_TIMEOUT){
                Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                intent.putExtra("errorCode", 9001);
                intent.putExtra("errorMessage", getString(StringIds.gatewayTimeoutMessage));
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
                intent.putExtra("errorCode", 9001);
                intent.putExtra("errorMessage", getString(StringIds.serverErrorMessage));
                startActivity(intent);
            }
        } catch (IOException e) {
            // 9002 makes the error screen hide its title and show the connection error message.
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            intent.putExtra("errorCode", 9002);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(this, mBookingCustomExceptionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Report type 2 shows a progress indicator before the request and dismisses it when the key
     * request succeeds. onCreate passes 1.
     */
    public void fetchSaltAndReport(final int pReportType) {
        JSONObject jsonObject = new JSONObject();
        SharedPreferences sharedPreferences = getSharedPreferences("BOOKHA_ACCESS", MODE_PRIVATE);
        sharedPreferences.getString("bookha_instant_token","");
        try {
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("language", config.getMode());
            jsonObject.put("version", config.getVersion());
            jsonObject.put("devicetoken","HAGOTOKENCRASH");
        } catch (JSONException jsonException) {}

        final String inputJson = jsonObject.toString();
        // The request body is logged with a "crash" prefix.
        log("i", "===Input json===", "crash" + inputJson);

        new AsyncTask<Void, Void, Void>() {
            int failCode = -999;
            // Written on the background thread and read in onPostExecute on the main thread.
            // AsyncTask makes the write visible there.
            boolean success = false;
            @Override
            protected void onPostExecute(Void v) {
                if(success){
                    if(pReportType==2) { dismissProgress(); }
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Without network nothing is sent and no error screen appears.
                if(isNetworkAvailable()){
                    ApiConnector ac = new ApiConnector(getApplicationContext(), "S", "GET_SALT");
                    // This request uses a fixed 5000 timeout, while the error log uses the session
                    // timeout from config.
                    HttpsURLConnection conn = ac.createSecureConnection(5000, inputJson);
                    try {
                        int responseCode = conn.getResponseCode();
                        if (responseCode == HttpsURLConnection.HTTP_OK) {
                            InputStream stream = conn.getInputStream();
                            String outputJson = "";
                            if (stream != null) {
                                outputJson = ac.readStream(stream);
                                log("i","===Output json===" ,outputJson);
                                JSONObject mainObject = new JSONObject(outputJson);
                                success = mainObject.getBoolean("success");
                                if(success){
                                    // "result" holds a JSON string nested in the reply, so it is
                                    // parsed a second time.
                                    JSONObject res = new JSONObject(mainObject.getString("result"));
                                    // Written and then read by sendErrorLog on the same
                                    // background thread.
                                    salt = res.getString("key");
                                }
                            }
                        }else{
                            int resCode = conn.getResponseCode();
                        }
                    } catch (Exception e) {}
                    // The report is sent only after a successful key request, so the key field is
                    // filled whenever that parse succeeded.
                    if(success){ sendErrorLog(error,1); }
                } else{ failCode = 100; }
                return null;
            }
            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground starts.
                if(pReportType==2) { showProgress(getString(StringIds.loadingMessage)); }
            }
        }.execute((Void) null);
    }

    /**
     * Back presses do nothing, so the screen is left only through its buttons or the dialog.
     */
    @Override
    public void onBackPressed() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            error = extras.getString("error");
            deviceId = extras.getString("device_uuid");
        }

        LanguageManager lm = new LanguageManager(getApplicationContext());
        // A saved "CHI" selects the "default" language. Any other saved value, or none, selects
        // "en".
        lm.setLanguage("CHI".equals(lm.getSavedLanguage()) ? "default" : "en");
        // The resulting code becomes config's mode, which both requests send as "language".
        config.setMode(lm.getLanguageCode());

        setContentView(LayoutIds.crashHandle);
        // Lifts StrictMode checks on the main thread for this activity.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getSupportActionBar().setTitle("HA Go");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#EE0008")));
        // Type 1 shows no progress indicator and no result dialog.
        fetchSaltAndReport(1);
    }

    /**
     * Finishes this activity and every activity below it in the same task.
     */
    public void onFinishButtonClicked(View view) { finishAffinity(); }

    @Override
    public boolean onTouchEvent (MotionEvent event){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), 0);
        return true;
    }
}
