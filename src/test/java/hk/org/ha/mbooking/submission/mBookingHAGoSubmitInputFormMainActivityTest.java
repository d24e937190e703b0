/*
 * Robolectric tests that drive the logged-in booking flow screen by screen: each test builds an
 * activity from the Intent the previous one started, fills it in or photographs through
 * BookingTestSupport, and then checks what the booking server stored or what the next screen
 * shows. The main test follows the form, documents, referral and verify steps to the finish page,
 * then finds the booking again through the patient enquiry. The other tests cover going back from
 * verify to modify the form, opening the form with empty or present specialty rules, keeping an
 * address photo across activity recreation, reopening the address preview, and moving on while the
 * error log request is held. Each test that photographs first makes the package manager report a
 * camera.
 */
package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import app.resources.ids.HospitalDirectory;
import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;
import hk.org.ha.mbooking.enquiry.application.mBookingEnquiryResultMainActivity;
import hk.org.ha.mbooking.enquiry.application.mBookingPatientEnquiryActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingHAGoSubmitInputFormMainActivityTest
{
    @Test
    public void aLoggedInBookingGoesFromTheHomeThroughDocumentsReferralAndUploadToTheFinishPage() throws Exception
    {
        // Kept so the stored booking and the submission log can be read at the end of the test.
        BookingServer server = BookingTestSupport.server();
        // Robolectric's package manager reports no camera unless told to; this makes
        // FEATURE_CAMERA_ANY present before any screen that photographs is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);

        // the home opens the form for a logged-in user booking for themself: name and phone come from the account;
        // specialty and clinic are chosen from the server's clinics
        mBookingHAGoSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class,
                BookingTestSupport.form(BookingTestSupport.home(true), 0)).setup().get();
        BookingTestSupport.choose(form.findViewById(ViewIds.specialtySpinner), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.clinicSpinner), "Kwong Wah Hospital");
        // With that clinic chosen, the cluster label shows its cluster in parentheses.
        assertEquals("(Kowloon West Cluster)", ((TextView) form.findViewById(ViewIds.clusterLabel)).getText().toString());
        // A null View is passed because the handler is called directly rather than from a click.
        form.onFinishInputFormClicked(null);

        // documents: the address proof is photographed
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(form)).setup().get();
        // Starts the camera for the address proof, and photograph answers that request with an
        // image.
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);

        // referral: its first page is photographed
        mBookingHAGoSubmitReferralCaptureMainActivity referral = Robolectric.buildActivity(mBookingHAGoSubmitReferralCaptureMainActivity.class, BookingTestSupport.next(documents)).setup().get();
        // 1 selects the first referral page, which matches the single referralletter entry checked
        // below.
        referral.onReferralCaptureClicked(1);
        BookingTestSupport.photograph(referral);
        referral.onReferralFinishCaptureClicked(null);

        // verify: once the progress delay has passed, the upload shows its percentage, then the finish page opens
        mBookingHAGoSubmitVerifyInputInfoMainActivity verify = Robolectric.buildActivity(mBookingHAGoSubmitVerifyInputInfoMainActivity.class, BookingTestSupport.next(referral)).setup().get();
        // A one-slot array is used because the lambda below may only capture an effectively final
        // local; it receives the upload task once the task is executed.
        final Runnable[] upload = new Runnable[1];
        // Robolectric's paused AsyncTask passes each executed task to this executor, which only
        // stores it, so the upload waits until the test runs it after the delay.
        ShadowPausedAsyncTask.overrideExecutor(r -> upload[0] = r);
        // Starts the held upload and shows the dialog whose message is watched next.
        verify.onVerifyInformationClicked(null);
        final List<String> shown = new ArrayList<>();
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mMessageView")).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int n) { }
            public void onTextChanged(CharSequence s, int a, int b, int n) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        // Advances the main looper clock by 4 s so that messages the verify screen delayed run
        // before the held upload does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Runs the held upload on the test thread; its progress and result are posted to the main
        // looper and only show after the next idle.
        upload[0].run();
        ShadowPausedAsyncTask.reset(); // later tasks (the enquiry's) run as usual
        // Lets the posted progress messages and the move to the finish page run, covering up to 2
        // s of delayed messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent finish = BookingTestSupport.next(verify);
        assertEquals(mBookingSubmitFinishMainActivity.class.getName(), finish.getComponent().getClassName());
        // At least one message must end in a value from 1 to 99, for example "... 45 %", and the
        // last one must end in " 100 %"; shown.toString() is the failure message, so a failure
        // lists every recorded text.
        assertTrue(shown.toString(), shown.stream().anyMatch(m -> m.matches(".* [1-9][0-9]? %")) && shown.get(shown.size() - 1).endsWith(" 100 %"));

        // eRefNo on the finish Intent is the key under which the server stored the booking.
        BookingServer.Booking booking = server.booking(finish.getStringExtra("eRefNo"));
        assertEquals("91234567", booking.phone);
        assertEquals("MED", booking.specialty);
        // MED and KWH are the codes for the specialty and clinic that were chosen above by their
        // display text.
        assertEquals("KWH", booking.hospital);
        // Two documents: the address proof and the single referral page.
        assertEquals(2, booking.documents);
        // The latest logged submission sent one referral letter entry, for page 1.
        assertEquals(1, server.log("submission").get(server.log("submission").size() - 1).getJSONArray("referralletter").length());

        // the hospital appoints it; the same user's enquiry from the home finds it (the form sent no HKID) and opens its result
        server.appoint(booking.longRef, "2031-05-06", "09:30", "Kwong Wah Hospital", "", "2332 2311");
        mBookingPatientEnquiryActivity enquiry = BookingTestSupport.patientEnquiry();
        // The enquiry is typed with the short reference minus its first two characters, followed
        // by the HKID split into letter, digits and check digit.
        BookingTestSupport.enquire(enquiry, BookingServer.shortRef(booking.longRef).substring(2), "A", "123456", "3");
        Intent result = BookingTestSupport.next(enquiry);
        assertEquals(mBookingEnquiryResultMainActivity.class.getName(), result.getComponent().getClassName());
        // The result screen shows the full short reference, prefix included.
        assertEquals(BookingServer.shortRef(booking.longRef), ((TextView) Robolectric.buildActivity(mBookingEnquiryResultMainActivity.class, result)
                .setup().get().findViewById(ViewIds.patient_text)).getText().toString());
    }

    @Test
    public void aBookingWithoutAGivenNameOpensItsFormAgainToBeModified() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Intent start = BookingTestSupport.form(BookingTestSupport.home(true), 0);
        // Removed after the start Intent is made but before the form is created, so the form reads
        // an account that has no first name.
        HospitalDirectory.getInstance().getSavedState().getBundle("hago_auth_info").remove("first_name"); // the account has no first name
        mBookingHAGoSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, start).setup().get();
        BookingTestSupport.choose(form.findViewById(ViewIds.specialtySpinner), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.clinicSpinner), "Kwong Wah Hospital");
        form.onFinishInputFormClicked(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the empty given name is confirmed
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(form)).setup().get();
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);
        mBookingHAGoSubmitReferralCaptureMainActivity referral = Robolectric.buildActivity(mBookingHAGoSubmitReferralCaptureMainActivity.class, BookingTestSupport.next(documents)).setup().get();
        referral.onReferralCaptureClicked(1);
        BookingTestSupport.photograph(referral);
        referral.onReferralFinishCaptureClicked(null);
        mBookingHAGoSubmitVerifyInputInfoMainActivity verify = Robolectric.buildActivity(mBookingHAGoSubmitVerifyInputInfoMainActivity.class, BookingTestSupport.next(referral)).setup().get();

        // Modify sends the user back to the form, and a new form is built from the Intent that
        // verify started.
        verify.onVerifyModifyClicked(null);
        form = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, BookingTestSupport.next(verify)).setup().get();
        // The rebuilt form keeps the account's surname and leaves the given name empty, as it was
        // confirmed.
        assertEquals("CHAN", ((EditText) form.findViewById(ViewIds.surnameInput)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(ViewIds.givenNameInput)).getText().toString());
    }

    @Test
    public void theFormOpensWithoutTheRulesOrWithoutARuleThatHasANumberForItsOrder() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // the home passes no rules text when their request failed
        Intent start = BookingTestSupport.form(BookingTestSupport.home(true), 0);
        // An empty rules text must not stop the form being created; setup completing is the check.
        start.putExtra("specialtyRules", "");
        Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, start).setup();

        start = BookingTestSupport.form(BookingTestSupport.home(true), 0);
        // One INFO rule for the MED-KWH pair in English, with rule_order given as a JSON number.
        start.putExtra("specialtyRules", "{\"MED-KWH\":{\"EN\":[{\"content\":\"Bring your X-ray films\",\"rule_order\":1,"
                + "\"hospital_code\":\"KWH\",\"action_button\":\"OK\",\"specialty_code\":\"MED\",\"type\":\"INFO\"}]}}");
        mBookingHAGoSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, start).setup().get();
        BookingTestSupport.choose(form.findViewById(ViewIds.specialtySpinner), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.clinicSpinner), "Kwong Wah Hospital");
        form.onFinishInputFormClicked(null);
        // With a rule present for the chosen pair, finishing still leads to the documents step.
        assertEquals(mBookingHAGoSubmitDocumentCaptureMainActivity.class.getName(), BookingTestSupport.next(form).getComponent().getClassName());
    }

    @Test
    public void anAddressPhotoIsKeptWhenTheDocumentScreenIsRecreatedWhileTheCameraIsOpen() throws Exception
    {
        // The same start Intent builds both instances, as it would when the screen is recreated.
        Intent toDocuments = toDocuments();
        ActivityController<mBookingHAGoSubmitDocumentCaptureMainActivity> first = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, toDocuments).setup();
        first.get().onAddrProofCaptureClicked(null);
        // The camera Intent is taken from the first instance before that instance is destroyed.
        Intent camera = BookingTestSupport.next(first.get());
        android.os.Bundle saved = new android.os.Bundle();
        // Saves the state and destroys the screen, as the system may do while the camera is in
        // front.
        first.pause().saveInstanceState(saved).stop().destroy();

        // The new instance, restored from saved, gets the photograph for the camera request the
        // old one made; reaching the referral step shows the address proof was kept.
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, toDocuments).setup(saved).get();
        BookingTestSupport.photograph(documents, camera);
        documents.onDocumentFinishCaptureClicked(null);
        assertEquals(mBookingHAGoSubmitReferralCaptureMainActivity.class.getName(), BookingTestSupport.next(documents).getComponent().getClassName());
    }

    @Test
    public void theAddressPreviewOpensAgainAfterTheBackKeyClosedIt() throws Exception
    {
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, toDocuments()).setup().get();
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);

        // Opens the preview dialog for the photographed address proof.
        documents.onAddressProofPreviewClicked(null);
        // The dialog is closed with the back key rather than with one of its buttons.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Runs the dismissal work that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(documents.findViewById(ViewIds.addressPreviewButton).isClickable());
    }

    /** A logged-in booking for Medicine at Kwong Wah Hospital, its form filled in: the Intent to its documents step. */
    private static Intent toDocuments() throws Exception
    {
        // Callers go on to photograph, so the camera must be reported here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        mBookingHAGoSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class,
                BookingTestSupport.form(BookingTestSupport.home(true), 0)).setup().get();
        BookingTestSupport.choose(form.findViewById(ViewIds.specialtySpinner), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.clinicSpinner), "Kwong Wah Hospital");
        form.onFinishInputFormClicked(null);
        return BookingTestSupport.next(form);
    }

    @Test
    public void theFormMovesOnWhileASlowServerTakesItsAccessLog() throws Throwable
    {
        // "Y" turns on the error log request, which the server is made to hold below.
        Intent start = BookingTestSupport.form(BookingTestSupport.home(true), 0).putExtra("enableMobileAppErrorLog", "Y");
        mBookingHAGoSubmitInputFormMainActivity form = Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, start).setup().get();
        BookingTestSupport.choose(form.findViewById(ViewIds.specialtySpinner), "Medicine");
        BookingTestSupport.choose(form.findViewById(ViewIds.clinicSpinner), "Kwong Wah Hospital");
        // The documents step must already have been started inside the block while the server
        // holds errorlog, so moving on does not wait for that request.
        BookingTestSupport.whileTheServerHolds("errorlog", () -> {
            form.onFinishInputFormClicked(null);
            assertEquals(mBookingHAGoSubmitDocumentCaptureMainActivity.class.getName(), BookingTestSupport.next(form).getComponent().getClassName());
        });
    }
}
