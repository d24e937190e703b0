/*
 * Safe-parcelable response with four fields: a string array (id 1), an int array (id 2), a
 * RemoteViews (id 3) and a byte array (id 4). writeToParcel emits them in id order inside one
 * object header, and SaveInstrumentDetailsResponseCreator rebuilds an instance by matching each id
 * back to a constructor argument. No id is reserved, so all four are live.
 */
package wallet.callbacks;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "GetSaveInstrumentDetailsResponseCreator")
public final class SaveInstrumentDetailsResponse extends AbstractSafeParcelable {

    /**
     * Each field id here must match a case in SaveInstrumentDetailsResponseCreator's switch, or
     * the value is skipped on read.
     */
    @SafeParcelable.Field(id = 1)
    private String[] names;
    @SafeParcelable.Field(id = 2)
    private int[] intValues;
    @SafeParcelable.Field(id = 3)
    private RemoteViews remoteViews;
    @SafeParcelable.Field(id = 4)
    private byte[] payload;
    public static final Parcelable.Creator<SaveInstrumentDetailsResponse> CREATOR = new SaveInstrumentDetailsResponseCreator();

    @SafeParcelable.Constructor
    public SaveInstrumentDetailsResponse(
            @SafeParcelable.Param(id = 1) String[] names,
            @SafeParcelable.Param(id = 2) int[] intValues,
            @SafeParcelable.Param(id = 3) RemoteViews remoteViews,
            @SafeParcelable.Param(id = 4) byte[] payload) {
        this.names = names;
        this.intValues = intValues;
        this.remoteViews = remoteViews;
        this.payload = payload;
    }

    /**
     * Leaves all four fields null; since every write passes false, such an instance writes only
     * the object header.
     */
    private SaveInstrumentDetailsResponse() {}

    @Override // AbstractSafeParcelable
    public final void writeToParcel(Parcel out, int flags) {
        int headerPos = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeStringArray(out, 1, this.names, false);
        SafeParcelWriter.writeIntArray(out, 2, this.intValues, false);
        // flags is passed through so the nested RemoteViews is written with the same flags as the
        // outer parcel.
        SafeParcelWriter.writeParcelable(out, 3, this.remoteViews, flags, false);
        SafeParcelWriter.writeByteArray(out, 4, this.payload, false);
        SafeParcelWriter.finishObjectHeader(out, headerPos);
    }
}
