/*
 * Holds a list of Flightcity entries and a message; the list starts as an empty ArrayList, so a
 * fresh result can be iterated without a null check until setFlightFavouriteList swaps in another
 * reference, which may be null.
 */
package com.drabevo.frtravel.model.member;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFlightResult {
	private List<Flightcity> flightFavouriteList = new ArrayList<Flightcity>();
	private String message;

	public List<Flightcity> getFlightFavouriteList() {
		return flightFavouriteList;
	}

	public void setFlightFavouriteList(List<Flightcity> flightFavouriteList) {
		this.flightFavouriteList = flightFavouriteList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
