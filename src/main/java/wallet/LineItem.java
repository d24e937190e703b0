/*
 * Holds one payment line item: strings for description, quantity, unit price, total price and
 * total price label, plus an int role. These are written to a parcel under field ids 2 to 7, with
 * id 1 reserved, and read back by the LineItemCreator named in the class annotation. New items
 * come from newBuilder. Its inner builder sets fields directly on one LineItem created up front
 * and returns that same object from build.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A line item in a payment request.
 */
@SafeParcelable.Class(creator = "LineItemCreator")
@SafeParcelable.Reserved({1})
public final class LineItem extends AbstractSafeParcelable {
    // Assigned in the static block below; the Parcelable machinery reads this field to recreate
    // instances.
    public static final Parcelable.Creator<LineItem> CREATOR;
    @SafeParcelable.Field(id = 2)
    String description;
    @SafeParcelable.Field(id = 3)
    String quantity;
    @SafeParcelable.Field(id = 4)
    String unitPrice;
    @SafeParcelable.Field(id = 5)
    String totalPrice;
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.wallet.LineItem.Role.REGULAR", id = 6)
    int role;
    @SafeParcelable.Field(id = 7)
    String totalPriceLabel;

    // Used when reading from a parcel. Each parameter maps to the field with the same id and is
    // stored as given, with no checks.
    @SafeParcelable.Constructor
    LineItem(@SafeParcelable.Param(id = 2) String description, @SafeParcelable.Param(id = 3) String quantity, @SafeParcelable.Param(id = 4) String unitPrice, @SafeParcelable.Param(id = 5) String totalPrice, @SafeParcelable.Param(id = 6) int role, @SafeParcelable.Param(id = 7) String totalPriceLabel) {
        this.description = description;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
        this.role = role;
        this.totalPriceLabel = totalPriceLabel;
    }

    public static LineItemBuilder newBuilder() {
        // The builder is an inner class, so it is bound to this fresh LineItem and each setter
        // writes straight into it.
        return new LineItem().new LineItemBuilder();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        // With false as the last argument, a null string is left out of the parcel instead of
        // being written. The same holds for the other string fields here.
        SafeParcelWriter.writeString(out, 2, this.description, false);
        SafeParcelWriter.writeString(out, 3, this.quantity, false);
        SafeParcelWriter.writeString(out, 4, this.unitPrice, false);
        SafeParcelWriter.writeString(out, 5, this.totalPrice, false);
        SafeParcelWriter.writeInt(out, 6, this.role);
        SafeParcelWriter.writeString(out, 7, this.totalPriceLabel, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

    static {
        CREATOR = new LineItemCreator();
    }

    // Role starts at 0. The builder has no setter for it, so items made through newBuilder always
    // carry role 0.
    LineItem() {
        this.role = 0;
    }

    public final class LineItemBuilder {
        private LineItemBuilder() {
        }

        public final LineItemBuilder setDescription(String description) {
            LineItem.this.description = description;
            return this;
        }

        public final LineItemBuilder setQuantity(String quantity) {
            LineItem.this.quantity = quantity;
            return this;
        }

        public final LineItemBuilder setUnitPrice(String unitPrice) {
            LineItem.this.unitPrice = unitPrice;
            return this;
        }

        public final LineItemBuilder setTotalPrice(String totalPrice) {
            LineItem.this.totalPrice = totalPrice;
            return this;
        }

        public final LineItemBuilder setTotalPriceLabel(String totalPriceLabel) {
            LineItem.this.totalPriceLabel = totalPriceLabel;
            return this;
        }

        /**
         * Returns the same object the setters changed, without validation. A setter called after
         * build still alters the built item, and calling build twice gives the same instance.
         */
        public final LineItem build() {
            return LineItem.this;
        }
    }
}
