/*
 * Describes one hotel and its bookable rooms. It has descriptive text fields plus hotelRoomList,
 * whose HotelRoomInfo entries each hold HotelOrderProduct entries, and trafficList of HotelTraffic
 * entries. Every String starts as "" and both lists start empty, so a freshly built instance can
 * be read and iterated without null checks. Getters return the live lists and setters replace them
 * by reference, which is also the only way either list can become null.
 */
package com.drabevo.frtravel.model.hotel;

import java.util.ArrayList;

public class HotelRoomInfoList {
    private ArrayList<HotelRoomInfo> hotelRoomList = new ArrayList<HotelRoomInfo>();
    private String area = "";
    private String cityId = "";
    private String diningFacilities = "";
    private String features = "";
    private String hotelFacilities = "";
    private String hotelId = "";
    private String hotelName = "";
    private String hotelTel = "";
    /**
     * Coordinates are kept as text, so callers must parse them. Parsing the "" default with
     * Double.parseDouble throws NumberFormatException.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Nothing here sets message from the list contents, so an empty hotelRoomList leaves message
     * as it was given.
     */
    private String message = "";
    private String payCards = "";
    private String recreationFacilities = "";
    private String thumbnailImage = "";
    private ArrayList<HotelTraffic> trafficList = new ArrayList<HotelTraffic>();

    /**
     * Returns the live list, so adding rooms through it changes this hotel directly.
     */
    public ArrayList<HotelRoomInfo> getHotelRoomList() {
        return hotelRoomList;
    }

    /**
     * Keeps the caller's list reference as is. Passing null makes any later iteration over
     * getHotelRoomList throw NullPointerException.
     */
    public void setHotelRoomList(ArrayList<HotelRoomInfo> hotelRoomList) {
        this.hotelRoomList = hotelRoomList;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDiningFacilities() {
        return diningFacilities;
    }

    public void setDiningFacilities(String diningFacilities) {
        this.diningFacilities = diningFacilities;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getHotelFacilities() {
        return hotelFacilities;
    }

    public void setHotelFacilities(String hotelFacilities) {
        this.hotelFacilities = hotelFacilities;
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

    public String getPayCards() {
        return payCards;
    }

    public void setPayCards(String payCards) {
        this.payCards = payCards;
    }

    public String getRecreationFacilities() {
        return recreationFacilities;
    }

    public void setRecreationFacilities(String recreationFacilities) {
        this.recreationFacilities = recreationFacilities;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public ArrayList<HotelTraffic> getTrafficList() {
        return trafficList;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show up here. A null
     * argument is accepted.
     */
    public void setTrafficList(ArrayList<HotelTraffic> trafficList) {
        this.trafficList = trafficList;
    }

    public String getHotelTel() {
        return hotelTel;
    }

    public void setHotelTel(String hotelTel) {
        this.hotelTel = hotelTel;
    }
}
