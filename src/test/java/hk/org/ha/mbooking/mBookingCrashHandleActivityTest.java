package hk.org.ha.mbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bookingserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class mBookingCrashHandleActivityTest
{
    @Test
    public void theCrashIsReportedWithAFreshKey() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        int before = server.log("errorlog").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingCrashHandleActivity.class)
                .putExtra("error", "it's broken").putExtra("device_uuid", "uuid-1");
        Robolectric.buildActivity(mBookingCrashHandleActivity.class, intent).setup();

        assertTrue(BookingTestSupport.waitFor(() -> server.log("errorlog").size() > before));
        JSONObject report = server.log("errorlog").get(before);
        assertEquals("REPORT_PROBLEM", report.getString("erroraction"));
        assertEquals("it^s broken", report.getString("errordetails"));
        assertEquals("uuid-1", report.getString("deviceid"));
        assertTrue(report.getString("key").length() > 0);
    }
}
