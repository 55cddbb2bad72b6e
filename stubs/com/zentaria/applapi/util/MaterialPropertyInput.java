package com.zentaria.applapi.util;

/* Stand-in for the host framework (not the real host): a feature input for a material property: a parameter named after the quantity and a
 * choice of its source ("d" suffix). Taken from the material by default; without a default value given, the
 * value is the property of the tagged material (Particle.mu). */

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.param.ParamSpec;

public class MaterialPropertyInput implements FeatureProvider {
	private final PhysicalQuantityID quantity;
	private final String[][] defaults;
	private final ParamSpec spec;
	private String materialTag = "mat";

	public MaterialPropertyInput(PhysicalQuantityID quantity, String[][] defaults, ResourceDataBase[] materials) {
		this.quantity = quantity;
		this.defaults = defaults;
		this.spec = new ParamSpec(quantity.name()).setUnit(quantity.unit());
	}

	public MaterialPropertyInput(PhysicalQuantityID quantity, ResourceDataBase[] materials) {
		this(quantity, null, materials);
	}

	public void setMaterialTag(String tag) {
		materialTag = tag;
	}

	public ParamSpec getInputParam() {
		return spec;
	}

	@Override
	public void setupOptions(SettingsBuilder builder, ApplMode mode) {
	}

	@Override
	public void setDefaults(SettingsBuilder builder, ApplMode mode) {
		builder.setDefault(quantity.varName(), defaults != null ? defaults[0][0] : materialTag + "." + quantity.varName());
		builder.setDefault(quantity.varName() + "d", "from_mat");
	}

	@Override
	public void setupSettings(SettingsBuilder builder, ApplMode mode) {
	}

	@Override
	public void addParameters(SettingsBuilder builder, ApplMode mode) {
		builder.addParameterSpec(quantity.varName(), spec);
		builder.addChoice(quantity.varName() + "d", "Material_source");
	}

	@Override
	public void setupResourceOptions(SettingsBuilder builder, ApplMode mode) {
		builder.setChoiceList(quantity.varName() + "d", new String[][] {{"from_mat", "userdef"}, {"From_material", "User_defined"}});
	}
}
