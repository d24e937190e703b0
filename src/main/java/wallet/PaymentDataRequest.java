/*
 * Describes a payment request under ids 1 to 10. It holds flags for email, shipping address, phone
 * number and billing address, plus card requirements, shipping address parameters, allowed payment
 * method ids, tokenization parameters, transaction info and an optional raw JSON string. Instances
 * come from newBuilder or fromJson. Both create a private instance with billingAddressRequired set
 * to true and hand it to an inner builder, whose build checks the required fields and returns that
 * same instance. Setting json turns those checks off, so a JSON-based request needs none of the
 * typed fields.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;

@SafeParcelable.Class(creator = "PaymentDataRequestCreator")
public final class PaymentDataRequest extends AbstractSafeParcelable {
    /**
     * Defaults to true both in this annotation and in the private constructor. The other flags
     * start as false.
     */
    @SafeParcelable.Field(defaultValue = "true", id = 9)
    boolean billingAddressRequired;
    @SafeParcelable.Field(id = 5)
    ShippingAddressParameters shippingAddressParameters;
    @SafeParcelable.Field(id = 7)
    PaymentMethodTokenizationParameters paymentMethodTokenizationParameters;
    @SafeParcelable.Field(id = 1)
    boolean emailRequired;
    @SafeParcelable.Field(id = 8)
    SipAudioSessionManager transactionInfo;
    @SafeParcelable.Field(id = 4)
    boolean phoneNumberRequired;
    /**
     * Holds integer ids. build requires the list to be non-null but checks neither its contents
     * nor its size, so an empty list passes.
     */
    @SafeParcelable.Field(id = 6)
    ArrayList<Integer> allowedPaymentMethods;
    @SafeParcelable.Field(id = 3)
    CardRequirements cardRequirements;
    @SafeParcelable.Field(id = 10)
    String json;
    public static final Parcelable.Creator<PaymentDataRequest> CREATOR = new PaymentDataRequestCreator();
    @SafeParcelable.Field(id = 2)
    boolean shippingAddressRequired;

    /**
     * Used on the read side. Every field is stored as given and none of the build checks run, so a
     * parcelled request may lack fields that build would demand.
     */
    @SafeParcelable.Constructor
    PaymentDataRequest(@SafeParcelable.Param(id = 1) boolean emailRequired, @SafeParcelable.Param(id = 2) boolean shippingAddressRequired, @SafeParcelable.Param(id = 3) CardRequirements cardRequirements, @SafeParcelable.Param(id = 4) boolean phoneNumberRequired, @SafeParcelable.Param(id = 5) ShippingAddressParameters shippingAddressParameters, @SafeParcelable.Param(id = 6) ArrayList<Integer> allowedPaymentMethods, @SafeParcelable.Param(id = 7) PaymentMethodTokenizationParameters paymentMethodTokenizationParameters, @SafeParcelable.Param(id = 8) SipAudioSessionManager transactionInfo, @SafeParcelable.Param(id = 9) boolean billingAddressRequired, @SafeParcelable.Param(id = 10) String json) {
        this.emailRequired = emailRequired;
        this.shippingAddressRequired = shippingAddressRequired;
        this.cardRequirements = cardRequirements;
        this.phoneNumberRequired = phoneNumberRequired;
        this.shippingAddressParameters = shippingAddressParameters;
        this.allowedPaymentMethods = allowedPaymentMethods;
        this.paymentMethodTokenizationParameters = paymentMethodTokenizationParameters;
        this.transactionInfo = transactionInfo;
        this.billingAddressRequired = billingAddressRequired;
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String paymentDataRequestJson) {
        PaymentDataRequest paymentDataRequest = new PaymentDataRequest();
        // The builder reads the outer fields only when build runs, so setting json after creating
        // the builder still takes effect.
        PaymentDataRequestBuilder paymentDataRequestBuilder = paymentDataRequest.new PaymentDataRequestBuilder();
        // A null argument throws NullPointerException with this message before anything is built.
        // The text itself is not parsed here.
        paymentDataRequest.json = Preconditions.checkNotNull(paymentDataRequestJson, "paymentDataRequestJson cannot be null!");
        // Because json is now non-null, build skips the field checks and returns a request whose
        // typed fields are all unset except the billing flag.
        return paymentDataRequestBuilder.build();
    }

    /**
     * No fields are set yet, so calling build straight away fails on the allowed payment methods
     * check.
     */
    public static PaymentDataRequestBuilder newBuilder() {
        return new PaymentDataRequest().new PaymentDataRequestBuilder();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBoolean(out, 1, this.emailRequired);
        SafeParcelWriter.writeBoolean(out, 2, this.shippingAddressRequired);
        SafeParcelWriter.writeParcelable(out, 3, this.cardRequirements, flags, false);
        SafeParcelWriter.writeBoolean(out, 4, this.phoneNumberRequired);
        SafeParcelWriter.writeParcelable(out, 5, this.shippingAddressParameters, flags, false);
        // Written as a list of integers. A null list is left out of the parcel because the last
        // argument is false.
        SafeParcelWriter.writeIntegerList(out, 6, this.allowedPaymentMethods, false);
        SafeParcelWriter.writeParcelable(out, 7, this.paymentMethodTokenizationParameters, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, this.transactionInfo, flags, false);
        SafeParcelWriter.writeBoolean(out, 9, this.billingAddressRequired);
        SafeParcelWriter.writeString(out, 10, this.json, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

    private PaymentDataRequest() {
        this.billingAddressRequired = true;
    }

    public final class PaymentDataRequestBuilder {
        private PaymentDataRequestBuilder() {
        }

        public final PaymentDataRequest build() {
            // A request built from JSON skips the field checks.
            if (PaymentDataRequest.this.json == null) {
                // Each check throws NullPointerException with its message. Example: tokenization
                // parameters set with null transaction info fails the third check. If both are
                // null the request passes, because the third check runs only when tokenization
                // parameters are present.
                Preconditions.checkNotNull(PaymentDataRequest.this.allowedPaymentMethods, "Allowed payment methods must be set! You can set it through addAllowedPaymentMethod() or addAllowedPaymentMethods() in the PaymentDataRequest Builder.");
                Preconditions.checkNotNull(PaymentDataRequest.this.cardRequirements, "Card requirements must be set!");
                if (PaymentDataRequest.this.paymentMethodTokenizationParameters != null) {
                    Preconditions.checkNotNull(PaymentDataRequest.this.transactionInfo, "Transaction info must be set if paymentMethodTokenizationParameters is set!");
                }
            }
            // Returns the outer instance the builder was made for, not a copy, so later changes to
            // it show in the returned request.
            return PaymentDataRequest.this;
        }
    }
}
