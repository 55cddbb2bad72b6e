/*
 * Builds fluid- and charged-particle interfaces with one release on entity 1 and checks the terms
 * that node types add to particle variables, weak forms and element records. The helper weak
 * gathers the model's Weak entries after a build, and weakExpressions gathers the expressions an
 * Appl2Model reports. Several tests switch ComputeParticleTemperature off after the nodes exist
 * and rebuild. This shows that each build reads the property anew and that the heat nodes then
 * define nothing.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.Weak;
import com.zentaria.particle.util.ParticleApplModeID;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zentaria.particle.util.ParticleApplModeID.ChargedParticleTracing;
import static com.zentaria.particle.util.ParticleApplModeID.FluidParticleTracing;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Heat, mass, integration and the field couplings. */
class CouplingTest {
	private static Appl released(ParticleApplModeID id, String... props) {
		Appl appl = Host.create(id, SDimType.TWOD, props);
		Host.add(appl, "rel1", "Release", 1);
		return appl;
	}

	/**
	 * Reads the model's Weak entries, so it sees the terms only once Host.build has run on this
	 * appl.
	 */
	private static List<String> weak(Appl appl) {
		List<String> all = new ArrayList<>();
		for (Weak w : appl.getModel().weak())
			all.addAll(Arrays.asList(w.weak()));
		return all;
	}

	/**
	 * Keeps only element 0, the expression, of each entry.
	 */
	private static List<String> weakExpressions(Appl2Model m) {
		List<String> all = new ArrayList<>();
		m.weakExpressions().forEach(w -> all.add((String) w[0]));
		return all;
	}

	@Test
	void convectiveHeatLossFollowsTheTemperatureSwitch() {
		Appl appl = released(FluidParticleTracing, "ComputeParticleTemperature", "1");
		Host.add(appl, "hl1", "ConvectiveHeatLosses").set("T", "400");
		// Qt starts from (0) and adds h*Ap*(T-Tp), with the node's T of 400 inlined.
		assertEquals("(0)+(((fpt.h)*(fpt.Ap))*((400)-(fpt_Tp)))", Host.onParticles(Host.build(appl), "fpt.Qt"));
		assertEquals("m_pC_p\\frac{dT_p}{dt} = hA_p(T-T_p)", Host.equations(appl, "hl1"));
		appl.getModelApplMode().prop("ComputeParticleTemperature").set("ComputeParticleTemperature", "0");
		// With the switch off, Qt is not defined at all, so onParticles returns null.
		assertEquals(null, Host.onParticles(Host.build(appl), "fpt.Qt"));
	}

	@Test
	void radiativeHeatLossAddsToTheHeatSource() {
		Appl appl = released(FluidParticleTracing, "ComputeParticleTemperature", "1");
		Host.add(appl, "rh1", "RadiativeHeatLosses").set("T", "500");
		// Radiation adds epsilonp*sigma*Ap*(T^4-Tp^4), here with T = 500.
		assertEquals("(0)+((((fpt.epsilonp)*(sigma_const))*(fpt.Ap))*(((500)^(4))-((fpt_Tp)^(4))))", Host.onParticles(Host.build(appl), "fpt.Qt"));
		appl.getModelApplMode().prop("ComputeParticleTemperature").set("ComputeParticleTemperature", "0");
		assertEquals(null, Host.onParticles(Host.build(appl), "fpt.Qt"));
	}

	@Test
	void heatSourceDefinesQAndAddsIt() {
		Appl appl = released(FluidParticleTracing, "ComputeParticleTemperature", "1");
		Host.add(appl, "hs1", "HeatSource").set("Q", "1e-3");
		Appl2Model m = Host.build(appl);
		// The node value goes into Q, and Qt only adds fpt.Q.
		assertEquals("1e-3", Host.onParticles(m, "fpt.Q"));
		assertEquals("(0)+(fpt.Q)", Host.onParticles(m, "fpt.Qt"));
		appl.getModelApplMode().prop("ComputeParticleTemperature").set("ComputeParticleTemperature", "0");
		assertEquals(null, Host.onParticles(Host.build(appl), "fpt.Q"));
	}

