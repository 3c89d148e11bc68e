/*
 * Holds one flight from a query result (cities, airports, times, aircraft type, fees, meal and
 * transfer text) together with its berth entries and transfer legs, and orders flights either by
 * the first berth's price or by departure time. Every value is kept as a String. compareTo parses
 * prices and passes times to Common.checkTimeIsSmallerThan only when two flights are compared.
 * Only the receiving object's sort field picks the ordering, so every flight in one list should
 * carry the same sort value, set before sorting.
 */
package com.drabevo.frtravel.model.flight;

import com.drabevo.frtravel.app.util.Common;

import java.util.ArrayList;
import java.util.List;

public class OutqueryFlightServicFlightInfo implements Comparable<OutqueryFlightServicFlightInfo> {

    private String takeoffCity;

    public String getFltno() {
        return fltno;
    }

    public void setFltno(String fltno) {
        this.fltno = fltno;
    }

    private String fltno;//航班号
    private String airways;

    public String getAirways() {
        return airways;
    }

    public void setAirways(String airways) {
        this.airways = airways;
    }

    private String ycabinprice;//机票价格

    public String getYcabinprice() {
        return ycabinprice;
    }

    public void setYcabinprice(String ycabinprice) {
        this.ycabinprice = ycabinprice;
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

    private String reachCity;//终点站城市
    private String orgAirportName;//起飞机场名称
    private String dscAirportName;//降落机场名称
    private String deptime;//起飞时间
    private String arrtime;//降落时间
    private String planesty;//机型
    private String tax;//机场建设费,民航发展基金
    private String fuel;//燃油附加费
    private String meal;//是否有餐食
    private String transfer;
    /**
     * Both lists start as empty ArrayLists, so a flight built without berths or transfers reports
     * size 0. Their setters replace the list reference rather than copying the given list.
     */
    private List<OutTransferBean> transferBeans = new ArrayList<>();
    private List<OutqueryFlightServicBerthInfo> berthInfos = new ArrayList<>();

    public String getOrgAirportName() {
        return orgAirportName;
    }

    public void setOrgAirportName(String orgAirportName) {
        this.orgAirportName = orgAirportName;
    }

    public String getDscAirportName() {
        return dscAirportName;
    }

    public void setDscAirportName(String dscAirportName) {
        this.dscAirportName = dscAirportName;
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

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public List<OutqueryFlightServicBerthInfo> getBerthInfos() {
        return berthInfos;
    }

    public void setBerthInfos(List<OutqueryFlightServicBerthInfo> berthInfos) {
        this.berthInfos = berthInfos;
    }

    public List<OutTransferBean> getTransferBeans() {
        return transferBeans;
    }

    public void setTransferBeans(List<OutTransferBean> transferBeans) {
        this.transferBeans = transferBeans;
    }

    /**
     * Picks the ordering compareTo uses: "price", or the default "time". Any other value makes
     * every comparison return 0.
     */
    private String sort = "time";

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(OutqueryFlightServicFlightInfo o) {
        // Starts at 0, so any path that assigns nothing, including a caught exception, reports the
        // two flights as equal.
        int result = 0;
        if ("price".equals(sort)) {
            // A flight with no berths is placed before the other one. Two flights that both have
            // no berths compare as equal.
            if (getBerthInfos().size() == 0) {
                result = (o != null && o.getBerthInfos() != null && o.getBerthInfos().size() == 0) ? 0 : -1;
            } else if (o == null || o.getBerthInfos() == null || o.getBerthInfos().size() == 0) {
                result = 1;
            } else {
                try {
                    // Only the first berth of each list is compared, by integer subtraction. With
                    // first prices "880" and "650" the result is 230, so this flight sorts after
                    // the other. A price such as "650.5" fails parseInt and lands in the catch,
                    // leaving 0.
                    result = Integer.parseInt(getBerthInfos().get(0).getPrice()) - Integer.parseInt(o.getBerthInfos().get(0).getPrice());
                } catch (Exception e) {
                    // unparsable prices compare as equal
                }
            }
        } else if ("time".equals(sort)) {
            // A null or empty departure time sorts first, and two missing times compare as equal.
            if (getDeptime() == null || "".equals(getDeptime().toString())) {
                result = (o.getDeptime() == null || "".equals(o.getDeptime().toString())) ? 0 : -1;
            } else if (o.getDeptime() == null || "".equals(o.getDeptime().toString())) {
                result = 1;
            } else {
                try {
                    // Both directions are asked separately, so the result is 0 when neither time
                    // is smaller than the other. A single check could not tell equal times from
                    // later ones.
                    if (Common.checkTimeIsSmallerThan(getDeptime(), o.getDeptime(), false)) {
                        result = -1;
                    } else if (Common.checkTimeIsSmallerThan(o.getDeptime(), getDeptime(), false)) {
                        result = 1;
                    }
                } catch (Exception e) {
                    // unparsable times compare as equal
                }
            }
        }
        return result;
    }

}
