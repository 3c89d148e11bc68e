/*
 * Describes one entry as seven String fields: an exchargeDate, a businessType and consumeType, an
 * orderId, an income amount, a balance and a remark.
 */
package com.drabevo.frtravel.model.member;

public class BackCashBean {
	private String exchargeDate;
	private String businessType;
	private String consumeType;
	private String orderId;
	/**
	 * income and balance are text, so any sum must parse them first; for example, new
	 * BigDecimal("12.50").add(new BigDecimal("7.50")) yields 20.00, while a null or non-numeric
	 * value fails to parse.
	 */
	private String income;
	private String balance;
	private String remark;

	public String getExchargeDate() {
		return exchargeDate;
	}

	public void setExchargeDate(String exchargeDate) {
		this.exchargeDate = exchargeDate;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getConsumeType() {
		return consumeType;
	}

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
