/*
 * Robolectric tests of the crash screen. The first test opens the booking home as a guest and lets
 * an uncaught exception end a thread. It then checks that the crash screen is started from the
 * application and that the process is marked killed. It also checks the "errorlog" report that the
 * crash screen then posts. The second test starts the crash screen directly and checks that its
 * setup does not wait on a slow server's reply.
 */
package hk.org.ha.mbooking;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import bookingserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class mBookingCrashHandleActivityTest
{
    @Test
    public void aCrashAfterTheHomeOpensTheCrashScreenWhichReportsIt() throws Exception
    {
        BookingServer server = BookingTestSupport.server();
        BookingTestSupport.home(false);
        // join ensures that the uncaught exception handler has finished before the started Intent
        // is read.
        Thread crashing = new Thread(() -> { throw new IllegalStateException("it's broken"); });
        crashing.start();
        crashing.join();

        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(mBookingCrashHandleActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Reports logged before this point are skipped; get(before) below reads the first new one.
        int before = server.log("errorlog").size();
        Robolectric.buildActivity(mBookingCrashHandleActivity.class, crash).setup();

        assertTrue(BookingTestSupport.waitFor(() -> server.log("errorlog").size() > before));
        JSONObject report = server.log("errorlog").get(before);
        assertEquals("REPORT_PROBLEM", report.getString("erroraction"));
        // The apostrophe in the message arrives as "^", and the stack trace follows on the next
        // line.
        assertTrue(report.getString("errordetails"), report.getString("errordetails").startsWith("java.lang.IllegalStateException: it^s broken\n\tat "));
        // "uuid-1" is the device_uuid that home() passed through the bridge.
        assertEquals("uuid-1", report.getString("deviceid"));
        assertTrue(report.getString("key").length() > 0);
    }

    @Test
    public void theScreenRunsOnWhileASlowServerTakesTheReport() throws Throwable
    {
        // Built by hand with the same two extras the crash handler supplies, so the report can be
        // sent without a real crash.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), mBookingCrashHandleActivity.class)
                .putExtra("error", "java.lang.IllegalStateException: it's broken").putExtra("device_uuid", "uuid-1");
        BookingTestSupport.whileTheServerHolds("errorlog", () -> Robolectric.buildActivity(mBookingCrashHandleActivity.class, crash).setup());
    }
}
