/*
 * Carries the filters for listing ticket orders: a member card number and a begin/end booking-time
 * pair. All three are unvalidated strings, so nothing here parses the times or checks that begin
 * comes before end.
 */
package com.drabevo.frtravel.model.flight;

/**
 * 
 * @Description: 查询机票订单列表
 *
 */
public class InputQueryTicketOrderList {
	/**
	 * 常旅客卡号
	 */
	private String memberCardNo;
	/**
	 * 预定时间起
	 */
	private String orderTimebegin;
	/**
	 * 预定时间终
	 */
	private String orderTimeend;
	public String getMemberCardNo() {
		return memberCardNo;
	}
	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}
	public String getOrderTimebegin() {
		return orderTimebegin;
	}
	public void setOrderTimebegin(String orderTimebegin) {
		this.orderTimebegin = orderTimebegin;
	}
	public String getOrderTimeend() {
		return orderTimeend;
	}
	public void setOrderTimeend(String orderTimeend) {
		this.orderTimeend = orderTimeend;
	}
	
}
