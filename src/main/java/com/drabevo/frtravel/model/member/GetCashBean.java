/*
 * Describes one entry with a date, a bank name and card number, money and moneySJ amounts, a
 * charger value, a rate, a status and a remark, each a String with a plain getter and setter.
 */
package com.drabevo.frtravel.model.member;

public class GetCashBean {
	private String date;
	private String bankName;
	private String cardNo;
	/**
	 * Amounts and the rate are held as text, so sorting them as Strings gives text order; for
	 * example, "100" sorts before "20", so parse them first to get numeric order.
	 */
	private String money;
	private String moneySJ;
	private String charger;
	private String rate;
	private String status;
	private String remark;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoneySJ() {
		return moneySJ;
	}

	public void setMoneySJ(String moneySJ) {
		this.moneySJ = moneySJ;
	}

	public String getCharger() {
		return charger;
	}

	public void setCharger(String charger) {
		this.charger = charger;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
