/*
 * Tests the waiting-time enquiry: the specialty list the enquiry menu opens, the table a specialty
 * opens, and the list's handling of data with no tables. The first test reads table cells by
 * resource name and checks that the server logged the access. The second test replaces the list
 * Intent's JSON before the screen is built, so the server's data is not used.
 */
package hk.org.ha.mbooking.enquiry.waitingtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingEnquiryWaitingTimeActivityTest
{
    @Test
    public void choosingASpecialtyShowsItsTable() throws Exception
    {
        // The server is kept in a variable so its logging requests can be read at the end.
        bookingserver.BookingServer server = BookingTestSupport.server();
        // the enquiry menu loads the server's waiting-time tables and opens their list
        hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity menu = BookingTestSupport.enquiryMenu();
        menu.onWaitTimeEnquiryClicked(null);
        mBookingEnquiryWaitingTimeActivity list = Robolectric.buildActivity(mBookingEnquiryWaitingTimeActivity.class, BookingTestSupport.next(menu)).setup().get();

        ListView specs = list.findViewById(ViewIds.spec_list);
        // Row 0 is the first specialty from the server's tables, and its tap starts the result
        // screen directly.
        shadowOf(specs).performItemClick(0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(mBookingEnquiryWaitingTimeResultActivity.class.getName(), next.getComponent().getClassName());

        mBookingEnquiryWaitingTimeResultActivity table = Robolectric.buildActivity(mBookingEnquiryWaitingTimeResultActivity.class, next).setup().get();
        // The header and cell views are looked up by resource name with getIdentifier rather than
        // through ViewIds.
        int header = table.getResources().getIdentifier("tvWaitTimeHeader1", "id", table.getPackageName());
        int cell = table.getResources().getIdentifier("tvWaitTimeRow1_2", "id", table.getPackageName());
        assertEquals("Stable", ((TextView) table.findViewById(header)).getText().toString());
        String urgent = ((TextView) table.findViewById(cell)).getText().toString();
        // The cell text is the assert's message, so a failure shows what was shown. The cell must
        // read as a "Less than" time containing 6.
        assertTrue(urgent, urgent.startsWith("Less than") && urgent.contains("6"));
        // opening the table is logged on the server
        assertTrue(BookingTestSupport.waitFor(() -> server.log("logging").stream().anyMatch(j -> "ACCESS_WT".equals(j.optString("action")))));
    }

    @Test
    public void tablesWithoutTheirHeaderOpenAnEmptyList() throws Exception
    {
        hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity menu = BookingTestSupport.enquiryMenu();
        menu.onWaitTimeEnquiryClicked(null);
        // The extra is replaced by a remark and an empty waitTime array, with no header part,
        // before the list is built.
        Intent open = BookingTestSupport.next(menu).putExtra("sopcWaitingTimeInfoString", "{\"remark\":\"\",\"waitTime\":[]}");
        mBookingEnquiryWaitingTimeActivity list = Robolectric.buildActivity(mBookingEnquiryWaitingTimeActivity.class, open).setup().get();
        // With an empty waitTime array the list must set up without throwing and show zero rows.
        assertEquals(0, ((ListView) list.findViewById(ViewIds.spec_list)).getCount());
    }
}
