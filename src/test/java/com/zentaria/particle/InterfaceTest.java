/*
 * Checks how the particle plug-in's three interfaces are created and how they behave in a model.
 * It covers which class, tag prefix and fields each ID yields, and which features and studies each
 * accepts. It also covers what geometry and protected node creation adds, and how releases and
 * particle geometries follow when nodes or interfaces are removed. The last tests check the
 * default plot, the solver suggestion and the choices the settings forms offer. The class has no
 * fields, so every test builds its own interfaces and no state passes between tests.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.applapi.IApplModeCreator;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.model.internal.GeomSequence;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.PropFeature;
import com.zentaria.model.internal.ResultFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.appl.ParticleHeatApplSolver;
import com.zentaria.particle.appl.ParticleMomentumAppl;
import com.zentaria.particle.appl.ParticleTemperatureAppl;
import com.zentaria.particle.util.ParticleApplModeCreator;
import com.zentaria.particle.util.ParticleApplModeID;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.util.exceptions.FlException;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zentaria.particle.util.ParticleApplModeID.ChargedParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.FluidParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.MathParticle;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Interface set-up, model events, the default plot, the solver suggestion and the settings forms. */
class InterfaceTest {
	/**
	 * Keeps the model's iteration order, so assertions also check that each particle geometry
	 * comes after the main one, e.g. [geom1, pgeom_cpt].
	 */
	private static List<String> geometries(Model model) {
		List<String> tags = new ArrayList<>();
		for (GeomSequence g : model.geom())
			tags.add(g.tag());
		return tags;
	}

	/**
	 * Gives the field names in Arrays.toString form, e.g. "[q, p]", so a whole field list compares
	 * as one string.
	 */
	private static String fields(Appl appl) {
		return Arrays.toString(Arrays.stream(appl.fields()).map(IApplField::getName).toArray());
	}

	@Test
	void creatorRegistersThreeInterfacesWithTheirTagPrefixes() {
		// Every ID of the enum must be registered for the physics type in declaration order,
		// because assertArrayEquals fails on any other order.
		assertArrayEquals(ParticleApplModeID.values(), new ParticleApplModeCreator().registerApplModeIDs(IApplModeCreator.TYPE.PHYSICS));
		Appl math = Host.create(MathParticle, SDimType.TWOD);
		assertInstanceOf(ParticleMomentumAppl.class, math);
		assertEquals("pt", math.getModelApplMode().tag());
		assertEquals("[q, p]", fields(math));
		assertEquals("Newtonian", math.getModelApplProp("Formulation").getString("Formulation"));
		Appl charged = Host.create(ChargedParticleTracing, SDimType.AXI2D);
		assertInstanceOf(ParticleHeatApplSolver.class, charged);
		assertEquals("cpt", charged.getModelApplMode().tag());
		// Appl.create skips properties that do not apply to the space dimension. So the
		// axisymmetric charged interface has IncludeOutOfPlane, defaulting to "0", while the 3D
		// fluid interface below has no such property.
		assertEquals("0", charged.getModelApplProp("IncludeOutOfPlane").getString("IncludeOutOfPlane"));
		Appl fluid = Host.create(FluidParticleTracing, SDimType.THREED);
		assertInstanceOf(ParticleTemperatureAppl.class, fluid);
		assertEquals("fpt", fluid.getModelApplMode().tag());
		assertEquals("[q, Tp, mp]", fields(fluid));
		assertFalse(fluid.hasProp("IncludeOutOfPlane"));
		assertEquals("0", fluid.getModelApplProp("ComputeParticleMass").getString("ComputeParticleMass"));
		// The check takes the ID's name as a string, and a non-particle name such as HeatTransfer
		// is rejected.
		assertTrue(ParticleModelUtil.isParticleApplMode("FluidParticleTracing"));
		assertFalse(ParticleModelUtil.isParticleApplMode("HeatTransfer"));
	}

	@Test
	void interfacesOfferTheirFeaturesForTransientStudiesOnly() {
		Appl math = Host.create(MathParticle, SDimType.TWOD);
		Host.add(math, "f1", "Force");
		// The mathematical interface does not offer DragForce, so adding it throws.
		assertThrows(FlException.class, () -> Host.add(math, "x", "DragForce"));
		Appl fluid = Host.create(FluidParticleTracing, SDimType.TWOD);
		Host.add(fluid, "d1", "DragForce");
		Host.add(fluid, "rel1", "Release", 1);
		// Fluid tracing accepts drag and releases but throws on ElasticCollisionForce.
		assertThrows(FlException.class, () -> Host.add(fluid, "x", "ElasticCollisionForce"));
		// Appl2Model.build throws when the study's operation ID is not among the interface's valid
		// analysis types, so a Frequency study is refused.
		assertThrows(FlException.class, () -> Appl2Model.build(fluid, new StudyFeature("std1", "Frequency")));
	}

