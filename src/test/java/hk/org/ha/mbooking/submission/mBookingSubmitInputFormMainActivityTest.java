package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingSubmitInputFormMainActivityTest
{
    @Test
    public void aWrongHkidCheckDigitIsRefused() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingSubmitInputFormMainActivity.class)
                .putExtra("sk", "k").putExtra("patientType", "N").putExtra("language", "EN").putExtra("allowPsuedoID", false)
                .putExtra("devicetoken", "token-1").putExtra("enableMobileAppErrorLog", "N").putExtra("currentDatetime", 0L)
                .putExtra("getCurrentDatetimeFromServer", false).putExtra("actionTimeLog", "").putExtra("postAppActionBySpecialty", "")
                .putExtra("specialtyRules", "{}");
        mBookingSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingSubmitInputFormMainActivity.class, intent).setup().get();

        ((EditText) form.findViewById(ViewIds.HKIDTitle)).setText("A");
        ((EditText) form.findViewById(ViewIds.HKIDNumber)).setText("123456");
        ((EditText) form.findViewById(ViewIds.HKIDCheckDigit)).setText("4");
        form.onFinishInputFormClicked(null);

        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(StringIds.invalid_hkid_format), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
