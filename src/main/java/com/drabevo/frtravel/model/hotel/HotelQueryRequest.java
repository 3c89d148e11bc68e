/*
 * Holds the parameters of a hotel search as a mutable bean: check-in and check-out dates, city,
 * district and hotel identifiers, a hotel name and star value, a price range, two ordering fields,
 * a query type and paging values. Every field is private and reached only through its plain getter
 * and setter, which run no checks, so a caller can fill the fields in any order and leave any of
 * them unset.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelQueryRequest {
	/**
	 * Dates are kept as free text, so no format is enforced here and nothing compares checkInDate
	 * with checkOutDate.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String cityID;
	private String districtID;
	private String hotelID;
	private String hotelName;
	private String hotelStar;
	/**
	 * The price bounds are primitive ints, so an unset bound reads as 0 rather than null, and
	 * nothing stops lowestPrice from being set above highestPrice.
	 */
	private int lowestPrice;
	private int highestPrice;
	private String order_type;
	private String orderby;
	private String queryType;
	/**
	 * Paging values are ints that default to 0 when never set, and any value is accepted, negative
	 * ones included.
	 */
	private int pageIndex;
	private int pageMaxRows;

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

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public String getHotelID() {
		return hotelID;
	}

	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelStar() {
		return hotelStar;
	}

	public void setHotelStar(String hotelStar) {
		this.hotelStar = hotelStar;
	}

	public int getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(int lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public int getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(int highestPrice) {
		this.highestPrice = highestPrice;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageMaxRows() {
		return pageMaxRows;
	}

	public void setPageMaxRows(int pageMaxRows) {
		this.pageMaxRows = pageMaxRows;
	}
}
