package hk.org.ha.mbooking.enquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hk.org.ha.mbooking.BookingTestSupport;
import hk.org.ha.mbooking.enquiry.clinicinfo.mBookingEnquirySpecClinicInfoActivity;
import hk.org.ha.mbooking.enquiry.waitingtime.mBookingEnquiryWaitingTimeActivity;

@RunWith(RobolectricTestRunner.class)
public class mBookingEnquiryMainActivityTest
{
    private mBookingEnquiryMainActivity menu;

    @Before
    public void setUp() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        menu = Robolectric.buildActivity(mBookingEnquiryMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), mBookingEnquiryMainActivity.class)).setup().get();
    }

    @Test
    public void waitingTimeLoadsTheServersTables() throws Exception
    {
        menu.onWaitTimeEnquiryClicked(null);
        final Intent[] next = new Intent[1];
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null));
        assertEquals(mBookingEnquiryWaitingTimeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("sopcWaitingTimeInfoString").contains("waitTime"));
    }

    @Test
    public void clinicInfoListsTheClinicsOfASpecialty() throws Exception
    {
        menu.onClinicInfoEnquiryClicked(null);
        final Intent[] next = new Intent[1];
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null));
        assertEquals(mBookingEnquirySpecClinicInfoActivity.class.getName(), next[0].getComponent().getClassName());
        mBookingEnquirySpecClinicInfoActivity info = Robolectric.buildActivity(mBookingEnquirySpecClinicInfoActivity.class, next[0]).setup().get();
        String[] specs = next[0].getStringArrayExtra("specList");
        assertNotNull(specs);
        boolean anyClinic = false;
        for (String spec : specs) anyClinic |= info.getClinics(spec).length > 0;
        assertTrue(anyClinic);
    }
}
