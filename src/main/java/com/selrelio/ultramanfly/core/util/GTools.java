package com.selrelio.ultramanfly.core.util;

import java.util.regex.Pattern;

public class GTools {
	/** Splits at each occurrence of the literal separator; trailing empty pieces are dropped. */
	public static String[] splitString(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}
}
