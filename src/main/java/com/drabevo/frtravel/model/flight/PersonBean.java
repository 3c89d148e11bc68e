/*
 * Holds one traveller's order details as Strings: name, document type and number, total price,
 * passenger type, insurance choice and amount, telephone, member number and fxje. Two getters
 * supply a default: getMemberno and getPassengerType turn a null or empty value into "0".
 */
package com.drabevo.frtravel.model.flight;

public class PersonBean {

    private String name;

    private String cardType;

	private String totalprice;

	private String passengerType;

	private String cardNo;

	private String secure;

	private String secureMoney;

	private String passengertelephone;

	private String memberno;

	private String fxje;

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSecure() {
		return secure;
	}

	public void setSecure(String secure) {
		this.secure = secure;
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

	public String getMemberno() {
		// The default is written back into the field, so this getter changes the object's state.
		// After one call the field itself holds "0".
		if (memberno == null || "".equals(memberno)) {
			memberno = "0";
		}
		return memberno;
	}

	public void setMemberno(String memberno) {
		this.memberno = memberno;
	}

	public String getPassengerType() {
		// Uses the same write-back as getMemberno: an unset or empty passenger type becomes "0"
		// and stays so. A later setPassengerType(null) clears it again until the next read.
		if(passengerType == null || "".equals(passengerType)){
			passengerType = "0";
		}
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public String getFxje() {
		return fxje;
	}

	public void setFxje(String fxje) {
		this.fxje = fxje;
	}
}
