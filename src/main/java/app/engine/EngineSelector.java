/*
 * Picks one of three engine backends and routes requests to it. start() tries PrimaryEngine,
 * SecondaryEngine and TertiaryEngine in that order, keeping the first with full support as
 * primaryEngine and the last one seen with basic support as fallbackEngine. callback and
 * forceOffline are handed to the backend constructors, so setCallback and setForceOffline must be
 * called before start(). Support queries answer true while the primary is available and otherwise
 * ask the fallback, while stop, release and sendRequest act on the primary alone.
 */
package app.engine;

import android.content.Context;

import engines.Engine;
import backends.PrimaryEngine;
import backends.SecondaryEngine;
import backends.TertiaryEngine;

public class EngineSelector {

    protected Engine.EngineListener callback;
    protected Context context;

    protected Engine primaryEngine;

    protected Engine fallbackEngine;

    protected boolean forceOffline = false;

    public EngineSelector(Context context) {
        this.context = context;
    }

    public void stop() {
        if (primaryEngine != null) {
            primaryEngine.stop();
        }
    }

    public void start() {
        // Use the first fully supported engine; the last supported one is kept as fallback
        Engine fallback = null;
        // Only this backend receives forceOffline.
        fallback = new PrimaryEngine(context, callback, forceOffline);
        if (fallback.hasBasicSupport()) {
            fallbackEngine = fallback;
            if (fallback.hasFullSupport()) {
                primaryEngine = fallback;
                // Returning here leaves later backends unbuilt, and fallbackEngine then holds the
                // same engine as primaryEngine.
                return;
            }
        }

        fallback = new SecondaryEngine(context, callback);
        if (fallback.hasBasicSupport()) {
            fallbackEngine = fallback;
            if (fallback.hasFullSupport()) {
                primaryEngine = fallback;
                return;
            }
        }

        // If no backend has full support, primaryEngine stays null and the fallback is the last
        // with basic support; for example, Primary basic-only, Secondary unsupported and Tertiary
        // basic-only leave Tertiary as fallback.
        fallback = new TertiaryEngine(context, callback);
        if (fallback.hasBasicSupport()) {
            fallbackEngine = fallback;
            if (fallback.hasFullSupport()) {
                primaryEngine = fallback;
            }
        }
    }

    public boolean isPrimaryAvailable() {
        return primaryEngine != null && primaryEngine.isAvailable();
    }

    /**
     * Answers false when the primary is unavailable and no fallback was found.
     */
    public boolean hasBasicSupport() {
        if (!isPrimaryAvailable()) {
            if (fallbackEngine == null)
                return false;

            return fallbackEngine.hasBasicSupport();
        }
        return true;
    }

    public boolean hasFullSupport() {
        if (!isPrimaryAvailable()) {
            if (fallbackEngine == null)
                return false;

            return fallbackEngine.hasFullSupport();
        }
        return true;
    }

    /**
     * stop() only checks for null, but this also skips a primary that exists yet reports itself
     * unavailable.
     */
    public void release() {
        if (!isPrimaryAvailable())
            return;

        primaryEngine.release();
    }

    public void setCallback(Engine.EngineListener callback) {
        this.callback = callback;
    }

    public void setForceOffline(boolean forceOffline) {
        this.forceOffline = forceOffline;
    }

    /**
     * Requests are dropped without error and never go to the fallback.
     */
    public void sendRequest(int requestId, Engine.EngineOption option) {
        // If engine has not fully initialized, return
        if (!isPrimaryAvailable())
            return;

        primaryEngine.sendRequest(requestId, option);
    }
}
