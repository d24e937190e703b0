/*
 * Runs the v1 venue server from the venue files on the test classpath and connects the SDK to it
 * with one fixed set of credentials. startServer only builds the server. serveApp also publishes
 * the server's address and credentials as venue.v1.* system properties. initSdk initializes the
 * SDK against a started server, and sync then drives a data download and blocks until it ends. The
 * same constants feed both the server and the SDK, so login succeeds only while they match.
 */
package com.galvetro.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import venueserver.V1VenueServer;

/** Starts the venue server on the test venue and points the SDK at it. */
public final class VenueTestSupport {
    public static final String VENUE = "TV";
    public static final String CLIENT_ID = "client";
    public static final String CLIENT_SECRET = "secret";
    public static final String USER = "user";
    public static final String PASSWORD = "pass";

    private VenueTestSupport() {
    }

    public static V1VenueServer startServer() throws Exception {
        // The server directory is the folder that holds venue.json; File(URI) needs the resource
        // to be a plain file on disk, not an entry inside a jar.
        File dir = new File(VenueTestSupport.class.getResource("/v1venue/venue.json").toURI()).getParentFile();
        return new V1VenueServer(dir, CLIENT_ID, CLIENT_SECRET, USER, PASSWORD);
    }

    /** Starts the server and points the app's settings (venue.v1.*) at it, as the start does. */
    public static V1VenueServer serveApp() throws Exception {
        V1VenueServer server = startServer();
        // System properties are JVM-wide and are not cleared here, so they stay set for later
        // tests in the same JVM.
        System.setProperty("venue.v1.server", server.baseUrl());
        System.setProperty("venue.v1.clientId", CLIENT_ID);
        System.setProperty("venue.v1.clientSecret", CLIENT_SECRET);
        System.setProperty("venue.v1.user", USER);
        System.setProperty("venue.v1.password", PASSWORD);
        return server;
    }

    public static DataApi initSdk(V1VenueServer server) {
        Context context = RuntimeEnvironment.getApplication();
        SDKConfig config = new SDKConfig(VENUE, server.baseUrl(),
                new SDKConfig.ServerCredential(CLIENT_ID, CLIENT_SECRET, USER, PASSWORD))
                .setEnabledOptionalApis(EnumSet.allOf(SDKConfig.OptionalApi.class));
        return SDK.initialize(context, config).getDataApi();
    }

    /** Runs DataApi.initialize() and waits; true when it finished, false when it failed. */
    public static boolean sync(DataApi api) throws InterruptedException {
        // One count is enough: whichever of onFinished or onFailed runs first releases the wait,
        // and the flag records which one it was.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean finished = new AtomicBoolean();
        DataApi.DataUpdateCallback cb = new DataApi.DataUpdateCallback() {
            @Override
            public void onFinished() {
                finished.set(true);
                done.countDown();
            }

            @Override
            public void onFailed() {
                done.countDown();
            }

            @Override
            public void onProgress(int value) {
            }
        };
        // The callback is added before initialize so that a sync which ends quickly is not missed.
        api.addDataUpdateCallback(cb);
        api.initialize();
        // The test fails if neither callback arrives within 60 seconds.
        assertTrue("sync did not end", done.await(60, TimeUnit.SECONDS));
        // Removing the callback keeps a later sync on the same DataApi from touching this latch
        // and flag.
        api.removeDataUpdateCallback(cb);
        return finished.get();
    }
}
