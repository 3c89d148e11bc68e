/*
 * Holds a code and a message as Strings, both null until set, and carries no other result data.
 */
package com.drabevo.frtravel.model.pay;

public class PayOrderResponse {
	private String code;
	private String message;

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
}
