package hk.org.ha.mbooking.enquiry.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bookingserver.BookingServer;
import crypto.CipherHelper;
import data.AppointmentRecord;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingEnquiryResultMainActivityTest
{
    /** The result page as the patient enquiry opens it for an appointed booking. */
    static mBookingEnquiryResultMainActivity openResult(String ref) throws Exception
    {
        String key = new JSONObject(BookingTestSupport.post("salt", new JSONObject()).getString("result")).getString("key");
        AppointmentRecord a = new AppointmentRecord();
        a.setReferenceNo(BookingServer.shortRef(ref));
        a.setAppointmentDate("2031-05-06");
        a.setAppointmentTime("09:30");
        a.setLocationEng("Kwong Wah Hospital");
        a.setLocationPhone("2332 2311");
        a.setSpecialty("MED");
        a.setFutureAppointment(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingEnquiryResultMainActivity.class)
                .putExtra("language", "EN").putExtra("patientAppointment", a).putExtra("sk", key)
                .putExtra("enquiryPhone", "5550").putExtra("allowPsuedoID", true).putExtra("devicetoken", "token-1")
                .putExtra("isDeviceTokenUpdate", "N").putExtra("isBundlePromptEnabled", "N").putExtra("isRebundlePromptEnabled", "N")
                .putExtra("deviceid", "uuid-1").putExtra("postAppActionBySpecialty", "")
                .putExtra("hkid", CipherHelper.encrypt(" A1234563", key, BookingTestSupport.server().label()));
        return Robolectric.buildActivity(mBookingEnquiryResultMainActivity.class, intent).setup().get();
    }

    @Test
    public void cancellingTheAppointmentCancelsTheBooking() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        String ref = BookingTestSupport.book("A1234563", "91234567");
        server.appoint(ref, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");
        mBookingEnquiryResultMainActivity result = openResult(ref);

        result.onCancelAppointmentClicked(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        final Intent[] next = new Intent[1];
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(result).getNextStartedActivity()) != null
                && next[0].getComponent() != null && mBookingCancelAppointmentActivity.class.getName().equals(next[0].getComponent().getClassName())));
        assertTrue(next[0].getBooleanExtra("success", false));
        assertEquals("CANCELLED", server.booking(ref).status);
    }

    @Test
    public void addToCalendarInsertsTheAppointmentsTime() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        String ref = BookingTestSupport.book("A1234563", "91234567");
        BookingTestSupport.server().appoint(ref, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR);
        mBookingEnquiryResultMainActivity result = openResult(ref);

        result.onAddApptToCalendar(null);
        Intent insert = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        java.util.Calendar begin = java.util.Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2031, begin.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.MAY, begin.get(java.util.Calendar.MONTH));
        assertEquals(9, begin.get(java.util.Calendar.HOUR_OF_DAY));
    }
}
