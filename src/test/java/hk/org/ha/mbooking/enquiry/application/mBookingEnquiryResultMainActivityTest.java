/*
 * Tests the result page for a booking appointed once: a confirmed cancel, a cancel the server
 * fails, and adding the appointment to the calendar. openResult walks from the logged-in home to
 * the patient enquiry, types the reference digits and HKID, and builds the result screen from the
 * enquiry's Intent. Each test must therefore book with HKID A1234563 and appoint on the server
 * before calling it.
 */
package hk.org.ha.mbooking.enquiry.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingEnquiryResultMainActivityTest
{
    /** The result page as the patient's enquiry opens it for a booking appointed once. */
    static mBookingEnquiryResultMainActivity openResult(String ref) throws Exception
    {
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        // The HKID parts A, 123456 and 3 are fixed, so callers must book with A1234563.
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");
        return Robolectric.buildActivity(mBookingEnquiryResultMainActivity.class, BookingTestSupport.next(enquiry)).setup().get();
    }

    @Test
    public void cancellingTheAppointmentCancelsTheBooking() throws Exception
    {
        // server() also points the app's "mbooking.server" setting and default HTTPS at this
        // server before anything is sent.
        BookingServer server = BookingTestSupport.server();
        String ref = BookingTestSupport.book("A1234563", "91234567");
        server.appoint(ref, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");
        mBookingEnquiryResultMainActivity result = openResult(ref);

        // The negative button of the dialog this opens is the one that confirms the cancel.
        result.onCancelAppointmentClicked(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each Intent it returns. Any Intent without a component,
        // or for another class, is passed over until the cancellation screen's appears or the 10 s
        // run out.
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(result).getNextStartedActivity()) != null
                && next[0].getComponent() != null && mBookingCancelAppointmentActivity.class.getName().equals(next[0].getComponent().getClassName())));
        // The cancellation screen is told through its "success" extra whether the cancel
        // succeeded, and it must be true here.
        assertTrue(next[0].getBooleanExtra("success", false));
        assertEquals("CANCELLED", server.booking(ref).status);
    }

    @Test
    public void aCancelThatGetsNoAnswerShowsOnlyTheErrorScreen() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        String ref = BookingTestSupport.book("A1234563", "91234567");
        server.appoint(ref, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");
        mBookingEnquiryResultMainActivity result = openResult(ref);

        // Only the next cancelappointment request fails; the booking and enquiry above have
        // already gone through.
        server.failNext("cancelappointment");
        result.onCancelAppointmentClicked(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(hk.org.ha.mbooking.mBookingCustomExceptionActivity.class.getName(), BookingTestSupport.next(result).getComponent().getClassName());
        // After the error screen, 20 steps of 50 ms, about 1 s, must pass with no further screen
        // started, which is the "only" in the test's name.
        assertFalse(BookingTestSupport.waitFor(() -> shadowOf(result).getNextStartedActivity() != null, 20));
    }

    @Test
    public void addToCalendarInsertsTheAppointmentsTime() throws Exception
    {
        // book calls server() itself, so the server is already set up for the appoint call on the
        // next line.
        String ref = BookingTestSupport.book("A1234563", "91234567");
        BookingTestSupport.server().appoint(ref, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");
        // WRITE_CALENDAR is granted before the result screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        mBookingEnquiryResultMainActivity result = openResult(ref);

        result.onAddApptToCalendar(null);
        Intent insert = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        java.util.Calendar begin = java.util.Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so 2031-05-06 09:30 reads back as year
        // 2031, MAY and hour 9. MONTH counts from zero, which is why the MAY constant is compared
        // rather than 5.
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2031, begin.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.MAY, begin.get(java.util.Calendar.MONTH));
        assertEquals(9, begin.get(java.util.Calendar.HOUR_OF_DAY));
    }
}
