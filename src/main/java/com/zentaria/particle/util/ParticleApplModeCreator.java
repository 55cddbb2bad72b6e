/*
 * Factory for the particle-tracing application modes. It reports every ParticleApplModeID constant
 * for registration and creates a new mode object for a given ID through a switch.
 */
package com.zentaria.particle.util;

import com.zentaria.applapi.ApplMode;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.IApplModeCreator;
import com.zentaria.particle.appl.ParticleHeatApplSolver;
import com.zentaria.particle.appl.ParticleMomentumAppl;
import com.zentaria.particle.appl.ParticleTemperatureAppl;

import java.util.List;

public class ParticleApplModeCreator implements IApplModeCreator
{
    @Override
    public ApplModeID[] registerApplModeIDs(final TYPE applModeType) {
        // Returns all three constants whatever applModeType is requested.
        return ParticleApplModeID.values();
    }
    
    @Override
    public void update(final List<ApplModeID> settings, final List<ApplModeID> applModes) {
    }
    
    @Override
    public ApplMode create(final ApplModeID applModeID) {
        // The cast throws ClassCastException for an ApplModeID from another enum, and switching on
        // a null ID throws NullPointerException.
        switch ((ParticleApplModeID)applModeID) {
            case MathParticle: {
                // Each call builds a fresh instance; nothing is cached or shared between calls.
                return new ParticleMomentumAppl();
            }
            case ChargedParticleTracing: {
                return new ParticleHeatApplSolver();
            }
            case FluidParticleTracing: {
                return new ParticleTemperatureAppl();
            }
            default: {
                // Not reached for the three current constants; a constant added later without a
                // case would yield null here.
                return null;
            }
        }
    }
}
