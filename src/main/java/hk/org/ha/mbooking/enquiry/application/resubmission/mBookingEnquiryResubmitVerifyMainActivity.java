/*
 * Shows the decrypted reference number and the documents still to be sent, and on a tap builds and
 * posts the request on a background thread. The result is then handed back to the UI thread, which
 * shows an error or opens the finish page. The intent extras read in onCreate drive both the page
 * text and the request body. The states idCard, address and referral decide which fields are
 * added. Images are read from the ImageStorage slots and sent as Base64.
 */
package hk.org.ha.mbooking.enquiry.application.resubmission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

import app.mbooking.misc.ApiConnector;
import app.mbooking.misc.ImageStorage;
import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import crypto.CipherHelper;

/**
 * Resubmission check page: lists what is sent again (HKID copy, address proof, referral letter or
 * QR code) and sends it (RESUBMIT, or RESUBMIT_QRCODE for a QR code), then opens the finish page.
 * Documents whose state is "OK" are not asked for again and not sent.
 */
public class mBookingEnquiryResubmitVerifyMainActivity extends BaseActivity
{
    private Bundle extras;
    private final HospitalDirectory appConfig = HospitalDirectory.getInstance();

    /** The stored image of a slot (1 HKID, 2 address, 3-6 letter pages) as Base64, or "" when none. */
    private String loadImage(int index)
    {
        // Any exception while reading gives the same empty string as a missing file.
        ImageStorage storage = new ImageStorage(index, this);
        File file = new File(storage.getDataDir() + "/" + storage.getDataFileName(index));
        try {
            return file.exists() ? Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())) : "";
        } catch (Exception e) { return ""; }
    }

    private boolean usesQrCode()
    {
        // A QR code is used only when the camera type is the Q prefix and a code was scanned; a Q
        // type with empty content falls back to the letter pages.
        return HospitalDirectory.getPrefixQ().equals(extras.getString("rbCameraType")) && !"".equals(extras.getString("qrCodeContent", ""));
    }

    /** The request body of the resubmission. */
    public JSONObject buildRequest() throws Exception
    {
        JSONObject json = new JSONObject();
        // The device id comes from the saved hago_auth_info bundle, and is empty when that bundle
        // is absent.
        json.put("deviceid", appConfig.getSavedState().getBundle("hago_auth_info") == null ? ""
                : appConfig.getSavedState().getBundle("hago_auth_info").getBundle("device_info").getString("device_uuid"));
        json.put("key", extras.getString("sk"));
        json.put("language", appConfig.getMode());
        json.put("version", appConfig.getVersion());
        json.put("refno", extras.getString("referenceNo"));
        json.put("hkid", extras.getString("hkid"));
        json.put("devicetoken", extras.getString("devicetoken"));
        if (!"OK".equals(extras.getString("idCard"))) json.put("hkidcopy", loadImage(1));
        if (!"OK".equals(extras.getString("address"))) {
            String text = extras.getString("addressText", "");
            boolean asText = HospitalDirectory.getSuffixF().equals(extras.getString("rbAddress")) && text.length() > 0;
            json.put("addrtype", asText ? "T" : "I");
            json.put("addressproof", asText ? text : loadImage(2));
        }
        if (!"OK".equals(extras.getString("referral"))) {
            if (usesQrCode()) {
                // The scanned content is encrypted before it is sent; the letter pages are not
                // sent in this case.
                json.put("qrcode", CipherHelper.encrypt(extras.getString("qrCodeContent")));
            } else {
                JSONArray letters = new JSONArray();
                // Slots 3 to 6 hold letter pages 1 to 4, and empty slots are skipped, so pages 1
                // and 3 alone give an array of two.
                for (int i = 3; i <= 6; i++) {
                    String page = loadImage(i);
                    if (!"".equals(page)) letters.put(page);
                }
                json.put("referralletter", letters);
            }
        }
        return json;
    }

    public void onResubmitClicked(View view)
    {
        // The progress dialog stays up until the UI-thread step dismisses it, whether sending
        // worked or failed.
        showProgress(getString(StringIds.submittingMessage));
        final android.content.Context context = getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                // The connection message stays for a non-200 status or an exception. A 200 reply
                // with success false replaces it with the server message and return code:
                // return_code 7 gives "(7)", and a missing code gives "(0)".
                String error = getString(StringIds.connectionErrorMessage);
                boolean ok = false;
                try {
                    // The endpoint is chosen with the same check buildRequest uses, so
                    // RESUBMIT_QRCODE always goes with a request that carries the qrcode field.
                    ApiConnector ac = new ApiConnector(context, "S", usesQrCode() ? "RESUBMIT_QRCODE" : "RESUBMIT");
                    HttpsURLConnection con = ac.createConnection(appConfig.getSessionTimeout(), buildRequest().toString());
                    if (con.getResponseCode() == 200) {
                        JSONObject out = new JSONObject(ac.readStream(con.getInputStream()));
                        ok = out.getBoolean("success");
                        if (!ok) error = getString(StringIds.serverErrorMessage) + " (" + out.optInt("return_code") + ")";
                    }
                } catch (Exception e) {
                    log("e", "===Resubmit===", String.valueOf(e.getMessage()));
                }
                // Copied into finals so the UI-thread Runnable can capture them.
                final boolean sent = ok;
                final String message = error;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgress();
                        if (!sent) { showMessage(message, getString(StringIds.alertTitle)); return; }
                        cleanUp();
                        Intent intent = new Intent(mBookingEnquiryResubmitVerifyMainActivity.this, mBookingEnquiryResubmitFinishMainActivity.class);
                        intent.putExtra("language", extras.getString("language"));
                        intent.putExtra("enquiryPhone", extras.getString("enquiryPhone"));
                        // resubmitConfirm is true only when status is exactly CONFIRM_RESUBMIT.
                        intent.putExtra("resubmitConfirm", "CONFIRM_RESUBMIT".equals(extras.getString("status")));
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty Bundle so both the page text and buildRequest can read
        // them without null checks.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LanguageManager localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(extras.getString("language"));
        appConfig.setMode(localeManager.getLanguageCode());

        // The confirmation text is the reference number, decrypted with the extra sk and the
        // directory label, followed by one line for each document whose state is not "OK".
        setContentView(LayoutIds.activityResubmitVerify);
        ((TextView) findViewById(ViewIds.confirmMessageText)).setText(getString(StringIds.confirmResubmitMessage) + "\n" + CipherHelper.decrypt(extras.getString("referenceNo", ""), extras.getString("sk"), appConfig.getLabel())
                + ("OK".equals(extras.getString("idCard")) ? "" : "\n" + getString(StringIds.idCardLabel))
                + ("OK".equals(extras.getString("address")) ? "" : "\n" + getString(StringIds.addressPreviewTitle))
                + ("OK".equals(extras.getString("referral")) ? "" : "\n" + getString(StringIds.referralLetterLabel)));
        setActionBarTitle(getSupportActionBar(), getString(StringIds.resubmitTitle));
        setupActionBar(getSupportActionBar(), 0);
    }
}
