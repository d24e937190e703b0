// Stand-in for the secondary engine backend (see StandInEngine).
package backends;

import android.content.Context;

public class SecondaryEngine extends StandInEngine {
    /** Support this stand-in reports; only a test's own call changes it. */
    public static int support = NONE;

    public SecondaryEngine(Context context, EngineListener listener) {
        super(context, listener, support);
    }
}
