/*
 * Each test builds a release plus one force node through force(), then reads the resulting Ft, or
 * another particle variable, and the node's displayed equation. force() replaces the shared appl
 * field, so after a second call every build, ft() and equations call works on the new interface.
 * Frequency builds through Host.buildFrequency are compared with plain transient builds to show
 * which terms appear only with a frequency step.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleApplModeID;
import org.junit.jupiter.api.Test;

import static com.zentaria.particle.util.ParticleApplModeID.ChargedParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.FluidParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.MathParticle;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each force adds its term to Ft after the zero that the particle statistics start it with. */
class ForceTest {
	/**
	 * Set by each force() call and read by ft(), so it refers to the latest interface.
	 */
	private Appl appl;

	/**
	 * values are name/value pairs; a value with a comma becomes a vector, or a nine-entry tensor,
	 * and is not trimmed.
	 */
	private PhysicsFeature force(ParticleApplModeID id, SDimType sdim, String featureID, String... values) {
		appl = Host.create(id, sdim);
		Host.add(appl, "rel1", "Release", 1);
		PhysicsFeature node = Host.add(appl, "f1", featureID);
		for (int i = 0; i < values.length; i += 2)
			node.set(values[i], values[i + 1].contains(",") ? values[i + 1].split(",") : values[i + 1]);
		return node;
	}

	/**
	 * The tag differs per interface, pt, cpt or fpt in these tests, so this resolves to e.g.
	 * fpt.Ft.
	 */
	private String ft(Appl2Model m) {
		return Host.onParticles(m, appl.getModelApplMode().tag() + ".Ft");
	}

	@Test
	void forceAddsFDirectlyOrSusceptibilityTimesField() {
		force(MathParticle, SDimType.TWOD, "Force", "F", "1,2,0");
		// With F = (1,2,0) each component adds pt.Fx, pt.Fy and pt.Fz.
		assertEquals("{(0)+(pt.Fx), (0)+(pt.Fy), (0)+(pt.Fz)}", ft(Host.build(appl)));
		assertEquals("\\frac{d(m_p\\mathbf{v})}{dt} = \\mathbf{F}", Host.equations(appl, "f1"));

		force(MathParticle, SDimType.TWOD, "Force", "SpecifyForce", "UsingSusceptibility", "chi", "2,0,0,0,2,0,0,0,2", "Gamma", "g,0,0");
		Appl2Model m = Host.build(appl);
		// The nine entries fill chi row by row, so the x component is chi's first row dotted with
		// Gamma.
		assertTrue(ft(m).startsWith("{(0)+((pt.chixx)*(pt.Gammax)+(pt.chixy)*(pt.Gammay)+(pt.chixz)*(pt.Gammaz))"), ft(m));
		assertEquals("{{2, 0, 0}, {0, 2, 0}, {0, 0, 2}}", Host.onParticles(m, "pt.chi"));
		assertEquals("{g, 0, 0}", Host.onParticles(m, "pt.Gamma"));
	}

	@Test
	void dragIsStokesDragWithOptionalTurbulentDispersion() {
		force(FluidParticleTracing, SDimType.TWOD, "DragForce", "u", "1,0,0", "mu", "1e-3");
		Appl2Model m = Host.build(appl);
		// Stokes drag rate Fd = 18*mu/(rhop*dp^2); the node's mu is checked as fpt.mu_local
		// through Host.defined, which accepts any selection.
		assertEquals("((fpt.mu)*18)/((fpt.rhop)*((fpt.dp)^(2)))", Host.onParticles(m, "fpt.Fd"));
		assertEquals("1e-3", Host.defined(m, "fpt.mu_local"));
		// With u = (1,0,0) the x term is mp*Fd*(1 - vx).
		assertTrue(ft(m).startsWith("{(0)+(((fpt.mp)*(fpt.Fd))*((1)-(fpt.vx)))"), ft(m));

		force(FluidParticleTracing, SDimType.TWOD, "DragForce", "TurbulentDispersion", "1", "k", "1.5");
		m = Host.build(appl);
		// zeta is drawn per particle index and time. With k = 1.5 the fluid velocity becomes u +
		// zeta*sqrt(2k/3), and u here is 0 because this new node leaves it unset.
		assertEquals("randomnormal(particleindex,t)", Host.onParticles(m, "fpt.zeta"));
		assertTrue(Host.onParticles(m, "fpt.FD").startsWith("{((fpt.mp)*(fpt.Fd))*(((0)+((fpt.zeta)*((((1.5)*2)/(3))^(1/2))))-(fpt.vx))"));
		assertTrue(Host.equations(appl, "f1").contains("\\mathbf{u}' = \\mathbf{u} + \\zeta\\sqrt{\\frac{2k}{3}}"));
	}

