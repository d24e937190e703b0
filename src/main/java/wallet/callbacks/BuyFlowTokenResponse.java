/*
 * Safe-parcelable response holding one byte array, written as field 2 with field 1 reserved, and
 * read back through its CREATOR, a BuyFlowTokenResponseCreator.
 */
package wallet.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetBuyFlowInitializationTokenResponseCreator")
@SafeParcelable.Reserved({ 1 })
public final class BuyFlowTokenResponse extends AbstractSafeParcelable {
    @SafeParcelable.Field(id = 2)
    private byte[] data;
    public static final Parcelable.Creator<BuyFlowTokenResponse> CREATOR = new BuyFlowTokenResponseCreator();

    @SafeParcelable.Constructor
    public BuyFlowTokenResponse(@SafeParcelable.Param(id = 2) byte[] data) {
        this.data = data;
    }

    // The no-argument form starts with an empty array rather than null, so a default instance
    // still writes field 2.
    BuyFlowTokenResponse() {
        this(new byte[0]);
    }

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position, and finishObjectHeader needs that
        // position to fill in the object's length once all fields are written.
        int headerPos = SafeParcelWriter.beginObjectHeader(dest);
        // The false flag leaves a null array out of the parcel instead of writing a null marker,
        // so the creator then leaves data null.
        SafeParcelWriter.writeByteArray(dest, 2, this.data, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPos);
    }
}
