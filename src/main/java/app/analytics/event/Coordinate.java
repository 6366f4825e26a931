/*
 * Holds an immutable longitude and latitude pair; the constructor takes longitude first, then
 * latitude.
 */
package app.analytics.event;

/**
 * 记录经纬度坐标.
 */
public class Coordinate {
    /**
     * 经度.
     */
    public final double longitude;

    /**
     * 纬度.
     */
    public final double latitude;

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
