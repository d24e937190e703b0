/*
 * Robolectric tests of the guest booking flow, which starts from a home without a login. A shared
 * helper fills the guest form with an HKID, a phone number, a specialty and a clinic; each test
 * then walks the documents, referral and verify screens, building each one from the Intent the
 * previous screen started. The first test checks several things: a failed submission can be sent
 * again from the retry dialog, the server stores and logs a typed address correctly, and a second
 * guest on the same phone has to supply every document again. The second test checks that an old
 * patient is shown no ID card capture and moves on with the address proof alone.
 */
package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.mbooking.misc.RecentNumberStore;
import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import common.R;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingSubmitDocumentCaptureMainActivityTest
{
    /** The guest form that the home opens for a patient type (0: old, 1: new), filled in with a Medicine clinic of the server's lists. */
    private static mBookingSubmitInputFormMainActivity guestForm(int choice) throws Exception
    {
        // home(false) is the guest home, and choice picks the patient type as described above.
        return guestForm(BookingTestSupport.form(BookingTestSupport.home(false), choice));
    }

    /** The guest form that start opens, filled in as above. */
    static mBookingSubmitInputFormMainActivity guestForm(Intent start) throws Exception
    {
        // The HKID is A123456 with check digit 3, which the server later stores as A1234563.
        mBookingSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingSubmitInputFormMainActivity.class, start).setup().get();
        ((EditText) form.findViewById(ViewIds.HKIDTitle)).setText("A");
        ((EditText) form.findViewById(ViewIds.HKIDNumber)).setText("123456");
        ((EditText) form.findViewById(ViewIds.HKIDCheckDigit)).setText("3");
        ((EditText) form.findViewById(ViewIds.Phone)).setText("61234567");
        BookingTestSupport.choose(form.findViewById(ViewIds.Specialty), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.Clinic), "Kwong Wah Hospital");
        return form;
    }

    @Test
    public void aGuestBookingFromTheHomeIsSentAgainAfterANetworkFailure() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        // the home opens the guest form for a new patient; its lists are the server's clinics
        mBookingSubmitInputFormMainActivity form = guestForm(1);
        // The chosen clinic's cluster is shown in parentheses.
        assertEquals("(Kowloon West Cluster)", ((TextView) form.findViewById(ViewIds.Cluster)).getText().toString());
        form.onFinishInputFormClicked(null);

        // documents: the identity card is photographed and the address typed in
        mBookingSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(form)).setup().get();
        // Here the ID card capture is started by clicking its button instead of calling the
        // handler.
        documents.findViewById(ViewIds.hkidCaptureButton).performClick();
        BookingTestSupport.photograph(documents);
        ((EditText) documents.findViewById(ViewIds.addressEditText)).setText("1 Main Street");
        documents.onDocumentFinishCaptureClicked(null);
        // The guest flow uses the same referral screen as the logged-in flow.
        mBookingHAGoSubmitReferralCaptureMainActivity referral = Robolectric.buildActivity(mBookingHAGoSubmitReferralCaptureMainActivity.class, BookingTestSupport.next(documents)).setup().get();
        referral.findViewById(ViewIds.referralLetter1).performClick();
        BookingTestSupport.photograph(referral);
        referral.onReferralFinishCaptureClicked(null);

        // verify: the first sending breaks off, the retry dialog sends it again, then the finish page opens
        mBookingSubmitVerifyInputInfoMainActivity verify = Robolectric.buildActivity(mBookingSubmitVerifyInputInfoMainActivity.class, BookingTestSupport.next(referral)).setup().get();
        // Verify shows the HKID with its check digit in parentheses.
        assertEquals("A123456(3)", ((TextView) verify.findViewById(R.id.txtOutHKID)).getText().toString().trim());
        int before = server.bookings().size();
        // The next submission request fails, so the first send breaks off.
        server.failNext("submission");
        verify.onVerifyInformationClicked(null);
        String retry = verify.getString(R.string.Submission_Error_Number);
        // The test waits until the latest dialog's negative button carries the retry text.
        assertTrue(BookingTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && retry.contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText())));
        // The failed attempt stored no booking.
        assertEquals(before, server.bookings().size());
        // Here the negative button is the retry, not a cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        Intent finish = BookingTestSupport.next(verify);
        assertEquals(mBookingSubmitFinishMainActivity.class.getName(), finish.getComponent().getClassName());
        BookingServer.Booking booking = server.booking(finish.getStringExtra("eRefNo"));
        // Stored without the parentheses: the letter, the digits and the check digit joined
        // together.
        assertEquals("A1234563", booking.hkid);
        assertEquals("KWH", booking.hospital);
        // Three documents: the ID card, the address proof image and the referral page.
        assertEquals(3, booking.documents);
        org.json.JSONObject sent = server.log("submission").get(server.log("submission").size() - 1);
        assertEquals("T", sent.getString("addrtype"));
        // MIME decoding accepts line breaks inside the Base64 text.
        byte[] address = java.util.Base64.getMimeDecoder().decode(sent.getString("addressproof"));
        assertEquals(800, android.graphics.BitmapFactory.decodeByteArray(address, 0, address.length).getWidth()); // the typed text's image
        mBookingSubmitFinishMainActivity page = Robolectric.buildActivity(mBookingSubmitFinishMainActivity.class, finish).setup().get();
        assertTrue(((TextView) page.findViewById(ViewIds.ref_no_text)).getText().toString().contains(finish.getStringExtra("eRefNo")));
        // The finish page records the reference joined to the hospital code, for example
        // "<ref>|KWH", at index 0.
        assertEquals(finish.getStringExtra("eRefNo") + "|KWH", new RecentNumberStore(page).getRecentNumbers().get(0));

        // the next guest on this phone starts with no documents: each step wants its own, and only those are sent
        mBookingSubmitInputFormMainActivity second = guestForm(1);
        second.onFinishInputFormClicked(null);
        documents = Robolectric.buildActivity(mBookingSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(second)).setup().get();
        // ": -" shows that no document is held yet.
        assertTrue(((TextView) documents.findViewById(ViewIds.status_text)).getText().toString().endsWith(": -"));
        documents.findViewById(ViewIds.hkidCaptureButton).performClick();
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);
        // With only the ID card in place, finishing is refused with the addressMissing message.
        assertEquals(documents.getString(app.resources.ids.StringIds.addressMissing), ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);
        referral = Robolectric.buildActivity(mBookingHAGoSubmitReferralCaptureMainActivity.class, BookingTestSupport.next(documents)).setup().get();
        referral.onReferralFinishCaptureClicked(null);
        // Finishing without a referral page starts no activity.
        assertEquals(null, shadowOf(referral).getNextStartedActivity());
        referral.findViewById(ViewIds.referralLetter1).performClick();
        BookingTestSupport.photograph(referral);
        referral.onReferralFinishCaptureClicked(null);
        verify = Robolectric.buildActivity(mBookingSubmitVerifyInputInfoMainActivity.class, BookingTestSupport.next(referral)).setup().get();
        verify.onVerifyInformationClicked(null);
        // Still three documents, all of them this guest's own: ID card, address photo and referral
        // page.
        assertEquals(3, server.booking(BookingTestSupport.next(verify).getStringExtra("eRefNo")).documents);
        sent = server.log("submission").get(server.log("submission").size() - 1);
        assertEquals("I", sent.getString("addrtype"));
        address = java.util.Base64.getMimeDecoder().decode(sent.getString("addressproof"));
        // A width under 800 rules out the first guest's typed-address image.
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(address, 0, address.length).getWidth() < 800); // this guest's photograph
    }

    @Test
    public void anOldPatientFromTheHomeIsAskedNoIdCardPhoto() throws Exception
    {
        BookingTestSupport.server();
        // verify sends an ID image only for types N and U: an old guest patient (O) goes on with the address proof alone
        mBookingSubmitInputFormMainActivity form = guestForm(0);
        form.onFinishInputFormClicked(null);

        mBookingSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(form)).setup().get();
        // For patient type 0 the ID card capture button is hidden.
        assertEquals(View.GONE, documents.findViewById(ViewIds.hkidCaptureButton).getVisibility());
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);
        // The address proof alone is enough to reach the referral step.
        assertEquals(mBookingHAGoSubmitReferralCaptureMainActivity.class.getName(), BookingTestSupport.next(documents).getComponent().getClassName());
    }
}
