/*
 * Stores one hotel setting: its own hsid, the memberid, a city and a hotel each kept as an id plus
 * a name, and a showImage value, all Strings.
 */
package com.drabevo.frtravel.model.setting;

public class HotelSet {
	private String hsid;
	private String memberid;
	private String cityid;
	private String city;
	private String hotelid;
	private String hotel;
	/**
	 * showImage is text rather than a boolean, so any value, null included, is accepted, and
	 * readers must compare it by content.
	 */
	private String showImage;

	public String getHsid() {
		return hsid;
	}

	public void setHsid(String hsid) {
		this.hsid = hsid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public String getShowImage() {
		return showImage;
	}

	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}
}
