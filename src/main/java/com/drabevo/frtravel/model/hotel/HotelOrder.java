/*
 * Holds one hotel booking as nineteen text fields, each with a getter and setter. They cover ids,
 * city and hotel details, room, guest, stay dates, latest arrival time, prices, status, payment
 * type, order date and contacter. No value is parsed or validated here.
 */
package com.drabevo.frtravel.model.hotel;

public class HotelOrder {
	private String hotelOrderId;
	private String cityId;
	private String cityName;
	private String hotelName;
	private String hotelAddress;
	private String hotelTel;
	private String roomName;
	/**
	 * Held as text; Common.ObjectToInt turns it into an int and gives 0 for anything unparsable.
	 */
	private String roomNum;
	/**
	 * The underscore is kept in the accessor names, for example getGuest_name, and the same goes
	 * for contacter_Name and contacter_Mobile.
	 */
	private String guest_name;
	/**
	 * Check-in and check-out stay as strings; if they are written as yyyy-MM-dd,
	 * Common.daysBetween can count the days between them.
	 */
	private String checkInDate;
	private String checkOutDate;
	private String arriveLatestTime;
	/**
	 * Kept as text, so a value such as "120.0" stays intact; Common.getIntStrFromDoubleStr would
	 * print it as "120".
	 */
	private String totalPrice;
	private String backMoney;
	/**
	 * Raw status text; no set of values is defined or checked here.
	 */
	private String orderStatus;
	private String payType;
	private String orderDate;
	private String contacter_Name;
	private String contacter_Mobile;

	public String getHotelOrderId() {
		return hotelOrderId;
	}

	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelTel() {
		return hotelTel;
	}

	public void setHotelTel(String hotelTel) {
		this.hotelTel = hotelTel;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public String getGuest_name() {
		return guest_name;
	}

	public void setGuest_name(String guest_name) {
		this.guest_name = guest_name;
	}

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

	public String getArriveLatestTime() {
		return arriveLatestTime;
	}

	public void setArriveLatestTime(String arriveLatestTime) {
		this.arriveLatestTime = arriveLatestTime;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(String backMoney) {
		this.backMoney = backMoney;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getContacter_Name() {
		return contacter_Name;
	}

	public void setContacter_Name(String contacter_Name) {
		this.contacter_Name = contacter_Name;
	}

	public String getContacter_Mobile() {
		return contacter_Mobile;
	}

	public void setContacter_Mobile(String contacter_Mobile) {
		this.contacter_Mobile = contacter_Mobile;
	}
}
