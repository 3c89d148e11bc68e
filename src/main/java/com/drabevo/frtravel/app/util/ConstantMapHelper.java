/*
 * Translates between display labels and codes through three fixed maps, filled once in the static
 * initializer. Certificate types and trip documents are stored in both directions, so the same
 * getter turns a label into a code or a code into a label. Any key not in a map returns null.
 */
package com.drabevo.frtravel.app.util;

import java.util.HashMap;

public class ConstantMapHelper {
	static HashMap<String, String> starCodeMap;
	static HashMap<String, String> certificateTypeMap;
	static HashMap<String, String> tripDocMap;

	static {
		if (starCodeMap == null) {
			starCodeMap = new HashMap<String, String>();
			// The no-limit entry maps to a single space, not an empty string.
			starCodeMap.put("不限", " "); // 不限
			starCodeMap.put("二星级及以下/经济", "1"); // 二星级及以下/经济
			starCodeMap.put("三星级/舒适", "3"); // 三星级/舒适
			starCodeMap.put("四星级/高档", "4"); // 四星级/高档
			starCodeMap.put("五星级/豪华", "5"); // 五星级/豪华
		}
		if (certificateTypeMap == null) {
			certificateTypeMap = new HashMap<String, String>();
			certificateTypeMap.put("军官证", "4");
			certificateTypeMap.put("护照", "2");
			certificateTypeMap.put("户口本", "3");
			certificateTypeMap.put("回乡证", "5");
			// Two spellings both map to "0", while "0" maps back only to 其他.
			certificateTypeMap.put("其它", "0");
			certificateTypeMap.put("其他", "0");
			certificateTypeMap.put("身份证", "1");
			certificateTypeMap.put("4", "军官证");
			certificateTypeMap.put("2", "护照");
			certificateTypeMap.put("3", "户口本");
			certificateTypeMap.put("5", "回乡证");
			certificateTypeMap.put("0", "其他");
			certificateTypeMap.put("1", "身份证");

		}

		if (tripDocMap == null) {
			tripDocMap = new HashMap<String, String>();
			tripDocMap.put("1", "需要报销");
			tripDocMap.put("需要报销", "1");

			tripDocMap.put("0", "不需要报销");
			tripDocMap.put("不需要报销", "0");
		}
	}

	public static String getstarCode(String key) {
		return starCodeMap.get(key);
	}

	public static String getCertificateType(String key) {
		return certificateTypeMap.get(key);
	}

	public static String getTripDoc(String key) {
		return tripDocMap.get(key);
	}
}
