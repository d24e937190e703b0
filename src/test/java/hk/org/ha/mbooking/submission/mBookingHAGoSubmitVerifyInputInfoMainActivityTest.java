package hk.org.ha.mbooking.submission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bookingserver.BookingServer;
import crypto.CipherHelper;
import data.PatientInfo;
import hk.org.ha.mbooking.BookingTestSupport;

@RunWith(RobolectricTestRunner.class)
public class mBookingHAGoSubmitVerifyInputInfoMainActivityTest
{
    @Test
    public void verifySubmitsTheBookingAndOpensTheFinishPage() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.homeLoaded("EN");
        String key = new JSONObject(BookingTestSupport.post("salt", new JSONObject()).getString("result")).getString("key");
        PatientInfo info = new PatientInfo();
        info.setPatientType("O");
        info.setSpecialty("Medicine");
        info.setHospital("Kwong Wah Hospital");
        info.setPhone("91234567");
        info.setNames("CHAN", "TAI MAN");
        info.setHkidEncrypted(CipherHelper.encrypt(" A1234563", key, server.label()));
        // what the referral step hands on (every extra of the earlier steps, plus its own)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mBookingHAGoSubmitVerifyInputInfoMainActivity.class)
                .putExtra("patientInputInfo", info).putExtra("sk", key).putExtra("language", "EN").putExtra("actionTimeLog", "")
                .putExtra("rbAddress", "F").putExtra("addressText", "1 Main Street").putExtra("allowPsuedoID", true)
                .putExtra("rbCameraType", "C").putExtra("qrCodeContent", "").putExtra("devicetoken", "token-1")
                .putExtra("enableMobileAppErrorLog", "N").putExtra("currentDatetime", System.currentTimeMillis())
                .putExtra("getCurrentDatetimeFromServer", false).putExtra("postAppActionBySpecialty", "")
                .putExtra("specialtyRules", "").putExtra("bookingMode", "ME");
        mBookingHAGoSubmitVerifyInputInfoMainActivity verify = Robolectric.buildActivity(mBookingHAGoSubmitVerifyInputInfoMainActivity.class, intent).setup().get();
        int before = server.bookings().size();

        verify.onVerifyInformationClicked(null);

        final Intent[] next = new Intent[1];
        assertTrue(BookingTestSupport.waitFor(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null));
        assertEquals(mBookingSubmitFinishMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(before + 1, server.bookings().size());
        BookingServer.Booking booking = server.bookings().get(before);
        assertEquals("91234567", booking.phone);
        assertEquals(BookingServer.shortRef(booking.longRef), next[0].getStringExtra("eRefNo"));
    }
}
