/*
 * End-to-end Robolectric tests of resubmitting documents for a booking that the server asks to
 * have resubmitted. The flow goes enquiry → resubmission main → document (address proof) →
 * referral letter → verify → finish, with each screen built from the Intent the previous one
 * started. askResubmission chooses which items are asked again, which decides the screen that
 * follows the main one; stepAfterMain does the booking and the first steps and returns that
 * Intent. The other tests cover an expired referral reported while a slow server holds the error
 * log. They also check that a photo still counts when the screen is destroyed and recreated while
 * the camera is open.
 */
package hk.org.ha.mbooking.enquiry.application.resubmission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;
import hk.org.ha.mbooking.enquiry.application.mBookingPatientEnquiryActivity;
import hk.org.ha.mbooking.utility.zxing.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingEnquiryResubmitMainActivityTest
{
    /** The QR code of a referral letter for the patient, dated today, as a picture. */
    private static Bitmap referralQr(String content) throws Exception
    {
        // Encodes the content as a 200 × 200 QR matrix.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aTypedAddressAndAScannedReferralAreResubmitted() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        String ref = BookingTestSupport.book("A1234563", "91234567");
        // Leaves the first item "OK" and asks again for both the address proof and the referral
        // letter, so both document screens appear.
        server.askResubmission(ref, "OK", "UNCLEAR", "UNCLEAR");

        // the patient enquiry finds the request waiting for documents and opens the resubmission
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");
        Intent toMain = BookingTestSupport.next(enquiry);
        assertEquals(mBookingEnquiryResubmitMainActivity.class.getName(), toMain.getComponent().getClassName());

        // the address proof is asked again: it is typed in
        mBookingEnquiryResubmitMainActivity main = Robolectric.buildActivity(mBookingEnquiryResubmitMainActivity.class, toMain).setup().get();
        main.findViewById(ViewIds.nextButton).performClick();
        mBookingEnquiryResubmitDocumentMainActivity document = Robolectric.buildActivity(mBookingEnquiryResubmitDocumentMainActivity.class, BookingTestSupport.next(main)).setup().get();
        // Choosing to type the address instead of photographing it; the input is still empty at
        // this point.
        document.findViewById(ViewIds.rbAddressNo).performClick();
        document.onDocumentFinishCaptureClicked(null); // an empty typed address is refused
        android.widget.TextView shown = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(document.getString(app.resources.ids.StringIds.documentIncompleteMessage), shown.getText().toString());
        // A refused capture must not start the next screen.
        assertEquals(null, shadowOf(document).getNextStartedActivity());
        ((EditText) document.findViewById(ViewIds.addressInput)).setText("1 Main Street");
        document.onDocumentFinishCaptureClicked(null);

        // the referral letter is given by its QR code, which the scanner decodes from the camera's picture
        mBookingEnquiryResubmitReferralMainActivity referral = Robolectric.buildActivity(mBookingEnquiryResubmitReferralMainActivity.class, BookingTestSupport.next(document)).setup().get();
        referral.findViewById(ViewIds.qrCodeRadio).performClick();
        referral.onQrCodeClicked(null);
        Intent scan = shadowOf(referral).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // R6 carries today's date in yyyyMMdd form, so the referral is current; the expired test
        // below uses a past R6 value.
        String qr = "R1=HA01|R2= A1234563|R6=" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The scanner is only created, not resumed, so decode can be called directly on the
        // picture's pixels without a camera.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        Bitmap picture = referralQr(qr);
        int[] pixels = new int[200 * 200];
        picture.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        assertTrue(scanner.decode(new RGBLuminanceSource(200, 200, pixels)));
        // Hands the scanner's own result code and Intent back to the referral screen, as the
        // returning scan would.
        shadowOf(referral).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Confirms the dialog that follows the scanned referral.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // verify sends it (QR resubmission) and the finish page follows
        mBookingEnquiryResubmitVerifyMainActivity verify = Robolectric.buildActivity(mBookingEnquiryResubmitVerifyMainActivity.class, BookingTestSupport.next(referral)).setup().get();
        // The confirmation text must show the short reference on a line of its own.
        assertTrue(((android.widget.TextView) verify.findViewById(ViewIds.confirmMessageText)).getText().toString().contains("\n" + BookingServer.shortRef(ref) + "\n"));
        verify.onResubmitClicked(null);
        assertEquals(mBookingEnquiryResubmitFinishMainActivity.class.getName(), BookingTestSupport.next(verify).getComponent().getClassName());
        java.util.List<org.json.JSONObject> sent = server.log("qrcoderesubmission");
        // The last logged "qrcoderesubmission" request carries the typed address as its address
        // proof.
        assertEquals("1 Main Street", sent.get(sent.size() - 1).getString("addressproof"));
        // The server stores the scanned text Base64-encoded; decoding it as UTF-8 must give back
        // exactly the QR content.
        assertEquals(qr, new String(Base64.getDecoder().decode(server.booking(ref).qrCode), "UTF-8"));
        assertEquals("OPEN", server.booking(ref).status);
    }

    /** The step after the resubmission's first screen, when the address proof and the referral letter are asked again or not ("OK"). */
    private static Intent stepAfterMain(String address, String referral) throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        String ref = BookingTestSupport.book("A1234563", "91234567");
        // The first item is left "OK"; address and referral are each "OK" or "UNCLEAR".
        server.askResubmission(ref, "OK", address, referral);
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");
        mBookingEnquiryResubmitMainActivity main = Robolectric.buildActivity(mBookingEnquiryResubmitMainActivity.class, BookingTestSupport.next(enquiry)).setup().get();
        main.findViewById(ViewIds.nextButton).performClick();
        return BookingTestSupport.next(main);
    }

    @Test
    public void anExpiredReferralIsToldAtOnceWhileASlowServerTakesItsReport() throws Throwable
    {
        // With only the referral asked again, the step after the main screen is the referral
        // screen.
        mBookingEnquiryResubmitReferralMainActivity referral = Robolectric.buildActivity(mBookingEnquiryResubmitReferralMainActivity.class, stepAfterMain("OK", "UNCLEAR")).setup().get();
        referral.findViewById(ViewIds.qrCodeRadio).performClick();
        referral.onQrCodeClicked(null);
        Intent scan = shadowOf(referral).getNextStartedActivity();
        BookingTestSupport.whileTheServerHolds("errorlog", () -> {
            // Passes a scan result directly through SCAN_RESULT, with an R6 date in the past.
            shadowOf(referral).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "R1=HA01|R2= A1234563|R6=20200101"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets the screen show its reaction; because this runs inside the step, the expired
            // message must already be shown while the "errorlog" request is still held.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.widget.TextView shown = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
            assertEquals(referral.getString(app.resources.ids.StringIds.referralExpiredMessage), shown.getText().toString());
        });
    }

    @Test
    public void aLetterPhotoIsKeptWhenTheScreenIsRecreatedWhileTheCameraIsOpen() throws Exception
    {
        Intent toReferral = stepAfterMain("OK", "UNCLEAR");
        ActivityController<mBookingEnquiryResubmitReferralMainActivity> first = Robolectric.buildActivity(mBookingEnquiryResubmitReferralMainActivity.class, toReferral).setup();
        first.get().onReferralCaptureClicked(null);
        Intent camera = BookingTestSupport.next(first.get());
        android.os.Bundle saved = new android.os.Bundle();
        // The first instance saves its state and is destroyed before the camera answers, as on a
        // configuration change.
        first.pause().saveInstanceState(saved).stop().destroy();

        // The recreated screen gets the saved Bundle and then receives the answer to the camera
        // Intent that the destroyed instance started.
        mBookingEnquiryResubmitReferralMainActivity referral = Robolectric.buildActivity(mBookingEnquiryResubmitReferralMainActivity.class, toReferral).setup(saved).get();
        BookingTestSupport.photograph(referral, camera);
        // Reaching the verify screen shows that the pending capture survived the recreation.
        referral.onReferralFinishCaptureClicked(null);
        assertEquals(mBookingEnquiryResubmitVerifyMainActivity.class.getName(), BookingTestSupport.next(referral).getComponent().getClassName());
    }

    @Test
    public void anAddressPhotoIsKeptWhenTheDocumentScreenIsRecreatedWhileTheCameraIsOpen() throws Exception
    {
        // Only the address proof is asked again, so the document screen follows the main one.
        Intent toDocument = stepAfterMain("UNCLEAR", "OK");
        ActivityController<mBookingEnquiryResubmitDocumentMainActivity> first = Robolectric.buildActivity(mBookingEnquiryResubmitDocumentMainActivity.class, toDocument).setup();
        first.get().onAddrProofCaptureClicked(null);
        Intent camera = BookingTestSupport.next(first.get());
        android.os.Bundle saved = new android.os.Bundle();
        first.pause().saveInstanceState(saved).stop().destroy();

        mBookingEnquiryResubmitDocumentMainActivity document = Robolectric.buildActivity(mBookingEnquiryResubmitDocumentMainActivity.class, toDocument).setup(saved).get();
        BookingTestSupport.photograph(document, camera);
        document.onDocumentFinishCaptureClicked(null);
        assertEquals(mBookingEnquiryResubmitVerifyMainActivity.class.getName(), BookingTestSupport.next(document).getComponent().getClassName());
    }
}
