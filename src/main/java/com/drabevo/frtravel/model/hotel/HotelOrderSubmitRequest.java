/*
 * Collects the data for a hotel booking submission: stay dates and arrival window, hotel and room
 * identifiers, contact and guest details, payment and card fields, member fields, pricing with
 * rebate values, and an optional HotelSuretyInfo. It is a plain mutable bean with one getter and
 * one setter per field and no validation, so whatever a caller sets is exactly what a reader gets.
 * Most String fields start as "", four start with preset text values, and suretyInfo starts as
 * null.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelOrderSubmitRequest {
    private String arrivalEarlyTime = "";
    private String arrivalLateTime = "";
    private String checkInDate = "";
    private String checkOutDate = "";
    private String cityId = "";
    private String cityName = "";
    /**
     * Underscored fields are exposed through accessors without the underscore, for example
     * contacter_Email through getContacterEmail. Bean property names derived from the accessors
     * (contacterEmail) therefore differ from the field names, and anything that maps by field
     * rather than by accessor sees the underscored form.
     */
    private String contacter_Email = "";
    private String contacter_Mobile = "";
    private String contacter_Name = "";
    /**
     * Card fields are held as plain Strings exactly as set, with month and year as separate
     * values. Nothing in this class formats or checks them.
     */
    private String creditCard_CardNumber = "";
    private String creditCard_HolderName = "";
    private String creditCard_IDNumber = "";
    private String creditCard_IDType = "";
    private String creditCard_ValidMonth = "";
    private String creditCard_ValidYear = "";
    private String creditCard_VeryfyCode = "";
    private String guestNames = "";
    /**
     * guestNum and roomNum are text. Code that needs them as counts must parse them, and the ""
     * default is not a valid number.
     */
    private String guestNum = "";
    private String hotelID = "";
    private String hotelName = "";
    private String hotelTel = "";
    private String memberGrade = "";
    private String memberId = "";
    private String notifyType = "";
    private String payType = "";
    private String ratePlanID = "";
    private String roomID = "";
    private String roomName = "";
    private String roomNum = "";
    private String specialASK_Roommand = "";
    /**
     * totalPrice starts as "0" rather than "", so parsing a price that was never set yields 0
     * instead of throwing as "" would.
     */
    private String totalPrice = "0";
    private String backAmount = "0";/*返点积分*/
    /**
     * As a decimal, 0.01 is one hundredth. This class only stores it as text and does no
     * arithmetic with it or with backAmount.
     */
    private String backRates = "0.01";/*返点比例*/
    /**
     * IsSurety starts as "0" and, unlike the other fields, begins with a capital letter. Its
     * setter assigns it without this. because the parameter isSurety differs in case and so does
     * not shadow it.
     */
    private String IsSurety= "0";

    /**
     * imei, mobile, pid and whichProduct default to "" and are independent of contacter_Mobile, so
     * setting one leaves the other unchanged.
     */
    private String imei = "";
    private String mobile = "";
    private String pid = "";
    private String whichProduct = "";
    /**
     * This is the only field with no initializer, so getSuretyInfo returns null until
     * setSuretyInfo is called and readers must null-check it. IsSurety is set separately and is
     * not derived from it.
     */
    private HotelSuretyInfo suretyInfo;

    public String getArrivalEarlyTime() {
        return arrivalEarlyTime;
    }

    public String getArrivalLateTime() {
        return arrivalLateTime;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getContacterEmail() {
        return contacter_Email;
    }

    public String getContacterMobile() {
        return contacter_Mobile;
    }

    public String getContacterName() {
        return contacter_Name;
    }

    public String getCreditCardCardNumber() {
        return creditCard_CardNumber;
    }

    public String getCreditCardHolderName() {
        return creditCard_HolderName;
    }

    public String getCreditCardIDNumber() {
        return creditCard_IDNumber;
    }

    public String getCreditCardIDType() {
        return creditCard_IDType;
    }

    public String getCreditCardValidMonth() {
        return creditCard_ValidMonth;
    }

    public String getCreditCardValidYear() {
        return creditCard_ValidYear;
    }

    public String getCreditCardVeryfyCode() {
        return creditCard_VeryfyCode;
    }

    public String getGuestNames() {
        return guestNames;
    }

    public String getHotelID() {
        return hotelID;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getPayType() {
        return payType;
    }

    public String getRatePlanID() {
        return ratePlanID;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getSpecialASKRoommand() {
        return specialASK_Roommand;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getGuestNum() {
        return guestNum;
    }

    /**
     * Setters store the argument as given, including null. A null replaces the non-null default,
     * and the matching getter then returns null.
     */
    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public void setArrivalEarlyTime(String arrivalEarlyTime) {
        this.arrivalEarlyTime = arrivalEarlyTime;
    }

    public void setArrivalLateTime(String arrivalLateTime) {
        this.arrivalLateTime = arrivalLateTime;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setContacterEmail(String contacterEmail) {
        this.contacter_Email = contacterEmail;
    }

    public void setContacterMobile(String contacterMobile) {
        this.contacter_Mobile = contacterMobile;
    }

    public void setContacterName(String contacterName) {
        this.contacter_Name = contacterName;
    }

    public void setCreditCardCardNumber(String creditCardCardNumber) {
        this.creditCard_CardNumber = creditCardCardNumber;
    }

    public void setCreditCardHolderName(String creditCardHolderName) {
        this.creditCard_HolderName = creditCardHolderName;
    }

    public void setCreditCardIDNumber(String creditCardIDNumber) {
        this.creditCard_IDNumber = creditCardIDNumber;
    }

    public void setCreditCardIDType(String creditCardIDType) {
        this.creditCard_IDType = creditCardIDType;
    }

    public void setCreditCardValidMonth(String creditCardValidMonth) {
        this.creditCard_ValidMonth = creditCardValidMonth;
    }

    public void setCreditCardValidYear(String creditCardValidYear) {
        this.creditCard_ValidYear = creditCardValidYear;
    }

    public void setCreditCardVeryfyCode(String creditCardVeryfyCode) {
        this.creditCard_VeryfyCode = creditCardVeryfyCode;
    }

    public void setGuestNames(String guestNames) {
        this.guestNames = guestNames;
    }

    public void setHotelID(String hotelID) {
        this.hotelID = hotelID;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRatePlanID(String ratePlanID) {
        this.ratePlanID = ratePlanID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setSpecialASKRoommand(String specialASKRoommand) {
        this.specialASK_Roommand = specialASKRoommand;
    }

    /**
     * Stores the text as given. No check ties it to roomNum, the dates or the rebate fields.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public String getBackRates() {
        return backRates;
    }

    public void setBackRates(String backRates) {
        this.backRates = backRates;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMemberGrade() {
        return memberGrade;
    }

    public void setMemberGrade(String memberGrade) {
        this.memberGrade = memberGrade;
    }

    public String getHotelTel() {
        return hotelTel;
    }

    public void setHotelTel(String hotelTel) {
        this.hotelTel = hotelTel;
    }

    public String getWhichProduct() {
        return whichProduct;
    }

    public void setWhichProduct(String whichProduct) {
        this.whichProduct = whichProduct;
    }

    public HotelSuretyInfo getSuretyInfo() {
        return suretyInfo;
    }

    public void setSuretyInfo(HotelSuretyInfo suretyInfo) {
        this.suretyInfo = suretyInfo;
    }
    public String getIsSurety() {
        return IsSurety;
    }

    /**
     * Writes the capitalised field. A null argument overrides the "0" default.
     */
    public void setIsSurety(String isSurety) {
        IsSurety = isSurety;
    }
}
