/*
 * Wraps one page of hotel results: the list of HotelInfo entries plus the total count, page count
 * and message, all starting empty rather than null.
 */
package com.drabevo.frtravel.model.hotel;

import java.util.ArrayList;

public class HotelInfoList {
    private ArrayList<HotelInfo> hotelList = new ArrayList<HotelInfo>();
    private String hotelCount = "";
    private String hotelPageCount = "";
    private String message = "";

    /**
     * Returns the live list, not a copy, so adding to it changes this object. setHotelList swaps
     * in the given list reference.
     */
    public ArrayList<HotelInfo> getHotelList(){
        return hotelList;
    }
    public void setHotelList(ArrayList<HotelInfo> hl){
        hotelList = hl;
    }
    public String getHotelCount(){
        return hotelCount;
    }
    public void setHotelCount(String hc){
        hotelCount  = hc;
    }
    public String getHotelPageCount(){
        return hotelPageCount;
    }
    public void setHotelPageCount(String hpc){
        hotelPageCount = hpc;
    }

    public String getMessage(){
        return message;
    }
    public void setMessage(String msg){
        message = msg;
    }


}
