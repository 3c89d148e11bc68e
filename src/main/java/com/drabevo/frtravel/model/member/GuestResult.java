/*
 * Holds a clkid alongside a code and a message, each a String that remains null until its setter
 * is called.
 */
package com.drabevo.frtravel.model.member;

public class GuestResult {
	private String clkid;
	private String code;
	private String message;

	public String getClkid() {
		return clkid;
	}

	public void setClkid(String clkid) {
		this.clkid = clkid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
