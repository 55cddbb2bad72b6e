package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a feature that the user adds to an interface. Its settings providers give a new
 * node its settings and defaults; its subfeatures and variable providers give the model its contributions. */

import com.zentaria.applapi.dependency.AuxiliaryFeature;
import com.zentaria.applapi.dependency.Dependency;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.util.license.LicenseType;

public abstract class ApplFeature implements IApplFeature {
	private final ResourceDataBase resource;

	public ApplFeature(ResourceDataBase resource, IApplMode mode) {
		this.resource = resource;
	}

	public ResourceDataBase getResource() {
		return resource;
	}

	/** The dimension of the entities it applies to; -1 for all domains. */
	protected int[] getDimensions(ApplMode mode, int sdim) {
		return new int[] {-1};
	}

	public DomainType[] getDomainTypes(int sdim, ApplMode mode) {
		return new DomainType[] {DomainType.DOMAIN};
	}

	@Override
	public Type getType() {
		return Type.CONTRIBUTING;
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType[0];
	}

	public boolean isSingletonFeature() {
		return false;
	}

	public boolean useModelInputs() {
		return false;
	}

	public boolean a(String tag) {
		return true;
	}

	/** The space dimensions it is limited to, or null for all. */
	public SDimType[] getSpaceDimensions() {
		return null;
	}

	public EquationDisplay createFormulation(StudyFeature study, PhysicsFeature node, ApplMode mode) {
		return null;
	}

	public ModelContributor getInterface() {
		return null;
	}

	protected FeatureProvider[] getFeatureProviders() {
		return new FeatureProvider[0];
	}

	protected AuxiliaryFeature[] getAuxiliaryFeatures(ApplMode mode, PhysicsFeature node) {
		return new AuxiliaryFeature[0];
	}

	protected Dependency[] getDependencies(ApplMode mode, PhysicsFeature node) {
		return getAuxiliaryFeatures(mode, node);
	}

	public abstract VariableProvider[] getVariableProviders(PhysicsFeature node, ApplMode mode);

	public abstract Subfeature[] getSubfeatures(PhysicsFeature node, ApplMode mode);

	/** Gives this feature's nodes their settings and defaults again; the user's values stay. */
	public void update(ApplMode mode, Physics physics) {
		for (PhysicsFeature node : physics.feature())
			if (node.getApplfeature() == this)
				initNode(node, mode);
	}

	/** Runs each settings slot of every provider, slot by slot, and binds the node to the result. */
	void initNode(PhysicsFeature node, ApplMode mode) {
		SettingsBuilder sb = new SettingsBuilder(node, mode);
		node.clearDefaults();
		FeatureProvider[] providers = getFeatureProviders();
		for (FeatureProvider p : providers)
			p.setupOptions(sb, mode);
		for (FeatureProvider p : providers)
			p.setDefaults(sb, mode);
		for (FeatureProvider p : providers)
			p.setupSettings(sb, mode);
		for (FeatureProvider p : providers)
			p.addParameters(sb, mode);
		for (FeatureProvider p : providers)
			p.setupResourceOptions(sb, mode);
		node.bind(this, sb);
	}
}
