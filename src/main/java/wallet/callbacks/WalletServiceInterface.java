/*
 * Request side of the wallet service: each method sends a request, an options Bundle and a
 * WalletCallbacks object. All methods return void, so results come back through the callbacks
 * object.
 */
package wallet.callbacks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWalletRequest;

import wallet.BuyFlowRequest;
import wallet.PaymentDataRequest;

public interface WalletServiceInterface extends IInterface {

    void getMaskedWallet(MaskedWalletRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException;
    void getFullWallet(FullWalletRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException;
    void getBuyFlowInitializationToken(BuyFlowRequest request, Bundle options, WalletCallbacks callbacks) throws RemoteException;
    void getClientToken(PaymentDataRequest request, Bundle extras, WalletCallbacks callbacks) throws RemoteException;
}
