package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ids.StringIds;
import data.PatientInfo;
import hk.org.ha.mbooking.BookingTestSupport;

/** One harmless mistake on each booking step that checks its fields: the step says so and stays. */
@RunWith(RobolectricTestRunner.class)
public class BookingFormMistakesTest
{
    private static void assertRefused(Activity step, int message)
    {
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(step.getString(message), shown.getText().toString());
        assertEquals(null, shadowOf(step).getNextStartedActivity());
    }

    @Test
    public void theLoggedInFormWantsASpecialty() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        ActivityController<mBookingHAGoSubmitInputFormMainActivity> c = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class,
                mBookingHAGoSubmitInputFormMainActivityTest.formIntent(mBookingHAGoSubmitInputFormMainActivity.class, "O"));
        Bundle lists = new Bundle();
        lists.putStringArray("specList", new String[] { "", "Medicine" });
        c.get().setSpecHospBundle(lists);
        mBookingHAGoSubmitInputFormMainActivity form = c.setup().get();
        form.onFinishInputFormClicked(null);
        assertRefused(form, StringIds.specialtyEmptyError);
    }

    @Test
    public void theDocumentStepWantsAnAddressProof() throws Exception
    {
        BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        PatientInfo info = new PatientInfo();
        info.setPatientType("O");
        Intent intent = mBookingHAGoSubmitInputFormMainActivityTest.formIntent(mBookingHAGoSubmitDocumentCaptureMainActivity.class, "O")
                .putExtra("patientInputInfo", info);
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, intent).setup().get();
        documents.onDocumentFinishCaptureClicked(null);
        assertRefused(documents, StringIds.addressMissing);
    }
}
