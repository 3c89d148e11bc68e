/*
 * Wraps a code and a message with a list of GetCashBean entries; the list is null until set and is
 * stored and returned by reference, so a null check belongs before any loop over it.
 */
package com.drabevo.frtravel.model.member;

import java.util.List;

public class GetCashResponse {
	private String code;
	private String message;
	private List<GetCashBean> getCashList;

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

	public List<GetCashBean> getGetCashList() {
		return getCashList;
	}

	public void setGetCashList(List<GetCashBean> getCashList) {
		this.getCashList = getCashList;
	}
}
