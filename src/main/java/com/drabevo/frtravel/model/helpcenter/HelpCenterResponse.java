/*
 * Holds a count string and a list of string maps, one map per entry.
 */
package com.drabevo.frtravel.model.helpcenter;

import java.util.List;
import java.util.Map;

public class HelpCenterResponse {
	private String count;
	/**
	 * Has no default value and stays null until setList is called.
	 */
	private List<Map<String, String>> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}
}
