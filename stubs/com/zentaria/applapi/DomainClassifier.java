package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): tells whether an entity type belongs to a type or group of types. */
public class DomainClassifier {
	public boolean isType(DomainType type, DomainType group, int dim) {
		if (group == DomainType.BOUNDARY)
			return type == DomainType.EXTERIOR_BOUNDARY || type == DomainType.INTERIOR_BOUNDARY;
		if (group == DomainType.ALL_DOMAINS)
			return type == DomainType.DOMAIN;
		return type == group;
	}
}
