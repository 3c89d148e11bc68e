/*
 * Result wrapper that pairs a list of hotel settings with a message; both start empty rather than
 * null until a setter passes null.
 */
package com.drabevo.frtravel.model.setting;

import java.util.ArrayList;
import java.util.List;

public class HotelSetResponse {
	private List<HotelSet> hotelSetList = new ArrayList<HotelSet>();
	private String message = "";
	public List<HotelSet> getHotelSetList() {
		return hotelSetList;
	}
	public void setHotelSetList(List<HotelSet> hotelSetList) {
		this.hotelSetList = hotelSetList;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
