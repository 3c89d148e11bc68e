/*
 * Holds one bookable room product as a mutable bean: a set of text attributes plus a list of
 * per-day HotelOrderDialyPrice entries. Instances sit inside HotelRoomInfo.getRoomProductList(),
 * and HotelRoomInfoList holds those HotelRoomInfo objects, so a hotel's room data is read by
 * walking from hotel to room to product to day. Each String field starts as an empty string, so
 * its getter returns "" rather than null until a setter is given null. Every field has a matching
 * getter and setter, and the class has no other logic.
 */
package com.drabevo.frtravel.model.hotel;

import java.util.ArrayList;

public class HotelOrderProduct {
    /**
     * Prices, counts and flags are all kept as text. Any caller that treats retailPrice,
     * salesPrice, hourNum, timeNum, dayNum or needGrCount as a number must parse it and deal with
     * the "" default, which Integer.parseInt or new BigDecimal reject with NumberFormatException.
     */
    private String area = "";
    private String breakfast = "";
    private String broadband = "";
    private String bedType = "";
    private String id = "";
    private String name = "";
    private String retailPrice = "";
    private String salesPrice = "";
    private String roomPlanId = "";
    /**
     * isHasSuretyInfo and the other is-prefixed fields are Strings, not booleans, so tests must
     * compare text with equals. An unset field holds "" and so matches no non-empty flag value.
     */
    private String isHasSuretyInfo = "";
    private String roomStatus = "";
    /**
     * The surety_ fields keep their underscore in both the field and the accessor names, for
     * example getSurety_EndDate, so bean property names derived from the getters contain the
     * underscore too.
     */
    private String surety_ArriveEndTime = "";
    private String surety_ArriveStartTime = "";
    private String surety_Description = "";
    private String surety_EndDate = "";
    private String surety_StartDate = "";
    private String gage = "";
    private String hourNum = "";

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * These accessors appear before the fields they read and write. Java resolves field references
     * inside methods regardless of declaration order, so moving either block changes nothing.
     */
    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public String getBackPortion() {
        return backPortion;
    }

    public void setBackPortion(String backPortion) {
        this.backPortion = backPortion;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    private String isChange = "";
    private String isTomorrow = "";
    private String remark = "";
    private String timeNum = "";
    private String vouchMoneyType = "";
    private String changeRule = "";
    private String dayNum = "";
    private String backAmount = "";
    private String backPortion = "";
    private String planName = "";
    private String grTypeCode = "";
    private String isArriveTimeVouch = "";
    private String isRoomCountVouch = "";
    public String getNeedGrCount() {
        return needGrCount;
    }

    public void setNeedGrCount(String needGrCount) {
        this.needGrCount = needGrCount;
    }

    private String needGrCount = "";
    private String weekset = "";
    private String dateType = "";
    /**
     * Starts as an empty list, so callers can iterate or add without a null check. setDayInfoList
     * can replace it with null, and after that this no longer holds.
     */
    private ArrayList<HotelOrderDialyPrice> dayInfoList = new ArrayList<HotelOrderDialyPrice>();

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getBroadband() {
        return broadband;
    }

    public void setBroadband(String broadband) {
        this.broadband = broadband;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getRoomPlanId() {
        return roomPlanId;
    }

    public void setRoomPlanId(String roomPlanId) {
        this.roomPlanId = roomPlanId;
    }

    public String getIsHasSuretyInfo() {
        return isHasSuretyInfo;
    }

    public void setIsHasSuretyInfo(String isHasSuretyInfo) {
        this.isHasSuretyInfo = isHasSuretyInfo;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getSurety_ArriveEndTime() {
        return surety_ArriveEndTime;
    }

    public void setSurety_ArriveEndTime(String surety_ArriveEndTime) {
        this.surety_ArriveEndTime = surety_ArriveEndTime;
    }

    public String getSurety_ArriveStartTime() {
        return surety_ArriveStartTime;
    }

    public void setSurety_ArriveStartTime(String surety_ArriveStartTime) {
        this.surety_ArriveStartTime = surety_ArriveStartTime;
    }

    public String getSurety_Description() {
        return surety_Description;
    }

    public void setSurety_Description(String surety_Description) {
        this.surety_Description = surety_Description;
    }

    public String getSurety_EndDate() {
        return surety_EndDate;
    }

    public void setSurety_EndDate(String surety_EndDate) {
        this.surety_EndDate = surety_EndDate;
    }

    public String getSurety_StartDate() {
        return surety_StartDate;
    }

    public void setSurety_StartDate(String surety_StartDate) {
        this.surety_StartDate = surety_StartDate;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through the result changes
     * this product's day data directly.
     */
    public ArrayList<HotelOrderDialyPrice> getDayInfoList() {
        return dayInfoList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this product.
     */
    public void setDayInfoList(ArrayList<HotelOrderDialyPrice> dayInfoList) {
        this.dayInfoList = dayInfoList;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getGrTypeCode() {
        return grTypeCode;
    }

    public void setGrTypeCode(String grTypeCode) {
        this.grTypeCode = grTypeCode;
    }

    public String getIsArriveTimeVouch() {
        return isArriveTimeVouch;
    }

    public void setIsArriveTimeVouch(String isArriveTimeVouch) {
        this.isArriveTimeVouch = isArriveTimeVouch;
    }

    public String getIsRoomCountVouch() {
        return isRoomCountVouch;
    }

    public void setIsRoomCountVouch(String isRoomCountVouch) {
        this.isRoomCountVouch = isRoomCountVouch;
    }

    public String getWeekset() {
        return weekset;
    }

    public void setWeekset(String weekset) {
        this.weekset = weekset;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getGage() {
        return gage;
    }

    public void setGage(String gage) {
        this.gage = gage;
    }

    public String getHourNum() {
        return hourNum;
    }

    public void setHourNum(String hourNum) {
        this.hourNum = hourNum;
    }

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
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

    public String getChangeRule() {
        return changeRule;
    }

    public void setChangeRule(String changeRule) {
        this.changeRule = changeRule;
    }

    /**
     * dayNum, like hourNum and timeNum, is stored exactly as set. Nothing here ties it to the
     * number of entries in dayInfoList.
     */
    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }
}
