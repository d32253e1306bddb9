/*
 * Wraps a NotificationModel for an Android Parcel under Parceler's ParcelWrapper contract.
 * writeToParcel writes -1 for a null model, or 1 followed by the five string fields. The Parcel
 * constructor, called from CREATOR, reads that marker and rebuilds the model from the same field
 * order.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NotificationModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.garlano.api.models.NotificationModel> {

  /**
   * The wrapped model may be null, which is encoded as the -1 marker.
   */
  private com.garlano.api.models.NotificationModel notificationModel$$5;

  /**
   * Expects the layout from writeToParcel, with the marker first and fields following only when
   * the marker is not -1.
   */
  public NotificationModel$$Parcelable(Parcel parcel$$4) {
    // a leading -1 marks a null model
    if (parcel$$4.readInt() == -1) {
      notificationModel$$5 = null;
    } else {
      notificationModel$$5 = readcom_garlano_api_models_NotificationModel(parcel$$4);
    }
  }

  public NotificationModel$$Parcelable(com.garlano.api.models.NotificationModel notificationModel$$5) {
    this.notificationModel$$5 = notificationModel$$5;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int describeContents() {
    return 0;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void writeToParcel(Parcel parcel$$3, int flags) {
    if (notificationModel$$5 == null) {
      parcel$$3.writeInt(-1);
    } else {
      parcel$$3.writeInt(1);
      writecom_garlano_api_models_NotificationModel(notificationModel$$5, parcel$$3, flags);
    }
  }

  /**
   * Writes Context, Title, ImageUrl, SendDate and Link in that order. Null values pass through
   * writeString and read back as null.
   */
  private void writecom_garlano_api_models_NotificationModel(
      com.garlano.api.models.NotificationModel notificationModel, Parcel parcel$$3, int flags) {
      parcel$$3.writeString(notificationModel.Context);
      parcel$$3.writeString(notificationModel.Title);
      parcel$$3.writeString(notificationModel.ImageUrl);
      parcel$$3.writeString(notificationModel.SendDate);
      parcel$$3.writeString(notificationModel.Link);
  }

  /**
   * Reads the fields back in write order, so a new field must be added at the same position in
   * both methods.
   */
  private com.garlano.api.models.NotificationModel readcom_garlano_api_models_NotificationModel(Parcel parcel$$4) {
      com.garlano.api.models.NotificationModel notificationModel = new com.garlano.api.models.NotificationModel();
      notificationModel.Context = parcel$$4.readString();
      notificationModel.Title = parcel$$4.readString();
      notificationModel.ImageUrl = parcel$$4.readString();
      notificationModel.SendDate = parcel$$4.readString();
      notificationModel.Link = parcel$$4.readString();
      return notificationModel;
  }

  @Override
  @SuppressWarnings("unchecked")
  public com.garlano.api.models.NotificationModel getParcel() {
    return notificationModel$$5;
  }

  /**
   * This is the public static CREATOR that Android looks up to unparcel this wrapper.
   */
  public static final com.garlano.api.models.NotificationModel$$Parcelable.Creator$$4 CREATOR = new Creator$$4();
  public static final class Creator$$4 implements Parcelable.Creator<com.garlano.api.models.NotificationModel$$Parcelable> {

    @Override
    @SuppressWarnings("unchecked")
    public com.garlano.api.models.NotificationModel$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new com.garlano.api.models.NotificationModel$$Parcelable(parcel$$4);
    }

    @Override
    public com.garlano.api.models.NotificationModel$$Parcelable[] newArray(int size) {
      return new com.garlano.api.models.NotificationModel$$Parcelable[size];
    }
  }

}
