/*
 * Gathers TravelItem entries in the order they are added.
 */
package com.drabevo.frtravel.model.travel;

import java.util.ArrayList;
import java.util.List;

public class TravelResult {
	/**
	 * Initialised here and never reassigned, so the list starts empty and is never null.
	 */
	private List<TravelItem> items = new ArrayList<TravelItem>();

	public void addItem(TravelItem item) {
		items.add(item);
	}
}
