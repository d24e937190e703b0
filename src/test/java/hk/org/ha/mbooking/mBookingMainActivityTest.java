package hk.org.ha.mbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.mbooking.misc.RecentNumberStore;
import bookingserver.BookingServer;
import hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity;

@RunWith(RobolectricTestRunner.class)
public class mBookingMainActivityTest
{
    private BookingServer server;

    @Before
    public void setUp() throws Exception
    {
        server = BookingTestSupport.server();
    }

    private mBookingMainActivity start()
    {
        Intent intent = BookingTestSupport.launchExtras(new Intent(RuntimeEnvironment.getApplication(), mBookingMainActivity.class), "EN");
        ActivityController<mBookingMainActivity> c = Robolectric.buildActivity(mBookingMainActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void newDeviceTokenIsSentToTheServer() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("BOOKHA_ACCESS", 0);
        prefs.edit().putString("bookha_old_token", "token-0").putString("bookha_old_version", "3.1.0").commit();
        new RecentNumberStore(context).addRecentNumber("MB1234567|KWH");
        int before = server.log("devicetokenupdate").size();

        start();

        assertTrue(BookingTestSupport.waitFor(() -> "token-1".equals(prefs.getString("bookha_old_token", ""))));
        JSONObject sent = server.log("devicetokenupdate").get(before);
        assertEquals("token-0", sent.getString("olddevicetoken"));
        assertEquals("token-1", sent.getString("devicetoken"));
        assertEquals("MB1234567", sent.getString("lastrefno"));
    }

    @Test
    public void bookingAsAGuestWalksTheDialogsToTheGuestForm() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = BookingTestSupport.launchExtras(new Intent(RuntimeEnvironment.getApplication(), mBookingMainActivity.class), "EN");
        intent.getBundleExtra("hago_auth_info").putString("user_is_login", "Logout");
        mBookingMainActivity home = Robolectric.buildActivity(mBookingMainActivity.class, intent).setup().get();

        home.onSubmitBookRequestClicked(null);
        android.app.AlertDialog type = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(type.getListView()).performItemClick(0);
        type.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();

        String go = home.getString(app.resources.ids.StringIds.preparationContinue);
        assertTrue(BookingTestSupport.waitFor(() -> {
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            android.widget.Button b = d == null ? null : d.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
            return b != null && go.contentEquals(b.getText());
        }));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(hk.org.ha.mbooking.submission.mBookingSubmitInputFormMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("O", next[0].getStringExtra("patientType"));
    }

    @Test
    public void enquiryButtonOpensTheEnquiryMenu()
    {
        mBookingMainActivity home = start();
        home.onEnquiryBookClicked(null);
        assertEquals(mBookingEnquiryMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
