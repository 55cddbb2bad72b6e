package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the features an interface offers, and which of them the host puts on which
 * entities by default. */
public abstract class ApplFeatureSet {
	protected abstract ApplFeature[] createPhysicsFeatures(Appl appl);

	protected abstract ApplFeature[] createFeatureList(Appl appl);

	/** The feature IDs for an entity of this type and dimension, or null for none. */
	protected abstract String[] getDomainSelection(Appl appl, DomainType type, int dim);
}
