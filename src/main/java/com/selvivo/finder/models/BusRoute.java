/*
 * Gson fills id by its field name and the other three fields from the snake_case keys in their
 * @SerializedName annotations; there are only getters, so the values come from deserialization
 * alone.
 */
package com.selvivo.finder.models;

import com.google.gson.annotations.SerializedName;

/**
 * One trip in a page of transit_trips results.
 */
public class BusRoute {
    private int id;
    @SerializedName("bus_number")
    private String busNumber;
    @SerializedName("route_name")
    private String routeName;
    @SerializedName("company_name")
    private String companyName;

    public int getId() {
        return id;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getCompanyName() {
        return companyName;
    }
}
