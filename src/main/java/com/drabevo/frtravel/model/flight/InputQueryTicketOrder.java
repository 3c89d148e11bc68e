/*
 * Query input naming a ticket order by orderId; queryTime and remark have getters only.
 */
package com.drabevo.frtravel.model.flight;

public class InputQueryTicketOrder {
	private String orderId;
	private String queryTime;
	private String remark;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getQueryTime() {
		return queryTime;
	}

	public String getRemark() {
		return remark;
	}
}
