/*
 * Holds the result of a weather query for one city: city code and names, a result code and
 * message, and the list of daily forecasts.
 */
package com.drabevo.frtravel.model.baseService;

import java.util.ArrayList;
import java.util.List;

public class WeatherInfoResponse {
	private String cityCode;
	private String cityEnglishName;
	private String cityName;
	private String code;
	private String message;
	/**
	 * Starts as an empty list, so getWeatherList returns non-null unless setWeatherList is given
	 * null.
	 */
	private List<WeatherInfoBean> weatherList = new ArrayList<WeatherInfoBean>();

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityEnglishName(String cityEnglishName) {
		this.cityEnglishName = cityEnglishName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<WeatherInfoBean> getWeatherList() {
		return weatherList;
	}

	public void setWeatherList(List<WeatherInfoBean> weatherList) {
		this.weatherList = weatherList;
	}
}
