/*
 * Holds a transfercity with its reachtime and leavetime, each as plain text with a getter and
 * setter; no time is parsed or checked.
 */
package com.drabevo.frtravel.model.flight;

public class OutTransferBean {
	private String transfercity;
	private String reachtime;
	private String leavetime;

	public String getTransfercity() {
		return transfercity;
	}

	public void setTransfercity(String transfercity) {
		this.transfercity = transfercity;
	}

	public String getReachtime() {
		return reachtime;
	}

	public void setReachtime(String reachtime) {
		this.reachtime = reachtime;
	}

	public String getLeavetime() {
		return leavetime;
	}

	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}
}
