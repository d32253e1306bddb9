/*
 * Lets a CheckoutModel travel through an Android Parcel. writeToParcel writes a -1 marker for a
 * null model, or 1 followed by the fifteen strings from writeCheckoutModel. CREATOR's
 * createFromParcel calls the Parcel constructor, which reads the marker and, unless it is -1,
 * rebuilds the model with readCheckoutModel. getParcel hands the wrapped model back to
 * ParcelWrapper callers.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CheckoutModel$$Parcelable implements Parcelable, ParcelWrapper<CheckoutModel> {
    /**
     * Wrapped model, possibly null; whether it is null survives the round trip through the -1
     * marker.
     */
    private CheckoutModel checkoutModel;

    public CheckoutModel$$Parcelable(CheckoutModel checkoutModel) {
        this.checkoutModel = checkoutModel;
    }

    // Parcelable requires this named field containing an implementation of
    // Parcelable.Creator that can construct an instance of your Parcelable from a Parcel.
    public static final Creator$$1 CREATOR = new Creator$$1();

    public CheckoutModel$$Parcelable(Parcel input) {
        // The marker is read before anything else, so it must also be written first. A -1 gives a
        // null model and no further reads.
        checkoutModel = input.readInt() == -1 ? null : readCheckoutModel(input);
    }

    @Override
    public void writeToParcel(Parcel output, int flags) {
        if (checkoutModel == null) {
            output.writeInt(-1);
        } else {
            output.writeInt(1);
            writeCheckoutModel(checkoutModel, output, flags);
        }
    }

    /**
     * A fresh CheckoutModel is built first, so its defaults (storeId empty, orderName fixed) are
     * set, and then every field is overwritten in writeCheckoutModel's order. A null that was
     * written for orderName therefore comes back as null, not as the default.
     */
    private CheckoutModel readCheckoutModel(Parcel parcel) {
        CheckoutModel checkoutModel = new CheckoutModel();
        checkoutModel.address = parcel.readString();
        checkoutModel.mobile = parcel.readString();
        checkoutModel.memo = parcel.readString();
        checkoutModel.storeId = parcel.readString();
        checkoutModel.payType = parcel.readString();
        checkoutModel.orderAmount = parcel.readString();
        checkoutModel.shipping = parcel.readString();
        checkoutModel.getType = parcel.readString();
        checkoutModel.phone = parcel.readString();
        checkoutModel.name = parcel.readString();
        checkoutModel.otherDelivery = parcel.readString();
        checkoutModel.otherDeliveryImage = parcel.readString();
        checkoutModel.email = parcel.readString();
        checkoutModel.orderName = parcel.readString();
        checkoutModel.UserCouponId = parcel.readString();
        return checkoutModel;
    }

    /**
     * The layout is positional: this order must match readCheckoutModel line for line. Swapping
     * two writes would silently swap those two fields on read.
     */
    private void writeCheckoutModel(CheckoutModel checkoutModel, Parcel output, int flags) {
        output.writeString(checkoutModel.address);
        output.writeString(checkoutModel.mobile);
        output.writeString(checkoutModel.memo);
        output.writeString(checkoutModel.storeId);
        output.writeString(checkoutModel.payType);
        output.writeString(checkoutModel.orderAmount);
        output.writeString(checkoutModel.shipping);
        output.writeString(checkoutModel.getType);
        output.writeString(checkoutModel.phone);
        output.writeString(checkoutModel.name);
        output.writeString(checkoutModel.otherDelivery);
        output.writeString(checkoutModel.otherDeliveryImage);
        output.writeString(checkoutModel.email);
        output.writeString(checkoutModel.orderName);
        output.writeString(checkoutModel.UserCouponId);
    }

    /**
     * 0 signals that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CheckoutModel getParcel() {
        return checkoutModel;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
    public static final class Creator$$1 implements Parcelable.Creator<CheckoutModel$$Parcelable> {
        @Override
        public CheckoutModel$$Parcelable createFromParcel(Parcel in) {
            return new CheckoutModel$$Parcelable(in);
        }

        @Override
        public CheckoutModel$$Parcelable[] newArray(int size) {
            return new CheckoutModel$$Parcelable[size];
        }
    }
}
