/*
 * Holds one favourite driver as a plain bean filled through setters: the driver's id, type code,
 * name, company, image, service type, status, destination, phone and a map entry id. The type is
 * an int code while the service type is free text, so the two are set separately.
 */
package com.selvivo.finder.models;

/**
 * One entry of the "favs" list that FavoritesParser reads.
 */
public class FavouriteDriver {
    private int driverType;
    private String driverName;
    private String companyName;
    private int driverId;
    private String driverImage;
    private String serviceType;
    private int status;
    private String goingTo;
    /**
     * The phone is kept as the text it is set to, with no formatting or checking here.
     */
    private String phone;
    private int mapEntryId;

    public int getDriverType() {
        return driverType;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGoingTo(String goingTo) {
        this.goingTo = goingTo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMapEntryId(int mapEntryId) {
        this.mapEntryId = mapEntryId;
    }
}
