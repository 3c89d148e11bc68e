/*
 * Holds one transport entry for the trafficList in HotelRoomInfoList. It has four text fields,
 * each starting as "" with a plain getter and setter, and nothing here parses distance or
 * travelTime.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelTraffic {
    private String distance = "";
    private String means = "";
    private String trafficName = "";
    private String travelTime = "";

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }
}
