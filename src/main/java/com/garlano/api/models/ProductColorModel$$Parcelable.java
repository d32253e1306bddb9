/*
 * Wraps a ProductColorModel for an Android Parcel through Parceler's ParcelWrapper contract.
 * writeToParcel emits -1 for a null model, or 1 followed by three ints and one string. The Parcel
 * constructor, reached via CREATOR, reverses that sequence to build a new model instance.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductColorModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.garlano.api.models.ProductColorModel> {

  /**
   * The wrapped model may be null.
   */
  private com.garlano.api.models.ProductColorModel productColorModel$$8;

  /**
   * A marker of 1 from writeToParcel leads into reading productId, keypair, id and value.
   */
  public ProductColorModel$$Parcelable(Parcel parcel$$10) {
    // a leading -1 marks a null model
    if (parcel$$10.readInt() == -1) {
      productColorModel$$8 = null;
    } else {
      productColorModel$$8 = readcom_garlano_api_models_ProductColorModel(parcel$$10);
    }
  }

  public ProductColorModel$$Parcelable(com.garlano.api.models.ProductColorModel productColorModel$$8) {
    this.productColorModel$$8 = productColorModel$$8;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int describeContents() {
    return 0;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeToParcel(Parcel parcel$$9, int flags) {
    if (productColorModel$$8 == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      writecom_garlano_api_models_ProductColorModel(productColorModel$$8, parcel$$9, flags);
    }
  }

  /**
   * Makes three writeInt calls and then one writeString. A null value is written as a null string
   * and reads back as null.
   */
  private void writecom_garlano_api_models_ProductColorModel(
      com.garlano.api.models.ProductColorModel productColorModel, Parcel parcel$$9, int flags) {
      parcel$$9.writeInt(productColorModel.productId);
      parcel$$9.writeInt(productColorModel.keypair);
      parcel$$9.writeInt(productColorModel.id);
      parcel$$9.writeString(productColorModel.value);
  }

  /**
   * Mirrors the write order exactly. For example, a model with productId 5, keypair 2 and id 9 is
   * written as 1, 5, 2, 9 and then value, and those ints are read back into the same fields.
   */
  private com.garlano.api.models.ProductColorModel readcom_garlano_api_models_ProductColorModel(Parcel parcel$$10) {
      com.garlano.api.models.ProductColorModel productColorModel = new com.garlano.api.models.ProductColorModel();
      productColorModel.productId = parcel$$10.readInt();
      productColorModel.keypair = parcel$$10.readInt();
      productColorModel.id = parcel$$10.readInt();
      productColorModel.value = parcel$$10.readString();
      return productColorModel;
  }

  @Override
  @SuppressWarnings("unchecked")
  public com.garlano.api.models.ProductColorModel getParcel() {
    return productColorModel$$8;
  }

  /**
   * Parcelable requires this public static CREATOR to rebuild the wrapper.
   */
  public static final com.garlano.api.models.ProductColorModel$$Parcelable.Creator$$6 CREATOR = new Creator$$6();
  public static final class Creator$$6 implements Parcelable.Creator<com.garlano.api.models.ProductColorModel$$Parcelable> {

    @Override
    @SuppressWarnings("unchecked")
    public com.garlano.api.models.ProductColorModel$$Parcelable createFromParcel(Parcel parcel$$10) {
      return new com.garlano.api.models.ProductColorModel$$Parcelable(parcel$$10);
    }

    @Override
    public com.garlano.api.models.ProductColorModel$$Parcelable[] newArray(int size) {
      return new com.garlano.api.models.ProductColorModel$$Parcelable[size];
    }
  }

}
