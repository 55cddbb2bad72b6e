package com.zentaria.model.util;

/* Stand-in for the host framework (not the real host): model helpers. The stand-in keeps one model and no local (part) models. */

import com.zentaria.model.internal.Model;

public class ModelInternalUtil {
	public static boolean isLocalModel(Model model) {
		return false;
	}
}
