/*
 * Lets a FreightRequest travel through an Android Parcel as a null marker followed by nineteen
 * strings. writeToParcel writes -1 for a null request, or 1 and then writeFreightRequest's values.
 * CREATOR's createFromParcel calls the Parcel constructor, which reads the marker and, unless it
 * is -1, rebuilds the request with readFreightRequest in the same order. The parcel order is the
 * one written here, not the field order in FreightRequest, and getParcel returns the wrapped
 * request.
 */
package com.garlano.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class FreightRequest$$Parcelable implements Parcelable, ParcelWrapper<FreightRequest> {
    /**
     * Wrapped request, possibly null; a null is written as a lone -1 and comes back as null.
     */
    private FreightRequest freightRequest;

    public FreightRequest$$Parcelable(FreightRequest freightRequest) {
        this.freightRequest = freightRequest;
    }

    // Parcelable requires this named field containing an implementation of
    // Parcelable.Creator that can construct an instance of your Parcelable from a Parcel.
    public static final Creator$$2 CREATOR = new Creator$$2();

    public FreightRequest$$Parcelable(Parcel input) {
        // The marker comes first on both sides. For example, a parcel starting with -1 yields a
        // null request and no strings are read.
        freightRequest = input.readInt() == -1 ? null : readFreightRequest(input);
    }

    @Override
    public void writeToParcel(Parcel output, int flags) {
        if (freightRequest == null) {
            output.writeInt(-1);
        } else {
            output.writeInt(1);
            writeFreightRequest(freightRequest, output, flags);
        }
    }

    /**
     * A new FreightRequest is built first, so Store starts as PH and FreightName as empty. Every
     * field is then overwritten with the parceled value, so a null written for Store reads back as
     * null.
     */
    private FreightRequest readFreightRequest(Parcel parcel) {
        FreightRequest freightRequest = new FreightRequest();
        // Deposit is read first because writeFreightRequest writes it first; the nineteen reads
        // must keep that exact sequence.
        freightRequest.Deposit = parcel.readString();
        freightRequest.AddresseeMobile = parcel.readString();
        freightRequest.SenderAddress = parcel.readString();
        freightRequest.Addressee = parcel.readString();
        freightRequest.Amount = parcel.readString();
        freightRequest.RemittanceNo = parcel.readString();
        freightRequest.Store = parcel.readString();
        freightRequest.PayType = parcel.readString();
        freightRequest.SenderPhone = parcel.readString();
        freightRequest.ZipImg = parcel.readString();
        freightRequest.Sender = parcel.readString();
        freightRequest.AddresseeAddress = parcel.readString();
        freightRequest.BoxName = parcel.readString();
        freightRequest.BoxDescription = parcel.readString();
        freightRequest.ResidentVisaImg = parcel.readString();
        freightRequest.FreightName = parcel.readString();
        freightRequest.ResidentVisaNumber = parcel.readString();
        freightRequest.Region = parcel.readString();
        freightRequest.SenderMobile = parcel.readString();
        return freightRequest;
    }

    /**
     * The sequence here defines the parcel layout and must match readFreightRequest line for line.
     * Inserting or reordering a write shifts every later string onto the wrong field when read
     * back.
     */
    private void writeFreightRequest(FreightRequest freightRequest, Parcel output, int flags) {
        output.writeString(freightRequest.Deposit);
        output.writeString(freightRequest.AddresseeMobile);
        output.writeString(freightRequest.SenderAddress);
        output.writeString(freightRequest.Addressee);
        output.writeString(freightRequest.Amount);
        output.writeString(freightRequest.RemittanceNo);
        output.writeString(freightRequest.Store);
        output.writeString(freightRequest.PayType);
        output.writeString(freightRequest.SenderPhone);
        output.writeString(freightRequest.ZipImg);
        output.writeString(freightRequest.Sender);
        output.writeString(freightRequest.AddresseeAddress);
        output.writeString(freightRequest.BoxName);
        output.writeString(freightRequest.BoxDescription);
        output.writeString(freightRequest.ResidentVisaImg);
        output.writeString(freightRequest.FreightName);
        output.writeString(freightRequest.ResidentVisaNumber);
        output.writeString(freightRequest.Region);
        output.writeString(freightRequest.SenderMobile);
    }

    /**
     * 0 signals that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FreightRequest getParcel() {
        return freightRequest;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
    public static final class Creator$$2 implements Parcelable.Creator<FreightRequest$$Parcelable> {
        @Override
        public FreightRequest$$Parcelable createFromParcel(Parcel in) {
            return new FreightRequest$$Parcelable(in);
        }

        @Override
        public FreightRequest$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new FreightRequest$$Parcelable[size];
        }
    }
}
