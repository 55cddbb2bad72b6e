package com.zentaria.applapi.dependency;

/* Stand-in for the host framework (not the real host): a feature that a feature depends on. */
public class Dependency {
}
