/*
 * Shared base for the particle force features. Each instance is a contributing feature and its own
 * single subfeature. It declares no variable providers of its own, no license requirements and the
 * Formulation resource as required. Its dimension is the number of space dimensions of the
 * application mode. isActive decides from the Formulation property whether the force applies.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ModelContributor;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.util.license.LicenseType;

public abstract class ParticleForceBase
extends ApplFeature
implements ModelContributor,
FeatureProvider,
Subfeature {
    public ParticleForceBase(ResourceDataBase nameresource, IApplMode applmode) {
        super(nameresource, applmode);
    }

    public ModelContributor getInterface() {
        // The feature returns itself as the model contributor, so the addModelVariables method of
        // each subclass is what runs.
        return this;
    }

    public LicenseType[] licenseRequirements() {
        return new LicenseType[0];
    }

    public IApplFeature.Type getType() {
        return IApplFeature.Type.CONTRIBUTING;
    }

    public Subfeature[] getSubfeatures(PhysicsFeature physicsfeat, ApplMode app) {
        // The subfeature list holds only this feature.
        return new Subfeature[]{this};
    }

    // only applicable to the Newtonian formulation, or when no formulation is set
    public boolean isActive(Physics physics, ParameterContainer physicsfeat) {
        if (physics.getApp().hasProp(ParticleDB.Res.Formulation.name())) {
            return physics.prop(ParticleDB.Res.Formulation.name()).getString(ParticleDB.Res.Formulation.name()).equals(ParticleDB.Res.Newtonian.name());
        }
        return true;
    }

    protected int[] getDimensions(ApplMode app, int createdims) {
        // The result has one entry, the number of space dimensions.
        int[] createDims = new int[]{app.getNSDims()};
        return createDims;
    }

    public String[] getRequiredResources(IApplMode applmode) {
        // Formulation is listed as required because isActive reads it to decide activation.
        return new String[]{ParticleDB.Res.Formulation.name()};
    }

    public VariableProvider[] getVariableProviders(PhysicsFeature parent, ApplMode app) {
        return new VariableProvider[0];
    }
}
