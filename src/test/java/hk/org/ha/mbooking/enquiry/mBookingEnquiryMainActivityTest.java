/*
 * Tests the enquiry menu reached from a logged-in home: the clinic-info screen it opens and its
 * check of allowed devices. setUp builds a fresh menu before each test through
 * BookingTestSupport.enquiryMenu. That call also points the app at the shared booking server, so
 * the clinic test reads that server's specialties.
 */
package hk.org.ha.mbooking.enquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.ViewIds;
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
        // The clinic-info screen may start only after loading, so the started Intent is polled
        // rather than read once.
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null));
        assertEquals(mBookingEnquirySpecClinicInfoActivity.class.getName(), next[0].getComponent().getClassName());
        mBookingEnquirySpecClinicInfoActivity info = Robolectric.buildActivity(mBookingEnquirySpecClinicInfoActivity.class, next[0]).setup().get();
        // each specialty row, and each clinic in the dialog that its tap opens, is a real entry: no blank row
        ListView specs = info.findViewById(ViewIds.spec_list);
        // The specialty list from the shared server has three rows.
        assertEquals(3, specs.getCount());
        for (int i = 0; i < specs.getCount(); i++) {
            assertNotEquals("", specs.getItemAtPosition(i));
            // Each tap opens a new dialog, and getLatestDialog returns it, so every pass checks
            // the clinics of the specialty just tapped.
            shadowOf(specs).performItemClick(i);
            ListView clinics = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertTrue(clinics.getCount() > 0);
            for (int j = 0; j < clinics.getCount(); j++) assertNotEquals("", clinics.getItemAtPosition(j));
        }
    }

    @Test
    public void anAllowedDeviceIsFoundAfterACommaAndASpaceAndByAModelWithASpace()
    {
        // The allow list is one string of "manufacturer model" entries separated by ", ". Huawei
        // PRA-LX1 is the second entry, found after the comma and space, and differs from the
        // argument only in case.
        assertTrue(menu.isManufacturerAllowed("Huawei", "PRA-LX1", "samsung SM-X, huawei PRA-LX1"));
        // The model "Pixel 7" has a space in it, so the match must not stop at the first space of
        // an entry.
        assertTrue(menu.isManufacturerAllowed("Google", "Pixel 7", "google Pixel 7"));
    }
}
