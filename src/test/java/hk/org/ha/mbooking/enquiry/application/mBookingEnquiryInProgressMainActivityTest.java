/*
 * Drives the in-progress enquiry screen against the shared booking server. A booking is made
 * through the server's salt-and-submission protocol. The patient enquiry is then filled with its
 * short reference and matching HKID, and the screen it starts is built from its Intent. The test
 * confirms a cancel, checks the server's record, and follows back from the cancellation screen.
 */
package hk.org.ha.mbooking.enquiry.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingEnquiryInProgressMainActivityTest
{
    @Test
    public void cancellingAnOpenRequestCancelsItAndBackGoesToTheEnquiry() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        // The enquiry below types this HKID split into prefix A, digits 123456 and check digit 3.
        String ref = BookingTestSupport.book("A1234563", "91234567");
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        // shortRef still carries the leading "MB", which the reference field does not take, so
        // substring(2) keeps only the digits.
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");
        mBookingEnquiryInProgressMainActivity screen = Robolectric.buildActivity(mBookingEnquiryInProgressMainActivity.class, BookingTestSupport.next(enquiry)).setup().get();

        // The latest dialog's negative button is the one that confirms the cancel here.
        screen.onCancelRequestButtonClicked(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        final Intent[] next = new Intent[1];
        // The next screen may start only once the server has answered, so waitFor idles the looper
        // and polls for up to 10 s.
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(mBookingCancelAppointmentActivity.class.getName(), next[0].getComponent().getClassName());
        // The booking is read straight from the server, so this checks what was stored.
        assertEquals("CANCELLED", server.booking(ref).status);

        mBookingCancelAppointmentActivity cancelled = Robolectric.buildActivity(mBookingCancelAppointmentActivity.class, next[0]).setup().get();
        cancelled.onBackButtonClicked(null);
        assertEquals(mBookingPatientEnquiryActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
    }
}
