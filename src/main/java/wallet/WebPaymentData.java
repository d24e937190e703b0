/*
 * Holds one payment URL string, written as field 2 with id 1 reserved. The WebPaymentDataCreator
 * named in the annotation reads it back through the annotated constructor.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "WebPaymentDataCreator")
@SafeParcelable.Reserved({1})
public final class WebPaymentData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WebPaymentData> CREATOR;
    @SafeParcelable.Field(id = 2)
    private String paymentUrl;

    // Leaves paymentUrl null, and nothing in this class sets it afterwards.
    private WebPaymentData() {
    }

    @SafeParcelable.Constructor
    WebPaymentData(@SafeParcelable.Param(id = 2) String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        // A null URL is left out of the parcel because the last argument is false.
        SafeParcelWriter.writeString(out, 2, this.paymentUrl, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

    static {
        // Assigned once when the class loads; the Parcelable machinery reads this field to
        // recreate instances.
        CREATOR = new WebPaymentDataCreator();
    }
}
