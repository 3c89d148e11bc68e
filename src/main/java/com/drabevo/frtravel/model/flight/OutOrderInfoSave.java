/*
 * Carries message, orderno, regcode, totalprice and pnr as plain strings, each with a getter and
 * setter. No field is converted or checked.
 */
package com.drabevo.frtravel.model.flight;

public class OutOrderInfoSave {
	private String message;
	private String orderno;
	private String regcode;
	private String totalprice;
	private String pnr;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getRegcode() {
		return regcode;
	}

	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
}
