/*
 * Carries a RegisterModel through an Android Parcel. A flag of -1 or 1 is written first, then
 * PhoneNumber and UserCodeId, and the Parcel constructor reads them back in that order. CREATOR
 * rebuilds wrappers for Android, and getParcel returns the model inside.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RegisterModel$$Parcelable implements Parcelable, ParcelWrapper<RegisterModel> {
    private RegisterModel registerModel;

    public RegisterModel$$Parcelable(Parcel in) {
        // On -1 the model stays null and nothing more is read from the stream.
        this.registerModel = (in.readInt() == -1) ? null : RegisterModel$$Parcelable.this.readRegisterModel(in);
    }

    public RegisterModel$$Parcelable(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (registerModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            RegisterModel$$Parcelable.this.writeRegisterModel(registerModel, dest, flags);
        }
    }

    /**
     * PhoneNumber comes before UserCodeId, mirroring writeRegisterModel. Both are strings, so
     * swapping the order on only one side would silently exchange their values.
     */
    private RegisterModel readRegisterModel(Parcel in) {
        RegisterModel registerModel = new RegisterModel();
        registerModel.PhoneNumber = in.readString();
        registerModel.UserCodeId = in.readString();

        return registerModel;
    }

    private void writeRegisterModel(RegisterModel registerModel, Parcel dest, int flags) {
        dest.writeString(registerModel.PhoneNumber);
        dest.writeString(registerModel.UserCodeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegisterModel getParcel() {
        return registerModel;
    }

    /**
     * Android looks up this field by name to unparcel the wrapper.
     */
    public static final Creator$$11 CREATOR = new Creator$$11();

    public static final class Creator$$11 implements Parcelable.Creator<RegisterModel$$Parcelable> {
        @Override
        public RegisterModel$$Parcelable createFromParcel(Parcel source) {
            return new RegisterModel$$Parcelable(source);
        }

        @Override
        public RegisterModel$$Parcelable[] newArray(int size) {
            return new RegisterModel$$Parcelable[size];
        }
    }
}
