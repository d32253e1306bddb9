/*
 * Wraps a ProductClassModel for an Android Parcel using Parceler's ParcelWrapper contract. A
 * leading int of -1 records a null model and 1 records a present one. When the model is present,
 * its five fields follow in a fixed order that the reader must mirror. CREATOR feeds incoming
 * parcels to the Parcel constructor, and getParcel returns the wrapped model.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ProductClassModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.garlano.api.models.ProductClassModel> {

  /**
   * May be null, which writeToParcel encodes as -1.
   */
  private com.garlano.api.models.ProductClassModel productClassModel$$6;

  /**
   * Reads the presence marker first and treats any value other than -1 as a present model.
   */
  public ProductClassModel$$Parcelable(Parcel parcel$$7) {
    // a leading -1 marks a null model
    if (parcel$$7.readInt() == -1) {
      productClassModel$$6 = null;
    } else {
      productClassModel$$6 = readcom_garlano_api_models_ProductClassModel(parcel$$7);
    }
  }

  public ProductClassModel$$Parcelable(com.garlano.api.models.ProductClassModel productClassModel$$6) {
    this.productClassModel$$6 = productClassModel$$6;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int describeContents() {
    return 0;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeToParcel(Parcel parcel$$6, int flags) {
    if (productClassModel$$6 == null) {
      parcel$$6.writeInt(-1);
    } else {
      parcel$$6.writeInt(1);
      writecom_garlano_api_models_ProductClassModel(productClassModel$$6, parcel$$6, flags);
    }
  }

  /**
   * The order is level, name, id, store, parentId, which differs from the declaration order in
   * ProductClassModel. Only the read method's order has to match it.
   */
  private void writecom_garlano_api_models_ProductClassModel(
      com.garlano.api.models.ProductClassModel productClassModel, Parcel parcel$$6, int flags) {
      parcel$$6.writeString(productClassModel.level);
      parcel$$6.writeString(productClassModel.name);
      parcel$$6.writeInt(productClassModel.id);
      parcel$$6.writeString(productClassModel.store);
      parcel$$6.writeString(productClassModel.parentId);
  }

  /**
   * Reads the int id between two strings, exactly where it was written. Reading it as a string
   * instead would misalign store and parentId.
   */
  private com.garlano.api.models.ProductClassModel readcom_garlano_api_models_ProductClassModel(Parcel parcel$$7) {
      com.garlano.api.models.ProductClassModel productClassModel = new com.garlano.api.models.ProductClassModel();
      productClassModel.level = parcel$$7.readString();
      productClassModel.name = parcel$$7.readString();
      productClassModel.id = parcel$$7.readInt();
      productClassModel.store = parcel$$7.readString();
      productClassModel.parentId = parcel$$7.readString();
      return productClassModel;
  }

  @Override
  @SuppressWarnings("unchecked")
  public com.garlano.api.models.ProductClassModel getParcel() {
    return productClassModel$$6;
  }

  /**
   * Android finds this static CREATOR by name when unparceling.
   */
  public static final com.garlano.api.models.ProductClassModel$$Parcelable.Creator$$5 CREATOR = new Creator$$5();
  public static final class Creator$$5 implements Parcelable.Creator<com.garlano.api.models.ProductClassModel$$Parcelable> {

    @Override
    @SuppressWarnings("unchecked")
    public com.garlano.api.models.ProductClassModel$$Parcelable createFromParcel(Parcel parcel$$7) {
      return new com.garlano.api.models.ProductClassModel$$Parcelable(parcel$$7);
    }

    @Override
    public com.garlano.api.models.ProductClassModel$$Parcelable[] newArray(int size) {
      return new com.garlano.api.models.ProductClassModel$$Parcelable[size];
    }
  }

}
