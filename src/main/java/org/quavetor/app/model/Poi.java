/*
 * Holds a picked place and moves it through a Parcel. writeToParcel writes the five strings and
 * then the two coordinates, and the Parcel constructor reads them back in the same order.
 */
package org.quavetor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked for a report.
 */
public class Poi implements Parcelable {
    public String address;
    public String addressExtra;
    public String province;
    public String city;
    public String district;
    public double latitude;
    public double longitude;

    public Poi() {
    }

    public void setAddressExtra(String addressExtra) {
        this.addressExtra = addressExtra;
    }

    /**
     * The reads must match the write order exactly. Swapping two of them would, for example, put
     * the city into province without any error.
     */
    protected Poi(Parcel in) {
        address = in.readString();
        addressExtra = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(addressExtra);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a Poi, or an array of them, from a
     * Parcel.
     */
    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };
}
