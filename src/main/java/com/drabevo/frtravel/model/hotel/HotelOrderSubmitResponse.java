/*
 * Holds the result fields of a hotel order as text: a code and a message, the order id, total
 * price and guarantee amount, a cancellation deadline and a member score, each with a plain getter
 * and setter.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelOrderSubmitResponse {
    /**
     * Unlike the request and product beans, no field here has an initializer, so each getter
     * returns null until its setter runs. Callers must null-check before comparing code or parsing
     * amounts.
     */
    private String cancelDeadline;
    private String code;
    private String guaranteeMoney;
    private String hotelOrderId;
    private String memberScore;
    private String msg;
    private String totalPrice;

    public String getCancelDeadline() {
        return cancelDeadline;
    }

    public void setCancelDeadline(String cancelDeadline) {
        this.cancelDeadline = cancelDeadline;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGuaranteeMoney() {
        return guaranteeMoney;
    }

    public void setGuaranteeMoney(String guaranteeMoney) {
        this.guaranteeMoney = guaranteeMoney;
    }

    public String getHotelOrderId() {
        return hotelOrderId;
    }

    public void setHotelOrderId(String hotelOrderId) {
        this.hotelOrderId = hotelOrderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMemberScore() {
        return memberScore;
    }

    public void setMemberScore(String memberScore) {
        this.memberScore = memberScore;
    }
}
