// Stand-in for the primary engine backend (see StandInEngine); it keeps the offline flag it is given.
package backends;

import android.content.Context;

public class PrimaryEngine extends StandInEngine {
    /** Support this stand-in reports; only a test's own call changes it. */
    public static int support = NONE;

    public final boolean forceOffline;

    public PrimaryEngine(Context context, EngineListener listener, boolean forceOffline) {
        super(context, listener, support);
        this.forceOffline = forceOffline;
    }
}
