/*
 * Gson fills each field from the snake_case key in its @SerializedName annotation; there are only
 * getters, so the bus number, name, company and logo URL come from deserialization alone.
 */
package com.selvivo.finder.models;

import com.google.gson.annotations.SerializedName;

/**
 * One trip as transit_trips/{id}/ returns it.
 */
public class BusRouteInfo {
    @SerializedName("bus_number")
    private String busNumber;
    @SerializedName("bus_name")
    private String busName;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("logo_url")
    private String logoUrl;

    public String getBusNumber() {
        return busNumber;
    }

    public String getBusName() {
        return busName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
