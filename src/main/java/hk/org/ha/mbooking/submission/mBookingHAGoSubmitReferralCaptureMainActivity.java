/*
 * Page buttons start the custom camera with request code 1000 plus the page number and write to
 * slot page + 2. The QR button starts the scanner with request code 200. onActivityResult saves
 * the image or keeps the scan text, then redraws the status line. The page count is read from the
 * existing slot files each time, not kept in a field. Next needs either a scanned code or at least
 * one page.
 */
package hk.org.ha.mbooking.submission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.utility.customCamera.CustomCameraActivity;
import hk.org.ha.mbooking.utility.zxing.CaptureActivity;

/**
 * Referral step of a booking: the letter's pages 1-4 (slots 3-6) taken with the booking camera, or
 * its QR code scanned. Next opens the verify page (the guest one when the extra "guestBooking" is
 * set) with every extra received, plus the QR choice and the time log.
 */
public class mBookingHAGoSubmitReferralCaptureMainActivity extends BaseActivity
{
    private Bundle extras;
    /**
     * Empty means no code has been scanned; every check compares it with "".
     */
    private String qrCodeContent = "";
    private TextView status;

    public void onReferralCaptureClicked(int page)
    {
        Intent intent = new Intent(this, CustomCameraActivity.class);
        intent.putExtra(CustomCameraActivity.FRAME_EXTRA, ImageResources.referralFrame);
        intent.putExtra(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.referralFrame);
        intent.putExtra("imageType", "ref_letter");
        // Page 1 maps to slot 3 and page 4 to slot 6, the slots the resubmission page also reads
        // letter pages from.
        intent.putExtra("imagePath", capturedImagePath(page + 2));
        // Pages 1 to 4 give request codes 1001 to 1004, which onActivityResult maps back to slots.
        startActivityForResult(intent, 1000 + page);
    }

    /** A page button of the layout (referralLetter1-4) takes that page. */
    public void onReferralCaptureClicked(View view)
    {
        int[] pages = { ViewIds.referralLetter1, ViewIds.referralLetter2, ViewIds.referralLetter3, ViewIds.referralLetter4 };
        // A view whose id is none of the four buttons starts nothing.
        for (int i = 0; i < 4; i++) if (view.getId() == pages[i]) onReferralCaptureClicked(i + 1);
    }

    public void onQrCodeClicked(View view)
    {
        Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, 200);
    }

    private int pagesTaken()
    {
        int n = 0;
        for (int i = 3; i <= 6; i++) if (fileExists(capturedImagePath(i))) n++;
        return n;
    }

    private void showStatus()
    {
        status.setText(getString(StringIds.referralLetterLabel) + ": " + pagesTaken()
                + ("".equals(qrCodeContent) ? "" : "\nQR: " + getString(StringIds.qrCodeMatchedMessage)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves both the scan and the status line unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 200 && data != null) {
            // A null SCAN_RESULT clears any earlier scan rather than storing null, so the ""
            // checks keep working.
            qrCodeContent = data.getStringExtra("SCAN_RESULT") == null ? "" : data.getStringExtra("SCAN_RESULT");
        } else if (requestCode > 1000 && requestCode <= 1004) {
            saveCapturedImage(requestCode - 1000 + 2);
        }
        showStatus();
    }

    public void onReferralFinishCaptureClicked(View view)
    {
        // A scanned code takes precedence: with both a code and pages, the camera type sent on is
        // the Q prefix.
        boolean qr = !"".equals(qrCodeContent);
        if (!qr && pagesTaken() == 0) {
            showMessage(getString(StringIds.captureRequiredMessage), getString(StringIds.documentIncompleteLabel));
            return;
        }
        Intent intent = new Intent(this, extras.getBoolean("guestBooking")
                ? mBookingSubmitVerifyInputInfoMainActivity.class : mBookingHAGoSubmitVerifyInputInfoMainActivity.class);
        // All received extras are copied first, so the two put after them replace any received
        // extras of the same name.
        intent.putExtras(extras);
        intent.putExtra("rbCameraType", qr ? HospitalDirectory.getPrefixQ() : HospitalDirectory.getPrefixC());
        intent.putExtra("qrCodeContent", qrCodeContent);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LanguageManager localeManager = new LanguageManager(getApplicationContext());
        localeManager.setLanguage(extras.getString("language"));
        HospitalDirectory.getInstance().setMode(localeManager.getLanguageCode());

        setContentView(LayoutIds.activityReferralCapture);
        status = (TextView) findViewById(ViewIds.status_text);
        showStatus();
        setActionBarTitle(getSupportActionBar(), getString(StringIds.referralInfoTitle));
        setupActionBar(getSupportActionBar(), 0);
    }
}
