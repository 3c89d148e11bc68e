/*
 * Carries one passenger's booking figures and identity details as plain Strings: the fees and
 * insurance amount, telephone, name, document number and type, ticket price, and the yhje and fxje
 * amounts. No accessor checks, converts or defaults a value. Any field never set reads as null,
 * and amounts stay as text until a caller parses them.
 */
package com.drabevo.frtravel.model.flight;

public class PassengerBean {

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

    public String getSecureMoney() {
        return secureMoney;
    }

    public void setSecureMoney(String secureMoney) {
        this.secureMoney = secureMoney;
    }

    public String getPassengertelephone() {
        return passengertelephone;
    }

    public void setPassengertelephone(String passengertelephone) {
        this.passengertelephone = passengertelephone;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getTicketprice() {
        return ticketprice;
    }

    public void setTicketprice(String ticketprice) {
        this.ticketprice = ticketprice;
    }

    public String getYhje() {
        return yhje;
    }

    public void setYhje(String yhje) {
        this.yhje = yhje;
    }

    public String getFxje() {
        return fxje;
    }

    public void setFxje(String fxje) {
        this.fxje = fxje;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    private String tax;//机场建设费
    private String fuel;//燃油附加费
    private String secureMoney;//保险费
    private String passengertelephone;//乘客电话
    private String passengername;//乘客姓名
    private String cardno;//证件号码
    private String ticketprice;//票价
    /**
     * yhje and fxje are stored as text like the other amounts. Nothing here checks that they are
     * numeric or combines them with ticketprice, tax or fuel.
     */
    private String yhje;//优惠金额
    private String fxje;//返现金额
    private String zjlx;//证件类型


}
