/*
 * Checks what the build writes for release-type nodes, the particle element and wall-type boundary
 * conditions. It covers per-release records of times, positions and momenta, grid coordinates in
 * the geometry's length unit, inlet records, the element's dofs and equations for each
 * formulation, and how boundaries are split among wall, outlet and continuity. The appl field
 * holds the interface from the latest node() or Host.create call. records() builds that interface
 * and reads the element's release field, so each new setup needs a fresh node() call before its
 * records are read.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.ElemFeature;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.util.MultiphysicsException;
import com.zentaria.particle.util.ParticleApplModeID;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.zentaria.particle.util.ParticleApplModeID.ChargedParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.FluidParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.MathParticle;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Releases, inlets, the particle element and the wall conditions. */
class ReleaseTest {
	/**
	 * Replaced on every node() call; records() and the tests always act on the latest interface.
	 */
	private Appl appl;

	/**
	 * props are property name/value pairs passed to creation, e.g. "Formulation", "Hamiltonian".
	 * The node goes on the single entity given.
	 */
	private PhysicsFeature node(ParticleApplModeID id, SDimType sdim, String tag, String featureID, int entity, String... props) {
		appl = Host.create(id, sdim, props);
		return Host.add(appl, tag, featureID, entity);
	}

	/** The release records, in node order, after a build. */
	private List<Map<String, Object>> records() {
		// Builds first so the records match the current node settings; there is one record per
		// release-type node, in node order.
		Host.build(appl);
		List<Map<String, Object>> records = new ArrayList<>();
		for (ElemFeature r : Host.element(appl).field().get("release").pos())
			records.add(r.properties());
		return records;
	}

	@Test
	void releaseRecordsTimesMeshPositionsAndVelocity() {
		PhysicsFeature rel = node(ChargedParticleTracing, SDimType.TWOD, "rel1", "Release", 1);
		// Two space-separated times give two entries, written as doubles: 0 and 1e-3 become "0.0"
		// and "0.001".
		rel.set("rt", "0 1e-3");
		// Three components are set, but the 2D momentum below lists only x and y.
		rel.set("v0", new String[] {"1", "0", "0"});
		Map<String, Object> r = records().get(0);
		assertArrayEquals(new String[] {"0.0", "0.001"}, (String[]) r.get("time"));
		assertEquals("meshbased", r.get("postype"));
		assertEquals("2", r.get("dim"));
		assertArrayEquals(new String[] {"1"}, (String[]) r.get("entities"));
		assertEquals("1", r.get("refine"));
		assertArrayEquals(new String[] {"cpt.v0_rel1x", "cpt.v0_rel1y"}, (String[]) r.get("momentum"));

		// With the Hamiltonian formulation, each momentum entry is the velocity component times
		// pt.mp.
		node(MathParticle, SDimType.TWOD, "rel1", "Release", 1, "Formulation", "Hamiltonian");
		assertArrayEquals(new String[] {"pt.v0_rel1x*pt.mp", "pt.v0_rel1y*pt.mp"}, (String[]) records().get(0).get("momentum"));
	}

	@Test
	void releaseByDensityWithMaxwellianVelocities() {
		PhysicsFeature rel = node(ChargedParticleTracing, SDimType.TWOD, "rel1", "Release", 1);
		rel.set("InitialPosition", "Density");
		rel.set("N", "100");
		// The density is recorded as the variable cpt.dpro_rel1 rather than as the expression
		// itself.
		rel.set("dpro", "x^2");
		rel.set("InitialVelocity", "Maxwellian");
		Map<String, Object> r = records().get(0);
		assertEquals("density", r.get("postype"));
		assertEquals("100", r.get("nparticles"));
		assertEquals("cpt.dpro_rel1", r.get("density"));
		assertEquals("maxwellian", r.get("momtype"));
		assertEquals("50", r.get("nmomperdim"));
		assertEquals("((k_B_const)*cpt.T0)/(cpt.mp)", r.get("momvarperdim"));
		// Maxwellian velocities give a variance per dimension instead of explicit momentum
		// entries.
		assertNull(r.get("momentum"));
	}

