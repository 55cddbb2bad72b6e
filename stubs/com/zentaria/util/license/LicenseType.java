package com.zentaria.util.license;

/* Stand-in for the host framework (not the real host): the licences a feature may require. The stand-in records requirements and grants none. */
public enum LicenseType {
	PARTICLE_TRACING, HEAT_TRANSFER, s
}
