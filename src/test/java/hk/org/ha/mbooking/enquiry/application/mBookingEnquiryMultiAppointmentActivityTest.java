/*
 * Tests the appointment list that the patient enquiry opens for a booking appointed twice. Both
 * tests appoint one booking at Kwong Wah and then Queen Mary Hospital. They run the enquiry with
 * its short reference and matching HKID, then build the list screen from the enquiry's Intent. The
 * second test edits the Intent's JSON string of appointments before the screen is built, so bad
 * server data reaches the list without a server change.
 */
package hk.org.ha.mbooking.enquiry.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import data.AppointmentRecord;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingEnquiryMultiAppointmentActivityTest
{
    @Test
    public void aBookingAppointedTwiceListsBothAndOpensThePickedOne() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        String ref = BookingTestSupport.book("A1234563", "91234567");
        // Two appoint calls on one reference give the booking two appointments; the Chinese
        // location argument is left empty.
        server.appoint(ref, "2031-01-02", "10:00", "Kwong Wah Hospital", "", "2332 2311");
        server.appoint(ref, "2031-03-04", "14:30", "Queen Mary Hospital", "", "2255 3838");
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");

        Intent toList = BookingTestSupport.next(enquiry);
        assertEquals(mBookingEnquiryMultiAppointmentActivity.class.getName(), toList.getComponent().getClassName());
        mBookingEnquiryMultiAppointmentActivity screen = Robolectric.buildActivity(mBookingEnquiryMultiAppointmentActivity.class, toList).setup().get();
        ListView rows = screen.findViewById(ViewIds.appointmentListView);
        // Two appointments give three adapter rows, so one row is not an appointment. Position 2
        // is the second, Queen Mary one, as the asserts below confirm.
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(2);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(mBookingEnquiryResultMainActivity.class.getName(), next.getComponent().getClassName());
        // The list receives the appointments as a JSON string under this key. It passes the picked
        // one on under the same key as a Serializable AppointmentRecord.
        AppointmentRecord picked = (AppointmentRecord) next.getSerializableExtra("patientAppointment");
        assertEquals("2031-03-04", picked.getDate());
        assertEquals("Queen Mary Hospital", picked.getLocationEng());
        // Setting up the result screen with this Intent checks that the picked record opens it
        // without throwing.
        Robolectric.buildActivity(mBookingEnquiryResultMainActivity.class, next).setup();
    }

    @Test
    public void anUnreadableAppointmentIsLeftOutAndOneWithoutAChineseNameOpens() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        String ref = BookingTestSupport.book("A1234563", "91234567");
        server.appoint(ref, "2031-01-02", "10:00", "Kwong Wah Hospital", "", "2332 2311");
        server.appoint(ref, "2031-03-04", "14:30", "Queen Mary Hospital", "", "2255 3838");
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(ref).substring(2), "A", "123456", "3");
        Intent toList = BookingTestSupport.next(enquiry);
        // The enquiry's Intent holds the appointments as one JSON array string, so it is parsed,
        // changed and put back under the same key.
        JSONArray appointments = new JSONArray(toList.getStringExtra("patientAppointment"));
        // Without isUpdated the first appointment cannot be read. The asserted count then falls
        // from 3 rows to 2.
        appointments.getJSONObject(0).remove("isUpdated");
        // A JSON null Chinese name on the second appointment must still leave it listed and
        // openable.
        appointments.getJSONObject(1).put("patientChiName", JSONObject.NULL);
        toList.putExtra("patientAppointment", appointments.toString());

        mBookingEnquiryMultiAppointmentActivity screen = Robolectric.buildActivity(mBookingEnquiryMultiAppointmentActivity.class, toList).setup().get();
        ListView rows = screen.findViewById(ViewIds.appointmentListView);
        assertEquals(2, rows.getAdapter().getCount());
        // With the Kwong Wah row gone, Queen Mary sits one position lower than in the first test:
        // 1 instead of 2.
        shadowOf(rows).performItemClick(1);
        AppointmentRecord picked = (AppointmentRecord) shadowOf(screen).getNextStartedActivity().getSerializableExtra("patientAppointment");
        assertEquals("Queen Mary Hospital", picked.getLocationEng());
    }
}
