// Stand-in for the tertiary engine backend (see StandInEngine).
package backends;

import android.content.Context;

public class TertiaryEngine extends StandInEngine {
    /** Support this stand-in reports; only a test's own call changes it. */
    public static int support = NONE;

    public TertiaryEngine(Context context, EngineListener listener) {
        super(context, listener, support);
    }
}
