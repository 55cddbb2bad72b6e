package com.zentaria.model.internal;

/* Stand-in for the host framework (not the real host): a geometry with its entities classified by type. The model geometry is a unit square (2D,
 * 2D axisymmetric, boundary 1 on the axis) or a unit cube (3D); a particle geometry holds only points. */

import com.zentaria.applapi.DomainType;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.nativeutil.UnitConverter;

import java.util.stream.IntStream;

public class GeomSequence extends ModelEntity {
	private final GEOMSEQUENCE_TYPES type;
	private final SDimType sdimType;
	private String lengthUnit = "m";

	public GeomSequence(String tag, GEOMSEQUENCE_TYPES type, SDimType sdimType) {
		super(tag);
		this.type = type;
		this.sdimType = sdimType;
	}

	public GEOMSEQUENCE_TYPES getSequenceType() {
		return type;
	}

	public int getSdim() {
		return sdimType == SDimType.THREED ? 3 : 2;
	}

	public Frame getGeometryFrame() {
		return new Frame("spatial1");
	}

	public Frame getMeshFrame() {
		return new Frame("mesh1");
	}

	public void setLengthUnit(String unit) {
		lengthUnit = unit;
	}

	public UnitConverter getUnitConverter() {
		return new UnitConverter(lengthUnit);
	}

	/** The number of entities of a dimension. */
	public int count(int dim) {
		if (type == GEOMSEQUENCE_TYPES.PARTICLE)
			return 0;
		int[] counts = getSdim() == 3 ? new int[] {8, 12, 6, 1} : new int[] {4, 4, 1};
		return dim >= 0 && dim < counts.length ? counts[dim] : 0;
	}

	public int[] entities(int dim) {
		return IntStream.rangeClosed(1, count(dim)).toArray();
	}

	/** The type of entity number n (from 1) of a dimension. */
	public DomainType entityType(int dim, int n) {
		if (dim == getSdim())
			return DomainType.DOMAIN;
		if (dim == getSdim() - 1)
			return sdimType == SDimType.AXI2D && n == 1 ? DomainType.AXIS_BOUNDARY : DomainType.EXTERIOR_BOUNDARY;
		return DomainType.EXTERIOR_EDGE;
	}
}
