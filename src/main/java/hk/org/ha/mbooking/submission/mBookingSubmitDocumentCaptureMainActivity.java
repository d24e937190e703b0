/*
 * Collects the documents a guest booking needs, then starts the next step. onCreate applies the
 * language and builds the screen. Each capture button opens the custom camera with a request code
 * tied to its slot. onActivityResult saves the returned picture into that slot and refreshes the
 * status line. The finish button checks the required documents before starting the referral
 * screen. Which documents are required depends on the patient type, which is read again from the
 * received extras each time it is needed; picture files are located and written through inherited
 * slot-path helpers.
 */
package hk.org.ha.mbooking.submission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.mbooking.misc.ImageHelper;
import app.mbooking.misc.ImageStorage;
import app.mbooking.misc.LanguageManager;
import app.resources.ids.BaseActivity;
import app.resources.ids.HospitalDirectory;
import app.resources.ids.ImageResources;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.utility.customCamera.CustomCameraActivity;

/**
 * Document step of a guest booking: the HKID copy (slot 1, only for types N and U, whose verify page
 * sends it) and the address proof (slot 2), or the address typed in. Next opens the referral step
 * with every extra received.
 */
public class mBookingSubmitDocumentCaptureMainActivity extends BaseActivity
{
    /**
     * Extras of the starting intent, or an empty Bundle when there were none; all of them are
     * forwarded to the next screen.
     */
    private Bundle extras;
    private EditText addressText;
    private TextView status;

    /**
     * Returns false when the patientInputInfo extra is absent, so without patient info only the
     * address is required.
     */
    private boolean needsHkid()
    {
        data.PatientInfo info = (data.PatientInfo) extras.getSerializable("patientInputInfo");
        return info != null && (HospitalDirectory.getPrefixN().equals(info.getPatientType())
                || HospitalDirectory.getPrefixU().equals(info.getPatientType()));
    }

    /**
     * The slot chooses the image type and the target path. The request code is what
     * onActivityResult maps back to a slot, so callers must keep request equal to slot times 1000.
     */
    private void capture(int slot, int request, int frame)
    {
        Intent intent = new Intent(this, CustomCameraActivity.class);
        intent.putExtra(CustomCameraActivity.FRAME_EXTRA, frame);
        intent.putExtra(CustomCameraActivity.FRAME_LAND_EXTRA, ImageResources.cameraFrameLandscape);
        intent.putExtra("imageType", slot == 1 ? "hkid" : "address");
        intent.putExtra("imagePath", capturedImagePath(slot));
        startActivityForResult(intent, request);
    }

    public void onHkidCaptureClicked(View view) { capture(1, 1000, ImageResources.cameraFramePortrait); }

    public void onAddrProofCaptureClicked(View view) { capture(2, 2000, ImageResources.cameraFrameDefault); }

    private void showStatus()
    {
        // Builds one line per required document, with the HKID line only when needsHkid holds.
        // Each line shows a marker character if that slot's file exists and '-' otherwise.
        status.setText((needsHkid() ? getString(StringIds.idCardLabel) + ": " + (fileExists(capturedImagePath(1)) ? "\u2713" : "-") + "\n" : "")
                + getString(StringIds.addressPreviewTitle) + ": " + (fileExists(capturedImagePath(2)) ? "\u2713" : "-"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and unknown request codes save nothing. The slot is recovered by
        // integer division, for example 2000 / 1000 = 2. The status line is refreshed in every
        // case.
        if (resultCode == RESULT_OK && (requestCode == 1000 || requestCode == 2000)) saveCapturedImage(requestCode / 1000);
        showStatus();
    }

    public void onDocumentFinishCaptureClicked(View view)
    {
        String text = addressText.getText().toString().trim();
        // Checks run in order: a missing HKID copy is reported before a missing address, and
        // either one stops the step here.
        if (needsHkid() && !fileExists(capturedImagePath(1))) {
            showMessage(getString(StringIds.hkidMissing), getString(StringIds.documentIncompleteLabel));
            return;
        }
        // Either typed text or an existing slot-2 picture satisfies the address requirement.
        if (text.isEmpty() && !fileExists(capturedImagePath(2))) {
            showMessage(getString(StringIds.addressMissing), getString(StringIds.documentIncompleteLabel));
            return;
        }
        if (!text.isEmpty()) {
            // the typed address is drawn into the slot-2 image, which verify sends, as the logged-in step does
            ImageHelper imageHelper = new ImageHelper(this);
            ImageStorage fileManager = new ImageStorage(2, this);
            String addressImagePath = fileManager.getImageFile().getAbsolutePath();
            imageHelper.saveCompressed(imageHelper.createTextImage(text), addressImagePath);
            imageHelper.exportToStorage(addressImagePath);
            fileManager.deleteImage(2);
        }
        Intent intent = new Intent(this, mBookingHAGoSubmitReferralCaptureMainActivity.class);
        // Received extras are copied first, so the three entries added after them replace any
        // received entries with the same keys.
        intent.putExtras(extras);
        intent.putExtra("guestBooking", true);
        // Empty text sends getSuffixC and typed text sends getSuffixF; the text itself, possibly
        // empty, goes along as addressText.
        intent.putExtra("rbAddress", text.isEmpty() ? HospitalDirectory.getSuffixC() : HospitalDirectory.getSuffixF());
        intent.putExtra("addressText", text);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The empty-Bundle fallback keeps needsHkid and the forwarding in the finish handler from
        // ever meeting a null Bundle.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LanguageManager localeManager = new LanguageManager(getApplicationContext());
        // The language and the directory mode are set before setContentView and before any
        // getString call below.
        localeManager.setLanguage(extras.getString("language"));
        HospitalDirectory.getInstance().setMode(localeManager.getLanguageCode());

        setContentView(LayoutIds.activityGuestDocument);
        status = (TextView) findViewById(ViewIds.status_text);
        addressText = (EditText) findViewById(ViewIds.addressEditText);
        if (!needsHkid()) findViewById(ViewIds.hkidCaptureButton).setVisibility(View.GONE);
        showStatus();
        setActionBarTitle(getSupportActionBar(), getString(StringIds.documentCaptureTitle));
        setupActionBar(getSupportActionBar(), 0);
    }
}
