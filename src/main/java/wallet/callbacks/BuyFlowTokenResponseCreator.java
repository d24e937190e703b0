/*
 * Rebuilds a BuyFlowTokenResponse from a parcel by reading safe-parcel field headers up to the
 * object's end, keeping field 2 and skipping every other id.
 */
package wallet.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BuyFlowTokenResponseCreator implements Parcelable.Creator {
    @Override // Parcelable.Creator
    public final Object createFromParcel(Parcel reader) {
        byte[] data = null;
        int structureEnd = SafeParcelReader.validateObjectHeader(reader);
        while (reader.dataPosition() < structureEnd) {
            int header = SafeParcelReader.readHeader(reader);
            // Any other id, including reserved field 1, is skipped by its encoded size; if field 2
            // never appears, data stays null.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(reader, header);
            } else {
                data = SafeParcelReader.createByteArray(reader, header);
            }
        }
        // Fails if the reads did not stop exactly on the object's declared end.
        SafeParcelReader.ensureAtEnd(reader, structureEnd);
        return new BuyFlowTokenResponse(data);
    }

    @Override // Parcelable.Creator
    public final Object[] newArray(int size) {
        return new BuyFlowTokenResponse[size];
    }
}
