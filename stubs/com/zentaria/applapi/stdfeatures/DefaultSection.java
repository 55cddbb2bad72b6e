package com.zentaria.applapi.stdfeatures;

/* Stand-in for the host framework (not the real host): the host's standard section; it adds nothing to the settings here. */

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;

public class DefaultSection implements FeatureProvider {
	public void setupOptions(SettingsBuilder builder, ApplMode mode) {
	}

	public void setDefaults(SettingsBuilder builder, ApplMode mode) {
	}

	public void setupSettings(SettingsBuilder builder, ApplMode mode) {
	}

	public void addParameters(SettingsBuilder builder, ApplMode mode) {
	}

	public void setupResourceOptions(SettingsBuilder builder, ApplMode mode) {
	}
}
