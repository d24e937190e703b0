package app.resources.ids;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

import javax.net.ssl.HttpsURLConnection;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.FileLogActivity;

/**
 * Base of the booking screens: network state, logging, progress and message dialogs, the action
 * bar, the step time log, permissions and the captured image files.
 */
public class BaseActivity extends AppCompatActivity
{
    private ProgressDialog progressDialog;
    private final FileLogActivity fileLog = new FileLogActivity();

    public boolean isNetworkAvailable()
    {
        // Any connected network type counts.
        return !"NONE".equals(getNetworkType());
    }

    /** The active network's type name ("WIFI", "MOBILE", ...), or "NONE" when not connected. */
    public String getNetworkType()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network both read as "NONE".
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public void log(String level, String tag, String msg)
    {
        fileLog.logWithLevel(level, tag, msg);
    }

    /** Posts an access record (action, key, text) to the server's log, off the main thread. */
    public void logAccess(final String action, final String key, final String msg)
    {
        // The connector gets the application context, which outlives this activity.
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("key", key);
                    json.put("action", action);
                    json.put("message", msg);
                    json.put("version", HospitalDirectory.getInstance().getVersion());
                    ApiConnector ac = new ApiConnector(context, "S", "WRITE_TIME_LOG");
                    HttpsURLConnection con = ac.createConnection(HospitalDirectory.getInstance().getSessionTimeout(), json.toString());
                    // Only the response code is logged; the body is not read.
                    log("i", "===Access log===", con.getResponseCode() + "");
                } catch (Exception e) {
                    // String.valueOf guards a null message; no failure reaches the caller.
                    log("e", "===Access log===", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    public void showProgress(String message)
    {
        // Any earlier dialog is closed first, so two calls never leave one stranded.
        dismissProgress();
        // Indeterminate and not cancelable: it stays until dismissProgress.
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void dismissProgress()
    {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // Cleared even when not showing, so nothing stale is kept.
        progressDialog = null;
    }

    public void showMessage(String message, String title)
    {
        // No dialog while finishing, since its window may already be gone.
        if (isFinishing()) return;
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(getString(StringIds.okButton), null).show();
    }

    /** Type 0 shows no back arrow; other types show the back arrow with the booking indicator. */
    public void setupActionBar(ActionBar actionBar, int type)
    {
        if (actionBar == null) return;
        // Any type other than 0 shows the back arrow.
        actionBar.setDisplayHomeAsUpEnabled(type != 0);
        if (type != 0) actionBar.setHomeAsUpIndicator(ImageResources.actionBarIndicator);
    }

    public void setActionBarTitle(ActionBar actionBar, String title)
    {
        if (actionBar != null) actionBar.setTitle(title);
    }

    /** Appends "step:Ns; " to the log, N being the seconds since start. */
    public String appendActionTimeLog(String step, Date start, String log)
    {
        // Integer division truncates: 2,999 ms gives "step:2s; ". A null log starts empty.
        long seconds = (new Date().getTime() - start.getTime()) / 1000;
        return (log == null ? "" : log) + step + ":" + seconds + "s; ";
    }

    /** Asks for the camera and the image storage permissions that are not yet granted. */
    public void requestAppPermissions(String reason)
    {
        // From API 33, image access needs READ_MEDIA_IMAGES in place of the storage permission.
        String storage = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ArrayList<String> wanted = new ArrayList<>();
        for (String p : new String[] { Manifest.permission.CAMERA, storage })
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) wanted.add(p);
        // Request code 1; nothing is asked when all are granted.
        if (!wanted.isEmpty()) ActivityCompat.requestPermissions(this, wanted.toArray(new String[0]), 1);
    }

    public void requestCalendarPermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_CALENDAR }, 2);
    }

    /** True when the camera is granted and the device has one, so the in-app camera can be used. */
    public boolean canUseCamera()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** Asks before leaving the booking: yes returns to the booking home. */
    public void finishWithConfirm()
    {
        new AlertDialog.Builder(this).setMessage(getString(StringIds.exitMessage)).setCancelable(false)
                .setPositiveButton(getString(StringIds.exitConfirmButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The documents are deleted before leaving the booking.
                        cleanUp();
                        android.content.Intent intent = new android.content.Intent();
                        intent.setClassName(BaseActivity.this, "hk.org.ha.mbooking.mBookingMainActivity");
                        intent.putExtras(HospitalDirectory.getInstance().getSavedState());
                        // CLEAR_TOP brings back the booking home if it is in the stack, dropping
                        // the screens above it; the saved state fills its extras.
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(getString(StringIds.exitCancelButton), null).show();
    }

    /** Deletes the booking's documents: each slot's image and data file, and the bytes held for the camera. */
    public void cleanUp()
    {
        app.mbooking.misc.ImageStorage storage = new app.mbooking.misc.ImageStorage(1, this);
        // Slots 1 to 6, the same numbering as capturedImagePath.
        for (int i = 1; i <= 6; i++)
        {
            storage.deleteImage(i);
            storage.deleteDataFile(i);
        }
        // Drops the camera bytes, so saveCapturedImage then finds nothing.
        HospitalDirectory.getInstance().getStateHolder().data = null;
    }

    /**
     * Static, so every booking screen shares it for the life of the process; it starts empty.
     */
    private static Bundle specHospBundle = new Bundle();

    /** Keeps the specialty and clinic lists (GET_PARAM) for the booking forms. */
    public void setSpecHospBundle(Bundle bundle)
    {
        // Held as given; later changes to the bundle show through.
        specHospBundle = bundle;
    }

    public Bundle getClinicBundle()
    {
        return specHospBundle;
    }

    /** Whether the server's parameters can be loaded now: the enquiry screens check it before fetching them (code 100 when not, as for no network). */
    public boolean isLoaded()
    {
        // Only the network is checked.
        return isNetworkAvailable();
    }

    public boolean isAppInstalled(String packageName)
    {
        try {
            // Flags 0 checks only that the package exists. From Android 11, packages this app
            // cannot see read as not installed.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) { return false; }
    }

    /**
     * Fetches the app list (GET_DATA "haappslist", the given app code or all) and shows it in a
     * ListDialog; a failure shows the network message.
     */
    public void fetchAppsList(final String appCode)
    {
        final HospitalDirectory config = HospitalDirectory.getInstance();
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<Object> apps = new ArrayList<>();
                boolean ok = false;
                try {
                    JSONObject json = new JSONObject();
                    // JSONObject.put with null drops the key, so a null appCode sends no appcode.
                    json.put("language", config.getMode());
                    json.put("version", config.getVersion());
                    json.put("appdatatype", "haappslist");
                    json.put("appcode", appCode);
                    ApiConnector ac = new ApiConnector(context, "S", "GET_DATA");
                    HttpsURLConnection con = ac.createConnection(5000, json.toString());
                    // Any code but 200 leaves ok false, which shows the network message.
                    if (con.getResponseCode() == 200) {
                        JSONObject out = new JSONObject(ac.readStream(con.getInputStream()));
                        org.json.JSONArray list = out.getJSONObject("result").getJSONArray("haAppsList");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject a = list.getJSONObject(i);
                            data.HaAppInfo app = new data.HaAppInfo();
                            app.setAppCode(a.optString("appCode"));
                            app.setAndroidUri(a.optString("androidUri"));
                            app.setChiAppName(a.optString("chiAppName"));
                            app.setEngAppName(a.optString("engAppName"));
                            app.setChiDescription(a.optString("chiDescription"));
                            app.setEngDescription(a.optString("engDescription"));
                            app.setIconImageCode(a.optString("iconImageCode"));
                            apps.add(app);
                        }
                        // Read only after the whole list parses; a parse error leaves ok false, so
                        // a partly filled list is never shown.
                        ok = out.optBoolean("success");
                    }
                } catch (Exception e) {
                    log("e", "===App list===", String.valueOf(e.getMessage()));
                }
                // A final copy, because the inner Runnable cannot read the changing ok.
                final boolean shown = ok;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The activity may have finished while the request ran.
                        if (isFinishing()) return;
                        if (shown) new app.mbooking.misc.ListDialog(BaseActivity.this, apps, config.getMode(), "", "", "").show();
                        else showMessage(getString(StringIds.networkErrorMessage), getString(StringIds.networkErrorTitle));
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes a captured image after a yes: its file, then the slot's view goes back to the empty
     * state (capture on, preview and delete off).
     */
    public void deleteCapturedImage(final int index, final String dataPath, final android.widget.ImageView image,
            final android.widget.ImageButton captureButton, final android.widget.ImageButton previewButton, final android.widget.ImageButton deleteButton)
    {
        new AlertDialog.Builder(this).setMessage(getString(StringIds.deleteConfirmMessage)).setCancelable(false)
                .setPositiveButton(getString(StringIds.btn_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new app.mbooking.misc.ImageStorage(index, BaseActivity.this).deleteImage(index);
                        // A missing file is ignored; the view below is reset either way.
                        new File(dataPath).delete();
                        image.setImageResource(ImageResources.captureDefault);
                        captureButton.setEnabled(true);
                        previewButton.setEnabled(false);
                        previewButton.setImageResource(ImageResources.previewDisabled);
                        deleteButton.setEnabled(false);
                        deleteButton.setImageResource(ImageResources.deleteDisabled);
                    }
                })
                .setNegativeButton(getString(StringIds.btn_no), null).show();
    }

    public int getScreenWidth()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Saves the picture that the booking camera left in the state holder into a slot's data file. */
    public boolean saveCapturedImage(int index)
    {
        byte[] bytes = HospitalDirectory.getInstance().getStateHolder().data;
        // With nothing captured, nothing is written.
        if (bytes == null) return false;
        app.mbooking.misc.ImageStorage storage = new app.mbooking.misc.ImageStorage(index, this);
        File file = new File(storage.getDataDir() + "/" + storage.getDataFileName(index));
        // Creates the folder on first save; FileOutputStream replaces an existing file.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
            // try-with-resources closes the stream; a failed write or close returns false.
            return true;
        } catch (java.io.IOException e) { return false; }
    }

    /** The data file of a slot (1 HKID, 2 address, 3-6 referral pages). */
    public String capturedImagePath(int index)
    {
        app.mbooking.misc.ImageStorage storage = new app.mbooking.misc.ImageStorage(index, this);
        // The same path saveCapturedImage writes to.
        return storage.getDataDir() + "/" + storage.getDataFileName(index);
    }

    public boolean fileExists(String path)
    {
        // A null path reads as absent.
        return path != null && new File(path).exists();
    }
}
