package hk.org.ha.mbooking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import bookingserver.BookingServer;

/** Test support: one booking server for the test run, trusted by the default HTTPS setup, and waits. */
public final class BookingTestSupport
{
    private static BookingServer server;

    private BookingTestSupport() {}

    /** Starts the server once and points the app (setting "mbooking.server") and HTTPS at it. */
    public static synchronized BookingServer server() throws Exception
    {
        if (server == null) server = new BookingServer();
        System.setProperty("mbooking.server", server.url());
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
        return server;
    }

    /** The extras that the bridge module's openNativeApp puts for the booking home. */
    public static Intent launchExtras(Intent intent, String language)
    {
        Bundle device = new Bundle();
        device.putString("device_id", "token-1");
        device.putString("device_uuid", "uuid-1");
        device.putString("app_version", "1.0");
        device.putString("bundle_id", "hk.org.ha.hago");
        Bundle auth = new Bundle();
        auth.putBundle("device_info", device);
        auth.putString("user_is_login", "Login");
        auth.putString("user_status", "CONFIRMED");
        auth.putBoolean("is_non_pmi_account", false);
        auth.putString("user_id", "user-1");
        auth.putString("first_name", "Tai Man");
        auth.putString("last_name", "Chan");
        auth.putString("mobile_phone_no", "91234567");
        intent.putExtra("language", language);
        intent.putExtra("hago_auth_info", auth);
        intent.putExtra("push_content", "");
        return intent;
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
