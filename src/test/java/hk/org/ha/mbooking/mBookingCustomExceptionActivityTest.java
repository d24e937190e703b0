/*
 * Checks the error screen in a Robolectric run. Started with an error code in its Intent, it must
 * show the request-error text with that code. Its finish button must then start the home activity
 * with FLAG_ACTIVITY_CLEAR_TOP set and an auth bundle holding the device UUID.
 */
package hk.org.ha.mbooking;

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
import org.robolectric.annotation.GraphicsMode;

import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingCustomExceptionActivityTest
{
    @Test
    public void showsTheCodesMessageAndFinishGoesBackHome() throws Exception
    {
        // The home is built first and its return value is not used; the Intent below carries no
        // device UUID, so the "uuid-1" checked at the end does not come from this test's Intent.
        BookingTestSupport.home(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingCustomExceptionActivity.class).putExtra("errorCode", 2003);
        mBookingCustomExceptionActivity screen = Robolectric.buildActivity(mBookingCustomExceptionActivity.class, intent).setup().get();

        String message = ((TextView) screen.findViewById(ViewIds.errorMessage)).getText().toString();
        assertTrue(message, message.startsWith(screen.getString(StringIds.requestErrorMessage)) && message.contains("2003"));

        // A null View is passed, so the click handler is expected to work without reading its
        // argument.
        screen.onFinishButtonClicked(null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(mBookingMainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the one flag passes whatever other flags the Intent also carries.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("uuid-1", home.getBundleExtra("hago_auth_info").getBundle("device_info").getString("device_uuid"));
    }
}
