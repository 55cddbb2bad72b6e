package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a feature that may hold child features. Such features
 * act on pairs of boundaries, so they apply to boundaries. */

import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;

public abstract class CompositeFeature extends ApplFeature {
	public CompositeFeature(ResourceDataBase resource, IApplMode mode) {
		super(resource, mode);
	}

	@Override
	protected int[] getDimensions(ApplMode mode, int sdim) {
		return new int[] {mode.getSDimMax() - 1};
	}

	@Override
	public DomainType[] getDomainTypes(int sdim, ApplMode mode) {
		return new DomainType[] {DomainType.EXTERIOR_BOUNDARY, DomainType.INTERIOR_BOUNDARY};
	}

	public ApplFeature[] getChildFeatures(ApplMode mode) {
		return new ApplFeature[0];
	}
}
