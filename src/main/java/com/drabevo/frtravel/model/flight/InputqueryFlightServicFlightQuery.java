/*
 * Holds flight-search criteria as unvalidated strings. The setters store whatever they are given,
 * so the required fields and the date format named in the field comments are kept only by callers.
 * Fields start null, so an unset optional filter such as airline or timeslot reads back as null,
 * not as an empty string.
 */
package com.drabevo.frtravel.model.flight;

/**
 * 
 * @Description: 航班查询实体类
 *
 */
public class InputqueryFlightServicFlightQuery {
	// 留查字段:FromAndTo/From/To ；（必须）
	private String flagType;
	// 起飞城市三字码；（必须）
	private String takeoffCity;
	// 到达城市三字码；（必须）
	private String reachCity;
	// 起飞日期（格式：2015-02-24）（必须）
	private String leaveDate;
	// 查询选项：3---经济舱 ；0---公务仓+经济舱
	private String optiontype;
	// 航空公司二字码
	private String airline;
	// 舱位
	private String classType;
	// 时段：1-上午、2-下午、3-晚上
	private String timeslot;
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
	public String getLeaveDate() {
		return leaveDate;
	}
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
	/**
	 * Stored as text, so the codes listed above travel as the strings "3" or "0", not as numbers;
	 * any other value is stored just the same.
	 */
	public String getOptiontype() {
		return optiontype;
	}
	public void setOptiontype(String optiontype) {
		this.optiontype = optiontype;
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
	/**
	 * No range check is made here: a value outside 1 to 3, or null, is kept as given.
	 */
	public String getTimeslot() {
		return timeslot;
	}
	public void setTimeslot(String timeslot) {
		this.timeslot = timeslot;
	}
	public String getFlagType() {
		return flagType;
	}
	public void setFlagType(String flagType) {
		this.flagType = flagType;
	}
}
