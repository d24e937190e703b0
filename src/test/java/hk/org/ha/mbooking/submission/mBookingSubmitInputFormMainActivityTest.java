/*
 * Robolectric tests of the guest input form on its own. The form must refuse an HKID whose check
 * digit is wrong, open whether the specialty rules text is empty or present, and start the
 * documents step while the server holds the error log request.
 */
package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingSubmitInputFormMainActivityTest
{
    @Test
    public void aWrongHkidCheckDigitIsRefused() throws Exception
    {
        mBookingSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingSubmitInputFormMainActivity.class,
                BookingTestSupport.form(BookingTestSupport.home(false), 0)).setup().get();
        ((EditText) form.findViewById(ViewIds.HKIDTitle)).setText("A");
        ((EditText) form.findViewById(ViewIds.HKIDNumber)).setText("123456");
        ((EditText) form.findViewById(ViewIds.HKIDCheckDigit)).setText("4");
        // Check digit 3 is the one accepted for A123456 elsewhere in these tests; 4 fails the
        // check.
        form.onFinishInputFormClicked(null);

        Dialog d = ShadowDialog.getLatestDialog();
        // The refusal is shown as a dialog with the invalid_hkid_format text.
        assertEquals(form.getString(StringIds.invalid_hkid_format), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Refused input starts no activity.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theFormOpensWithoutTheRulesOrWithoutARuleThatHasANumberForItsOrder() throws Exception
    {
        // the home passes no rules text when their request failed
        Intent start = BookingTestSupport.form(BookingTestSupport.home(false), 0);
        start.putExtra("specialtyRules", "");
        // isFinishing being false shows that creation did not close the screen over the empty
        // rules text.
        assertEquals(false, Robolectric.buildActivity(mBookingSubmitInputFormMainActivity.class, start).setup().get().isFinishing());

        start = BookingTestSupport.form(BookingTestSupport.home(false), 0);
        start.putExtra("specialtyRules", "{\"MED-KWH\":{\"EN\":[{\"content\":\"Bring your X-ray films\",\"rule_order\":1,"
                + "\"hospital_code\":\"KWH\",\"action_button\":\"OK\",\"specialty_code\":\"MED\",\"type\":\"INFO\"}]}}");
        // A rule whose rule_order is a JSON number must not close the screen either.
        assertEquals(false, Robolectric.buildActivity(mBookingSubmitInputFormMainActivity.class, start).setup().get().isFinishing());
    }

    @Test
    public void theFormMovesOnWhileASlowServerTakesItsAccessLog() throws Throwable
    {
        // Reuses the package-visible helper from the other test class to get a filled guest form,
        // with the error log turned on.
        mBookingSubmitInputFormMainActivity form = mBookingSubmitDocumentCaptureMainActivityTest.guestForm(
                BookingTestSupport.form(BookingTestSupport.home(false), 0).putExtra("enableMobileAppErrorLog", "Y"));
        // The documents step must be started inside the block, while errorlog is held, so moving
        // on does not wait for that request.
        BookingTestSupport.whileTheServerHolds("errorlog", () -> {
            form.onFinishInputFormClicked(null);
            assertEquals(mBookingSubmitDocumentCaptureMainActivity.class.getName(), BookingTestSupport.next(form).getComponent().getClassName());
        });
    }
}
