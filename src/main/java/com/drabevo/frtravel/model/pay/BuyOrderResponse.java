/*
 * Carries the result of a payment order call: a return code and message, merchant number and short
 * name, the merchant order's ID, name, status, total amount and count, two payer account fields,
 * payment type, payment system date, a payment redirect address, a price and serialNum. Every
 * field is a String with no initializer, so anything not set reads null, and the bean does no
 * parsing or checking of its own.
 */
package com.drabevo.frtravel.model.pay;

/**
 * Amounts, counts and dates are all kept as text; code that does arithmetic or comparisons on
 * merOrderAmt, merOrderCount, price or paySysDate must parse them first and deal with null or
 * malformed text itself.
 */
public class BuyOrderResponse {
    private String code;//返回码
    private String custPayAcct;//支付者账号
    private String merNo;//商户代码
    private String merOrderAmt;//商户订单总金额
    private String merOrderCount;//商户收款笔数
    private String merOrderId;//商户订单号
    private String merOrderName;//商户订单名称
    private String merOrderStatus;//商户订单状态
    private String merShortName;//商户简称
    private String message;//返回结果描述信息
    private String paySysDate;//支付系统日期
    private String payType;//支付方式
    private String payUrl;//支付跳转地址
    private String price;//订单金额
    private String salePayAcct;//付款方账号
    /**
     * The only field without a label; it is read and written like every other field, with no
     * format applied.
     */
    private String serialNum;

    public String getCode() {
        return code;
    }

    /**
     * Stored as given; nothing here compares it against any known set of return codes.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCustPayAcct() {
        return custPayAcct;
    }

    public void setCustPayAcct(String custPayAcct) {
        this.custPayAcct = custPayAcct;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getMerOrderAmt() {
        return merOrderAmt;
    }

    public void setMerOrderAmt(String merOrderAmt) {
        this.merOrderAmt = merOrderAmt;
    }

    public String getMerOrderCount() {
        return merOrderCount;
    }

    public void setMerOrderCount(String merOrderCount) {
        this.merOrderCount = merOrderCount;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getMerOrderName() {
        return merOrderName;
    }

    public void setMerOrderName(String merOrderName) {
        this.merOrderName = merOrderName;
    }

    public String getMerOrderStatus() {
        return merOrderStatus;
    }

    /**
     * The status arrives as free text; this class defines no constants or checks for the values it
     * may take.
     */
    public void setMerOrderStatus(String merOrderStatus) {
        this.merOrderStatus = merOrderStatus;
    }

    public String getMerShortName() {
        return merShortName;
    }

    public void setMerShortName(String merShortName) {
        this.merShortName = merShortName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPaySysDate() {
        return paySysDate;
    }

    public void setPaySysDate(String paySysDate) {
        this.paySysDate = paySysDate;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    /**
     * Stored as given; nothing here checks that the text is a well-formed address before a caller
     * uses it.
     */
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPrice() {
        return price;
    }

    /**
     * price and merOrderAmt are separate fields with separate setters; nothing here keeps one in
     * line with the other.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalePayAcct() {
        return salePayAcct;
    }

    public void setSalePayAcct(String salePayAcct) {
        this.salePayAcct = salePayAcct;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }
}
