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
import org.robolectric.RuntimeEnvironment;

import app.resources.ids.ViewIds;
import data.AppointmentRecord;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingEnquiryMultiAppointmentActivityTest
{
    private static JSONObject appointment(String ref, String date) throws Exception
    {
        return new JSONObject().put("referenceNo", ref).put("patientEngName", "CHAN").put("patientChiName", "")
                .put("appointmentDate", date).put("appointmentTime", "10:00").put("locationEng", "KWH").put("locationChi", "")
                .put("locationPhoneNo", "2332").put("isFutureAppointment", "Y").put("isUpdated", "N").put("eisSpecialty", "MED");
    }

    @Test
    public void choosingARowOpensThatAppointment() throws Exception
    {
        BookingTestSupport.homeLoaded("EN");
        JSONArray list = new JSONArray().put(appointment("MB0000001", "2031-01-02")).put(appointment("MB0000002", "2031-03-04"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingEnquiryMultiAppointmentActivity.class)
                .putExtra("patientAppointment", list.toString()).putExtra("language", "EN").putExtra("sk", "k")
                .putExtra("hkid", "h").putExtra("isDeviceTokenUpdate", "N");
        mBookingEnquiryMultiAppointmentActivity screen = Robolectric.buildActivity(mBookingEnquiryMultiAppointmentActivity.class, intent).setup().get();

        ListView rows = screen.findViewById(ViewIds.appointmentListView);
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(mBookingEnquiryResultMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MB0000002", ((AppointmentRecord) next.getSerializableExtra("patientAppointment")).getReferenceNo());
    }
}
