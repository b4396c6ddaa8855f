// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    /**
     * Package-private, unlike the real class, which apps can construct and fill through setters.
     */
    BDLocation(double latitude, double longitude, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + (city == null ? "" : " " + city)
                + (district == null ? "" : " " + district);
    }
}
