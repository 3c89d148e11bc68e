/*
 * Wraps a HashMap of named parameter values; the getter returns the live map, so later addParam
 * calls show through it.
 */
package com.drabevo.frtravel.net;

import java.util.HashMap;

public class WebServiceParams {

	private HashMap<String, Object> ht;

	public WebServiceParams() {
		ht = new HashMap<String, Object>();
	}

	public HashMap<String, Object> getWebServiceParams() {
		return ht;
	}

	public void addParam(String key, Object value) {
		ht.put(key, value);
	}
}
