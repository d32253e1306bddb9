/*
 * Sends a ProductInfoModel on its own through an Android Parcel. writeToParcel emits a presence
 * flag and then the model's fields. The Parcel constructor, reached through CREATOR, reads them
 * back into a new model. The field layout matches the product block in
 * ProductDetailModel$$Parcelable field for field. Reader and writer here must stay in the same
 * order, since a Parcel carries values by position only.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductInfoModel$$Parcelable implements Parcelable, ParcelWrapper<ProductInfoModel> {

    /**
     * Must stay a public static field with this name so Android can find it.
     */
    public static final Creator$$8 CREATOR = new Creator$$8();

    private ProductInfoModel productInfoModel;

    public ProductInfoModel$$Parcelable(ProductInfoModel productInfoModel) {
        this.productInfoModel = productInfoModel;
    }

    /**
     * Any leading value other than -1 is taken as a present model.
     */
    public ProductInfoModel$$Parcelable(Parcel in) {
        // -1 marks a null value
        if (in.readInt() == -1) {
            productInfoModel = null;
        } else {
            productInfoModel = readProductInfoModel(in);
        }
    }

    @Override
    public ProductInfoModel getParcel() {
        return productInfoModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes -1 for a null model, otherwise 1 followed by the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (productInfoModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeProductInfoModel(productInfoModel, dest, flags);
        }
    }

    /**
     * Reads 24 strings and the int id in the writer's order. The imgURL fields run 1, 3, 2, 5, 4,
     * and a mismatch would assign every following value to the wrong field.
     */
    private ProductInfoModel readProductInfoModel(Parcel in) {
        ProductInfoModel productInfoModel = new ProductInfoModel();
        productInfoModel.saleDateEnd = in.readString();
        productInfoModel.imgURL1 = in.readString();
        productInfoModel.imgURL3 = in.readString();
        productInfoModel.imgURL2 = in.readString();
        productInfoModel.imgURL5 = in.readString();
        productInfoModel.imgURL4 = in.readString();
        productInfoModel.bargain = in.readString();
        productInfoModel.payType = in.readString();
        productInfoModel.Packing = in.readString();
        productInfoModel.price = in.readString();
        productInfoModel.saleDateStart = in.readString();
        productInfoModel.id = in.readInt();
        productInfoModel.classLevel1 = in.readString();
        productInfoModel.classLevel3 = in.readString();
        productInfoModel.quantity = in.readString();
        productInfoModel.salePersent = in.readString();
        productInfoModel.classLevel2 = in.readString();
        productInfoModel.ProductNumber = in.readString();
        productInfoModel.store = in.readString();
        productInfoModel.userId = in.readString();
        productInfoModel.classLevel4 = in.readString();
        productInfoModel.Brand = in.readString();
        productInfoModel.Model = in.readString();
        productInfoModel.name = in.readString();
        productInfoModel.information = in.readString();
        return productInfoModel;
    }

    /**
     * Sets the order readProductInfoModel consumes; id is the only value written with writeInt.
     */
    private void writeProductInfoModel(ProductInfoModel productInfoModel, Parcel dest, int flags) {
        dest.writeString(productInfoModel.saleDateEnd);
        dest.writeString(productInfoModel.imgURL1);
        dest.writeString(productInfoModel.imgURL3);
        dest.writeString(productInfoModel.imgURL2);
        dest.writeString(productInfoModel.imgURL5);
        dest.writeString(productInfoModel.imgURL4);
        dest.writeString(productInfoModel.bargain);
        dest.writeString(productInfoModel.payType);
        dest.writeString(productInfoModel.Packing);
        dest.writeString(productInfoModel.price);
        dest.writeString(productInfoModel.saleDateStart);
        dest.writeInt(productInfoModel.id);
        dest.writeString(productInfoModel.classLevel1);
        dest.writeString(productInfoModel.classLevel3);
        dest.writeString(productInfoModel.quantity);
        dest.writeString(productInfoModel.salePersent);
        dest.writeString(productInfoModel.classLevel2);
        dest.writeString(productInfoModel.ProductNumber);
        dest.writeString(productInfoModel.store);
        dest.writeString(productInfoModel.userId);
        dest.writeString(productInfoModel.classLevel4);
        dest.writeString(productInfoModel.Brand);
        dest.writeString(productInfoModel.Model);
        dest.writeString(productInfoModel.name);
        dest.writeString(productInfoModel.information);
    }

    /**
     * Android uses this to rebuild wrappers and to allocate arrays of them.
     */
    public static final class Creator$$8 implements Parcelable.Creator<ProductInfoModel$$Parcelable> {

        @Override
        public ProductInfoModel$$Parcelable createFromParcel(Parcel source) {
            return new ProductInfoModel$$Parcelable(source);
        }

        @Override
        public ProductInfoModel$$Parcelable[] newArray(int size) {
            return new ProductInfoModel$$Parcelable[size];
        }
    }
}