	@Test
	void creationMakesOneParticleGeometryAndAProtectedPropertiesNode() {
		Appl appl = Host.create(ChargedParticleTracing, SDimType.TWOD);
		Physics physics = appl.getModelApplMode();
		// Creation adds one particle geometry tagged "pgeom_" plus the interface tag, after the
		// model's geom1.
		assertEquals(List.of("geom1", "pgeom_cpt"), geometries(appl.getModel()));
		// Appl.create makes the physics features' nodes before the default boundary nodes, so
		// ParticleProperties is the first node.
		PhysicsFeature pp = physics.feature().iterator().next();
		assertEquals("ParticleProperties", pp.getApplfeatureID());
		// The properties node can be neither removed nor deactivated.
		assertThrows(FlException.class, () -> physics.feature().remove(pp.tag()));
		assertThrows(FlException.class, () -> pp.setActive(false));
		// ParticleProperties is a singleton feature, so initFeature throws on a second node.
		assertThrows(FlException.class, () -> Host.add(appl, "pp9", "ParticleProperties"));
		// When the model already holds pgeom_cpt, creating the interface adds no second particle
		// geometry, so the list is unchanged.
		Model model = new Model(SDimType.TWOD);
		model.geom().createParticleGeometry("pgeom_cpt");
		Appl.create(model, new ParticleApplModeCreator(), ChargedParticleTracing);
		assertEquals(List.of("geom1", "pgeom_cpt"), geometries(model));
	}

	@Test
	void integrationNodesUpdateReleasesAsTheyComeAndGo() {
		Appl appl = Host.create(ChargedParticleTracing, SDimType.TWOD);
		PhysicsFeature rel = Host.add(appl, "rel1", "Release", 1);
		rel.set("rt", "0.5");
		// With no integration nodes yet, the release's aux0 array is empty.
		assertEquals(0, rel.getStringArray("aux0").length);
		PhysicsFeature int1 = Host.add(appl, "int1", "X");
		assertEquals("rp", int1.getString("aa"));
		Host.add(appl, "int2", "X");
		// Each X node adds one "0" entry to the existing release's aux0, so int1 and int2 give two
		// entries.
		assertArrayEquals(new String[] {"0", "0"}, rel.getStringArray("aux0"));
		assertEquals("\\textrm{rp}_{0}", rel.settings().parameters().get("aux0").getSymbol(rel, 1));
		// Removing int2 drops one entry again, and the release's other settings, such as rt, keep
		// their values.
		appl.getModelApplMode().feature().remove("int2");
		assertArrayEquals(new String[] {"0"}, rel.getStringArray("aux0"));
		assertEquals("0.5", rel.getString("rt"));
	}

	@Test
	void removingAParticleInterfaceRemovesOnlyItsParticleGeometry() {
		Model model = new Model(SDimType.TWOD);
		Appl.create(model, new ParticleApplModeCreator(), MathParticle);
		Appl.create(model, new ParticleApplModeCreator(), ChargedParticleTracing);
		// Creating and removing a non-particle interface leaves both particle geometries in place.
		model.physics().create("ht");
		model.physics().remove("ht");
		assertEquals(List.of("geom1", "pgeom_pt", "pgeom_cpt"), geometries(model));
		// Removing cpt deletes pgeom_cpt only; pgeom_pt stays.
		model.physics().remove("cpt");
		assertEquals(List.of("geom1", "pgeom_pt"), geometries(model));
	}

