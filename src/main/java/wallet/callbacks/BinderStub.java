/*
 * Base Binder that registers itself as the local interface under the given descriptor, sends
 * system transaction codes to Binder's built-in handling and passes every other code, or any
 * system code Binder leaves unhandled, to dispatchTransaction.
 */
package wallet.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        final boolean handled;
        // Codes up to 0xFFFFFF are the app-defined call range, so the parcel must open with this
        // stub's descriptor before a subclass reads it.
        if (code <= 0xFFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        } else {
            handled = super.onTransact(code, data, reply, flags);
        }
        return handled ? true : dispatchTransaction(code, data, reply, flags);
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
