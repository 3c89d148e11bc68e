/*
 * Wraps a code and a message with a voucherList of TicketBean entries; the list is null until set
 * and is returned by reference, not copied.
 */
package com.drabevo.frtravel.model.member;

import java.util.List;

public class TicketResponse {
	private String code;
	private String message;
	private List<TicketBean> voucherList;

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

	public List<TicketBean> getVoucherList() {
		return voucherList;
	}

	public void setVoucherList(List<TicketBean> voucherList) {
		this.voucherList = voucherList;
	}
}
