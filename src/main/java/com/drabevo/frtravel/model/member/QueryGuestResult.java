/*
 * Pairs a code and a msg with a list of GuestBean entries; the list is null until set, and the
 * setter stores the given reference, so changes to that list show here.
 */
package com.drabevo.frtravel.model.member;

import java.util.List;

public class QueryGuestResult {
	private String code;
	private String msg;
	private List<GuestBean> queryResultList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<GuestBean> getQueryResultList() {
		return queryResultList;
	}

	public void setQueryResultList(List<GuestBean> queryResultList) {
		this.queryResultList = queryResultList;
	}
}
