package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the types of geometric entity; BOUNDARY stands for exterior and interior boundaries,
 * ALL_DOMAINS for domains. */
public enum DomainType {
	ALL_DOMAINS, DOMAIN, EXTERIOR_BOUNDARY, INTERIOR_BOUNDARY, AXIS_BOUNDARY, BOUNDARY, EXTERIOR_EDGE, INTERIOR_EDGE
}
