/*
 * Runs ApiClient against the venue test server, which is started before each test and closed after
 * it, and counts the token requests the server receives. Two data calls share one bearer token.
 * After the Robolectric system clock moves past an hour, the next call fetches a second token.
 */
package com.galvetro.sdk;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import venueserver.V1VenueServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private V1VenueServer server;

    @Before
    public void setUp() throws Exception {
        server = VenueTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void fetchesOneBearerTokenAndRenewsItOnceExpired() {
        VenueDataService api = ApiClient.getClient(server.baseUrl(), VenueTestSupport.CLIENT_ID,
                VenueTestSupport.CLIENT_SECRET, VenueTestSupport.USER, VenueTestSupport.PASSWORD, 10, 10, 10)
                .create(VenueDataService.class);

        assertEquals("1", api.getVenueInfo("TV").blockingGet().getGeodataVersion());
        assertEquals(2, api.getLevels("TV", "all", 0).blockingGet().getLevels().size());
        // Two data calls and one token request, so the token fetched for the first call was
        // reused.
        assertEquals(1, server.tokenRequestCount());

        // Moves the shadowed clock 3601 s, one second past an hour, which the test expects to put
        // the token past its expiry.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3601));

        assertEquals(2, api.getLevels("TV", "all", 0).blockingGet().getLevels().size());
        // Only the call after the clock jump adds a token request, bringing the count to 2.
        assertEquals(2, server.tokenRequestCount());
    }
}
