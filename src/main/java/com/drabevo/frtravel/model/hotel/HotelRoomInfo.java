/*
 * Wraps one list of HotelOrderProduct entries. The list starts empty, and getRoomProductList
 * returns that live list rather than a copy.
 */
package com.drabevo.frtravel.model.hotel;

import java.util.ArrayList;

public class HotelRoomInfo {
    private ArrayList<HotelOrderProduct> roomProductList = new ArrayList<HotelOrderProduct>();

    public HotelRoomInfo() {
    }

    public ArrayList<HotelOrderProduct> getRoomProductList() {
        return roomProductList;
    }

    public void setRoomProductList(ArrayList<HotelOrderProduct> roomProductList) {
        this.roomProductList = roomProductList;
    }
}