	@Test
	void gridReleaseConvertsCoordinatesToTheGeometryUnitAndRefusesAnEmptyRow() {
		PhysicsFeature grid = node(ChargedParticleTracing, SDimType.TWOD, "rg1", "ReleaseGrid", 1);
		appl.getModelApplMode().getGeom().setLengthUnit("mm");
		grid.set("x0", new String[][] {{"0", "0.1"}, {"0.002", "0"}});
		// With millimetres, 0.1 becomes 100.0 and 0.002 becomes 2.0, a factor of 1000.
		assertArrayEquals(new String[][] {{"0.0", "100.0"}, {"2.0", "0.0"}}, (String[][]) records().get(0).get("posgrid"));
		// An empty second row makes the build throw with the given message key.
		grid.set("x0", new String[][] {{"0", "0.1"}, {}});
		MultiphysicsException e = assertThrows(MultiphysicsException.class, () -> Host.build(appl));
		assertEquals("Initial_coordinates_edit_field_cannot_be_empty_in_release_from_grid_feature", e.getMessage());
	}

	@Test
	void inletsOnBoundariesWriteTheirRecords() {
		PhysicsFeature inlet = node(ChargedParticleTracing, SDimType.TWOD, "inl1", "Inlet", 2);
		inlet.set("InitialPosition", "UniformDistribution");
		inlet.set("N", "10");
		// The pair inlet's record comes second, after the inlet's.
		Host.add(appl, "pin1", "PairInlet", 1);
		List<Map<String, Object>> r = records();
		assertEquals("uniform", r.get(0).get("postype"));
		assertArrayEquals(new String[] {"2"}, (String[]) r.get(0).get("entities"));
		assertArrayEquals(new String[] {"cpt.v0_pin1x", "cpt.v0_pin1y"}, (String[]) r.get(1).get("momentum"));
		// An inlet on a 2D boundary has entity dimension 1.
		assertEquals(1, inlet.getEdim());

		inlet = node(FluidParticleTracing, SDimType.THREED, "inl1", "Inlet", 5);
		inlet.set("InitialPosition", "ProjectedPlaneGrid");
		inlet.set("u", new String[] {"0", "0", "2"});
		Map<String, Object> fluid = records().get(0);
		assertEquals("projgrid", fluid.get("postype"));
		// The fluid inlet's v0 variable evaluates on the particles to the u vector.
		assertEquals("{0, 0, 2}", Host.onParticles(Host.build(appl), "fpt.v0_inl1"));
	}

	@Test
	void elementNeedsAReleaseAndFollowsTheEquationOrder() {
		appl = Host.create(MathParticle, SDimType.TWOD);
		// A build with no release or inlet node is refused.
		MultiphysicsException e = assertThrows(MultiphysicsException.class, () -> Host.build(appl));
		assertEquals("No_particle_release_defined._Add_an_inlet_or_release_feature", e.getMessage());

		node(MathParticle, SDimType.TWOD, "rel1", "Release", 1, "Formulation", "Hamiltonian");
		Host.build(appl);
		Element el = Host.element(appl);
		// Hamiltonian elements use momentum dofs, with vh in the position equations and Fh in the
		// momentum equations.
		assertArrayEquals(new String[] {"pt_px", "pt_py"}, (String[]) el.get("momdofs"));
		assertArrayEquals(new String[] {"pt.vhx", "pt.vhy"}, (String[]) el.get("posequ"));
		assertArrayEquals(new String[] {"pt.Fhx", "pt.Fhy"}, (String[]) el.get("momequ"));
		List<String> fields = new ArrayList<>();
		for (Field f : appl.getModel().field())
			fields.add(f.field());
		// Fields are named q and p with the interface tag appended, in that order.
		assertEquals(List.of("qpt", "ppt"), fields);
		// Hamiltonian gives 8 geomdim entries beyond one; Massless below gives 6.
		assertEquals(8, el.geomdim().size() - 1);

		node(ChargedParticleTracing, SDimType.TWOD, "rel1", "Release", 1, "Formulation", "Massless");
		Host.build(appl);
		el = Host.element(appl);
		assertEquals("massless", el.get("equtype"));
		assertNull(el.get("momequ"));
		assertEquals(6, el.geomdim().size() - 1);
		// The first weak expression ties the x position's time derivative to the velocity.
		assertEquals("test(cpt_qx)*(-cpt_qxt+cpt.vx)", appl.getModel().weak().iterator().next().weak()[0]);
	}

