/*
 * Builds a confirm dialog whose submit button sends requestBody over the given HTTPS connection in
 * a background task and reports each stage through SubmissionCallback. The task calls onStart,
 * then writes the body in chunks, calling onProgress after each, and reads a 200 response as a
 * JSON object. It ends with onSuccess, carrying that object and its return_code, or with onFail
 * when no object was parsed. The cancel button only calls onCancel. The built dialog is also kept
 * in a static field, which the onShow listener reads to restyle the buttons and message.
 */
package hk.org.ha.mbooking.submission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class SubmissionDialog {

    /**
     * Holds the most recently built dialog; each call to createSubmissionDialog replaces it.
     */
    private static AlertDialog dialog = null;

    /**
     * Order per submit: onStart on the UI thread, then setSubmitting and onProgress from the
     * background thread, then onSuccess or onFail on the UI thread.
     */
    public interface SubmissionCallback {
        void onSuccess(JSONObject js_1, int returnCode);
        void onProgress(int percent);
        void onCancel();
        void onStart();
        void onFail();
        void setSubmitting(Boolean state);
    }

    /**
     * Returns null when activity is null. The connection must already allow output, since the task
     * writes to its output stream. Nothing here shows the returned dialog, so the caller must show
     * it.
     */
    public static AlertDialog createSubmissionDialog(
            final Activity activity,
            final SubmissionCallback callback,
            final String title,
            final String message,
            final String cancelLabel,
            final String submitLabel,
            final HttpsURLConnection connection,
            final String requestBody

    ) {

        if (activity == null) {
            return null;
        }

            dialog = new AlertDialog.Builder(activity).create();
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }

            if (!TextUtils.isEmpty(message)) {
                dialog.setMessage(message);
            }

            dialog.setCancelable(false);

            // Submit sits on the negative button and cancel on the positive one, and the onShow
            // styling below follows the same mapping. Either button also dismisses the dialog.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, submitLabel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // js_1 and returnCode are written in doInBackground and read in onPostExecute,
                    // which AsyncTask runs after it.
                    new AsyncTask<Void, Void, Void>() {

                        boolean finished = false;

                        JSONObject js_1;
                        int returnCode;

                        private void reportProgress(int percent) {
                            callback.onProgress(percent);
                        }

                        @Override
                        protected void onPreExecute()
                        {
                            callback.onStart();
                        }

                        @Override
                        protected Void doInBackground(Void... params)
                        {
                            String output = "";

                            // This runs on the background thread, as do the onProgress calls
                            // below, so callbacks that touch views must post to the UI thread;
                            // updateProgress in SubmissionActivity does this with runOnUiThread.
                            callback.setSubmitting(true);

                            // write the request body in five chunks to report progress
                            int interval = Math.max(1, requestBody.length() / 5);
                            try {
                                OutputStream os = connection.getOutputStream();

                                int i = 1;
                                String remaining = requestBody;

                                // For a 23-character body the interval is 4: five full chunks
                                // report 17, 34, 52, 69 and 86, then the last 3 characters report
                                // 100. For 20 characters the fifth chunk reaches 100 on its own
                                // and the loop ends. A body shorter than 5 characters is sent one
                                // character at a time, and an empty body reports nothing.
                                while (remaining.length() > 0)
                                {
                                    String chunk = "";
                                    String output1 = "";
                                    if (remaining.length() < interval) {
                                        output1 = remaining.substring(0, remaining.length());
                                        os.write(output1.getBytes("utf-8"));
                                        reportProgress(100);
                                        remaining = "";
                                    } else {
                                        chunk = remaining.substring(0, interval);

                                        os.write(chunk.getBytes("utf-8"));
                                        remaining = remaining.substring(interval, remaining.length());
                                        // Counts chunk.length()*i as the characters sent so far,
                                        // which holds because every chunk in this branch is
                                        // exactly interval characters long.
                                        int progress = (int)(((float) chunk.length() * i / (float) requestBody.length() * 100));
                                        reportProgress(progress);
                                        i++;

                                    }
                                }

                                //close connection
                                os.flush();
                                os.close();

                            } catch (IOException ex) {
                                // A write failure is only logged. The response is still read
                                // below, and a failure there ends in onFail.
                                Log.e("ERR: urlConExecute", ex.getMessage());
                            }

                            //fetch response
                            try {
                                int status = connection.getResponseCode();
                                // Only HTTP 200 is read. Any other status leaves js_1 null, so
                                // onPostExecute calls onFail.
                                if (status == HttpURLConnection.HTTP_OK) {
                                    InputStream inputStream;
                                    inputStream = connection.getInputStream();
                                    if (inputStream != null) {
                                        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                                        String line = "";
                                        while ((line = rd.readLine()) != null) {
                                            // Lines are joined with no separator before being
                                            // parsed as one JSON object.
                                            output += line;
                                        }

                                        // Close stream.
                                        inputStream.close();

                                        Log.i("===Output json===", output);
                                        //parse JSON output
                                        js_1 = new JSONObject(output);

                                        // If return_code is absent or not a number, getInt throws
                                        // after js_1 is already set, so onSuccess still runs with
                                        // returnCode 0.
                                        returnCode = js_1.getInt("return_code");
                                    }
                                } else {
                                    Log.e("===ERROR===",""+connection.getResponseCode()+" - "+connection.getResponseMessage());
                                }
                            } catch (IOException e) {
                                Log.e(" ====IO Exception === " , e.getMessage());
                            }
                            catch (Exception e) {
                                Log.e(" ====Exception ===== " , e.getMessage());
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void unused)
                        {
                            // use callback when connection is finished
                            if (js_1 != null)
                            {
                                callback.onSuccess(js_1, returnCode);
                            }
                            else
                            {
                                // null js_1 means the request failed or the response could not be parsed
                                callback.onFail();
                            }
                        }
                    }.execute((Void) null);
                }
            });

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, cancelLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel only calls onCancel, and only when a callback was given.
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    // The buttons and message exist only once the dialog is shown. This reads the
                    // static field, which holds the last dialog built.
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    TextView message = (TextView) dialog.findViewById(android.R.id.message);
                    message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            });

        return dialog;
    }

}
