package hk.org.ha.mbooking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;

import bookingserver.BookingServer;
import hk.org.ha.mbooking.enquiry.application.mBookingPatientEnquiryActivity;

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

    /** Posts JSON to a path of the server, as the app does, and returns the reply. */
    public static org.json.JSONObject post(String path, org.json.JSONObject body) throws Exception
    {
        HttpsURLConnection con = (HttpsURLConnection) new java.net.URL(server().url() + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return new org.json.JSONObject(new String(con.getInputStream().readAllBytes(), "UTF-8"));
    }

    /**
     * Points the app at a slow server: it answers a salt at once and holds each other request until
     * the latch opens (10 s at most), adding the request's path to asked when it comes and to
     * answered when it is answered. server() points the app back at the booking server.
     */
    public static com.sun.net.httpserver.HttpsServer slowServer(java.util.concurrent.CountDownLatch answer, java.util.Set<String> asked, java.util.Set<String> answered) throws Exception
    {
        com.sun.net.httpserver.HttpsServer slow = com.sun.net.httpserver.HttpsServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        slow.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(server().clientContext()));
        slow.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            exchange.getRequestBody().readAllBytes();
            asked.add(path);
            try {
                if (!"salt".equals(path)) answer.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) { }
            byte[] reply = ("salt".equals(path) ? "{\"success\":true,\"return_code\":0,\"result\":\"{\\\"key\\\":\\\"k1\\\"}\"}"
                    : "{\"success\":true,\"return_code\":0,\"result\":\"OK\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            answered.add(path);
        });
        slow.start();
        System.setProperty("mbooking.server", "https://127.0.0.1:" + slow.getAddress().getPort() + "/");
        return slow;
    }

    /** Runs step against the slow server, then checks that the request to path came and is still held, and lets it through. */
    public static void whileTheServerHolds(String path, org.junit.function.ThrowingRunnable step) throws Throwable
    {
        java.util.Set<String> asked = java.util.concurrent.ConcurrentHashMap.newKeySet(), answered = java.util.concurrent.ConcurrentHashMap.newKeySet();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpsServer slow = slowServer(answer, asked, answered);
        try {
            step.run();
            org.junit.Assert.assertTrue(waitFor(() -> asked.contains(path)));
            org.junit.Assert.assertFalse(answered.contains(path));
            answer.countDown();
            org.junit.Assert.assertTrue(waitFor(() -> answered.contains(path)));
        } finally {
            answer.countDown();
            slow.stop(0);
            server();
        }
    }

    /** Books through the server's protocol (salt, then submission) and returns the long reference number. */
    public static String book(String hkid, String phone) throws Exception
    {
        String label = server().label();
        String key = new org.json.JSONObject(post("salt", new org.json.JSONObject()).getString("result")).getString("key");
        org.json.JSONObject body = new org.json.JSONObject().put("key", key)
                .put("hkid", crypto.CipherHelper.encrypt(hkid, key, label)).put("phone", crypto.CipherHelper.encrypt(phone, key, label))
                .put("specialty", crypto.CipherHelper.encrypt("MED", key, label)).put("hospital", crypto.CipherHelper.encrypt("KWH", key, label))
                .put("engname", crypto.CipherHelper.encrypt("CHAN TAI MAN", key, label)).put("patienttype", "N");
        return post("submission", body).getString("result");
    }

    /** The booking home as the bridge's openNativeApp("bookha") starts it: for a guest, or for a confirmed user who is logged in. */
    public static mBookingMainActivity home(boolean loggedIn) throws Exception
    {
        server();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        org.robolectric.Robolectric.buildActivity(hk.org.ha.hago.HAGoReactActivity.class).setup();
        java.util.Map<String, Object> auth = java.util.Map.of("device_info", java.util.Map.of("device_id", "token-1", "device_uuid", "uuid-1", "app_version", "1.0"),
                "user_is_login", loggedIn ? "Login" : "Logout", "user_status", "CONFIRMED", "is_non_pmi_account", false,
                "user_id", "user-1", "first_name", "Tai Man", "last_name", "Chan", "mobile_phone_no", "91234567");
        ((com.facebook.react.ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(hk.org.ha.hago.HAGoBridgeModule.class).openNativeApp("bookha", "en", "M", com.facebook.react.bridge.Arguments.makeNativeMap(auth), "");
        Intent intent;
        while (!mBookingMainActivity.class.getName().equals((intent = shadowOf(app).getNextStartedActivity()).getComponent().getClassName())) { }
        return org.robolectric.Robolectric.buildActivity(mBookingMainActivity.class, intent).setup().get();
    }

    /** The enquiry menu as the home's enquiry button opens it. */
    public static hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity enquiryMenu() throws Exception
    {
        mBookingMainActivity home = home(true);
        home.onEnquiryBookClicked(null);
        return Robolectric.buildActivity(hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity.class, next(home)).setup().get();
    }

    /** The patient enquiry as the patient reaches it from the home: the enquiry button, then the enquiry menu's patient enquiry. */
    public static mBookingPatientEnquiryActivity patientEnquiry() throws Exception
    {
        hk.org.ha.mbooking.enquiry.mBookingEnquiryMainActivity menu = enquiryMenu();
        menu.onPatientEnquiryClicked(null);
        return Robolectric.buildActivity(mBookingPatientEnquiryActivity.class, next(menu)).setup().get();
    }

    /** Types a reference number's digits (after "MB") and an HKID into the patient enquiry and sends it. */
    public static void enquire(android.app.Activity screen, String refDigits, String prefix, String digits, String check)
    {
        ((android.widget.EditText) screen.findViewById(app.resources.ids.ViewIds.reference_no)).setText(refDigits);
        ((android.widget.EditText) screen.findViewById(app.resources.ids.ViewIds.hkid_prefix)).setText(prefix);
        ((android.widget.EditText) screen.findViewById(app.resources.ids.ViewIds.hkid_digits)).setText(digits);
        ((android.widget.EditText) screen.findViewById(app.resources.ids.ViewIds.hkid_check_digit)).setText(check);
        screen.findViewById(app.resources.ids.ViewIds.submit_button).performClick();
    }

    /** From the home, books (0: for oneself when logged in; 0, 1, 2: an old, new or re-entry guest patient) through the dialogs; returns the form's Intent. */
    public static Intent form(mBookingMainActivity home, int choice) throws InterruptedException
    {
        home.onSubmitBookRequestClicked(null);
        android.app.AlertDialog type = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(type.getListView()).performItemClick(choice);
        type.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        String newPatient = home.getString(app.resources.ids.StringIds.newPatientContinue), go = home.getString(app.resources.ids.StringIds.preparationContinue);
        final android.widget.Button[] shown = new android.widget.Button[1];
        do {
            org.junit.Assert.assertTrue(waitFor(() -> {
                android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                shown[0] = d == null || !d.isShowing() ? null : d.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                return shown[0] != null && (newPatient.contentEquals(shown[0].getText()) || go.contentEquals(shown[0].getText()));
            }));
            shown[0].performClick();
        } while (!go.contentEquals(shown[0].getText()));
        return next(home);
    }

    /** Picks the item with the given text in a spinner, as a tap on it does. */
    public static void choose(android.widget.Spinner spinner, String item)
    {
        for (int i = 0; i < spinner.getCount(); i++) if (item.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertEquals(item, spinner.getSelectedItem().toString());
    }

    /** Waits for the next screen that the activity starts and returns its Intent. */
    public static Intent next(android.app.Activity a) throws InterruptedException
    {
        final Intent[] next = new Intent[1];
        org.junit.Assert.assertTrue(waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The booking camera's answer to the activity's last request: a picture in the state holder and RESULT_OK. */
    public static void photograph(android.app.Activity a) throws InterruptedException
    {
        photograph(a, next(a));
    }

    /** Answers the given camera Intent with a photo, as the camera does. */
    public static void photograph(android.app.Activity a, Intent camera)
    {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        app.resources.ids.HospitalDirectory.getInstance().getStateHolder().data = jpeg.toByteArray();
        shadowOf(a).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
    }

    /** Runs the main looper and waits (up to 10 s) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        return waitFor(condition, 200);
    }

    /** Runs the main looper for the given number of 50 ms steps or until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, int steps) throws InterruptedException
    {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
