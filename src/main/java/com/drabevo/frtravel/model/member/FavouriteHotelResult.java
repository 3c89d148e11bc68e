/*
 * Holds a list of Hotel entries and a message; the list begins empty rather than null, and its
 * setter replaces the reference outright.
 */
package com.drabevo.frtravel.model.member;

import java.util.ArrayList;
import java.util.List;

public class FavouriteHotelResult {
	private List<Hotel> hotelList = new ArrayList<Hotel>();
	private String message;

	public List<Hotel> getHotelList() {
		return hotelList;
	}

	public void setHotelList(List<Hotel> hotelList) {
		this.hotelList = hotelList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
