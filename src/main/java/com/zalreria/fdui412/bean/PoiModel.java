/*
 * Holds one place and passes it between Android components as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so a new field must be added to
 * both at the same position.
 */
package com.zalreria.fdui412.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: name, address, city, coordinates, altitude and whether it lies outside China.
 */
public class PoiModel implements Parcelable {

    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    private double altitude;
    private boolean world;

    /**
     * Leaves name, address and city null, the coordinates and altitude 0.0, and world false until
     * the setters fill them.
     */
    public PoiModel() {
    }

    /**
     * The read order matches writeToParcel: three strings, three doubles, then one byte. Any
     * mismatch would shift every later value.
     */
    protected PoiModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        world = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild instances from a parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        // The flag goes out as a single byte, 1 or 0, and the parcel constructor turns any
        // non-zero byte back into true.
        dest.writeByte((byte) (world ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }
}