	@Test
	void gravityActsWithBuoyancyAlongTheVerticalAxis() {
		PhysicsFeature node = force(FluidParticleTracing, SDimType.TWOD, "GravityForce", "rho", "1000");
		// Gravity points down the second axis in 2D and the third in 3D and 2Daxi; Ft scales mp*g
		// by (rhop - rho)/rhop.
		assertArrayEquals(new String[] {"0", "-g_const", "0"}, node.getStringArray("bJ"));
		Appl2Model m = Host.build(appl);
		assertEquals("1000", Host.defined(m, "fpt.rho_local"));
		assertTrue(ft(m).startsWith("{(0)+((((fpt.mp)*(fpt.bJx))*((fpt.rhop)-(fpt.rho)))/(fpt.rhop))"), ft(m));
		assertEquals("\\mathbf{F} = m_p\\mathbf{g}\\frac{(\\rho_p - \\rho)}{\\rho_p}", Host.equations(appl, "f1"));
		assertArrayEquals(new String[] {"0", "0", "-g_const"}, force(FluidParticleTracing, SDimType.THREED, "GravityForce").getStringArray("bJ"));
		assertArrayEquals(new String[] {"0", "0", "-g_const"}, force(FluidParticleTracing, SDimType.AXI2D, "GravityForce").getStringArray("bJ"));
	}

	@Test
	void electricForceFromFieldOrPotentialWithPprAndPhase() {
		force(ChargedParticleTracing, SDimType.TWOD, "ElectricForce", "E", "0,5,0");
		// Each component is e*Z times the field, here E = (0,5,0).
		assertEquals("{(0)+(((e_const)*(cpt.Z))*(0)), (0)+(((e_const)*(cpt.Z))*(5)), (0)+(((e_const)*(cpt.Z))*(0))}", ft(Host.build(appl)));
		assertEquals("\\mathbf{F} = eZ\\mathbf{E}", Host.equations(appl, "f1"));

		force(ChargedParticleTracing, SDimType.TWOD, "ElectricForce", "SpecifyForceUsing", "ElectricPotential", "V", "U0*x",
				"UsePPR", "1", "MultiplyForceByPhaseAngle", "1");
		Appl2Model m = Host.buildFrequency(appl, "50");
		// With V = U0*x the force uses ppr(-d(V,x)). A frequency build also multiplies it by
		// exp(i*t) and takes the real part, with cpt.i = 2*pi*j*f for f = 50.
		assertTrue(ft(m).startsWith("{(0)+(real((((e_const)*(cpt.Z))*(ppr(-(d(U0*x,x)))))*(exp((cpt.i)*t))))"), ft(m));
		assertEquals("2*pi*j*50.0", Host.onParticles(m, "cpt.i"));
		assertTrue(Host.equations(appl, "f1").contains("eZ\\textrm{real}((-\\nabla V)\\textrm{e}^{j\\omega t})"));
		// The same node in a transient build drops the real/exp phase factor.
		assertTrue(ft(Host.build(appl)).startsWith("{(0)+(((e_const)*(cpt.Z))*(ppr(-(d(U0*x,x)))))"));
	}

	@Test
	void magneticForceIsChargeTimesVelocityCrossField() {
		force(ChargedParticleTracing, SDimType.THREED, "MagneticForce", "B", "0,0,1", "UsePPR", "1");
		String ft = ft(Host.build(appl));
		// With B = (0,0,1) the x component is Ze*(vy*Bz - vz*By) = Ze*(vy*1 - vz*0).
		assertTrue(ft.startsWith("{(0)+(((e_const)*(cpt.Z))*((cpt.vy)*(ppr(1))-(cpt.vz)*(ppr(0))))"), ft);
		assertEquals("\\mathbf{F} = Ze(\\mathbf{v} \\times \\mathbf{B})", Host.equations(appl, "f1"));
	}

