/*
 * Carries a loyalty record: identifiers, state, barcode data, account and issuer names, a points
 * balance with its label and type, and six lists (line items, locations, and info, link, image and
 * text modules). writeToParcel writes the fields in ascending id order from 2 to 23, with id 1
 * reserved. The LoyaltyWalletObjectCreator named in the annotation reads them back through the
 * annotated constructor. Declaration order differs from id order; only the ids fix the parcel
 * layout. The no-argument constructor gives every list an empty value, while the parcel
 * constructor stores whatever it receives.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import si.Barcode;
import si.ImageModule;
import si.InfoModule;
import si.LinkModule;
import si.LoyaltyLineItem;
import si.LoyaltyPointsBalance;

@SafeParcelable.Class(creator = "LoyaltyWalletObjectCreator")
@SafeParcelable.Reserved({1})
public final class LoyaltyWalletObject extends AbstractSafeParcelable {
    @SafeParcelable.Field(id = 3)
    String classId;
    @SafeParcelable.Field(id = 5)
    String barcodeValue;
    // The annotation declares an empty list as this field's default, matching what the no-argument
    // constructor assigns. The other list fields carry the same default.
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.common.util.ArrayUtils.newArrayList()", id = 18)
    ArrayList<InfoModule> infoModules;
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.common.util.ArrayUtils.newArrayList()", id = 21)
    ArrayList<ImageModule> imageModules;
    // Deprecated, yet writeToParcel still writes it as field 10, so removing it would change what
    // the parcel carries. The same holds for fields 16 and 17.
    @SafeParcelable.Field(id = 10)
    @Deprecated
    String programName;
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.common.util.ArrayUtils.newArrayList()", id = 22)
    ArrayList<LinkModule> textModules;
    public static final Parcelable.Creator<LoyaltyWalletObject> CREATOR = new LoyaltyWalletObjectCreator();
    @SafeParcelable.Field(id = 16)
    @Deprecated
    String accountHolderName;
    @SafeParcelable.Field(id = 8)
    String accountName;
    @SafeParcelable.Field(id = 14)
    LoyaltyPointsBalance loyaltyPointsBalance;
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.common.util.ArrayUtils.newArrayList()", id = 20)
    ArrayList<LinkModule> linkModules;
    @SafeParcelable.Field(id = 7)
    String accountId;
    @SafeParcelable.Field(id = 9)
    String issuerName;
    @SafeParcelable.Field(id = 17)
    @Deprecated
    String rewardsTier;
    @SafeParcelable.Field(id = 6)
    String barcodeLabel;
    @SafeParcelable.Field(id = 4)
    String state;
    // Written as a plain int under id 12, separate from the balance object in field 14.
    @SafeParcelable.Field(id = 12)
    int loyaltyPointsBalanceType;
    @SafeParcelable.Field(id = 19)
    boolean hasLinkedOffers;
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.common.util.ArrayUtils.newArrayList()", id = 13)
    ArrayList<LoyaltyLineItem> lineItems;
    @SafeParcelable.Field(id = 23)
    Barcode barcode;
    @SafeParcelable.Field(id = 11)
    String loyaltyPointsLabel;
    @SafeParcelable.Field(defaultValueUnchecked = "com.google.android.gms.common.util.ArrayUtils.newArrayList()", id = 15)
    ArrayList<LatLng> locations;
    @SafeParcelable.Field(id = 2)
    String objectId;

    // Parameters arrive in id order from 2 to 23 and are stored without copying or null checks. A
    // null list therefore stays null here, unlike with the no-argument constructor.
    @SafeParcelable.Constructor
    LoyaltyWalletObject(@SafeParcelable.Param(id = 2) String objectId, @SafeParcelable.Param(id = 3) String classId, @SafeParcelable.Param(id = 4) String state, @SafeParcelable.Param(id = 5) String barcodeValue, @SafeParcelable.Param(id = 6) String barcodeLabel, @SafeParcelable.Param(id = 7) String accountId, @SafeParcelable.Param(id = 8) String accountName, @SafeParcelable.Param(id = 9) String issuerName, @SafeParcelable.Param(id = 10) String programName, @SafeParcelable.Param(id = 11) String loyaltyPointsLabel, @SafeParcelable.Param(id = 12) int loyaltyPointsBalanceType, @SafeParcelable.Param(id = 13) ArrayList<LoyaltyLineItem> lineItems, @SafeParcelable.Param(id = 14) LoyaltyPointsBalance loyaltyPointsBalance, @SafeParcelable.Param(id = 15) ArrayList<LatLng> locations, @SafeParcelable.Param(id = 16) String accountHolderName, @SafeParcelable.Param(id = 17) String rewardsTier, @SafeParcelable.Param(id = 18) ArrayList<InfoModule> infoModules, @SafeParcelable.Param(id = 19) boolean hasLinkedOffers, @SafeParcelable.Param(id = 20) ArrayList<LinkModule> linkModules, @SafeParcelable.Param(id = 21) ArrayList<ImageModule> imageModules, @SafeParcelable.Param(id = 22) ArrayList<LinkModule> textModules, @SafeParcelable.Param(id = 23) Barcode barcode) {
        this.objectId = objectId;
        this.classId = classId;
        this.state = state;
        this.barcodeValue = barcodeValue;
        this.barcodeLabel = barcodeLabel;
        this.accountId = accountId;
        this.accountName = accountName;
        this.issuerName = issuerName;
        this.programName = programName;
        this.loyaltyPointsLabel = loyaltyPointsLabel;
        this.loyaltyPointsBalanceType = loyaltyPointsBalanceType;
        this.lineItems = lineItems;
        this.loyaltyPointsBalance = loyaltyPointsBalance;
        this.locations = locations;
        this.accountHolderName = accountHolderName;
        this.rewardsTier = rewardsTier;
        this.infoModules = infoModules;
        this.hasLinkedOffers = hasLinkedOffers;
        this.linkModules = linkModules;
        this.imageModules = imageModules;
        this.textModules = textModules;
        this.barcode = barcode;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves room for the object's length and returns its position, and
        // finishObjectHeader fills that length in. Every field write must sit between the two
        // calls.
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, this.objectId, false);
        SafeParcelWriter.writeString(out, 3, this.classId, false);
        SafeParcelWriter.writeString(out, 4, this.state, false);
        SafeParcelWriter.writeString(out, 5, this.barcodeValue, false);
        SafeParcelWriter.writeString(out, 6, this.barcodeLabel, false);
        SafeParcelWriter.writeString(out, 7, this.accountId, false);
        SafeParcelWriter.writeString(out, 8, this.accountName, false);
        SafeParcelWriter.writeString(out, 9, this.issuerName, false);
        SafeParcelWriter.writeString(out, 10, this.programName, false);
        SafeParcelWriter.writeString(out, 11, this.loyaltyPointsLabel, false);
        SafeParcelWriter.writeInt(out, 12, this.loyaltyPointsBalanceType);
        // A typed list writes each element through that element's own writeToParcel. With false as
        // the last argument, a null list is left out of the parcel instead of being written.
        SafeParcelWriter.writeTypedList(out, 13, this.lineItems, false);
        // Nested parcelables receive the same flags this call was given.
        SafeParcelWriter.writeParcelable(out, 14, this.loyaltyPointsBalance, flags, false);
        SafeParcelWriter.writeTypedList(out, 15, this.locations, false);
        SafeParcelWriter.writeString(out, 16, this.accountHolderName, false);
        SafeParcelWriter.writeString(out, 17, this.rewardsTier, false);
        SafeParcelWriter.writeTypedList(out, 18, this.infoModules, false);
        SafeParcelWriter.writeBoolean(out, 19, this.hasLinkedOffers);
        SafeParcelWriter.writeTypedList(out, 20, this.linkModules, false);
        SafeParcelWriter.writeTypedList(out, 21, this.imageModules, false);
        SafeParcelWriter.writeTypedList(out, 22, this.textModules, false);
        SafeParcelWriter.writeParcelable(out, 23, this.barcode, flags, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

    // Each list gets a new empty ArrayList, so code holding an instance from this constructor can
    // add to or iterate the lists without null checks. String and object fields stay null, the int
    // stays 0 and the boolean stays false.
    LoyaltyWalletObject() {
        this.lineItems = ArrayUtils.newArrayList();
        this.locations = ArrayUtils.newArrayList();
        this.infoModules = ArrayUtils.newArrayList();
        this.linkModules = ArrayUtils.newArrayList();
        this.imageModules = ArrayUtils.newArrayList();
        this.textModules = ArrayUtils.newArrayList();
    }
}
