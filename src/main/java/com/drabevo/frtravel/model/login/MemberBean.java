/*
 * Holds a member's details in thirteen String fields, each set independently through its setter.
 */
package com.drabevo.frtravel.model.login;

public class MemberBean {
	/**
	 * memberId and loginName are separate fields, and nothing here ties one to the other or checks
	 * either for blanks, so a bean can carry an id with no login name.
	 */
	private String memberId;
	private String loginName;
	private String name;
	private String gender;
	/**
	 * cardType and cardNumber are stored apart, with no check that the number fits the type.
	 */
	private String cardType;
	private String cardNumber;
	/**
	 * mobile, postcode and grade are text rather than numbers, so leading zeros survive; for
	 * example, a postcode of "010000" keeps all six characters.
	 */
	private String mobile;
	private String province;
	private String area;
	private String address;
	private String postcode;
	private String email;
	private String grade;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
