package com.zentaria.applapi.dependency;

/* Stand-in for the host framework (not the real host): an auxiliary feature that a feature brings with it. */
public class AuxiliaryFeature extends Dependency {
}
