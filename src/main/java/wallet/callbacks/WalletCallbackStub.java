/*
 * Receiving side of wallet service callbacks. The constructor registers the callbacks descriptor,
 * BinderStub checks it for codes in the app range and then calls dispatchTransaction, which turns
 * each code into one WalletCallbacks method call. Arguments are read from the parcel in the same
 * order the sender wrote them, and the methods themselves are left to subclasses. Codes 1 to 4 and
 * 6 carry an int error code, while 7 to 15 carry a Status.
 */
package wallet.callbacks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;

import wallet.PaymentData;
import wallet.WebPaymentData;

public abstract class WalletCallbackStub extends BinderStub implements WalletCallbacks {
    public WalletCallbackStub() {
        // Incoming parcels must open with this exact descriptor, or enforceInterface rejects them
        // before dispatch.
        super("com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
    }

    @Override // BinderStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each of the fourteen WalletCallbacks methods has exactly one code here; nothing is
        // written to reply.
        switch (code) {
            case 1:
                onMaskedWallet(data.readInt(), ParcelUtils.readTypedObject(data, MaskedWallet.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 2:
                onFullWallet(data.readInt(), ParcelUtils.readTypedObject(data, FullWallet.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 3:
                // Codes 3 and 6 read the same int, boolean and Bundle sequence, so only the code
                // decides between onIntBooleanResult and onIntBoolean.
                onIntBooleanResult(data.readInt(), ParcelUtils.readBoolean(data), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 4:
                onIntResult(data.readInt(), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 6:
                onIntBoolean(data.readInt(), ParcelUtils.readBoolean(data), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 7:
                onBuyFlowToken(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, BuyFlowTokenResponse.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 8:
                // Codes 8, 11 and 13 all read a Status then a Bundle; the code alone picks
                // onStatusResponse, onStatusBundle or onStatusResult.
                onStatusResponse(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 9:
                // Reaches onBooleanResult, which BooleanResultCallback turns into a BooleanResult.
                onBooleanResult(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readBoolean(data), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 10:
                onClientToken(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, ClientTokenResponse.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 11:
                onStatusBundle(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 12:
                onInstrumentResult(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, WebPaymentData.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 13:
                onStatusResult(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 14:
                // Reaches onPaymentResult, the method FullWalletTokenCallback overrides to deliver
                // PaymentData.
                onPaymentResult(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, PaymentData.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            case 15:
                onSaveInstrumentDetails(ParcelUtils.readTypedObject(data, Status.CREATOR), ParcelUtils.readTypedObject(data, SaveInstrumentDetailsResponse.CREATOR), ParcelUtils.readTypedObject(data, Bundle.CREATOR));
                break;
            // A code with no case, such as 5, reports the transaction as unhandled.
            default:
                return false;
        }

        return true;
    }
}
