package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.model.applapi.IApplModeCreator;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.particle.util.ParticleApplModeCreator;
import com.zentaria.particle.util.ParticleApplModeID;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class InterfaceTest {
	@Test
	void creatorRegistersThreeInterfacesWithTheirTagPrefixes() {
		assertArrayEquals(ParticleApplModeID.values(), new ParticleApplModeCreator().registerApplModeIDs(IApplModeCreator.TYPE.PHYSICS));
		assertEquals("pt", Host.create(ParticleApplModeID.MathParticle, SDimType.TWOD).getModelApplMode().tag());
		assertEquals("cpt", Host.create(ParticleApplModeID.ChargedParticleTracing, SDimType.TWOD).getModelApplMode().tag());
		Appl fluid = Host.create(ParticleApplModeID.FluidParticleTracing, SDimType.THREED);
		assertEquals("fpt", fluid.getModelApplMode().tag());
		assertEquals("FluidParticleTracing", fluid.getApplModeID());
	}
}
