package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): how a feature input follows the fields of other interfaces. */
public class FeatureInputEvent {
	public enum Match {
		Disable
	}
}
