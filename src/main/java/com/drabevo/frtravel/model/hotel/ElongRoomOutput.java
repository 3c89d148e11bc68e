/*
 * Holds a room lookup result. hotelId and roomId can only be set, while elongTotalPrice and msg
 * can be both set and read.
 */
package com.drabevo.frtravel.model.hotel;

public class ElongRoomOutput {
	private String hotelId;
	private String roomId;
	private String elongTotalPrice;
	private String msg;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getElongTotalPrice() {
		return elongTotalPrice;
	}

	public void setElongTotalPrice(String elongTotalPrice) {
		this.elongTotalPrice = elongTotalPrice;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
