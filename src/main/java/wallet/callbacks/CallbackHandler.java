/*
 * Handler bound to the given Looper, with no behavior of its own.
 */
package wallet.callbacks;

import android.os.Handler;
import android.os.Looper;

public final class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper) {
        super(looper);
    }
}
