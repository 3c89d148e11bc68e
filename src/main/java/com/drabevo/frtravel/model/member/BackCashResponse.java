/*
 * Wraps a code and a message with a list of BackCashBean entries; the list starts null rather than
 * empty, and the setter keeps the caller's list reference, so callers should check for null before
 * iterating.
 */
package com.drabevo.frtravel.model.member;

import java.util.List;

public class BackCashResponse {
	private String code;
	private String message;
	private List<BackCashBean> backCashList;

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

	public List<BackCashBean> getBackCashList() {
		return backCashList;
	}

	public void setBackCashList(List<BackCashBean> backCashList) {
		this.backCashList = backCashList;
	}
}
