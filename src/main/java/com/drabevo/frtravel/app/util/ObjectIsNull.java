package com.drabevo.frtravel.app.util;

public class ObjectIsNull {

	// null, "" and "anyType{}" (an empty SOAP element) count as absent.
	public static boolean check(Object obj) {
		if (obj == null)
			return true;
		String s = obj.toString();
		return "".equals(s) || "anyType{}".equals(s);
	}
}
