/*
 * Builds interfaces under each Formulation value and fluid particle-property setting and checks
 * the particle variables they define and the displayed equations. released() adds rel1 on entity 1
 * to a fresh interface. The formulation inputs go on the node pp1, which exists without being
 * added and is set before building. The tests also check which position and velocity components
 * each geometry registers, including the azimuthal degree of freedom that IncludeOutOfPlane adds
 * in 2Daxi.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.Weak;
import com.zentaria.particle.util.ParticleApplModeID;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.zentaria.particle.util.ParticleApplModeID.ChargedParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.FluidParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.MathParticle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FormulationTest {
	private static Appl released(ParticleApplModeID id, SDimType sdim, String... props) {
		Appl appl = Host.create(id, sdim, props);
		Host.add(appl, "rel1", "Release", 1);
		return appl;
	}

	/**
	 * Defaults are mass me_const and charge number -1; in 2Daxi the velocity is {qrt, 0, qzt},
	 * with no azimuthal part.
	 */
	@Test
	void newtonianEvaluatesMassAndChargeAndBuildsVelocityFromPositions() {
		Appl planar = released(ChargedParticleTracing, SDimType.TWOD);
		Appl2Model m = Host.build(planar);
		assertEquals("me_const", Host.onParticles(m, "cpt.mp"));
		assertEquals("-1", Host.onParticles(m, "cpt.Z"));
		assertEquals("\\frac{d(m_p\\mathbf{v})}{dt} = \\mathbf{F_t}", Host.equations(planar, "pp1"));
		assertEquals("{cpt_qrt, 0, cpt_qzt}", Host.onParticles(Host.build(released(ChargedParticleTracing, SDimType.AXI2D)), "cpt.v"));
	}

	/**
	 * The velocity is the node's v as typed, and V uses the vx, vy, vz variables rather than
	 * position derivatives.
	 */
	@Test
	void masslessTakesVelocityFromTheNode() {
		Appl appl = released(ChargedParticleTracing, SDimType.TWOD, "Formulation", "Massless");
		appl.getModelApplMode().feature("pp1").set("v", new String[] {"1", "2", "0"});
		Appl2Model m = Host.build(appl);
		assertEquals("{1, 2, 0}", Host.onParticles(m, "cpt.v"));
		assertEquals("sqrt((cpt.vx)*(cpt.vx)+(cpt.vy)*(cpt.vy)+(cpt.vz)*(cpt.vz))", Host.onParticles(m, "cpt.V"));
	}

	/**
	 * L is defined from the node. Fl is dL/dq minus the convective derivative of dL/dqdot, and Ft
	 * combines Flx with d(d(L,qxt),qxt), while Ep still uses mp*0.5*|v|^2.
	 */
	@Test
	void lagrangianDefinesLAndForcesFromItsDerivatives() {
		Appl appl = released(MathParticle, SDimType.TWOD, "Formulation", "Lagrangian");
		appl.getModelApplMode().feature("pp1").set("L", "0.5*pt_qxt^2");
		Appl2Model m = Host.build(appl);
		assertEquals("0.5*pt_qxt^2", Host.onParticles(m, "pt.L"));
		assertEquals("{pt_qxt, pt_qyt, pt_qzt}", Host.onParticles(m, "pt.v"));
		assertTrue(Host.onParticles(m, "pt.Fl").startsWith("{(d(pt.L,pt_qx))-((d(d(pt.L,pt_qxt),x))*(pt_qxt)"));
		String ft = Host.onParticles(m, "pt.Ft");
		assertTrue(ft.contains("d(d(pt.L,pt_qxt),pt_qxt)") && ft.contains("*(pt.Flx)"), ft);
		assertTrue(Host.onParticles(m, "pt.Ep").startsWith("((pt.mp)*0.5)"));
	}

	/**
	 * From H the force is -dH/dq and the velocity dH/dp per axis. With SpecifyHamiltonian
	 * "Manually" the typed vh is used instead, V follows it, and the equation has no "where" part.
	 */
	@Test
	void hamiltonianGivesForceAndVelocityFromHOrAsTyped() {
		Appl direct = released(MathParticle, SDimType.TWOD, "Formulation", "Hamiltonian");
		direct.getModelApplMode().feature("pp1").set("H", "px^2/2");
		Appl2Model m = Host.build(direct);
		assertEquals("{-(d(pt.H,pt_qx)), -(d(pt.H,pt_qy)), -(d(pt.H,pt_qz))}", Host.onParticles(m, "pt.Fh"));
		assertEquals("{d(pt.H,pt_px), d(pt.H,pt_py), d(pt.H,pt_pz)}", Host.onParticles(m, "pt.vh"));
		assertTrue(Host.equations(direct, "pp1").contains("\\textrm{where} \\\\ \\mathbf{F_h} = -\\frac{\\partial H}{\\partial \\mathbf{q}}"));

		Appl manual = released(MathParticle, SDimType.TWOD, "Formulation", "Hamiltonian");
		manual.getModelApplMode().feature("pp1").set("SpecifyHamiltonian", "Manually");
		manual.getModelApplMode().feature("pp1").set("vh", new String[] {"a", "b", "0"});
		m = Host.build(manual);
		assertEquals("{a, b, 0}", Host.onParticles(m, "pt.vh"));
		assertEquals("sqrt((a)*(a)+(b)*(b)+(0)*(0))", Host.onParticles(m, "pt.V"));
		assertTrue(!Host.equations(manual, "pp1").contains("where"));
	}

	/**
	 * Each spec gives two of mass, density and diameter and derives the third from mp =
	 * rhop*pi*dp^3/6. Ap and rp follow from the diameter, and without the temperature switch no Qt
	 * exists.
	 */
	@Test
	void fluidParticlePropertiesDeriveTheThirdQuantity() {
		String[][] cases = {
				{"SpecifyMassAndDensity", "fpt.dp", "(((fpt.mp)*6)/((fpt.rhop)*pi))^(1/3)"},
				{"SpecifyMassAndDiameter", "fpt.rhop", "((fpt.mp)*6)/(((fpt.dp)^(3))*pi)"},
				{"SpecifyDensityAndDiameter", "fpt.mp", "(((fpt.rhop)*pi)*((fpt.dp)^(3)))/(6)"}};
		for (String[] c : cases) {
			Appl appl = released(FluidParticleTracing, SDimType.THREED);
			appl.getModelApplMode().feature("pp1").set("ParticlePropertySpec", c[0]);
			Appl2Model m = Host.build(appl);
			assertEquals(c[2], Host.onParticles(m, c[1]));
			assertTrue(Host.onParticles(m, "fpt.Ap").endsWith(")^(2))*pi"));
			assertTrue(Host.onParticles(m, "fpt.rp").endsWith(")/(2)"));
			assertNull(Host.onParticles(m, "fpt.Qt"));
		}
	}

	/**
	 * With temperature only, Qt is a bare 0 and Cp defaults to 2200 J/(kg*K); adding mass makes Qt
	 * gain hp*Rp and turns mp into the dof fpt_mp plus eps.
	 */
	@Test
	void fluidTemperatureAndMassSwitchesAddHeatAndMass() {
		Appl2Model m = Host.build(released(FluidParticleTracing, SDimType.THREED, "ComputeParticleTemperature", "1"));
		assertEquals("0", Host.onParticles(m, "fpt.Qt"));
		assertEquals("2200[J/(kg*K)]", Host.onParticles(m, "fpt.Cp"));
		m = Host.build(released(FluidParticleTracing, SDimType.THREED, "ComputeParticleTemperature", "1", "ComputeParticleMass", "1"));
		assertEquals("(0)+((fpt.hp)*(fpt.Rp))", Host.onParticles(m, "fpt.Qt"));
		assertEquals("(fpt_mp)+(eps)", Host.onParticles(m, "fpt.mp"));
	}

	/**
	 * Exactly three globals, in this order: total count, selected count and their ratio.
	 */
	@Test
	void statisticsStartTheForceAtZeroAndCountParticles() {
		Appl2Model m = Host.build(released(MathParticle, SDimType.THREED));
		assertEquals("{0, 0, 0}", Host.onParticles(m, "pt.Ft"));
		List<String> globals = new ArrayList<>();
		m.variables().values().stream().filter(d -> d[1] == null).forEach(d -> globals.add(d[0] + "=" + d[2]));
		assertEquals(List.of("pt.Nt=part_count_all", "pt.Nsel=part_count_sel", "pt.alpha=part_count_sel/part_count_all"), globals);
		assertEquals("particleindex", Host.onParticles(m, "pt.pidx"));
		assertEquals("releasetime", Host.onParticles(m, "pt.prt"));
	}

	/**
	 * In 2Daxi the option adds the term mp*vphi^2/(r+eps), a field oqcpt with two shapes and a
	 * weak form for vomega, and qphi registers as a plane angle. In 2D the same option adds a
	 * third position, qz, instead.
	 */
	@Test
	void outOfPlaneMotionAddsAzimuthalVelocityDofAndCentrifugalForce() {
		Appl appl = released(ChargedParticleTracing, SDimType.AXI2D, "IncludeOutOfPlane", "1");
		Appl2Model m = Host.build(appl);
		assertTrue(Host.onParticles(m, "cpt.Ft").startsWith("{(0)+(((cpt.mp)*((cpt.vphi)*(cpt.vphi)))/((r)+(eps)))"));
		Field oq = null;
		for (Field f : appl.getModel().field())
			if (f.field().equals("oqcpt"))
				oq = f;
		assertEquals(2, oq.shape().length);
		List<String> weak = new ArrayList<>();
		for (Weak w : appl.getModel().weak())
			weak.addAll(List.of(w.weak()));
		assertTrue(weak.contains("(cpt_vomegat-(cpt.Ftphi/cpt.mp-2*d(cpt_qr,t)*cpt_vomega/(r+eps)))*test(cpt_vomega)"), weak.toString());
		assertEquals(List.of("cpt_qr POSITION", "cpt_qphi PLANEANGLE", "cpt_qz POSITION"), positions(m));
		assertEquals(List.of("cpt_qr POSITION", "cpt_qz POSITION"), positions(Host.build(released(ChargedParticleTracing, SDimType.AXI2D))));
		assertEquals(List.of("cpt_qx POSITION", "cpt_qy POSITION", "cpt_qz POSITION"),
				positions(Host.build(released(ChargedParticleTracing, SDimType.TWOD, "IncludeOutOfPlane", "1"))));
	}

	/** The registered position components with their quantity. */
	private static List<String> positions(Appl2Model m) {
		List<String> names = new ArrayList<>();
		// replaceAll turns "root.<name> <words> from <token> <quantity> <words>" into "<name>
		// <quantity>"; a string not of that form is added unchanged.
		for (String s : m.registry().scalars())
			if (s.startsWith("root.cpt_q"))
				names.add(s.replaceAll("root\\.(\\S+) .* from \\S+ (\\S+) .*", "$1 $2"));
		return names;
	}
}
