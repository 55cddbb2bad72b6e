package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): the coordinate names of a space dimension: x, y, z in 2D and 3D; r, phi, z in 2D
 * axisymmetry, where r is the radial axis. There are always three; in 2D one lies out of the plane. */

import com.zentaria.model.applapi.SDimType;

public class Coordinates {
	private final SDimType sdim;

	public Coordinates(SDimType sdim) {
		this.sdim = sdim;
	}

	public String[] getCoordNames() {
		return sdim == SDimType.AXI2D ? new String[] {"r", "phi", "z"} : new String[] {"x", "y", "z"};
	}

	public String getRadialAxis() {
		return getCoordNames()[0];
	}

	/** The index of the out-of-plane component, or -1 in 3D. */
	public int outOfPlaneIndex() {
		int[] ind = sdim.getOutOfPlaneInd();
		return ind.length > 0 ? ind[0] : -1;
	}
}
