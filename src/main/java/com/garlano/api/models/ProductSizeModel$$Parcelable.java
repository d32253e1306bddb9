/*
 * Lets a ProductSizeModel cross an Android Parcel. writeToParcel writes a presence flag and then
 * the fields, the Parcel constructor reads them back in the same order, and CREATOR is what
 * Android calls to rebuild the wrapper and its arrays. getParcel returns the wrapped model, which
 * may be null.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductSizeModel$$Parcelable implements Parcelable, ParcelWrapper<ProductSizeModel> {
    private ProductSizeModel productSizeModel;

    public ProductSizeModel$$Parcelable(Parcel in) {
        // A -1 flag means the model was null and no field data follows; otherwise all four fields
        // are read.
        this.productSizeModel = (in.readInt() == -1) ? null : ProductSizeModel$$Parcelable.this.readProductSizeModel(in);
    }

    public ProductSizeModel$$Parcelable(ProductSizeModel productSizeModel) {
        this.productSizeModel = productSizeModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (productSizeModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            ProductSizeModel$$Parcelable.this.writeProductSizeModel(productSizeModel, dest, flags);
        }
    }

    /**
     * The order is productId, keypair, id, value, matching writeProductSizeModel. The three ints
     * look the same in the stream, so reordering only one side would silently mix up their values.
     */
    private ProductSizeModel readProductSizeModel(Parcel in) {
        ProductSizeModel productSizeModel = new ProductSizeModel();
        productSizeModel.productId = in.readInt();
        productSizeModel.keypair = in.readInt();
        productSizeModel.id = in.readInt();
        productSizeModel.value = in.readString();

        return productSizeModel;
    }

    private void writeProductSizeModel(ProductSizeModel productSizeModel, Parcel dest, int flags) {
        dest.writeInt(productSizeModel.productId);
        dest.writeInt(productSizeModel.keypair);
        dest.writeInt(productSizeModel.id);
        dest.writeString(productSizeModel.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProductSizeModel getParcel() {
        return productSizeModel;
    }

    /**
     * Must stay public, static and named CREATOR so that Android can find it.
     */
    public static final Creator$$10 CREATOR = new Creator$$10();

    public static final class Creator$$10 implements Parcelable.Creator<ProductSizeModel$$Parcelable> {
        @Override
        public ProductSizeModel$$Parcelable createFromParcel(Parcel source) {
            return new ProductSizeModel$$Parcelable(source);
        }

        @Override
        public ProductSizeModel$$Parcelable[] newArray(int size) {
            return new ProductSizeModel$$Parcelable[size];
        }
    }
}
