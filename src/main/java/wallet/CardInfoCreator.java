/*
 * Rebuilds a CardInfo from a safe-parcel. It reads the object header to find where the object
 * ends, then walks each field header up to that point and stores the value by field id. Fields may
 * come in any order: ids 1 to 3 are strings, 4 is an int and 5 is a nested UserAddress.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class CardInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        UserAddress userAddress = null;
        // Fields missing from the parcel keep their starting values, null or 0. If an id appears
        // twice, the later value wins.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 5:
                    userAddress = SafeParcelReader.createParcelable(parcel, readHeader, UserAddress.CREATOR);
                    break;
                default:
                    // An unknown id is stepped over by its recorded size, so a parcel carrying
                    // extra fields still reads correctly.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end offset, so a wrong length is caught
        // here instead of spilling into the next object.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new CardInfo(str, str2, str3, i, userAddress);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size filled with nulls, for Parcel's array reading.
        return new CardInfo[size];
    }
}
