package hk.org.ha.mbooking.submission;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingSubmitFinishMainActivityTest
{
    @Test
    public void aFollowUpAppThatIsNotInstalledIsOfferedFromTheAppList() throws Exception
    {
        BookingTestSupport.home(true);
        app.resources.ids.HospitalDirectory.getInstance().setSessionId("N");
        String followUp = new org.json.JSONObject().put("MED", new org.json.JSONObject().put("action", "DOWNLOAD").put("appid", "HAGO")
                .put("android_uri", "hk.org.ha.notinstalled")).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSubmitFinishMainActivity.class)
                .putExtra("language", "EN").putExtra("eRefNo", "MB0000043").putExtra("eRefNoLong", "x").putExtra("key", "k")
                .putExtra("specialty", "Medicine").putExtra("hospital", "KWH").putExtra("returnCode", 0)
                .putExtra("postAppActionBySpecialty", followUp);
        mBookingSubmitFinishMainActivity finish = Robolectric.buildActivity(mBookingSubmitFinishMainActivity.class, intent).setup().get();

        finish.onFinishButtonClicked(null);
        assertTrue(BookingTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.mbooking.misc.ListDialog));
        ListView apps = ShadowDialog.getLatestDialog().findViewById(ViewIds.LIST_VIEW);
        TextView row = (TextView) apps.getAdapter().getView(0, null, apps);
        assertTrue(row.getText().toString().startsWith("HA Go"));
        row.performClick();
        Intent open = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=hk.org.ha.hago", open.getDataString());
    }
}
