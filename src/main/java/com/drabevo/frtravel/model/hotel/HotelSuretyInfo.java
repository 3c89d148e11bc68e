/*
 * Carries twenty-one text fields for a hotel booking rule, from date and arrival-time windows to
 * counts, a description and a remark. Each field is a String with a plain getter and setter, so no
 * value is parsed, bounded or cross-checked, and any field that is never set stays null. Because
 * the class implements Serializable, instances can be written and read with Java object streams as
 * part of any object graph that holds them.
 */
package com.drabevo.frtravel.model.hotel;

import java.io.Serializable;

public class HotelSuretyInfo implements Serializable {
	/**
	 * The fixed identifier keeps the serialized class id stable when fields are edited; without it
	 * the JVM would derive an id from the class shape, and data written before a change could then
	 * fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here compares arriveStatTime with arriveEndTime, so any two strings are accepted, in
	 * either order.
	 */
	private String arriveEndTime;
	private String arriveStatTime;
	private String changeRule;
	private String dateType;
	/**
	 * Count-like values such as dayNum, hourNum, roomCount and timeNum are Strings, so a caller
	 * that needs arithmetic must parse them first; for example, Integer.parseInt("2") gives 2,
	 * while a null or non-numeric value makes the parse throw.
	 */
	private String dayNum;
	private String description;
	private String endDate;
	private String gage;
	private String garanteeRulesTypeCode;
	private String hourNum;
	/**
	 * The is-prefixed fields are Strings rather than booleans, so they can hold any text or null
	 * and must be compared by content instead of being tested as true or false.
	 */
	private String isArriveTimeVouch;
	private String isChange;
	private String isHaveBreakFast;
	private String isRoomCountVouch;
	private String isTomorrow;
	private String remark;
	private String roomCount;
	private String startDate;
	private String timeNum;
	private String vouchMoneyType;
	private String weekSet;

	public String getArriveEndTime() {
		return arriveEndTime;
	}

	public void setArriveEndTime(String arriveEndTime) {
		this.arriveEndTime = arriveEndTime;
	}

	public String getArriveStatTime() {
		return arriveStatTime;
	}

	public void setArriveStatTime(String arriveStatTime) {
		this.arriveStatTime = arriveStatTime;
	}

	public String getChangeRule() {
		return changeRule;
	}

	public void setChangeRule(String changeRule) {
		this.changeRule = changeRule;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getGage() {
		return gage;
	}

	public void setGage(String gage) {
		this.gage = gage;
	}

	public String getGaranteeRulesTypeCode() {
		return garanteeRulesTypeCode;
	}

	public void setGaranteeRulesTypeCode(String garanteeRulesTypeCode) {
		this.garanteeRulesTypeCode = garanteeRulesTypeCode;
	}

	public String getHourNum() {
		return hourNum;
	}

	public void setHourNum(String hourNum) {
		this.hourNum = hourNum;
	}

	public String getIsArriveTimeVouch() {
		return isArriveTimeVouch;
	}

	public void setIsArriveTimeVouch(String isArriveTimeVouch) {
		this.isArriveTimeVouch = isArriveTimeVouch;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public String getIsHaveBreakFast() {
		return isHaveBreakFast;
	}

	public void setIsHaveBreakFast(String isHaveBreakFast) {
		this.isHaveBreakFast = isHaveBreakFast;
	}

	public String getIsRoomCountVouch() {
		return isRoomCountVouch;
	}

	public void setIsRoomCountVouch(String isRoomCountVouch) {
		this.isRoomCountVouch = isRoomCountVouch;
	}

	public String getIsTomorrow() {
		return isTomorrow;
	}

	public void setIsTomorrow(String isTomorrow) {
		this.isTomorrow = isTomorrow;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTimeNum() {
		return timeNum;
	}

	public void setTimeNum(String timeNum) {
		this.timeNum = timeNum;
	}

	public String getVouchMoneyType() {
		return vouchMoneyType;
	}

	public void setVouchMoneyType(String vouchMoneyType) {
		this.vouchMoneyType = vouchMoneyType;
	}

	public String getWeekSet() {
		return weekSet;
	}

	public void setWeekSet(String weekSet) {
		this.weekSet = weekSet;
	}
}
