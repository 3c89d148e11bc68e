/*
 * Carries a code, a message and a balance, all Strings, so the balance is kept exactly as received
 * and any arithmetic on it needs an explicit parse.
 */
package com.drabevo.frtravel.model.member;

public class BalanceResponse {
	private String code;
	private String message;
	private String balance;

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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
