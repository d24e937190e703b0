/*
 * Holds a payment result under field ids 1 to 7: a transaction id, card info, shipping address,
 * payment method token, email, an extras bundle and a description. Besides parcel writing, it
 * travels through Intents. addToIntent serializes the object into an extra and fromIntent reads it
 * back, both under the same key, so the two key strings must change together. All fields are
 * private, and only the description has a getter here.
 */
package wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.identity.intents.model.UserAddress;

@SafeParcelable.Class(creator = "PaymentDataCreator")
public final class PaymentData extends AbstractSafeParcelable implements PaymentDataHolder {
    @SafeParcelable.Field(id = 7)
    private String description;
    @SafeParcelable.Field(id = 2)
    private CardInfo cardInfo;
    public static final Parcelable.Creator<PaymentData> CREATOR = new PaymentDataCreator();
    @SafeParcelable.Field(id = 6)
    private Bundle extras;
    @SafeParcelable.Field(id = 1)
    private String transactionId;
    @SafeParcelable.Field(id = 5)
    private String email;
    @SafeParcelable.Field(id = 3)
    private UserAddress shippingAddress;
    @SafeParcelable.Field(id = 4)
    private PaymentMethodToken paymentMethodToken;

    private PaymentData() {
    }

    /**
     * Used on the read side. Each parcelled value is stored as given, without copying or checks.
     */
    @SafeParcelable.Constructor
    PaymentData(@SafeParcelable.Param(id = 1) String transactionId, @SafeParcelable.Param(id = 2) CardInfo cardInfo, @SafeParcelable.Param(id = 3) UserAddress shippingAddress, @SafeParcelable.Param(id = 4) PaymentMethodToken paymentMethodToken, @SafeParcelable.Param(id = 5) String email, @SafeParcelable.Param(id = 6) Bundle extras, @SafeParcelable.Param(id = 7) String description) {
        this.transactionId = transactionId;
        this.cardInfo = cardInfo;
        this.shippingAddress = shippingAddress;
        this.paymentMethodToken = paymentMethodToken;
        this.email = email;
        this.extras = extras;
        this.description = description;
    }

    public static PaymentData fromIntent(Intent intent) {
        // Reads the bytes stored under the key and rebuilds the object with CREATOR. The key must
        // match the one used in addToIntent.
        return SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.android.gms.wallet.PaymentData", CREATOR);
    }

    @Override
    public final void addToIntent(Intent intent) {
        // Serializes this object to bytes and stores them in the intent under the key that
        // fromIntent reads.
        SafeParcelableSerializer.serializeToIntentExtra(this, intent, "com.google.android.gms.wallet.PaymentData");
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.transactionId, false);
        // Nested objects receive the same flags. A null card info, address or token is left out of
        // the parcel because the last argument is false.
        SafeParcelWriter.writeParcelable(out, 2, this.cardInfo, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, this.shippingAddress, flags, false);
        SafeParcelWriter.writeParcelable(out, 4, this.paymentMethodToken, flags, false);
        SafeParcelWriter.writeString(out, 5, this.email, false);
        // A null extras bundle is likewise left out of the parcel, as are null strings in this
        // method.
        SafeParcelWriter.writeBundle(out, 6, this.extras, false);
        SafeParcelWriter.writeString(out, 7, this.description, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }
}
