package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): the space dimension of a geometry. The out-of-plane index is the component, of the three
 * position components, that lies outside the plane of a 2D geometry. */
public enum SDimType {
	TWOD(2), AXI2D(1), THREED();

	private final int[] outOfPlane;

	SDimType(int... outOfPlane) {
		this.outOfPlane = outOfPlane;
	}

	public int[] getOutOfPlaneInd() {
		return outOfPlane.clone();
	}
}
