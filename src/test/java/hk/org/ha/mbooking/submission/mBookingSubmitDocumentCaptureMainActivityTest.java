package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import crypto.CipherHelper;
import data.PatientInfo;
import common.R;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingSubmitDocumentCaptureMainActivityTest
{
    @Test
    public void aGuestBookingIsSentAgainAfterANetworkFailure() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        Intent fromForm = mBookingHAGoSubmitInputFormMainActivityTest.formIntent(mBookingSubmitDocumentCaptureMainActivity.class, "N");
        PatientInfo info = new PatientInfo();
        info.setPatientType("N");
        info.setSpecialty("Medicine");
        info.setClinic("Kwong Wah Hospital");
        info.setPhone("61234567");
        info.setHkidEncrypted(CipherHelper.encrypt(" A1234563", fromForm.getStringExtra("sk"), server.label()));
        fromForm.putExtra("patientInputInfo", info);

        // documents: the identity card and the address proof are photographed
        mBookingSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingSubmitDocumentCaptureMainActivity.class, fromForm).setup().get();
        documents.findViewById(ViewIds.hkidCaptureButton).performClick();
        BookingTestSupport.photograph(documents);
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);
        mBookingHAGoSubmitReferralCaptureMainActivity referral = Robolectric.buildActivity(mBookingHAGoSubmitReferralCaptureMainActivity.class, BookingTestSupport.next(documents)).setup().get();
        referral.findViewById(ViewIds.referralLetter1).performClick();
        BookingTestSupport.photograph(referral);
        referral.onReferralFinishCaptureClicked(null);

        // verify: the first sending breaks off, the retry dialog sends it again, then the finish page opens
        mBookingSubmitVerifyInputInfoMainActivity verify = Robolectric.buildActivity(mBookingSubmitVerifyInputInfoMainActivity.class, BookingTestSupport.next(referral)).setup().get();
        int before = server.bookings().size();
        server.failNext("submission");
        verify.onVerifyInformationClicked(null);
        String retry = verify.getString(R.string.Submission_Error_Number);
        assertTrue(BookingTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && retry.contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText())));
        assertEquals(before, server.bookings().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        Intent finish = BookingTestSupport.next(verify);
        assertEquals(mBookingSubmitFinishMainActivity.class.getName(), finish.getComponent().getClassName());
        BookingServer.Booking booking = server.booking(finish.getStringExtra("eRefNo"));
        assertEquals("A1234563", booking.hkid);
        assertEquals("KWH", booking.hospital);
        assertEquals(3, booking.documents);
    }

    @Test
    public void onlyTheTypesWhoseIdCardIsSentAreAskedForItsPhoto() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        // an old patient (O) goes on with the address proof alone; N and U are held back for the HKID photo
        for (String type : new String[] { "O", "N", "U" }) {
            PatientInfo info = new PatientInfo();
            info.setPatientType(type);
            Intent fromForm = mBookingHAGoSubmitInputFormMainActivityTest.formIntent(mBookingSubmitDocumentCaptureMainActivity.class, type).putExtra("patientInputInfo", info);
            mBookingSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingSubmitDocumentCaptureMainActivity.class, fromForm).setup().get();
            documents.onAddrProofCaptureClicked(null);
            BookingTestSupport.photograph(documents);
            documents.onDocumentFinishCaptureClicked(null);
            boolean old = "O".equals(type);
            assertEquals(type, old ? View.GONE : View.VISIBLE, documents.findViewById(ViewIds.hkidCaptureButton).getVisibility());
            assertEquals(type, old, shadowOf(documents).getNextStartedActivity() != null);
        }
    }
}
