package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): makes extra variables for an interface. */
public interface VariableMaker {
}
