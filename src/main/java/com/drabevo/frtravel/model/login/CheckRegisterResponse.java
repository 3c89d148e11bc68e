/*
 * Holds a code, a message and an hydj value as Strings with plain accessors; none of them is
 * validated, and each stays null until its setter runs.
 */
package com.drabevo.frtravel.model.login;

public class CheckRegisterResponse {
	private String code;
	private String message;
	private String hydj;

	public String getCode() {
		return code;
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

	public String getHydj() {
		return hydj;
	}

	public void setHydj(String hydj) {
		this.hydj = hydj;
	}
}
