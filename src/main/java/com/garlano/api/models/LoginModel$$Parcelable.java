/*
 * Wraps a LoginModel so it can travel in an Android Parcel under Parceler's ParcelWrapper
 * contract. writeToParcel first writes a marker int, -1 for a null model or 1 otherwise, and then
 * writes each field in a fixed order. The Parcel constructor, reached through CREATOR, reads the
 * marker. When the marker is not -1, it rebuilds the model by reading the fields back in that same
 * order. getParcel hands the wrapped model back.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LoginModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.garlano.api.models.LoginModel> {

  /**
   * The wrapped model may be null, and the marker int in the parcel records that case.
   */
  private com.garlano.api.models.LoginModel loginModel$$2;

  /**
   * Rebuilds the wrapper from a parcel laid out by writeToParcel; any marker other than -1 is
   * treated as a present model.
   */
  public LoginModel$$Parcelable(Parcel parcel$$1) {
    // a leading -1 marks a null model
    if (parcel$$1.readInt() == -1) {
      loginModel$$2 = null;
    } else {
      loginModel$$2 = readcom_garlano_api_models_LoginModel(parcel$$1);
    }
  }

  /**
   * Stores the reference as is, without copying, so getParcel returns this same instance.
   */
  public LoginModel$$Parcelable(com.garlano.api.models.LoginModel loginModel$$2) {
    this.loginModel$$2 = loginModel$$2;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (loginModel$$2 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writecom_garlano_api_models_LoginModel(loginModel$$2, parcel$$0, flags);
    }
  }

  /**
   * The field order here must match the read method exactly, because a Parcel carries no field
   * names. Ints go through writeInt and strings through writeString, which also accepts null.
   */
  private void writecom_garlano_api_models_LoginModel(
      com.garlano.api.models.LoginModel loginModel, Parcel parcel$$0, int flags) {
      parcel$$0.writeInt(loginModel.Status);
      parcel$$0.writeString(loginModel.ResidentNumber);
      parcel$$0.writeString(loginModel.Email);
      parcel$$0.writeString(loginModel.Address);
      parcel$$0.writeInt(loginModel.SpecialOffers);
      parcel$$0.writeInt(loginModel.ZipCode);
      parcel$$0.writeInt(loginModel.CountOrders);
      parcel$$0.writeString(loginModel.Address_E);
      parcel$$0.writeString(loginModel.Birthday);
      parcel$$0.writeString(loginModel.Name);
      parcel$$0.writeString(loginModel.AddressImg);
      parcel$$0.writeString(loginModel.HomePhone);
      parcel$$0.writeInt(loginModel.SumOrders);
      parcel$$0.writeInt(loginModel.UserId);
      parcel$$0.writeString(loginModel.PassportImage);
      parcel$$0.writeString(loginModel.ResidentImage);
      parcel$$0.writeString(loginModel.PhoneNumber);
      parcel$$0.writeString(loginModel.PassportNumber);
      parcel$$0.writeInt(loginModel.VIP);
  }

  /**
   * Creates a fresh LoginModel and reads the fields in write order. Reading a string where an int
   * was written, or swapping two lines, would misalign every later field.
   */
  private com.garlano.api.models.LoginModel readcom_garlano_api_models_LoginModel(Parcel parcel$$1) {
      com.garlano.api.models.LoginModel loginModel = new com.garlano.api.models.LoginModel();
      loginModel.Status = parcel$$1.readInt();
      loginModel.ResidentNumber = parcel$$1.readString();
      loginModel.Email = parcel$$1.readString();
      loginModel.Address = parcel$$1.readString();
      loginModel.SpecialOffers = parcel$$1.readInt();
      loginModel.ZipCode = parcel$$1.readInt();
      loginModel.CountOrders = parcel$$1.readInt();
      loginModel.Address_E = parcel$$1.readString();
      loginModel.Birthday = parcel$$1.readString();
      loginModel.Name = parcel$$1.readString();
      loginModel.AddressImg = parcel$$1.readString();
      loginModel.HomePhone = parcel$$1.readString();
      loginModel.SumOrders = parcel$$1.readInt();
      loginModel.UserId = parcel$$1.readInt();
      loginModel.PassportImage = parcel$$1.readString();
      loginModel.ResidentImage = parcel$$1.readString();
      loginModel.PhoneNumber = parcel$$1.readString();
      loginModel.PassportNumber = parcel$$1.readString();
      loginModel.VIP = parcel$$1.readInt();
      return loginModel;
  }

  @Override
  @SuppressWarnings("unchecked")
  public com.garlano.api.models.LoginModel getParcel() {
    // Returns the instance that was wrapped or read, which may be null.
    return loginModel$$2;
  }

  /**
   * Parcelable requires this public static CREATOR field, which Android uses to rebuild the
   * wrapper from a parcel.
   */
  public static final com.garlano.api.models.LoginModel$$Parcelable.Creator$$3 CREATOR = new Creator$$3();
  public static final class Creator$$3 implements Parcelable.Creator<com.garlano.api.models.LoginModel$$Parcelable> {

    @Override
    @SuppressWarnings("unchecked")
    public com.garlano.api.models.LoginModel$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.garlano.api.models.LoginModel$$Parcelable(parcel$$1);
    }

    @Override
    public com.garlano.api.models.LoginModel$$Parcelable[] newArray(int size) {
      // Creates an empty array of the given size for typed-array reads.
      return new com.garlano.api.models.LoginModel$$Parcelable[size];
    }
  }

}
