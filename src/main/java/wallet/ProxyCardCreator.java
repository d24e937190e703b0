/*
 * Rebuilds a ProxyCard from a safe-parcel. The header gives the end offset; then each field header
 * is read and its value stored by id until that offset. Ids 2 to 10 and 12 are strings, and id 11
 * is a boolean. The constructor receives them in id order, with the boolean between the ninth and
 * tenth strings. Id 1 has no case, so it is skipped like any unknown field.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        String str10 = null;
        // Fields may come in any order. Missing ones stay null or false, and a repeated id keeps
        // its last value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    str7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    str8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    str9 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    flag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 12:
                    str10 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Skips the field by its recorded length so the loop stays aligned on the next
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the reads overran or stopped short of the end offset.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Example: a parcel whose only field is id 11 set to true yields a ProxyCard with all ten
        // strings null and the flag true.
        return new ProxyCard(str, str2, str3, str4, str5, str6, str7, str8, str9, flag, str10);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size filled with nulls, for Parcel's array reading.
        return new ProxyCard[size];
    }
}
