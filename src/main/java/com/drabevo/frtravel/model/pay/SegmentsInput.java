/*
 * Describes one flight segment for a payment request: orgCity, desCity, depDate, classCode,
 * fiightNo, airLine and the price fields pmPrice, jJTax, rYTax and totalPrice, all as strings. It
 * implements Serializable, and no field is transient, so every value travels with a serialized
 * segment.
 */
package com.drabevo.frtravel.model.pay;

import java.io.Serializable;

public class SegmentsInput implements Serializable {

	/**
	 * A fixed ID lets serialized segments still be read after compatible changes to the class;
	 * changing it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1176329268858172014L;
	private String orgCity;
	private String desCity;
	private String depDate;
	private String classCode;
	private String fiightNo;
	private String airLine;
	private String pmPrice;
	private String jJTax;
	private String rYTax;
	/**
	 * totalPrice is stored on its own; nothing here sums pmPrice, jJTax and rYTax into it, so
	 * callers must keep it consistent.
	 */
	private String totalPrice;

	public String getOrgCity() {
		return orgCity;
	}

	public void setOrgCity(String orgCity) {
		this.orgCity = orgCity;
	}

	public String getDesCity() {
		return desCity;
	}

	public void setDesCity(String desCity) {
		this.desCity = desCity;
	}

	public String getDepDate() {
		return depDate;
	}

	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getFiightNo() {
		return fiightNo;
	}

	public void setFiightNo(String fiightNo) {
		this.fiightNo = fiightNo;
	}

	public String getAirLine() {
		return airLine;
	}

	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}

	public String getPmPrice() {
		return pmPrice;
	}

	public void setPmPrice(String pmPrice) {
		this.pmPrice = pmPrice;
	}

	public String getjJTax() {
		return jJTax;
	}

	public void setjJTax(String jJTax) {
		this.jJTax = jJTax;
	}

	public String getrYTax() {
		return rYTax;
	}

	public void setrYTax(String rYTax) {
		this.rYTax = rYTax;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Overwrites the stored total with the given text, even if it no longer matches the price and
	 * tax fields.
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
