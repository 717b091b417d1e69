/*
 * Three-component coordinate holding latitude, longitude and altitude at indexes 0, 1 and 2, with
 * the degree values also settable and readable as integers scaled by one million.
 */
package com.norlavik.coordinates;

public class GeoCoordinate extends CoordinateBase {
    private static final double E6_FACTOR = 1.0E-6d;

    public GeoCoordinate() {
        super();
        // super() leaves the array null, so a zeroed three-entry array is installed here.
        initFromArray(3, new double[3]);
    }

    public GeoCoordinate(double... latLngAlti) {
        super(latLngAlti);
    }

    public GeoCoordinate(CoordinateBase source) {
        // Copies through initFromArray with three dimensions, so a two-component source gets
        // altitude 0 and a longer one is cut.
        this(source.coordinateData);
    }

    public GeoCoordinate(int latitudeE6, int longitudeE6, double altitude) {
        super(latitudeE6 * E6_FACTOR, longitudeE6 * E6_FACTOR, altitude);
    }

    public void setLatitudeE6(int latitudeE6) {
        this.coordinateData[0] = latitudeE6 * E6_FACTOR;
    }

    public int getLatitudeE6() {
        // The cast truncates toward zero, so latitude 47.1234567 yields 47123456, and a product
        // landing just under an integer from rounding loses one.
        return (int) (this.coordinateData[0] * 1000000.0d);
    }

    public void setLongitudeE6(int longitudeE6) {
        this.coordinateData[1] = longitudeE6 * E6_FACTOR;
    }

    public int getLongitudeE6() {
        return (int) (this.coordinateData[1] * 1000000.0d);
    }

    public double getLatitude() {
        return this.coordinateData[0];
    }

    public void setLatitude(double latitude) {
        this.coordinateData[0] = latitude;
    }

    public double getLongitude() {
        return this.coordinateData[1];
    }

    public void setLongitude(double longitude) {
        this.coordinateData[1] = longitude;
    }

    public double getAltitude() {
        return this.coordinateData[2];
    }

    public void setAltitude(double altitude) {
        this.coordinateData[2] = altitude;
    }

    @Override
    public String toString() {
        return "GeoCoordinate [latitude, longitude, altitude = (" + getLatitude() + ", " + getLongitude() + ", " + getAltitude() + ")]";
    }
}
