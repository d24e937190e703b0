/*
 * Decodes a ClientTokenResponse by walking field headers until the object's end: field 2 becomes
 * the byte array and any other id is skipped.
 */
package wallet.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientTokenResponseCreator implements Parcelable.Creator {
    @Override // Parcelable.Creator
    public final Object createFromParcel(Parcel reader) {
        byte[] data = null;
        int structureEnd = SafeParcelReader.validateObjectHeader(reader);
        while (reader.dataPosition() < structureEnd) {
            int header = SafeParcelReader.readHeader(reader);
            // Skipping unknown ids by their size lets reserved field 1 or added fields pass; a
            // parcel without field 2 yields null data.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(reader, header);
            } else {
                data = SafeParcelReader.createByteArray(reader, header);
            }
        }
        // Throws if the position is not exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(reader, structureEnd);
        return new ClientTokenResponse(data);
    }

    @Override // Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ClientTokenResponse[size];
    }
}
