package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): a feature input for a physical quantity: a parameter named after the quantity
 * (a vector when it has three default rows) and a choice of its source ("e" suffix), user-defined here. */

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.param.ParamSpec;

import java.util.Arrays;

public class PhysicalQuantityInput implements FeatureProvider {
	private final PhysicalQuantityID quantity;
	private final String[][] defaults;

	public PhysicalQuantityInput(PhysicalQuantityID quantity, String[][] defaults) {
		this.quantity = quantity;
		this.defaults = defaults;
	}

	public void setMatch(FeatureInputEvent.Match match) {
	}

	public void setEditable(boolean editable) {
	}

	public void setVector(boolean vector) {
	}

	@Override
	public void setupOptions(SettingsBuilder builder, ApplMode mode) {
	}

	@Override
	public void setDefaults(SettingsBuilder builder, ApplMode mode) {
		if (defaults.length == 3)
			builder.setDefaultArray(quantity.varName(), Arrays.stream(defaults).map(r -> r[0]).toArray(String[]::new));
		else
			builder.setDefault(quantity.varName(), defaults[0][0]);
		builder.setDefault(quantity.varName() + "e", "userdef");
	}

	@Override
	public void setupSettings(SettingsBuilder builder, ApplMode mode) {
	}

	@Override
	public void addParameters(SettingsBuilder builder, ApplMode mode) {
		builder.addParameterSpec(quantity.varName(), new ParamSpec(quantity.name())).setUnit(quantity.unit());
		builder.addChoice(quantity.varName() + "e", "Input_source");
	}

	@Override
	public void setupResourceOptions(SettingsBuilder builder, ApplMode mode) {
		builder.setChoiceList(quantity.varName() + "e", new String[][] {{"userdef"}, {"User_defined"}});
	}
}
