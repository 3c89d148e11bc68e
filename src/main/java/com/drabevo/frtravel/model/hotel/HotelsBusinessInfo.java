/*
 * Collects a hotel's name, code, basic text, city, traffic notes, address and telephone as seven
 * String fields filled through setters; each setter overwrites the previous value with whatever it
 * receives, null included.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelsBusinessInfo {
	private String hotelName;
	private String hotelCode;
	private String basicInfo;
	private String city;
	private String trafficInfo;
	private String address;
	private String tel;

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public void setBasicInfo(String basicInfo) {
		this.basicInfo = basicInfo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
