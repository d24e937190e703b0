/*
 * Rebuilds a SaveInstrumentDetailsResponse by walking the parcel's safe-parcel fields up to the
 * object's end and sending each one, by field id, to the matching reader. Values can come in any
 * order, since each header carries its own id; any field that never appears stays null in the
 * result.
 */
package wallet.callbacks;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SaveInstrumentDetailsResponseCreator implements Parcelable.Creator {
    @Override // Parcelable.Creator
    public final Object createFromParcel(Parcel reader) {
        String[] names = null;
        int[] intValues = null;
        RemoteViews remoteViews = null;
        byte[] payload = null;
        int structureEnd = SafeParcelReader.validateObjectHeader(reader);
        while (reader.dataPosition() < structureEnd) {
            int header = SafeParcelReader.readHeader(reader);
            // For example, a header with id 3 reads a RemoteViews, and a header with id 7 falls to
            // the default branch.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    names = SafeParcelReader.createStringArray(reader, header);
                    break;
                case 2:
                    intValues = SafeParcelReader.createIntArray(reader, header);
                    break;
                case 3:
                    // The nested object is built with RemoteViews.CREATOR, the same type that
                    // writeToParcel wrote as field 3.
                    remoteViews = SafeParcelReader.createParcelable(reader, header, RemoteViews.CREATOR);
                    break;
                case 4:
                    payload = SafeParcelReader.createByteArray(reader, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length, so a writer with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(reader, header);
                    break;
            }
        }
        // Throws unless the reads end exactly on the object's declared end.
        SafeParcelReader.ensureAtEnd(reader, structureEnd);
        return new SaveInstrumentDetailsResponse(names, intValues, remoteViews, payload);
    }

    @Override // Parcelable.Creator
    public final Object[] newArray(int size) {
        return new SaveInstrumentDetailsResponse[size];
    }
}
