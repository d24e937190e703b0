/*
 * Callback interface a wallet service uses to return results, one method per result type.
 * WalletCallbackStub maps each transaction code to one of these methods, so adding a method also
 * needs a new code there. Each method takes a trailing Bundle, and every method declares
 * RemoteException.
 */
package wallet.callbacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;

import wallet.PaymentData;
import wallet.WebPaymentData;

public interface WalletCallbacks extends IInterface {
    void onClientToken(Status status, ClientTokenResponse response, Bundle extras) throws RemoteException;
    void onBuyFlowToken(Status status, BuyFlowTokenResponse response, Bundle extras) throws RemoteException;
    void onBooleanResult(Status status, boolean isUserPreAuthorized, Bundle options) throws RemoteException;
    /**
     * onFullWallet and onMaskedWallet report an int error code instead of a Status, matching codes
     * 2 and 1 in the stub.
     */
    void onFullWallet(int errorCode, FullWallet wallet, Bundle options) throws RemoteException;
    void onMaskedWallet(int errorCode, MaskedWallet wallet, Bundle options) throws RemoteException;
    void onPaymentResult(Status status, PaymentData data, Bundle options) throws RemoteException;
    void onInstrumentResult(Status status, WebPaymentData instrument, Bundle options) throws RemoteException;
    void onSaveInstrumentDetails(Status status, SaveInstrumentDetailsResponse result, Bundle options) throws RemoteException;


    /**
     * These six carry no response object: only an error code or Status, a Bundle and sometimes a
     * boolean. Calls with the same argument shape differ only by their transaction code.
     */
    void onIntBooleanResult(int errorCode, boolean isUserPreAuthorized, Bundle options) throws RemoteException;
    void onStatusResult(Status status, Bundle options) throws RemoteException;
    void onIntResult(int errorCode, Bundle options) throws RemoteException;
    void onIntBoolean(int errorCode, boolean isUserPreAuthorized, Bundle options) throws RemoteException;
    void onStatusResponse(Status status, Bundle options) throws RemoteException;
    void onStatusBundle(Status status, Bundle options) throws RemoteException;
}
