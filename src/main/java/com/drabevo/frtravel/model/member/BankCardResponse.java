/*
 * Pairs a code and a message with a list of BankCardBean records; the list field starts null, and
 * the getter returns the stored list itself, so edits made through it change this response.
 */
package com.drabevo.frtravel.model.member;

import java.util.List;

public class BankCardResponse {
	private String code;
	private String message;
	private List<BankCardBean> bankCardList;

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

	public List<BankCardBean> getBankCardList() {
		return bankCardList;
	}

	public void setBankCardList(List<BankCardBean> bankCardList) {
		this.bankCardList = bankCardList;
	}
}
