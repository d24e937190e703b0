package hk.org.ha.mbooking.enquiry.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bookingserver.BookingServer;
import crypto.CipherHelper;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingEnquiryInProgressMainActivityTest
{
    @Test
    public void cancellingAnOpenRequestCancelsItAndBackGoesToTheEnquiry() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        String ref = BookingTestSupport.book("A1234563", "91234567");
        String key = new JSONObject(BookingTestSupport.post("salt", new JSONObject()).getString("result")).getString("key");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingEnquiryInProgressMainActivity.class)
                .putExtra("status", "OPEN").putExtra("language", "EN").putExtra("sk", key)
                .putExtra("hkid", CipherHelper.encrypt(" A1234563", key, server.label()))
                .putExtra("referenceNo", CipherHelper.encrypt(BookingServer.shortRef(ref), key, server.label()))
                .putExtra("devicetoken", "token-1").putExtra("isDeviceTokenUpdate", "N").putExtra("enquiryPhone", "5550")
                .putExtra("allowPsuedoID", true).putExtra("submissiondtm", "2031-01-01 10:00");
        mBookingEnquiryInProgressMainActivity screen = Robolectric.buildActivity(mBookingEnquiryInProgressMainActivity.class, intent).setup().get();

        screen.onCancelRequestButtonClicked(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(mBookingCancelAppointmentActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("CANCELLED", server.booking(ref).status);

        mBookingCancelAppointmentActivity cancelled = Robolectric.buildActivity(mBookingCancelAppointmentActivity.class, next[0]).setup().get();
        cancelled.onBackButtonClicked(null);
        assertEquals(mBookingPatientEnquiryActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
    }
}
