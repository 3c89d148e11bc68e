/*
 * Carries a flight-query response: it echoes the search criteria (flagType, cities, date, option
 * type, client type, airline, class, timeslot), adds a return code and message, and holds the list
 * of OutqueryFlightServicFlightInfo entries. All fields start null and accessors only store and
 * return them. Callers have to look at retcode before trusting flightInfos, since nothing here
 * ties the two together or fills the list.
 */
package com.drabevo.frtravel.model.flight;

import java.util.List;

/**
 * 
 * @Description: 航班详细信息实体类
 *
 */
public class OutqueryFlightServicFlightBean {

	/**
	 * 留查字段:FromAndTo/From/To
	 */
	private String flagType;
	/**
	 * 起飞城市三字码
	 */
	private String takeoffCity;
	/**
	 * 到达城市三字码
	 */
	private String reachCity;
	/**
	 * 起飞日期
	 */
	private String leaveDate;
	/**
	 * 查询选项
	 */
	private String optiontype;
	/**
	 * 客户类型
	 */
	private String clientType;
	/**
	 * 航空公司二字码
	 */
	private String airline;
	/**
	 * 舱位
	 */
	private String classType;
	/**
	 * 时段
	 */
	private String timeslot;
	/**
	 * 请求结果 0 成功
	 */
	private String retcode;
	/**
	 * 请求结果返回  数据获取成功
	 */
	private String msg;
	/**
	 *航班日期 （格式：2015-02-24）
	 */
	private String flightdate;
	/**
	 * 航班信息列表
	 */
	private List<OutqueryFlightServicFlightInfo> flightInfos;
	
	public String getFlagType() {
		return flagType;
	}
	public void setFlagType(String flagType) {
		this.flagType = flagType;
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
	/**
	 * leaveDate and flightdate are separate fields with no link between them; setting one does not
	 * update the other.
	 */
	public String getLeaveDate() {
		return leaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
	public String getOptiontype() {
		return optiontype;
	}
	public void setOptiontype(String optiontype) {
		this.optiontype = optiontype;
	}
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public String getAirline() {
		return airline;
	}
	public void setAirline(String airline) {
		this.airline = airline;
	}
	public String getClassType() {
		return classType;
	}
	public void setClassType(String classType) {
		this.classType = classType;
	}
	public String getTimeslot() {
		return timeslot;
	}
	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}
	/**
	 * The return code is a string, so a success check has to compare text, for example
	 * "0".equals(getRetcode()); a null code fails that check rather than throwing.
	 */
	public String getRetcode() {
		return retcode;
	}
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getFlightdate() {
		return flightdate;
	}
	public void setFlightdate(String flightdate) {
		this.flightdate = flightdate;
	}
	/**
	 * Returns the stored list reference, or null when none was set, for example when the response
	 * carried no flight list; check for null before iterating.
	 */
	public List<OutqueryFlightServicFlightInfo> getFlightInfos() {
		return flightInfos;
	}
	public void setFlightInfos(List<OutqueryFlightServicFlightInfo> flightInfos) {
		this.flightInfos = flightInfos;
	}
}
