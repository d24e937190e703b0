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
import org.robolectric.annotation.GraphicsMode;

import hk.org.ha.mbooking.BookingTestSupport;
import hk.org.ha.mbooking.enquiry.clinicinfo.mBookingEnquirySpecClinicInfoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingEnquiryMainActivityTest
{
    private mBookingEnquiryMainActivity menu;

    @Before
    public void setUp() throws Exception
    {
        menu = BookingTestSupport.enquiryMenu();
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
