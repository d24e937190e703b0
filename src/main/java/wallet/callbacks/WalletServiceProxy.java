/*
 * Client proxy for the remote wallet service. Each method fills a parcel obtained from ProxyBase
 * with the request, the options bundle and the callbacks object, in that order, then sends it with
 * a fixed transaction code. Results are not returned here; they arrive later through the
 * WalletCallbacks passed in.
 */
package wallet.callbacks;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWalletRequest;

import wallet.BuyFlowRequest;
import wallet.PaymentDataRequest;

public final class WalletServiceProxy extends ProxyBase implements WalletServiceInterface {
    WalletServiceProxy(IBinder binder) {
        // Descriptor of the remote service interface, distinct from the callbacks descriptor that
        // WalletCallbackStub checks.
        super(binder, "com.google.android.gms.wallet.internal.IOwService");
    }

    @Override
    public final void getBuyFlowInitializationToken(BuyFlowRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeTypedObject(parcel, request);
        ParcelUtils.writeTypedObject(parcel, options);
        // Writes the callbacks object as an interface reference, so a WalletCallbackStub passed
        // here gets replies through its dispatchTransaction.
        ParcelUtils.writeStrongInterface(parcel, callbacks);
        // Code 14 belongs to the service interface, not to WalletCallbackStub's callback codes,
        // where 14 means onPaymentResult.
        this.transact(14, parcel);
    }

    @Override
    public final void getClientToken(PaymentDataRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeTypedObject(parcel, request);
        ParcelUtils.writeTypedObject(parcel, options);
        ParcelUtils.writeStrongInterface(parcel, callbacks);
        // Code 19 selects the client-token call; its result is expected through onClientToken.
        this.transact(19, parcel);
    }

    @Override
    public final void getFullWallet(FullWalletRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeTypedObject(parcel, request);
        ParcelUtils.writeTypedObject(parcel, options);
        ParcelUtils.writeStrongInterface(parcel, callbacks);
        // Code 2 selects the full-wallet request, answered through onFullWallet.
        this.transact(2, parcel);
    }

    @Override
    public final void getMaskedWallet(MaskedWalletRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeTypedObject(parcel, request);
        ParcelUtils.writeTypedObject(parcel, options);
        ParcelUtils.writeStrongInterface(parcel, callbacks);
        // Code 1 selects the masked-wallet request, answered through onMaskedWallet.
        this.transact(1, parcel);
    }
}
