package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the defaults an interface gives its studies and results. */
public class ApplDefaults {
}
