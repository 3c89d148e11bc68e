/*
 * Represents one bank card record linked to a member through memberId, holding bank, card, holder,
 * location, validity, cvv1, cvv2 and state values as fifteen Strings with plain accessors. Nothing
 * is masked, validated or cross-checked, so each value is stored and returned exactly as it was
 * set.
 */
package com.drabevo.frtravel.model.member;

public class BankCardBean {
	private String id;
	private String memberId;
	private String bankName;
	/**
	 * cardNo is text, so leading zeros and any spacing are kept as given, and no length or
	 * checksum test runs.
	 */
	private String cardNo;
	private String cardType;
	private String accountName;
	private String idCard;
	private String province;
	private String city;
	private String branch;
	/**
	 * validMonth and validYear are separate Strings; nothing here checks the month's range or
	 * joins the two, so a caller comparing them must parse both, for example "07" parses to 7.
	 */
	private String validMonth;
	private String validYear;
	private String cvv1;
	private String cvv2;
	/**
	 * state is free text, and this class defines no set of allowed values for it.
	 */
	private String state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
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

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getValidMonth() {
		return validMonth;
	}

	public void setValidMonth(String validMonth) {
		this.validMonth = validMonth;
	}

	public String getValidYear() {
		return validYear;
	}

	public void setValidYear(String validYear) {
		this.validYear = validYear;
	}

	public String getCvv1() {
		return cvv1;
	}

	public void setCvv1(String cvv1) {
		this.cvv1 = cvv1;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
