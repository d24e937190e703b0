package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backends.PrimaryEngine;
import backends.SecondaryEngine;
import backends.StandInEngine;
import backends.TertiaryEngine;
import engines.Engine;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selector starts the first engine with full support and sends requests to it alone. */
@RunWith(RobolectricTestRunner.class)
public class EngineSelectorTest {
    @After
    public void reset() {
        // The support levels are static, so they are reset to NONE after every test and do not
        // carry into the next one.
        PrimaryEngine.support = SecondaryEngine.support = TertiaryEngine.support = StandInEngine.NONE;
    }

    @Test
    public void startsFirstFullySupportedEngine() {
        // Primary has only BASIC, so the first engine with FULL is SecondaryEngine, even though
        // TertiaryEngine is FULL too; SecondaryEngine becomes both primary and fallback.
        PrimaryEngine.support = StandInEngine.BASIC;
        SecondaryEngine.support = StandInEngine.FULL;
        TertiaryEngine.support = StandInEngine.FULL;
        EngineSelector selector = new EngineSelector(RuntimeEnvironment.getApplication());
        selector.start();

        assertTrue(selector.primaryEngine instanceof SecondaryEngine);
        assertTrue(selector.fallbackEngine instanceof SecondaryEngine);
        selector.sendRequest(7, new Engine.EngineOption());
        assertEquals(Collections.singletonList(7), ((StandInEngine) selector.primaryEngine).requests);
    }

    @Test
    public void basicSupportOnlyLeavesNoPrimary() {
        // Only SecondaryEngine is set, and only to BASIC: no primary engine is chosen, yet basic
        // support is still reported.
        SecondaryEngine.support = StandInEngine.BASIC;
        EngineSelector selector = new EngineSelector(RuntimeEnvironment.getApplication());
        selector.start();

        assertFalse(selector.isPrimaryAvailable());
        assertTrue(selector.hasBasicSupport());
        assertFalse(selector.hasFullSupport());
    }
}
