/*
 * Pairs a member ID with a start city and an end city, each kept as both an ID and a name, under a
 * record ID sid. All six fields are strings that start as null and are reached only through plain
 * getters and setters.
 */
package com.drabevo.frtravel.model.member;

public class Flightcity {
	private String sid;
	private String memberid;
	/**
	 * Each city is stored as an ID and a name side by side; no setter keeps the two in step, so
	 * callers must set both.
	 */
	private String startcityid;
	private String startcity;
	private String endcityid;
	private String endcity;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getStartcityid() {
		return startcityid;
	}

	public void setStartcityid(String startcityid) {
		this.startcityid = startcityid;
	}

	public String getStartcity() {
		return startcity;
	}

	public void setStartcity(String startcity) {
		this.startcity = startcity;
	}

	public String getEndcityid() {
		return endcityid;
	}

	public void setEndcityid(String endcityid) {
		this.endcityid = endcityid;
	}

	public String getEndcity() {
		return endcity;
	}

	public void setEndcity(String endcity) {
		this.endcity = endcity;
	}

}
