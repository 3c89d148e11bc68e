package com.drabevo.frtravel.app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatValidate {

	// The integers in the text in order, padded with 0 to at least two: "200~500元" gives
	// {200, 500}, "3人" {3, 0}, "不限" {0, 0}.
	public static int[] getNumber(String s) {
		List<Integer> numbers = new ArrayList<Integer>();
		Matcher m = Pattern.compile("\\d+").matcher(s);
		while (m.find())
			numbers.add(Integer.valueOf(m.group()));
		int[] ret = new int[Math.max(2, numbers.size())];
		for (int i = 0; i < numbers.size(); i++)
			ret[i] = numbers.get(i);
		return ret;
	}

	public static String getToString(String s) {
		return s == null ? "" : s;
	}
}
