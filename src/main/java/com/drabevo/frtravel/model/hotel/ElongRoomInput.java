/*
 * Holds the request fields for a room lookup as plain strings: check-in and check-out dates,
 * hotelId, roomPlanId and roomId. Nothing here checks that check-out comes after check-in.
 */
package com.drabevo.frtravel.model.hotel;

public class ElongRoomInput {
	private String checkInDate;
	private String checkOutDate;
	private String hotelId;
	private String roomPlanId;
	private String roomId;

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getRoomPlanId() {
		return roomPlanId;
	}

	public void setRoomPlanId(String roomPlanId) {
		this.roomPlanId = roomPlanId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
}
