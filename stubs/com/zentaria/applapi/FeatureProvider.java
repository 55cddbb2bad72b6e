package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): gives a node's settings form, in five slots: visibility conditions, default values,
 * groups and sections, parameters, choice lists. */
public interface FeatureProvider {
	void setupOptions(SettingsBuilder builder, ApplMode mode);

	void setDefaults(SettingsBuilder builder, ApplMode mode);

	void setupSettings(SettingsBuilder builder, ApplMode mode);

	void addParameters(SettingsBuilder builder, ApplMode mode);

	void setupResourceOptions(SettingsBuilder builder, ApplMode mode);
}
