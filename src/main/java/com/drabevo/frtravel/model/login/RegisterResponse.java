/*
 * Holds a code and a message together with a memberId and an hydj value, all Strings with plain
 * accessors that remain null until set, so readers must treat null as absent.
 */
package com.drabevo.frtravel.model.login;

public class RegisterResponse {
	private String code;
	private String message;
	private String memberId;
	private String hydj;

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getHydj() {
		return hydj;
	}

	public void setHydj(String hydj) {
		this.hydj = hydj;
	}
}
