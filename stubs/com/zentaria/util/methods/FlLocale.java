package com.zentaria.util.methods;

/* Stand-in for the host framework (not the real host): localized text. Resource keys write spaces as underscores; the stand-in's only
 * language shows the key with spaces. */
public class FlLocale {
	public static String getString(String key, boolean translate) {
		return translate ? key.replace('_', ' ') : key;
	}
}