	@Test
	void wallOutletAndContinuitySortBoundariesByCondition() {
		// The default wall covers every boundary until other conditions take some.
		PhysicsFeature wall = node(ChargedParticleTracing, SDimType.TWOD, "rel1", "Release", 1).getApplmode().feature("wall1");
		wall.set("WallCondition", "Bounce");
		PhysicsFeature out = Host.add(appl, "out1", "Outlet", 3);
		out.set("WallCondition", "Disappear");
		Host.add(appl, "pc1", "PairContinuity", 4);
		Host.build(appl);
		Element el = Host.element(appl);
		// the exclusive outlet takes boundary 3 from the default wall; the contributing pair leaves it 4
		assertArrayEquals(new int[] {1, 2, 4}, el.geomdim().get("bnd6").selection().entities(1));
		// bnd4 holds the outlet's boundary 3, and bnd3 holds the pair's boundary 4, which also
		// stays in bnd6.
		assertArrayEquals(new int[] {3}, el.geomdim().get("bnd4").selection().entities(1));
		assertArrayEquals(new int[] {4}, el.geomdim().get("bnd3").selection().entities(1));
		// Bounce keeps the position and reflects the velocity about the normal.
		assertEquals("\\mathbf{q}' = \\mathbf{q}\n\\mathbf{v}' = \\mathbf{v}-2(\\mathbf{n} \\cdot \\mathbf{v})\\mathbf{n}", Host.equations(appl, "wall1"));
		// Disappear sets the position to NaN.
		assertEquals("\\mathbf{q}' = \\textrm{NaN}\n", Host.equations(appl, "out1"));
		assertTrue(Host.equations(appl, "pc1").startsWith("\\textrm{up}(\\mathbf{q}) = \\textrm{down}(\\mathbf{q})"));
		// An outlet offers only Freeze and Disappear.
		assertArrayEquals(new String[] {"Freeze", "Disappear"}, appl.getModelApplMode().feature("out1").settings().choices("WallCondition"));
		assertEquals("IgnoreWall", appl.getModelApplMode().feature("pc1").getString("WallContactCondition"));
		// Deactivating the outlet returns boundary 3 to the wall's selection, and removing it does
		// the same.
		out.setActive(false);
		assertArrayEquals(new int[] {1, 2, 3, 4}, wall.selection().entities(1));
		out.setActive(true);
		appl.getModelApplMode().feature().remove("out1");
		assertArrayEquals(new int[] {1, 2, 3, 4}, wall.selection().entities(1));
	}

	@Test
	void symmetryAxisWallOnlyInAxisymmetry() {
		appl = Host.create(ChargedParticleTracing, SDimType.AXI2D);
		PhysicsFeature axis = appl.getModelApplMode().feature("axialsymmetry1");
		// In axisymmetry the axis node takes boundary 1 and the wall takes the other three.
		assertArrayEquals(new int[] {1}, axis.selection().entities(1));
		assertArrayEquals(new int[] {2, 3, 4}, appl.getModelApplMode().feature("wall1").selection().entities(1));
		appl = Host.create(ChargedParticleTracing, SDimType.TWOD);
		// In plain 2D no axial node is created.
		assertFalse(appl.getModelApplMode().feature().iterator().next().tag().startsWith("axial"));
		assertNull(appl.getModelApplMode().feature("axialsymmetry1"));
	}
}
