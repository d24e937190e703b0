/*
 * Receives a payment-result callback and hands its status, PaymentData and stored ResultCallback
 * to ResultHelper.deliverResult, leaving the extras bundle unused.
 */
package wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import callbacks.ResultCallback;
import wallet.PaymentData;
import wallet.ResultHelper;

final class FullWalletTokenCallback extends CallbackBase {
    private final ResultCallback<PaymentData> callback;

    public FullWalletTokenCallback(ResultCallback<PaymentData> callback) {
        this.callback = callback;
    }

    @Override // WalletCallbacks
    public final void onPaymentResult(Status status, PaymentData result, Bundle extras) {
        ResultHelper.deliverResult(status, result, callback);
    }
}
