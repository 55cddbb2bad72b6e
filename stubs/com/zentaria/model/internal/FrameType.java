package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): the kinds of frame. */
public enum FrameType {
	spatial, material, mesh
}
