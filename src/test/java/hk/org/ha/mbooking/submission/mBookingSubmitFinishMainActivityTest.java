/*
 * Exercises the booking finish page in Robolectric. One case declines the survey and follows the
 * list of follow-up apps to a market-details VIEW Intent for an app that is not installed. The
 * other case makes the server fail the survey-questions request and checks that the page stays
 * open and starts nothing. Both wait with BookingTestSupport.waitFor, since their dialogs appear
 * or close after background requests.
 */
package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingSubmitFinishMainActivityTest
{
    @Test
    public void aFollowUpAppThatIsNotInstalledIsOfferedFromTheAppList() throws Exception
    {
        // the finish page as the verify step opens it after an ENT booking, the follow-up app for ENT named by the server's parameters
        Intent form = BookingTestSupport.form(BookingTestSupport.home(true), 0);
        // The key and postAppActionBySpecialty extras are copied from the form's Intent, so the
        // finish page sees the same session key and the per-specialty follow-up settings that the
        // form was given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSubmitFinishMainActivity.class)
                .putExtra("language", "EN").putExtra("eRefNo", "MB0000043").putExtra("eRefNoLong", "x").putExtra("key", form.getStringExtra("sk"))
                .putExtra("specialty", "Ear, Nose, Throat").putExtra("hospital", "PWH").putExtra("returnCode", 0)
                .putExtra("postAppActionBySpecialty", form.getStringExtra("postAppActionBySpecialty"));
        mBookingSubmitFinishMainActivity finish = Robolectric.buildActivity(mBookingSubmitFinishMainActivity.class, intent).setup().get();

        // the server's parameters turn the survey on: skipping it offers the follow-up app
        finish.onFinishButtonClicked(null);
        // Across the two cases, the positive button skips the survey and the negative one starts
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The app list appears after a background step, so the test polls for a ListDialog instead
        // of reading the latest dialog at once.
        assertTrue(BookingTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.mbooking.misc.ListDialog));
        ListView apps = ShadowDialog.getLatestDialog().findViewById(ViewIds.LIST_VIEW);
        // A null convertView makes the adapter build a new view for the first row.
        TextView row = (TextView) apps.getAdapter().getView(0, null, apps);
        assertTrue(row.getText().toString().startsWith("HA Go"));
        row.performClick();
        Intent open = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A market: details URI is what the row opens for an app that is not installed on the
        // Robolectric device.
        assertEquals("market://details?id=hk.org.ha.hago", open.getDataString());
    }

    @Test
    public void theFinishPageStaysWhenTheSurveyQuestionsCannotBeLoaded() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.home(true);
        // Unlike the first case, this Intent has no key or eRefNoLong, and
        // postAppActionBySpecialty is the empty object "{}".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSubmitFinishMainActivity.class).putExtra("language", "EN")
                .putExtra("eRefNo", "MB0000043").putExtra("specialty", "Medicine").putExtra("hospital", "KWH").putExtra("postAppActionBySpecialty", "{}");
        mBookingSubmitFinishMainActivity finish = Robolectric.buildActivity(mBookingSubmitFinishMainActivity.class, intent).setup().get();

        // the survey is started, but the request for its questions breaks off
        server.failNext("surveyquestions");
        finish.onFinishButtonClicked(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The test waits for the latest dialog to close before it checks that the page neither
        // finished nor started another activity.
        assertTrue(BookingTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(finish.isFinishing());
        assertNull(shadowOf(finish).getNextStartedActivity());
    }
}
