package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mbooking.misc.RecentNumberStore;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingSubmitFinishMainActivityTest
{
    @Test
    public void showsAndKeepsTheReferenceNumber() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSubmitFinishMainActivity.class)
                .putExtra("language", "EN").putExtra("eRefNo", "MB0000042").putExtra("eRefNoLong", "x")
                .putExtra("specialty", "Medicine").putExtra("hospital", "KWH").putExtra("returnCode", 0)
                .putExtra("postAppActionBySpecialty", "");
        mBookingSubmitFinishMainActivity finish = Robolectric.buildActivity(mBookingSubmitFinishMainActivity.class, intent).setup().get();

        assertTrue(((TextView) finish.findViewById(ViewIds.ref_no_text)).getText().toString().contains("MB0000042"));
        assertEquals("MB0000042|KWH", new RecentNumberStore(finish).getRecentNumbers().get(0));
    }
}
