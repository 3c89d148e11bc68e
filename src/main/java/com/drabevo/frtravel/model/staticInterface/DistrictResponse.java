/*
 * Holds a list of DistrictBean entries and a message string, set and read only through plain
 * getters and setters.
 */
package com.drabevo.frtravel.model.staticInterface;

import java.util.List;

public class DistrictResponse {
	private List<DistrictBean> list;
	private String message;

	public List<DistrictBean> getList() {
		return list;
	}

	public void setList(List<DistrictBean> list) {
		this.list = list;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
