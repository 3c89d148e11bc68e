/*
 * Holds one chosen flight and its fare as plain strings: route, airline and flight number, times,
 * cabin, several price figures, fees, stop and plane details, plus the city ids and names and the
 * date it was searched under. Every field starts as an empty string, so a getter on a fresh
 * instance returns "" rather than null. The class implements Serializable, so an instance can be
 * written out whole, for example into a session, and read back. No method converts, checks or
 * combines values; any total or discount arithmetic happens wherever these strings are read.
 */
package com.drabevo.frtravel.model.flight;

import java.io.Serializable;

public class FlightSelectedInfo implements Serializable
{
	/**
	 * Fixed so that serialized copies still load after compatible edits such as adding a field;
	 * changing this number makes every previously serialized instance fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7720995217176532511L;
	
	/**
	 * The "" defaults hold only until a setter runs: the setters store their argument as given, so
	 * passing null brings null back into a field.
	 */
	private String airline = "";
	private String airlineCompanyCode = "";
	private String airlineNo = "";
	private String startAirport = "";	
	private String arriveAirport = "";
	private String startTime = "";
	private String arriveTime = "";
	private String classType = "";
	private String carbinCode = "";
	private String discount = "";
	private String allPrice = "";
	private String price = "";
	/**
	 * The getter and setter for this field are getYCabinPrice/setYCabinPrice; since that name
	 * starts with two capitals, java.beans introspection reports the property as "YCabinPrice",
	 * not "yCabinPrice", which matters to any name-based mapping.
	 */
	private String yCabinPrice = "";
	
	/**
	 * City id and display name are kept as separate, independent pairs for departure and arrival;
	 * no code here keeps an id in step with its name.
	 */
	private String startCityId = "";
	private String startCityName = "";
	private String arriveCityId = "";
	private String arriveCityName = "";
	private String startDate = "";
	/**
	 * Kept as free text next to startDate; nothing here restricts it to a set of codes.
	 */
	private String timeslot = "";
	private String airportBuildPrice = ""; // 机建
	private String oilPrice = ""; // 燃油
	private String refundAndTransfer = ""; // 退票、改签
	private String comment = "";
	private String stopBy = "";
	private String planeStyle="";
	private String childPrice="";
	private String babyPrice="";
	private String tkPrice="";
	private String backCash="";
	
	public String getAirline()
	{
		return airline;
	}
	/**
	 * Setters accept any string, including null or non-numeric text in price fields, with no
	 * validation.
	 */
	public void setAirline(String airline)
	{
		this.airline = airline;
	}
	public String getStartTime()
	{
		return startTime;
	}
	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}
	public String getArriveTime()
	{
		return arriveTime;
	}
	public void setArriveTime(String arriveTime)
	{
		this.arriveTime = arriveTime;
	}
	public String getClassType()
	{
		return classType;
	}
	public void setClassType(String classType)
	{
		this.classType = classType;
	}
	public String getDiscount()
	{
		return discount;
	}
	public void setDiscount(String discount)
	{
		this.discount = discount;
	}
	public String getPrice()
	{
		return price;
	}
	public void setPrice(String price)
	{
		this.price = price;
	}
	public String getStartCityId()
	{
		return startCityId;
	}
	public void setStartCityId(String startCityId)
	{
		this.startCityId = startCityId;
	}
	public String getStartCityName()
	{
		return startCityName;
	}
	public void setStartCityName(String startCityName)
	{
		this.startCityName = startCityName;
	}
	public String getArriveCityId()
	{
		return arriveCityId;
	}
	public void setArriveCityId(String arriveCityId)
	{
		this.arriveCityId = arriveCityId;
	}
	public String getArriveCityName()
	{
		return arriveCityName;
	}
	public void setArriveCityName(String arriveCityName)
	{
		this.arriveCityName = arriveCityName;
	}
	public String getStartDate()
	{
		return startDate;
	}
	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}
	public String getAirportBuildPrice()
	{
		return airportBuildPrice;
	}
	public void setAirportBuildPrice(String airportBuildPrice)
	{
		this.airportBuildPrice = airportBuildPrice;
	}
	public String getOilPrice()
	{
		return oilPrice;
	}
	public void setOilPrice(String oilPrice)
	{
		this.oilPrice = oilPrice;
	}
	public String getRefundAndTransfer()
	{
		return refundAndTransfer;
	}
	public void setRefundAndTransfer(String refundAndTransfer)
	{
		this.refundAndTransfer = refundAndTransfer;
	}
	public String getComment()
	{
		return comment;
	}
	public void setComment(String comment)
	{
		this.comment = comment;
	}
	public String getAllPrice()
	{
		return allPrice;
	}
	public void setAllPrice(String allPrice)
	{
		this.allPrice = allPrice;
	}
	public String getYCabinPrice()
	{
		return yCabinPrice;
	}
	public void setYCabinPrice(String yCabinPrice)
	{
		this.yCabinPrice = yCabinPrice;
	}
	public String getStopBy()
	{
		return stopBy;
	}
	public void setStopBy(String stopBy)
	{
		this.stopBy = stopBy;
	}
	public String getStartAirport()
	{
		return startAirport;
	}
	public void setStartAirport(String startAirport)
	{
		this.startAirport = startAirport;
	}
	public String getArriveAirport()
	{
		return arriveAirport;
	}
	public void setArriveAirport(String arriveAirport)
	{
		this.arriveAirport = arriveAirport;
	}
	public String getPlaneStyle()
	{
		return planeStyle;
	}
	public void setPlaneStyle(String planeStyle)
	{
		this.planeStyle = planeStyle;
	}
	public String getChildPrice()
	{
		return childPrice;
	}
	public void setChildPrice(String childPrice)
	{
		this.childPrice = childPrice;
	}
	public String getBabyPrice()
	{
		return babyPrice;
	}
	public void setBabyPrice(String babyPrice)
	{
		this.babyPrice = babyPrice;
	}
	public String getTkPrice()
	{
		return tkPrice;
	}
	public void setTkPrice(String tkPrice)
	{
		this.tkPrice = tkPrice;
	}
	public String getAirlineCompanyCode()
	{
		return airlineCompanyCode;
	}
	public void setAirlineCompanyCode(String airlineCompanyCode)
	{
		this.airlineCompanyCode = airlineCompanyCode;
	}
	public String getAirlineNo()
	{
		return airlineNo;
	}
	public void setAirlineNo(String airlineNo)
	{
		this.airlineNo = airlineNo;
	}
	public String getCarbinCode()
	{
		return carbinCode;
	}
	public void setCarbinCode(String carbinCode)
	{
		this.carbinCode = carbinCode;
	}
	public String getTimeslot()
	{
		return timeslot;
	}
	public void setTimeslot(String timeslot)
	{
		this.timeslot = timeslot;
	}
	public String getBackCash()
	{
		return backCash;
	}
	public void setBackCash(String backCash)
	{
		this.backCash = backCash;
	}
}
