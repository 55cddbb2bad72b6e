package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a feature that may hold child features. */

import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;

public abstract class CompositeFeature extends ApplFeature {
	public CompositeFeature(ResourceDataBase resource, IApplMode mode) {
		super(resource, mode);
	}

	public ApplFeature[] getChildFeatures(ApplMode mode) {
		return new ApplFeature[0];
	}
}
