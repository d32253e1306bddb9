/*
 * Moves a RemittanceTypeModel through an Android Parcel. writeToParcel writes a presence flag and,
 * for a non-null model, its five fields. The Parcel constructor, reached through CREATOR, reads
 * the flag and those fields back in the same order. getParcel returns the restored model, which is
 * null when the flag was -1.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RemittanceTypeModel$$Parcelable implements Parcelable, ParcelWrapper<RemittanceTypeModel> {
    private RemittanceTypeModel remittanceTypeModel;

    public RemittanceTypeModel$$Parcelable(Parcel in) {
        // Any flag other than -1 counts as present and causes all five fields to be read.
        this.remittanceTypeModel = (in.readInt() == -1) ? null : RemittanceTypeModel$$Parcelable.this.readRemittanceTypeModel(in);
    }

    public RemittanceTypeModel$$Parcelable(RemittanceTypeModel remittanceTypeModel) {
        this.remittanceTypeModel = remittanceTypeModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (remittanceTypeModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            RemittanceTypeModel$$Parcelable.this.writeRemittanceTypeModel(remittanceTypeModel, dest, flags);
        }
    }

    /**
     * The sequence is Price, Country, Id as an int, Identity, Name, mirroring
     * writeRemittanceTypeModel. Parcel values carry no field names, so any mismatch between the
     * two orders shifts every later value into the wrong field.
     */
    private RemittanceTypeModel readRemittanceTypeModel(Parcel in) {
        RemittanceTypeModel remittanceTypeModel = new RemittanceTypeModel();
        remittanceTypeModel.Price = in.readString();
        remittanceTypeModel.Country = in.readString();
        remittanceTypeModel.Id = in.readInt();
        remittanceTypeModel.Identity = in.readString();
        remittanceTypeModel.Name = in.readString();

        return remittanceTypeModel;
    }

    private void writeRemittanceTypeModel(RemittanceTypeModel remittanceTypeModel, Parcel dest, int flags) {
        dest.writeString(remittanceTypeModel.Price);
        dest.writeString(remittanceTypeModel.Country);
        dest.writeInt(remittanceTypeModel.Id);
        dest.writeString(remittanceTypeModel.Identity);
        dest.writeString(remittanceTypeModel.Name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RemittanceTypeModel getParcel() {
        return remittanceTypeModel;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field.
     */
    public static final Creator$$12 CREATOR = new Creator$$12();

    public static final class Creator$$12 implements Parcelable.Creator<RemittanceTypeModel$$Parcelable> {
        @Override
        public RemittanceTypeModel$$Parcelable createFromParcel(Parcel source) {
            return new RemittanceTypeModel$$Parcelable(source);
        }

        @Override
        public RemittanceTypeModel$$Parcelable[] newArray(int size) {
            return new RemittanceTypeModel$$Parcelable[size];
        }
    }
}
