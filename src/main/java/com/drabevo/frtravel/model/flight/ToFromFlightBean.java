/*
 * Holds one flight segment with its cities, date, flight number, times, aircraft type, fees and
 * several price variants for adult, child and infant fares, plus change rules and discount. Every
 * field is a String with a plain getter and setter. Nothing parses, defaults or checks a value, so
 * unset fields read as null and any price arithmetic is left to callers.
 */
package com.drabevo.frtravel.model.flight;

/**
 * Unlike OutqueryFlightServicFlightInfo, this class is not Comparable and holds a single set of
 * prices rather than a list of berths. Sorting segments therefore needs an outside comparator.
 */
public class ToFromFlightBean {

    private String takeoffCity;//组合程序第一，第二段的起点机场
    private String reachCity;//组合程序第一，第二段的终点机场
    private String flightDate;//起飞日期
    private String flightNo;//航班号
    private String ycabinprice;//舱位价
    private String deptime;//起飞时间
    private String arrtime;//降落时间
    private String planesty;//机型
    private String tax;//机建费
    private String fuel;//燃油费
    private String price;//现价
    /**
     * price, sellprice, ycabinprice and discount are independent fields. Nothing here derives one
     * from another, so callers must keep them consistent.
     */
    private String sellprice;//底价
    private String flightspace;//舱位
    private String childprice;//儿童票价
    private String babyprice;//婴儿票价
    private String tkprice;
    private String tgqinfo;//退改签
    private String childfuel;//儿童燃油费
    private String discount;//折扣

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getTakeoffCity() {
        return takeoffCity;
    }

    public void setTakeoffCity(String takeoffCity) {
        this.takeoffCity = takeoffCity;
    }

    public String getReachCity() {
        return reachCity;
    }

    public void setReachCity(String reachCity) {
        this.reachCity = reachCity;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getYcabinprice() {
        return ycabinprice;
    }

    public void setYcabinprice(String ycabinprice) {
        this.ycabinprice = ycabinprice;
    }

    public String getDeptime() {
        return deptime;
    }

    public void setDeptime(String deptime) {
        this.deptime = deptime;
    }

    public String getArrtime() {
        return arrtime;
    }

    public void setArrtime(String arrtime) {
        this.arrtime = arrtime;
    }

    public String getPlanesty() {
        return planesty;
    }

    public void setPlanesty(String planesty) {
        this.planesty = planesty;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellprice() {
        return sellprice;
    }

    public void setSellprice(String sellprice) {
        this.sellprice = sellprice;
    }

    public String getFlightspace() {
        return flightspace;
    }

    public void setFlightspace(String flightspace) {
        this.flightspace = flightspace;
    }

    public String getChildprice() {
        return childprice;
    }

    public void setChildprice(String childprice) {
        this.childprice = childprice;
    }

    public String getBabyprice() {
        return babyprice;
    }

    public void setBabyprice(String babyprice) {
        this.babyprice = babyprice;
    }

    public String getTkprice() {
        return tkprice;
    }

    public void setTkprice(String tkprice) {
        this.tkprice = tkprice;
    }

    public String getTgqinfo() {
        return tgqinfo;
    }

    public void setTgqinfo(String tgqinfo) {
        this.tgqinfo = tgqinfo;
    }

    public String getChildfuel() {
        return childfuel;
    }

    public void setChildfuel(String childfuel) {
        this.childfuel = childfuel;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
