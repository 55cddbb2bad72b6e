package com.zentaria.applapi.sections;

/* Stand-in for the host framework (not the real host): the section that names the node's owner; it adds nothing to the settings here. */

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;

public class OwnerSection implements FeatureProvider {
	public OwnerSection(ApplFeature owner) {
	}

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
