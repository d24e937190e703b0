/*
 * Drives booking steps in Robolectric up to a check that should refuse them. It then reads the
 * latest dialog's message and confirms that no further activity was started. The second case fills
 * both spinners so the form step passes, then builds the document step from the Intent the form
 * started.
 */
package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** One harmless mistake on each booking step that checks its fields: the step says so and stays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingFormMistakesTest
{
    /**
     * Compares the text of the dialog's android.R.id.message view with the string resource. A null
     * next-started activity shows that the step did not move on.
     */
    private static void assertRefused(Activity step, int message)
    {
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(step.getString(message), shown.getText().toString());
        assertEquals(null, shadowOf(step).getNextStartedActivity());
    }

    /** The form that the home opens for a logged-in user booking for themself. */
    private static mBookingHAGoSubmitInputFormMainActivity form() throws Exception
    {
        // BookingTestSupport.form turns the home activity and 0 into the form's Intent; setup()
        // takes the form through create, start and resume.
        return Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, BookingTestSupport.form(BookingTestSupport.home(true), 0)).setup().get();
    }

    @Test
    public void theLoggedInFormWantsASpecialty() throws Exception
    {
        mBookingHAGoSubmitInputFormMainActivity form = form();
        // No spinner is chosen before finishing, so the refusal expected is the empty-specialty
        // one.
        form.onFinishInputFormClicked(null);
        assertRefused(form, StringIds.specialtyEmptyError);
    }

    @Test
    public void theDocumentStepWantsAnAddressProof() throws Exception
    {
        mBookingHAGoSubmitInputFormMainActivity form = form();
        BookingTestSupport.choose(form.findViewById(ViewIds.specialtySpinner), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.clinicSpinner), "Kwong Wah Hospital");
        form.onFinishInputFormClicked(null);
        // BookingTestSupport.next(form) gives the Intent the form started once both spinners were
        // set, so the document step gets the extras the form put in it.
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(form)).setup().get();
        // Finishing with nothing captured must be refused with the missing-address message.
        documents.onDocumentFinishCaptureClicked(null);
        assertRefused(documents, StringIds.addressMissing);
    }
}