	@Test
	void temperatureAndMassDofsGetTheirWeakFormAndReleaseValues() {
		Appl appl = released(FluidParticleTracing, "ComputeParticleTemperature", "1", "ComputeParticleMass", "1");
		Appl2Model m = Host.build(appl);
		// Temperature changes at Qt/(mp*Cp) and mass at Rp; both are extra dofs, listed in
		// otherdofs in that order.
		assertTrue(weak(appl).contains("test(fpt_Tp)*(-fpt_Tpt+fpt.Qt/(fpt.mp*fpt.Cp))"), weak(appl).toString());
		assertTrue(weak(appl).contains("test(fpt_mp)*(-fpt_mpt+fpt.Rp)"));
		Element e = Host.element(appl);
		assertArrayEquals(new String[] {"fpt_Tp", "fpt_mp"}, (String[]) e.get("otherdofs"));
		// The release record holds one initial-value variable per extra dof, suffixed with the
		// release tag, e.g. fpt.Tp0_rel1 defaulting to 293.15[K].
		assertArrayEquals(new String[] {"fpt.Tp0_rel1", "fpt.mp0_rel1"}, (String[]) e.field().get("release").pos().get("record").get("other"));
		assertEquals("293.15[K]", Host.onParticles(m, "fpt.Tp0_rel1"));
		assertTrue(m.registry().fields().contains("root.Tpfpt"));
		assertTrue(m.registry().scalars().stream().anyMatch(s -> s.startsWith("root.fpt_Tp = ")));
		assertTrue(m.registry().scalars().stream().anyMatch(s -> s.startsWith("root.fpt_mp = ")));
	}

	@Test
	void integrationAddsADofPerVariableAndReleaseValuesFollow() {
		Appl appl = released(ChargedParticleTracing);
		Host.add(appl, "int1", "X").set("R", "2");
		Host.add(appl, "int2", "X").set("Integrate", "AlongParticleTrajectory");
		appl.getModelApplMode().feature("int2").set("aa", "s");
		// Two integration nodes already give rel1 two aux0 entries before any build.
		assertEquals(2, appl.getModelApplMode().feature("rel1").getStringArray("aux0").length);
		Appl2Model m = Host.build(appl);
		// int1 keeps the variable name rp, so its rate R=2 becomes cpt.R_rp and is integrated with
		// factor 1. int2, renamed to s, integrates along the trajectory, so its rate is multiplied
		// by the speed cpt.V.
		assertEquals("2", Host.onParticles(m, "cpt.R_rp"));
		assertTrue(weak(appl).contains("test(cpt_rp)*(-cpt_rpt+cpt.R_rp*1)"));
		assertTrue(weak(appl).contains("test(cpt_s)*(-cpt_st+cpt.R_s*cpt.V)"));
		assertArrayEquals(new String[] {"cpt_rp", "cpt_s"}, (String[]) Host.element(appl).get("otherdofs"));
		assertEquals("\\frac{d(\\textrm{s})}{ds} = R", Host.equations(appl, "int2"));
	}

	@Test
	void meshVariableAddsItsWeakContribution() {
		Appl appl = released(ChargedParticleTracing);
		Host.add(appl, "mv1", "K").set("M", "test(x)");
		Appl2Model m = Host.build(appl);
		assertEquals(List.of("test(x)"), weakExpressions(m));
		// The mesh variable's expression is passed on unchanged, on the particle geometry at
		// dimension 0.
		assertTrue(m.weakExpressions().get(0)[1].toString().startsWith("pgeom_cpt dim 0"));
	}

	@Test
	void particleFieldInteractionAddsTheChargeDensity() {
		Appl appl = released(ChargedParticleTracing);
		Host.add(appl, "pfi1", "ParticleFieldInteraction").set("Vvar", "V");
		Appl2Model m = Host.build(appl);
		// The number density defaults to 1E6 and enters -Z*n*e times the variation of the chosen
		// potential V.
		assertEquals("1E6", Host.onParticles(m, "cpt.n"));
		assertEquals(List.of("-((((cpt.Z)*(cpt.n))*(e_const))*var(V,V))"), weakExpressions(m));
	}

	@Test
	void fluidParticleInteractionAddsDragTimesVelocityVariations() {
		Appl appl = released(FluidParticleTracing);
		Host.add(appl, "fpi1", "FluidParticleInteraction").set("uvar", new String[] {"u", "v", "w"});
		// Drag components pair with u, v and w in x, y, z order and accumulate from (0); all three
		// appear even in 2D.
		assertEquals(List.of("(((0)+((fpt.FDx)*var(u,u)))+((fpt.FDy)*var(v,v)))+((fpt.FDz)*var(w,w))"), weakExpressions(Host.build(appl)));
	}
}
