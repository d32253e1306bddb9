/*
 * Lets a BannerModel, with its optional nested ProductModel, travel through an Android Parcel by
 * writing and reading its fields in one fixed order. writeToParcel writes a -1 marker for a null
 * model, or 1 followed by writeBannerModel's output, which in turn writes the product through
 * writeProductModel behind its own marker. CREATOR's createFromParcel calls the Parcel
 * constructor, which reads the same markers and rebuilds the objects with readBannerModel and
 * readProductModel in the mirrored order. Parcel stores values by position with no field names, so
 * every read must line up with its write.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BannerModel$$Parcelable implements Parcelable, ParcelWrapper<BannerModel> {
    /**
     * Wrapped model, possibly null; writeToParcel records a null as a lone -1, so getParcel
     * returns null after the round trip.
     */
    private BannerModel bannerModel;

    public BannerModel$$Parcelable(BannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    // Parcelable requires this named field containing an implementation of
    // Parcelable.Creator that can construct an instance of your Parcelable from a Parcel.
    public static final Creator$$0 CREATOR = new Creator$$0();

    public BannerModel$$Parcelable(Parcel input) {
        // The marker is read before any field, so it must also be written first. For example, a
        // parcel beginning with -1 gives a null model and nothing more is read; any other value
        // (writeToParcel uses 1) means banner fields follow.
        bannerModel = input.readInt() == -1 ? null : readBannerModel(input);
    }

    @Override
    public void writeToParcel(Parcel output, int flags) {
        if (bannerModel == null) {
            output.writeInt(-1);
        } else {
            output.writeInt(1);
            writeBannerModel(bannerModel, output, flags);
        }
    }

    /**
     * Reads must match writeBannerModel in order and type (string, int marker, six strings, int,
     * four strings, int, string). Moving one line shifts every later value onto the wrong field.
     */
    private BannerModel readBannerModel(Parcel parcel) {
        BannerModel bannerModel = new BannerModel();
        bannerModel.FilePath = parcel.readString();
        // A -1 marker leaves product null and reads nothing for it; otherwise the next nine values
        // belong to the product and come before FileName.
        bannerModel.product = parcel.readInt() == -1 ? null : readProductModel(parcel);
        bannerModel.FileName = parcel.readString();
        bannerModel.CreateTime = parcel.readString();
        bannerModel.Title = parcel.readString();
        bannerModel.ImageUrl = parcel.readString();
        bannerModel.Store = parcel.readString();
        bannerModel.ProductId = parcel.readInt();
        bannerModel.EndDate = parcel.readString();
        bannerModel.StartDate = parcel.readString();
        bannerModel.UpdateTime = parcel.readString();
        bannerModel.Sort = parcel.readString();
        bannerModel.Id = parcel.readInt();
        bannerModel.Link = parcel.readString();
        return bannerModel;
    }

    /**
     * Reads the nine product values (eight strings and the int id) in the same order
     * writeProductModel writes them.
     */
    private ProductModel readProductModel(Parcel parcel) {
        ProductModel productModel = new ProductModel();
        productModel.saleDateEnd = parcel.readString();
        productModel.salePersent = parcel.readString();
        productModel.imgURL1 = parcel.readString();
        productModel.price = parcel.readString();
        productModel.name = parcel.readString();
        productModel.saleDateStart = parcel.readString();
        productModel.id = parcel.readInt();
        productModel.ProductNumber = parcel.readString();
        productModel.bargain = parcel.readString();
        return productModel;
    }

    /**
     * Writes the layout that readBannerModel expects. A null string is written as such and reads
     * back as null; the two int fields are always written.
     */
    private void writeBannerModel(BannerModel bannerModel, Parcel output, int flags) {
        output.writeString(bannerModel.FilePath);
        // Same -1/1 null marker as the outer model, so a banner without a product costs one int in
        // the parcel.
        if (bannerModel.product == null) {
            output.writeInt(-1);
        } else {
            output.writeInt(1);
            writeProductModel(bannerModel.product, output, flags);
        }
        output.writeString(bannerModel.FileName);
        output.writeString(bannerModel.CreateTime);
        output.writeString(bannerModel.Title);
        output.writeString(bannerModel.ImageUrl);
        output.writeString(bannerModel.Store);
        output.writeInt(bannerModel.ProductId);
        output.writeString(bannerModel.EndDate);
        output.writeString(bannerModel.StartDate);
        output.writeString(bannerModel.UpdateTime);
        output.writeString(bannerModel.Sort);
        output.writeInt(bannerModel.Id);
        output.writeString(bannerModel.Link);
    }

    private void writeProductModel(ProductModel productModel, Parcel output, int flags) {
        output.writeString(productModel.saleDateEnd);
        output.writeString(productModel.salePersent);
        output.writeString(productModel.imgURL1);
        output.writeString(productModel.price);
        output.writeString(productModel.name);
        output.writeString(productModel.saleDateStart);
        output.writeInt(productModel.id);
        output.writeString(productModel.ProductNumber);
        output.writeString(productModel.bargain);
    }

    /**
     * 0 signals that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BannerModel getParcel() {
        return bannerModel;
    }

    /**
     * Required by the Parcelable contract. Android calls createFromParcel to rebuild a wrapper
     * from the bytes that writeToParcel produced.
     */
    public static final class Creator$$0 implements Parcelable.Creator<BannerModel$$Parcelable> {
        @Override
        public BannerModel$$Parcelable createFromParcel(Parcel in) {
            return new BannerModel$$Parcelable(in);
        }

        @Override
        public BannerModel$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new BannerModel$$Parcelable[size];
        }
    }
}
