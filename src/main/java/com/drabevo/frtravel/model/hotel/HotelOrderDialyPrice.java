/*
 * Holds a date paired with its salesPrice, both kept as strings with a getter and setter each.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelOrderDialyPrice {
	private String date;
	private String salesPrice;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}
}
