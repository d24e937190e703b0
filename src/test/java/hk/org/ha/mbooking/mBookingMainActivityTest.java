/*
 * Tests the home activity against the shared test booking server from BookingTestSupport. Opening
 * the home must send a device-token update with the old token, the new one and the reference
 * number of the most recent booking. The enquiry button must start the enquiry menu.
 */
package hk.org.ha.mbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.mbooking.misc.RecentNumberStore;
import bookingserver.BookingServer;
import hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingMainActivityTest
{
    private BookingServer server;

    @Before
    public void setUp() throws Exception
    {
        server = BookingTestSupport.server();
    }

    @Test
    public void newDeviceTokenIsSentToTheServer() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("BOOKHA_ACCESS", 0);
        // Seeds the preference file with a previous token and version, so the update has an old
        // token to report.
        prefs.edit().putString("bookha_old_token", "token-0").putString("bookha_old_version", "3.1.0").commit();
        // The stored entry is "reference|hospital"; the assertion at the end expects only the part
        // before the bar, "MB1234567", as lastrefno.
        new RecentNumberStore(context).addRecentNumber("MB1234567|KWH");
        // The server's log is shared across tests, so its size is taken first and the entry this
        // test causes is read at that index.
        int before = server.log("devicetokenupdate").size();

        BookingTestSupport.home(true);

        // The update is not finished when home returns, so the test polls until the stored token
        // becomes "token-1" before it reads the log.
        assertTrue(BookingTestSupport.waitFor(() -> "token-1".equals(prefs.getString("bookha_old_token", ""))));
        JSONObject sent = server.log("devicetokenupdate").get(before);
        assertEquals("token-0", sent.getString("olddevicetoken"));
        assertEquals("token-1", sent.getString("devicetoken"));
        assertEquals("MB1234567", sent.getString("lastrefno"));
    }

    @Test
    public void enquiryButtonOpensTheEnquiryMenu() throws Exception
    {
        mBookingMainActivity home = BookingTestSupport.home(true);
        home.onEnquiryBookClicked(null);
        assertEquals(mBookingEnquiryMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
