/*
 * Wraps an offer: an id, a redemption channel and a CommonWalletObject, plus a version code
 * written as field 1. Reading through the annotated constructor branches on that version. Below 3,
 * the wallet object is built anew from the offer id; from 3 up, the parcelled one is kept. The
 * no-argument constructor stamps version 3, so objects it creates take the second branch when read
 * back.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

@SafeParcelable.Class(creator = "OfferWalletObjectCreator")
public final class OfferWalletObject extends AbstractSafeParcelable {
    @SafeParcelable.Field(id = 2)
    String offerId;
    public static final Parcelable.Creator<OfferWalletObject> CREATOR = new NativeListenerBase();
    @SafeParcelable.VersionField(getter = "getVersionCode", id = 1)
    private final int versionCode;
    @SafeParcelable.Field(id = 3)
    String redemptionChannel;
    @SafeParcelable.Field(id = 4)
    CommonWalletObject walletObject;

    @SafeParcelable.Constructor
    OfferWalletObject(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) String offerId, @SafeParcelable.Param(id = 3) String redemptionChannel, @SafeParcelable.Param(id = 4) CommonWalletObject walletObject) {
        this.versionCode = versionCode;
        this.redemptionChannel = redemptionChannel;
        // Example: a parcel with version 2 ignores its field 4 and gets a freshly built wallet
        // object. A parcel with version 3 keeps field 4 exactly as read, even if it is null.
        if (versionCode < 3) {
            // Older versions carry only the id, so it is wrapped in a new wallet object.
            this.walletObject = CommonWalletObject.k().a(offerId).b();
        } else {
            this.walletObject = walletObject;
        }
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        // The version is written through its getter, the one named in the VersionField annotation.
        SafeParcelWriter.writeInt(out, 1, getVersionCode());
        SafeParcelWriter.writeString(out, 2, this.offerId, false);
        SafeParcelWriter.writeString(out, 3, this.redemptionChannel, false);
        SafeParcelWriter.writeParcelable(out, 4, this.walletObject, flags, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

    OfferWalletObject() {
        this.versionCode = 3;
    }
}
