/*
 * Describes one flight segment in a search result: flight number, cabin, airline, airport codes
 * with their Chinese names, times and remaining seats, plus two nested lists, one of
 * OutTransferBean stop entries and one of PassengerBean price entries. Every field is a plain
 * reference with no initializer, so each is null until set. The list setters store the caller's
 * list as given and the getters return that same list.
 */
package com.drabevo.frtravel.model.flight;

import java.util.List;

/**
 * 
 * @Description: 航班 航段对象
 *
 */
public class OutQueryFlight {
	/**
	 * 航班号
	 */
	private String fltno;
	/**
	 * 舱位
	 */
	private String carbin;
	/**
	 * 航空公司简称
	 */
	private String airways;
	/**
	 * 起飞机场三字码
	 */
	private String takeoffCity;
	/**
	 * 到达机场三字码
	 */
	private String reachCity;
	/**
	 * 起飞时间
	 */
	private String flightDeptime;
	/**
	 * 到达时间
	 */
	private String flightArrtime;
	/**
	 * 航班剩余座位数
	 */
	private String flightSpace;
	/**
	 * 起飞机场中文
	 */
	private String takeoffCityCn;
	/**
	 * 到达机场中文
	 */
	private String reachCityCn;
	/**
	 * 经停数组
	 */
	private List<OutTransferBean> transferBeans;
	/**
	 * 价格信息
	 */
	private List<PassengerBean> passengerBeans;
	public String getFltno() {
		return fltno;
	}
	public void setFltno(String fltno) {
		this.fltno = fltno;
	}
	public String getCarbin() {
		return carbin;
	}
	public void setCarbin(String carbin) {
		this.carbin = carbin;
	}
	public String getAirways() {
		return airways;
	}
	public void setAirways(String airways) {
		this.airways = airways;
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
	public String getFlightDeptime() {
		return flightDeptime;
	}
	public void setFlightDeptime(String flightDeptime) {
		this.flightDeptime = flightDeptime;
	}
	public String getFlightArrtime() {
		return flightArrtime;
	}
	public void setFlightArrtime(String flightArrtime) {
		this.flightArrtime = flightArrtime;
	}
	/**
	 * Returns null if no stop list was ever set, so a caller that loops over it must handle null
	 * as well as an empty list.
	 */
	public List<OutTransferBean> getTransferBeans() {
		return transferBeans;
	}
	public void setTransferBeans(List<OutTransferBean> transferBeans) {
		this.transferBeans = transferBeans;
	}
	/**
	 * Returns the stored price list itself; a null check is needed before iterating, and edits
	 * made through the returned list change this segment.
	 */
	public List<PassengerBean> getPassengerBeans() {
		return passengerBeans;
	}
	public void setPassengerBeans(List<PassengerBean> passengerBeans) {
		this.passengerBeans = passengerBeans;
	}
	/**
	 * The seat count is a string, so it has to be parsed before any numeric comparison;
	 * non-numeric or null content is not rejected here.
	 */
	public String getFlightSpace() {
		return flightSpace;
	}
	public void setFlightSpace(String flightSpace) {
		this.flightSpace = flightSpace;
	}
	public String getTakeoffCityCn() {
		return takeoffCityCn;
	}
	public void setTakeoffCityCn(String takeoffCityCn) {
		this.takeoffCityCn = takeoffCityCn;
	}
	public String getReachCityCn() {
		return reachCityCn;
	}
	public void setReachCityCn(String reachCityCn) {
		this.reachCityCn = reachCityCn;
	}
}
