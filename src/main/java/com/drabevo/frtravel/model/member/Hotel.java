/*
 * Links a hotel to a member by pairing memberid with hotelid, keeps hotelname and cityname beside
 * their ids, and carries its own hid, all as Strings.
 */
package com.drabevo.frtravel.model.member;

public class Hotel {
	/**
	 * Names are stored beside ids with no lookup, so a name and an id set separately can disagree,
	 * and nothing here keeps them in step.
	 */
	private String hid;
	private String memberid;
	private String hotelid;
	private String hotelname;
	private String cityid;
	private String cityname;

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
