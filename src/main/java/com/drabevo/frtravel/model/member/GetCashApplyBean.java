/*
 * Collects one application record: member and bank ids, a balance, money and moneySJ amounts, a
 * charger value, a rate and a remark, all as Strings.
 */
package com.drabevo.frtravel.model.member;

public class GetCashApplyBean {
	private String memberId;
	private String bankId;
	private String balance;
	/**
	 * The amounts and the rate are text, and no arithmetic links them here, so any relation among
	 * money, moneySJ, charger and rate must be computed and kept consistent by the caller.
	 */
	private String money;
	private String moneySJ;
	private String charger;
	private String rate;
	private String remark;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
