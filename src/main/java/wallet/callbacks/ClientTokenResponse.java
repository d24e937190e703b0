/*
 * Safe-parcelable client-token response carrying one byte array as field 2, with field 1 reserved,
 * and decoded by ClientTokenResponseCreator through CREATOR.
 */
package wallet.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetClientTokenResponseCreator")
@SafeParcelable.Reserved({ 1 })
public final class ClientTokenResponse extends AbstractSafeParcelable {
    @SafeParcelable.Field(id = 2)
    private byte[] data;
    public static final Parcelable.Creator<ClientTokenResponse> CREATOR = new ClientTokenResponseCreator();

    @SafeParcelable.Constructor
    public ClientTokenResponse(@SafeParcelable.Param(id = 2) byte[] data) {
        this.data = data;
    }

    // Defaults to an empty array, not null, so a default-built instance still puts field 2 into
    // the parcel.
    ClientTokenResponse() {
        this(new byte[0]);
    }

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The position from beginObjectHeader must go back to finishObjectHeader, which writes the
        // total length that the reader uses to find the object's end.
        int headerPos = SafeParcelWriter.beginObjectHeader(dest);
        // With the false flag, a null array is omitted entirely and the reader leaves the field
        // null.
        SafeParcelWriter.writeByteArray(dest, 2, this.data, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPos);
    }
}
