package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import app.resources.ids.HospitalDirectory;
import app.resources.ids.ViewIds;
import bookingserver.BookingServer;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingHAGoSubmitInputFormMainActivityTest
{
    /** The form as the booking home opens it for a patient who books for themself ("ME"). */
    static Intent formIntent(Class<?> form, String patientType) throws Exception
    {
        String key = new JSONObject(BookingTestSupport.post("salt", new JSONObject()).getString("result")).getString("key");
        return new Intent(RuntimeEnvironment.getApplication(), form).putExtra("sk", key).putExtra("patientType", patientType)
                .putExtra("language", "EN").putExtra("actionTimeLog", "").putExtra("allowPsuedoID", true).putExtra("devicetoken", "token-1")
                .putExtra("enableMobileAppErrorLog", "N").putExtra("currentDatetime", System.currentTimeMillis())
                .putExtra("getCurrentDatetimeFromServer", false).putExtra("postAppActionBySpecialty", "")
                .putExtra("specialtyRules", "{}").putExtra("bookingMode", "ME");
    }

    @Test
    public void aBookingGoesFromTheFormThroughDocumentsReferralAndUploadToTheFinishPage() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        HospitalDirectory.getInstance().setInitialized(true);

        // the form: name and phone come from the account; specialty and clinic are chosen
        ActivityController<mBookingHAGoSubmitInputFormMainActivity> c =
                Robolectric.buildActivity(mBookingHAGoSubmitInputFormMainActivity.class, formIntent(mBookingHAGoSubmitInputFormMainActivity.class, "O"));
        Bundle lists = new Bundle();
        lists.putStringArray("specList", new String[] { "", "Medicine" });
        lists.putStringArray("medClinicList", new String[] { "", "Kwong Wah Hospital" });
        c.get().setSpecHospBundle(lists);
        mBookingHAGoSubmitInputFormMainActivity form = c.setup().get();
        ((Spinner) form.findViewById(ViewIds.specialtySpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) form.findViewById(ViewIds.clinicSpinner)).setSelection(1);
        form.onFinishInputFormClicked(null);

        // documents: the address proof is photographed
        mBookingHAGoSubmitDocumentCaptureMainActivity documents = Robolectric.buildActivity(mBookingHAGoSubmitDocumentCaptureMainActivity.class, BookingTestSupport.next(form)).setup().get();
        documents.onAddrProofCaptureClicked(null);
        BookingTestSupport.photograph(documents);
        documents.onDocumentFinishCaptureClicked(null);

        // referral: its first page is photographed
        mBookingHAGoSubmitReferralCaptureMainActivity referral = Robolectric.buildActivity(mBookingHAGoSubmitReferralCaptureMainActivity.class, BookingTestSupport.next(documents)).setup().get();
        referral.onReferralCaptureClicked(1);
        BookingTestSupport.photograph(referral);
        referral.onReferralFinishCaptureClicked(null);

        // verify: once the progress delay has passed, the upload shows its percentage, then the finish page opens
        mBookingHAGoSubmitVerifyInputInfoMainActivity verify = Robolectric.buildActivity(mBookingHAGoSubmitVerifyInputInfoMainActivity.class, BookingTestSupport.next(referral)).setup().get();
        final Runnable[] upload = new Runnable[1];
        ShadowPausedAsyncTask.overrideExecutor(r -> upload[0] = r);
        verify.onVerifyInformationClicked(null);
        final List<String> shown = new ArrayList<>();
        ((TextView) ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mMessageView")).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int n) { }
            public void onTextChanged(CharSequence s, int a, int b, int n) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        upload[0].run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent finish = BookingTestSupport.next(verify);
        assertEquals(mBookingSubmitFinishMainActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(shown.toString(), shown.stream().anyMatch(m -> m.matches(".* [1-9][0-9]? %")) && shown.get(shown.size() - 1).endsWith(" 100 %"));

        BookingServer.Booking booking = server.booking(finish.getStringExtra("eRefNo"));
        assertEquals("91234567", booking.phone);
        assertEquals("MED", booking.specialty);
        assertEquals("KWH", booking.hospital);
        assertEquals(2, booking.documents);
        assertEquals(1, server.log("submission").get(server.log("submission").size() - 1).getJSONArray("referralletter").length());
    }
}
