package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK (not served on Maven Central): one fix, made from an
 * android.location.Location; city and address come from android.location.Geocoder and are ""
 * when it knows none.
 */
public class BDLocation {

    private final Location location;
    private final String city;
    private final Address address;

    BDLocation(Location location, String city, String address) {
        this.location = location;
        this.city = city;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return location.getAccuracy();
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return address.address;
    }

    public Address getAddress() {
        return address;
    }
}
