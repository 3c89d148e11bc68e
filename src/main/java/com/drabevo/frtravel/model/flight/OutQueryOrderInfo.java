/*
 * Holds the detail of one queried flight order: msg and retcode, contacter mobile, orderid,
 * orderdate, paystate, totalprice, segtype, pnr and the OutQueryFlight entries. orderid,
 * orderdate, paystate, totalprice and segtype can be set but have no getter here.
 */
package com.drabevo.frtravel.model.flight;

import java.util.List;

public class OutQueryOrderInfo {
	private String msg;
	private String contacterMobile;
	private String orderid;
	private String retcode;
	private String orderdate;
	private String paystate;
	private String totalprice;
	private String segtype;
	private String pnr;
	/**
	 * Has no default value, so getFlights returns null until setFlights is called.
	 */
	private List<OutQueryFlight> flights;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getContacterMobile() {
		return contacterMobile;
	}

	public void setContacterMobile(String contacterMobile) {
		this.contacterMobile = contacterMobile;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setSegtype(String segtype) {
		this.segtype = segtype;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public List<OutQueryFlight> getFlights() {
		return flights;
	}

	public void setFlights(List<OutQueryFlight> flights) {
		this.flights = flights;
	}
}
