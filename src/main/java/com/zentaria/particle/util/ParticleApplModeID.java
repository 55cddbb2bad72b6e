/*
 * Enumerates the three particle-tracing application modes. Each mode stores the string passed to
 * its constructor as its description, and getID returns the constant's name. The remaining
 * interface methods return null or false.
 */
package com.zentaria.particle.util;

import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.util.license.LicenseType;

public enum ParticleApplModeID implements ApplModeID
{
    MathParticle("Mathematical_particle_tracing"), 
    ChargedParticleTracing("Charged_particle_tracing"), 
    FluidParticleTracing("Particle_tracing_for_fluid_flow");
    
    /**
     * Set once per constant from the constructor argument, for example "Charged_particle_tracing",
     * and returned by getDescr.
     */
    private String descr;
    
    private ParticleApplModeID(final String defIdentifier) {
        this.descr = defIdentifier;
    }
    
    @Override
    public String getDefaultIdentifier() {
        // Returns null rather than descr, so callers asking for a default identifier get nothing.
        return null;
    }
    
    @Override
    public String getDescr() {
        return this.descr;
    }
    
    @Override
    public String getID() {
        // The ID is the enum constant name, for example "FluidParticleTracing", not the
        // description string.
        return this.name();
    }
    
    @Override
    public String getIcon() {
        return null;
    }
    
    @Override
    public String[] getContainingPhysicsIDs() {
        return null;
    }
    
    @Override
    public LicenseType[][] getLicenseRequirements(final SDimType sdim) {
        return null;
    }
    
    @Override
    public SDimType[] getSupportedSDim() {
        return null;
    }
    
    @Override
    public boolean madeByPhysicsInterfaceBuilder() {
        return false;
    }
    
    @Override
    public String getCustomizedGuiID() {
        return null;
    }
}
