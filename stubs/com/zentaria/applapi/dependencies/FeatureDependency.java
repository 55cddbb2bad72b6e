package com.zentaria.applapi.dependencies;

/* Stand-in for the host framework (not the real host): feature nodes that follow an interface property. */
public class FeatureDependency extends PropertyDependency {
	public FeatureDependency(String property) {
		super(property);
	}
}
