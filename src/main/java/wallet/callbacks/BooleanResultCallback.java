/*
 * Adapts the boolean-result wallet callback: onBooleanResult wraps the incoming status and value
 * in a BooleanResult and sets it on the holder given at construction, ignoring the extras bundle.
 */
package wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class BooleanResultCallback extends CallbackBase {
    private final BaseImplementation.ResultHolder<BooleanResult> callback;

    public BooleanResultCallback(BaseImplementation.ResultHolder<BooleanResult> callback) {
        this.callback = callback;
    }

    @Override // WalletCallbacks
    public final void onBooleanResult(Status status, boolean value, Bundle extras) {
        callback.setResult(new BooleanResult(status, value));
    }
}
