/*
 * Application variant that binds the base particle settings to the momentum mode.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.ApplModeFactory;

public class ParticleMomentumAppl extends ParticleApplBase {
	
	@Override
	protected ApplModeFactory getApplModeFactory() {
		return new ParticleMomentumMode();
	}

}
