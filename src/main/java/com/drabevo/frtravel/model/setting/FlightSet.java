/*
 * Plain holder for one member's flight setting. It stores a departure city and a destination city,
 * each by id and by name, an airline by id and by name, and a message text. Every field starts as
 * an empty string rather than null, and each getter and setter reads or writes its field directly
 * with no checks.
 */
package com.drabevo.frtravel.model.setting;

public class FlightSet {
	private String fid = "";
	private String memberid = "";
	private String startCityid = "";//发生地City Id
	private String endCityid = "";//终点City Id
	private String flyCompanyid = "";//航空公司Id
	private String flyCompanyName = "";//航空名称
	private String endCityName = "";//终点City名称
	private String startCityName = "";//发生地City名称
	private String message = "";//消息
	
	public String getFid() {
		return fid;
	}
	/**
	 * Setters accept null, which replaces the empty-string default, so a getter can return null
	 * after such a call.
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getStartCityid() {
		return startCityid;
	}
	public void setStartCityid(String startCityid) {
		this.startCityid = startCityid;
	}
	public String getEndCityid() {
		return endCityid;
	}
	public void setEndCityid(String endCityid) {
		this.endCityid = endCityid;
	}
	public String getFlyCompanyid() {
		return flyCompanyid;
	}
	public void setFlyCompanyid(String flyCompanyid) {
		this.flyCompanyid = flyCompanyid;
	}
	public String getFlyCompanyName() {
		return flyCompanyName;
	}
	public void setFlyCompanyName(String flyCompanyName) {
		this.flyCompanyName = flyCompanyName;
	}
	public String getEndCityName() {
		return endCityName;
	}
	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}
	public String getStartCityName() {
		return startCityName;
	}
	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
