/*
 * Robolectric tests of the patient enquiry screen, run against the local booking server that
 * BookingTestSupport starts and points HTTPS at. Before each test, setUp walks from the booking
 * home through the enquiry menu to a fresh patient enquiry screen. The tests book through the
 * server's protocol, change the booking on the server, type the reference digits and HKID into the
 * screen, and then check which screen starts next. They also read the server's per-path request
 * log to prove that a request was or was not sent. Some tests idle the main looper through
 * waitFor, because the screen gets its replies asynchronously.
 */
package hk.org.ha.mbooking.enquiry.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import data.AppointmentRecord;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingPatientEnquiryActivityTest
{
    /**
     * Shared with BookingTestSupport; used to appoint or change bookings and to count logged
     * "enquiry" requests.
     */
    private BookingServer server;
    private mBookingPatientEnquiryActivity screen;

    @Before
    public void setUp() throws Exception
    {
        server = BookingTestSupport.server();
        screen = BookingTestSupport.patientEnquiry();
    }

    /**
     * Returns the latest dialog's message, or "" when there is no dialog or it has no message
     * view, so assertions can compare strings without null checks.
     */
    private static String dialogMessage()
    {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    @Test
    public void anAppointedBookingOpensTheAppointmentResult() throws Exception
    {
        // The HKID A1234563 is typed below split into prefix "A", digits "123456" and check digit
        // "3".
        String ref = BookingTestSupport.book("A1234563", "91234567");
        server.appoint(ref, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");

        // substring(2) drops the leading "MB" of the short reference, because the screen's field
        // takes only the digits after it.
        BookingTestSupport.enquire(screen, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");

        final Intent[] next = new Intent[1];
        // A one-element array is used because the lambda cannot assign a local variable; it keeps
        // the Intent that was taken from the queue.
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(mBookingEnquiryResultMainActivity.class.getName(), next[0].getComponent().getClassName());
        AppointmentRecord appointment = (AppointmentRecord) next[0].getSerializableExtra("patientAppointment");
        assertEquals("2031-05-06", appointment.getDate());
        assertEquals("Kwong Wah Hospital", appointment.getLocationEng());

        // the result page shows the reference number's barcode, 800 by 120
        mBookingEnquiryResultMainActivity result = Robolectric.buildActivity(mBookingEnquiryResultMainActivity.class, next[0]).setup().get();
        Bitmap bars = ((BitmapDrawable) ((ImageView) result.findViewById(ViewIds.barcode_image)).getDrawable()).getBitmap();
        assertEquals(800, bars.getWidth());
        assertEquals(120, bars.getHeight());
        // 800 × 120 = 96000 ints, read row by row with a stride of 800.
        int[] pixels = new int[800 * 120];
        bars.getPixels(pixels, 0, 800, 0, 0, 800, 120);
        // The barcode must decode back to the full short reference, "MB" prefix included.
        assertEquals(BookingServer.shortRef(ref), new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(800, 120, pixels)))).getText());
    }

    @Test
    public void aMalformedReferenceIsRefusedWithoutARequest() throws Exception
    {
        int before = server.log("enquiry").size();
        BookingTestSupport.enquire(screen, "12", "A", "123456", "3");
        // With a condition that never holds, this only runs the looper for 20 steps of 50 ms,
        // about 1 s, so that a request sent by mistake would have time to reach the log.
        BookingTestSupport.waitFor(() -> false, 20);
        assertEquals(screen.getString(StringIds.invalid_reference_no), dialogMessage());
        assertEquals(before, server.log("enquiry").size());
    }

    @Test
    public void enquiriesBeyondTheLocalLimitAreNotSent() throws Exception
    {
        // Five enquiries for an unknown reference each reach the server and show "record not
        // found"; each loop waits for exactly one new logged request.
        for (int i = 0; i < 5; i++) {
            final int sent = server.log("enquiry").size();
            BookingTestSupport.enquire(screen, "7654321", "A", "123456", "3");
            assertTrue(BookingTestSupport.waitFor(() -> server.log("enquiry").size() == sent + 1
                    && dialogMessage().equals(screen.getString(StringIds.record_not_found))));
            ShadowDialog.getLatestDialog().dismiss();
        }
        int sent = server.log("enquiry").size();
        // A sixth enquiry for the same HKID is refused on the device: the limit message is shown
        // and the log count does not change.
        BookingTestSupport.enquire(screen, "7654321", "A", "123456", "3");
        BookingTestSupport.waitFor(() -> false, 20);
        // Only the prefix is compared, since the rest of the message may vary.
        assertTrue(dialogMessage(), dialogMessage().startsWith(screen.getString(StringIds.enquiry_limit_prefix)));
        assertEquals(sent, server.log("enquiry").size());

        // the limit counts each identity card number apart: another patient's enquiry is still sent
        ShadowDialog.getLatestDialog().dismiss();
        // B123456(6) is another identity card number, so its count starts afresh.
        BookingTestSupport.enquire(screen, "7654321", "B", "123456", "6");
        assertTrue(dialogMessage(), BookingTestSupport.waitFor(() -> server.log("enquiry").size() == sent + 1
                && dialogMessage().equals(screen.getString(StringIds.record_not_found))));
    }

    @Test
    public void aCompletedBookingWithoutAnAppointmentOpensOnlyTheErrorScreen() throws Exception
    {
        String ref = BookingTestSupport.book("A1234563", "91234567");
        server.booking(ref).status = "COMPLETED"; // the answer's appointment array is empty

        BookingTestSupport.enquire(screen, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");

        // next() takes the first started screen; the null check below proves that no result screen
        // was queued after it.
        assertEquals(hk.org.ha.mbooking.mBookingCustomExceptionActivity.class.getName(), BookingTestSupport.next(screen).getComponent().getClassName());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aScreenOpenedFromAReminderRunsOnWhileASlowServerTakesItsCallback() throws Throwable
    {
        hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity menu = BookingTestSupport.enquiryMenu();
        menu.onPatientEnquiryClicked(null);
        // The extras mark the screen as opened from an appointment reminder.
        Intent reminder = BookingTestSupport.next(menu).putExtra("appointmentreminder", "Y").putExtra("remindId", "R1").putExtra("notificationId", "N1");
        // setup must return while the server still holds the "remindercallback" request, which
        // shows that creating the screen does not wait for that reply.
        BookingTestSupport.whileTheServerHolds("remindercallback", () -> Robolectric.buildActivity(mBookingPatientEnquiryActivity.class, reminder).setup());
    }
}
