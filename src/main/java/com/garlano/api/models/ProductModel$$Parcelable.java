/*
 * Wraps a ProductModel so Android can pass it through a Parcel. writeToParcel writes a presence
 * flag and then each field in a fixed order, and the Parcel constructor reads the flag and the
 * fields back in that same order. CREATOR is the static entry Android uses to rebuild instances,
 * and getParcel returns the wrapped model.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductModel$$Parcelable implements Parcelable, ParcelWrapper<ProductModel> {
    private ProductModel productModel;

    public ProductModel$$Parcelable(Parcel in) {
        // A leading -1 marks a null model, so reading stops there and no field data is consumed;
        // any other value means the nine field values follow.
        this.productModel = (in.readInt() == -1) ? null : ProductModel$$Parcelable.this.readProductModel(in);
    }

    public ProductModel$$Parcelable(ProductModel productModel) {
        this.productModel = productModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (productModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            ProductModel$$Parcelable.this.writeProductModel(productModel, dest, flags);
        }
    }

    /**
     * Reads must mirror writeProductModel exactly: eight strings and one int in the same sequence,
     * with id read as an int between saleDateStart and ProductNumber. Swapping any two reads would
     * shift every later value into the wrong field.
     */
    private ProductModel readProductModel(Parcel in) {
        ProductModel productModel = new ProductModel();
        productModel.saleDateEnd = in.readString();
        productModel.salePersent = in.readString();
        productModel.imgURL1 = in.readString();
        productModel.price = in.readString();
        productModel.name = in.readString();
        productModel.saleDateStart = in.readString();
        productModel.id = in.readInt();
        productModel.ProductNumber = in.readString();
        productModel.bargain = in.readString();

        return productModel;
    }

    private void writeProductModel(ProductModel productModel, Parcel dest, int flags) {
        dest.writeString(productModel.saleDateEnd);
        dest.writeString(productModel.salePersent);
        dest.writeString(productModel.imgURL1);
        dest.writeString(productModel.price);
        dest.writeString(productModel.name);
        dest.writeString(productModel.saleDateStart);
        dest.writeInt(productModel.id);
        dest.writeString(productModel.ProductNumber);
        dest.writeString(productModel.bargain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProductModel getParcel() {
        return productModel;
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator$$9 CREATOR = new Creator$$9();

    public static final class Creator$$9 implements Parcelable.Creator<ProductModel$$Parcelable> {
        @Override
        public ProductModel$$Parcelable createFromParcel(Parcel source) {
            return new ProductModel$$Parcelable(source);
        }

        @Override
        public ProductModel$$Parcelable[] newArray(int size) {
            return new ProductModel$$Parcelable[size];
        }
    }
}
