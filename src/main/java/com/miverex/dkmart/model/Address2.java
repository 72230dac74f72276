package com.miverex.dkmart.model;

/**
 * Holds one address as plain Strings, with no checks. When getAllAddresses fills it, id holds the
 * UA_id column, status holds the status column and deliveryCharges holds delivery_charges, while
 * latitude, longitude and uaStatus are not set. toString returns longitude, so code that renders
 * the object as text shows that field.
 */
public class Address2 {

    private String name;
    /**
     * userId holds the UA_user_id column value, which is separate from id.
     */
    private String userId;
    private String address;
    private String address1;
    private String area;
    private String city;
    private String pincode;
    private String latitude;
    private String longitude;
    /**
     * uaStatus maps to the UA_status column and status to the separate status column;
     * updateAddressStatus changes only the second.
     */
    private String uaStatus;
    private String status;
    private String deliveryCharges;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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

    public String getUaStatus() {
        return uaStatus;
    }

    public void setUaStatus(String uaStatus) {
        this.uaStatus = uaStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    @Override
    public String toString() {
        // This returns longitude, which is null for objects built by getAllAddresses because it
        // never sets that field.
        return this.longitude;
    }
}