	@Test
	void dielectrophoreticForceFollowsTheFieldGradientAndItsTimeAverage() {
		force(FluidParticleTracing, SDimType.TWOD, "DielectrophoreticForce", "E", "Ex,0,0", "erp", "4");
		String ft = ft(Host.build(appl));
		// The factor (erp - er)/(erp + 2*er), each permittivity scaled by epsilon0, multiplies the
		// gradient of |E|^2.
		assertTrue(ft.contains("(((fpt.erp)*(epsilon0_const))-((fpt.er)*(epsilon0_const)))/(((fpt.erp)*(epsilon0_const))+(((fpt.er)*(epsilon0_const))*2))"), ft);
		assertTrue(ft.contains("*(d((Ex)*(Ex)+(0)*(0)+(0)*(0),x))"), ft);
		Appl2Model m = Host.buildFrequency(appl, "1e6");
		// The frequency build replaces |E|^2 by the real part of E·conj(E)/2 and wraps K in
		// real().
		assertTrue(ft(m).contains("*(real(d(((Ex)*(conj(Ex))+(0)*(conj(0))+(0)*(conj(0)))*1/2,x)))"), ft(m));
		assertTrue(Host.onParticles(m, "fpt.K").startsWith("real("));
		assertTrue(ft(m).contains("*(fpt.K)"));
		assertEquals("\\mathbf{F_t} = 2 \\pi r_p^{3}\\epsilon_0\\epsilon_{r,f}K\\nabla |\\mathbf{E}|^{2}", Host.equations(appl, "f1"));
	}

	@Test
	void acoustophoreticForceOnlyInAFrequencyStudy() {
		force(FluidParticleTracing, SDimType.TWOD, "AcoustophoreticForce", "p", "p0*cos(x)", "Specify", "cp");
		// Without a frequency step every component is (0)+(0).
		assertEquals("{(0)+(0), (0)+(0), (0)+(0)}", ft(Host.build(appl)));
		Appl2Model m = Host.buildFrequency(appl, "1000");
		assertEquals("(real((p0*cos(x))*(conj(p0*cos(x)))))*1/2", Host.onParticles(m, "fpt.pav"));
		assertTrue(Host.onParticles(m, "fpt.uav").startsWith("(real(((-(d(p0*cos(x),x)))/((2*pi*j*1000.0)*(fpt.rho)))"));
		assertEquals("(fpt.rhop)*((fpt.cp)^(2))", Host.onParticles(m, "fpt.Kp"));
		// The frequency build defines the averaged pressure and velocity, the latter from -grad
		// p/(i*omega*rho) with omega = 2*pi*1000. It also defines Kp = rhop*cp^2 and a potential
		// Urad scaled by the particle volume; Ft is -grad Urad.
		assertTrue(Host.onParticles(m, "fpt.Urad").startsWith("(((((-(((fpt.rho)*((fpt.c)^(2)))/(fpt.Kp)))+(1))*(fpt.pav))/(((fpt.rho)*((fpt.c)^(2)))*2))-"), Host.onParticles(m, "fpt.Urad"));
		assertTrue(Host.onParticles(m, "fpt.Urad").endsWith("*(fpt.Vp)"));
		assertTrue(ft(m).startsWith("{(0)+(-(d(fpt.Urad,x)))"), ft(m));
		assertTrue(Host.equations(appl, "f1").startsWith("\\mathbf{F_t} = -\\nabla U_{\\textrm{rad}}"));
	}

	@Test
	void elasticCollisionPullsVelocityTowardTheInput() {
		force(ChargedParticleTracing, SDimType.TWOD, "ElasticCollisionForce", "u", "1,0,0");
		// The collision frequency default appears as the literal 2E6, so for u = (1,0,0) the term
		// is -mp*2E6*(vx - 1).
		assertTrue(ft(Host.build(appl)).startsWith("{(0)+(-(((cpt.mp)*(2E6))*((cpt.vx)-(1))))"));
		assertEquals("\\mathbf{F} = -m_p\\nu(\\mathbf{v} - \\mathbf{u})", Host.equations(appl, "f1"));
	}

	@Test
	void forcesAddNothingOutsideTheNewtonianFormulation() {
		force(ChargedParticleTracing, SDimType.TWOD, "ElectricForce", "E", "0,5,0");
		// Under Massless no force term is added, leaving Ft at its zeros.
		appl.getModelApplMode().prop("Formulation").set("Formulation", "Massless");
		assertEquals("{0, 0, 0}", ft(Host.build(appl)));
	}
}
