/*
 * Holds an order list result: a code, a msg and the HotelOrder entries. code can be set but not
 * read here.
 */
package com.drabevo.frtravel.model.hotel;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderList {
	private String code;
	private String msg;
	/**
	 * Starts as an empty list, so getOrderList is non-null unless a null list is set.
	 */
	private List<HotelOrder> orderList = new ArrayList<HotelOrder>();

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<HotelOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<HotelOrder> orderList) {
		this.orderList = orderList;
	}
}
