/*
 * Holds one driver for the map screen: id, type, company, Arabic and English names, status,
 * position and photo, all filled through setters. Latitude and longitude are kept as strings, so
 * code that places the driver on a map has to parse them first, and a blank or malformed value
 * shows up there rather than here.
 */
package com.selvivo.finder.models;

/**
 * A driver on the map, from one map_finder feature; type 0 is a company driver, 1 an independent
 * one.
 */
public class Driver {
    private int id;
    private int type;
    private String companyName;
    /**
     * The Arabic and English names are stored side by side; nothing in this class chooses between
     * them.
     */
    private String nameAr;
    private String nameEn;
    private int status;
    private String latitude;
    private String longitude;
    private String photo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
