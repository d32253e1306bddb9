/*
 * Flattens a ProductDetailModel, with its nested product info and its size and color lists, into
 * an Android Parcel and rebuilds it on the other side. writeToParcel goes through
 * writeProductDetailModel and its per-type writers. The Parcel constructor, reached through
 * CREATOR, goes through the matching read methods. The wrapped model is the only state. A Parcel
 * holds values by position, not by name, so each reader must consume values in exactly the order
 * and types its writer produced them, and any field added, removed or reordered must change both
 * sides together.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class ProductDetailModel$$Parcelable implements Parcelable, ParcelWrapper<ProductDetailModel> {

    /**
     * Android finds this public static field by name when it rebuilds the wrapper from a Parcel,
     * so it must keep this name and stay static.
     */
    public static final Creator$$7 CREATOR = new Creator$$7();

    /**
     * The wrapped model; it may be null, which is written as a -1 marker instead of any fields.
     */
    private ProductDetailModel productDetailModel;

    /**
     * Wraps an existing model for writing; only the reference is stored.
     */
    public ProductDetailModel$$Parcelable(ProductDetailModel productDetailModel) {
        this.productDetailModel = productDetailModel;
    }

    /**
     * Reads the layout writeToParcel produced: a leading int, then the model's fields unless that
     * int is -1.
     */
    public ProductDetailModel$$Parcelable(Parcel in) {
        // -1 marks a null value
        if (in.readInt() == -1) {
            productDetailModel = null;
        } else {
            productDetailModel = readProductDetailModel(in);
        }
    }

    /**
     * Returns the wrapped or rebuilt model, or null if a null model was written.
     */
    @Override
    public ProductDetailModel getParcel() {
        return productDetailModel;
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading 1 marks a present model; the reader only tests for -1, so any other value
        // would also be taken as present.
        if (productDetailModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeProductDetailModel(productDetailModel, dest, flags);
        }
    }

    /**
     * Rebuilds a model in the order writeProductDetailModel used: a presence flag and the product
     * info, then the size list, then the color list.
     */
    private ProductDetailModel readProductDetailModel(Parcel in) {
        ProductDetailModel productDetailModel = new ProductDetailModel();
        if (in.readInt() == -1) {
            productDetailModel.product = null;
        } else {
            productDetailModel.product = readProductInfoModel(in);
        }

        {
            // a negative size marks a null list
            int __size = in.readInt();
            ArrayList<ProductSizeModel> __list;
            // A size of 0 gives an empty list, not null; a size of 2 makes the loop read flag,
            // element, flag, element.
            if (__size < 0) {
                __list = null;
            } else {
                __list = new ArrayList<ProductSizeModel>();
                for (int __i = 0; __i < __size; __i++) {
                    ProductSizeModel __obj;
                    // Each element carries its own -1 or 1 flag, so null entries keep their place
                    // in the list.
                    if (in.readInt() == -1) {
                        __obj = null;
                    } else {
                        __obj = readProductSizeModel(in);
                    }

                    __list.add(__obj);
                }
            }

            productDetailModel.product_size = __list;
        }
        {
            // Same layout as the size list: a count or -1, then one flag and one body per element.
            int __size = in.readInt();
            ArrayList<ProductColorModel> __list;
            if (__size < 0) {
                __list = null;
            } else {
                __list = new ArrayList<ProductColorModel>();
                for (int __i = 0; __i < __size; __i++) {
                    ProductColorModel __obj;
                    if (in.readInt() == -1) {
                        __obj = null;
                    } else {
                        __obj = readProductColorModel(in);
                    }

                    __list.add(__obj);
                }
            }

            productDetailModel.product_color = __list;
        }
        return productDetailModel;
    }

    /**
     * Reads 24 strings and one int in the writer's order. The imgURL fields come back as 1, 3, 2,
     * 5, 4, and id sits between saleDateStart and classLevel1, so one mismatch would shift every
     * later field.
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
        // Read with readInt to match the writeInt used for id; reading it as a string would
        // misalign everything after it.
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
     * Reads three ints and then one string, in the order writeProductSizeModel wrote them.
     */
    private ProductSizeModel readProductSizeModel(Parcel in) {
        ProductSizeModel productSizeModel = new ProductSizeModel();
        productSizeModel.productId = in.readInt();
        productSizeModel.keypair = in.readInt();
        productSizeModel.id = in.readInt();
        productSizeModel.value = in.readString();
        return productSizeModel;
    }

    /**
     * Same four-value layout as the size model, read for one color entry.
     */
    private ProductColorModel readProductColorModel(Parcel in) {
        ProductColorModel productColorModel = new ProductColorModel();
        productColorModel.productId = in.readInt();
        productColorModel.keypair = in.readInt();
        productColorModel.id = in.readInt();
        productColorModel.value = in.readString();
        return productColorModel;
    }

    /**
     * Writes the product as a -1 or 1 flag plus its fields. Each list follows as -1 for null or
     * its size, then a flag and a body per element, so an empty list writes just 0.
     */
    private void writeProductDetailModel(ProductDetailModel productDetailModel, Parcel dest, int flags) {
        if (productDetailModel.product == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeProductInfoModel(productDetailModel.product, dest, flags);
        }
        if (productDetailModel.product_size == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(productDetailModel.product_size.size());
            for (ProductSizeModel __item : productDetailModel.product_size) {
                if (__item == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeProductSizeModel(__item, dest, flags);
                }
            }
        }
        if (productDetailModel.product_color == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(productDetailModel.product_color.size());
            for (ProductColorModel __item : productDetailModel.product_color) {
                if (__item == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeProductColorModel(__item, dest, flags);
                }
            }
        }
    }

    /**
     * This field order sets the layout that readProductInfoModel and ProductInfoModel$$Parcelable
     * both follow; change them together.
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
     * Writes productId, keypair and id as ints, then value as a string.
     */
    private void writeProductSizeModel(ProductSizeModel productSizeModel, Parcel dest, int flags) {
        dest.writeInt(productSizeModel.productId);
        dest.writeInt(productSizeModel.keypair);
        dest.writeInt(productSizeModel.id);
        dest.writeString(productSizeModel.value);
    }

    private void writeProductColorModel(ProductColorModel productColorModel, Parcel dest, int flags) {
        dest.writeInt(productColorModel.productId);
        dest.writeInt(productColorModel.keypair);
        dest.writeInt(productColorModel.id);
        dest.writeString(productColorModel.value);
    }

    /**
     * Android calls this factory to rebuild single wrappers and to allocate arrays of them.
     */
    public static final class Creator$$7 implements Parcelable.Creator<ProductDetailModel$$Parcelable> {

        @Override
        public ProductDetailModel$$Parcelable createFromParcel(Parcel source) {
            return new ProductDetailModel$$Parcelable(source);
        }

        @Override
        public ProductDetailModel$$Parcelable[] newArray(int size) {
            return new ProductDetailModel$$Parcelable[size];
        }
    }
}
