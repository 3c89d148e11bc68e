/*
 * Holds one day of a weather forecast as text: date, weekday, high and low temperature, image URL,
 * and weather and wind descriptions.
 */
package com.drabevo.frtravel.model.baseService;

public class WeatherInfoBean {
	private String date;
	private String dayWeek;
	private String highDegree;
	private String lowDegree;
	/**
	 * Common.getWeatherIcon keys its lookup on the file name after the last '/' of a URL like this
	 * one.
	 */
	private String imageUrl;
	private String weatherDesc;
	private String windDesc;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDayWeek(String dayWeek) {
		this.dayWeek = dayWeek;
	}

	public String getHighDegree() {
		return highDegree;
	}

	public void setHighDegree(String highDegree) {
		this.highDegree = highDegree;
	}

	public String getLowDegree() {
		return lowDegree;
	}

	public void setLowDegree(String lowDegree) {
		this.lowDegree = lowDegree;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public void setWindDesc(String windDesc) {
		this.windDesc = windDesc;
	}
}
