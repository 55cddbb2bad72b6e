package com.zentaria.nativeutil.parser;

/* Stand-in for the host framework (not the real host): parses a list of numbers such as "{1, 2.5}" (spaces or commas between them). */

import com.zentaria.nativeutil.UnitConverter;

import java.util.Arrays;

public class ParseUtil {
	public static double[] parseDoubleArray(String text, String name, UnitConverter converter) {
		String body = text.trim().replaceAll("^\\{|\\}$", "").trim();
		if (body.isEmpty())
			return new double[0];
		return Arrays.stream(body.split("[\\s,]+")).mapToDouble(Double::parseDouble).toArray();
	}
}