	@Test
	void defaultPlotShowsTrajectoriesColouredBySpeed() {
		Appl appl = Host.create(MathParticle, SDimType.TWOD);
		appl.createDefaultPlot(new StudyFeature("std1", "Transient"));
		// A second call adds a second plot group named with the suffix " 1" instead of replacing
		// the first, while both use dataset dset1.
		appl.createDefaultPlot(new StudyFeature("std1", "Transient"));
		PropFeature data = appl.getModel().dataset().get("dset1");
		// The dataset reads positions from the x and y position dofs on the interface's particle
		// geometry.
		assertArrayEquals(new String[] {"pt_qx", "pt_qy"}, (String[]) data.get("posdof"));
		assertEquals("pgeom_pt", data.get("pgeom"));
		List<String> names = new ArrayList<>();
		for (ResultFeature pg : appl.getModel().result())
			names.add(pg.name());
		assertEquals(List.of("Particle trajectories (pt)", "Particle trajectories (pt) 1"), names);
		PropFeature traj = appl.getModel().result().get("pg1").feature("traj1");
		assertEquals("point", traj.get("pointtype"));
		assertEquals("pt.V", traj.feature("col1").get("expr"));
	}

	@Test
	void solverSuggestsGeneralizedAlphaWithStrictStepsForTheMathematicalInterface() {
		Appl math = Host.create(MathParticle, SDimType.TWOD);
		// The first suggestion for a mathematical interface pairs generalized-alpha with strict
		// time steps and a Jacobian updated once.
		IAutoSolverSuggestion s = math.getAutoSolverSuggestions(math.getModelApplMode(), "std1")[0];
		assertEquals("Time Settings [atolglobal=1.0E-6, rtol=1.0E-5, timemethod=genalpha, tstepsgenalpha=strict]", s.getTimeSettings().toString());
		assertEquals("{fullycoupled=Nonlin Settings [jtech=once]}", s.getNlinSettings().toString());
		Appl fluid = Host.create(FluidParticleTracing, SDimType.TWOD);
		// The fluid interface's suggestion has no tstepsgenalpha property at all, so getProp
		// returns null.
		assertNull(fluid.getAutoSolverSuggestions(fluid.getModelApplMode(), "std1")[0].getTimeSettings().getProp("tstepsgenalpha"));
	}

	@Test
	void settingsFormsOfferWhatTheInterfaceAndValuesAllow() {
		Appl charged = Host.create(ChargedParticleTracing, SDimType.TWOD);
		SettingsBuilder release = Host.add(charged, "rel1", "Release", 1).settings();
		assertArrayEquals(new String[] {"Expression", "Maxwellian"}, release.choices("InitialVelocity"));
		assertArrayEquals(new String[] {"MeshBased", "Density"}, release.choices("InitialPosition"));
		assertTrue(release.isVisible("RefinementFactor"));
		// dpro stays hidden until InitialPosition is Density, and the same settings object sees
		// the node's later change.
		assertFalse(release.isVisible("dpro"));
		charged.getModelApplMode().feature("rel1").set("InitialPosition", "Density");
		assertTrue(release.isVisible("dpro"));
		// An inlet on boundary 2 offers UniformDistribution in addition to the release's two
		// position choices.
		assertArrayEquals(new String[] {"MeshBased", "Density", "UniformDistribution"}, Host.add(charged, "inl1", "Inlet", 2).settings().choices("InitialPosition"));
		// wall1 is a default boundary node made at creation, not added by the test.
		PhysicsFeature wall = charged.getModelApplMode().feature("wall1");
		assertArrayEquals(new String[] {"Bounce", "Freeze", "Stick", "Disappear"}, wall.settings().choices("WallCondition"));
		// Switching the formulation to Massless removes Bounce from the wall's choices.
		charged.getModelApplMode().prop("Formulation").set("Formulation", "Massless");
		assertArrayEquals(new String[] {"Freeze", "Stick", "Disappear"}, wall.settings().choices("WallCondition"));
		// With the formulation still Massless, pp1 hides mp.
		assertFalse(charged.getModelApplMode().feature("pp1").settings().isVisible("mp"));

		Appl fluid = Host.create(FluidParticleTracing, SDimType.THREED);
		// In 3D the fluid release offers only Expression for the initial velocity.
		assertArrayEquals(new String[] {"Expression"}, Host.add(fluid, "rel1", "Release", 1).settings().choices("InitialVelocity"));
		PhysicsFeature grid = Host.add(fluid, "rg1", "ReleaseGrid");
		// The unit is changed after the node exists, and the x0 parameter's unit follows it to
		// "mm".
		fluid.getModelApplMode().getGeom().setLengthUnit("mm");
		assertEquals("mm", grid.settings().parameters().get("x0").getUnit(grid));
		// Index 2 gives the z component's symbol.
		assertEquals("q_{z,0}", grid.settings().parameters().get("x0").getSymbol(grid, 2));
	}
}
