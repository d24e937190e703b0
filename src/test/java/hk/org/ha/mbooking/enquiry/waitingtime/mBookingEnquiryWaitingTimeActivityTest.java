package hk.org.ha.mbooking.enquiry.waitingtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingEnquiryWaitingTimeActivityTest
{
    @Test
    public void choosingASpecialtyShowsItsTable() throws Exception
    {
        bookingserver.BookingServer server = BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        JSONObject info = new JSONObject().put("header", new JSONArray().put("Cluster").put("Stable").put("Urgent").put("Priority"))
                .put("remark", "median").put("waitTime", new JSONArray().put(new JSONArray().put("MED")
                        .put(new JSONArray().put(new JSONArray().put("HKE").put("30").put("<6").put("1")))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingEnquiryWaitingTimeActivity.class)
                .putExtra("key", "k").putExtra("language", "EN").putExtra("sopcWaitingTimeInfoString", info.toString())
                .putExtra("sopcWaitingTimeNoticeInfo", "notice");
        mBookingEnquiryWaitingTimeActivity list = Robolectric.buildActivity(mBookingEnquiryWaitingTimeActivity.class, intent).setup().get();

        ListView specs = list.findViewById(ViewIds.spec_list);
        shadowOf(specs).performItemClick(0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(mBookingEnquiryWaitingTimeResultActivity.class.getName(), next.getComponent().getClassName());

        mBookingEnquiryWaitingTimeResultActivity table = Robolectric.buildActivity(mBookingEnquiryWaitingTimeResultActivity.class, next).setup().get();
        int header = table.getResources().getIdentifier("tvWaitTimeHeader1", "id", table.getPackageName());
        int cell = table.getResources().getIdentifier("tvWaitTimeRow0_2", "id", table.getPackageName());
        assertEquals("Stable", ((TextView) table.findViewById(header)).getText().toString());
        String urgent = ((TextView) table.findViewById(cell)).getText().toString();
        assertTrue(urgent, urgent.startsWith("Less than") && urgent.contains("6"));
        // opening the table is logged on the server
        assertTrue(BookingTestSupport.waitFor(() -> server.log("logging").stream().anyMatch(j -> "ACCESS_WT".equals(j.optString("action")))));
    }
}
