/*
 * Holds a flight order list result: retcode and msg strings plus the OrderListInfo entries.
 */
package com.drabevo.frtravel.model.flight;

import java.util.ArrayList;
import java.util.List;

public class OutQueryOrderListBean {
	private String retcode;
	private String msg;
	/**
	 * Starts as an empty list, so getOrderinfoInfos is non-null unless a null list is set.
	 */
	private List<OrderListInfo> orderinfoInfos = new ArrayList<OrderListInfo>();

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<OrderListInfo> getOrderinfoInfos() {
		return orderinfoInfos;
	}

	public void setOrderinfoInfos(List<OrderListInfo> orderinfoInfos) {
		this.orderinfoInfos = orderinfoInfos;
	}
}
