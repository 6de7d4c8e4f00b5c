package com.selvivo.finder.models;

/**
 * One stop of a trip; latitude and longitude are 0 where unknown.
 */
public class BusRouteStation {
    /**
     * There is no SerializedName here, so Gson matches JSON keys to these field names and a rename
     * breaks parsing.
     */
    private int id;
    private String name;
    private double latitude;
    private double longitude;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
