package com.zentaria.particle.force;

import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.ay;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.util.license.LicenseType;

/**
 * Base for force features. Each feature contributes only itself, has no child features, requires
 * no licenses and is typed as CONTRIBUTING.
 */
public abstract class ParticleForceBase
extends ai
implements ay,
bf,
l {
    public ParticleForceBase(ResourceDataBase nameresource, IApplMode applmode) {
        super(nameresource, applmode);
    }

    public ay a_() {
        return this;
    }

    public LicenseType[] licenseRequirements() {
        return new LicenseType[0];
    }

    public IApplFeature.Type getType() {
        return IApplFeature.Type.CONTRIBUTING;
    }

    public l[] a(PhysicsFeature physicsfeat, e betahelper) {
        return new l[]{this};
    }

    // only applicable to the Newtonian formulation, or when no formulation is set
    public boolean a(Physics physics, ParameterContainer physicsfeat) {
        // An app without a Formulation property accepts the feature unconditionally.
        if (physics.getApp().hasProp(ParticleDB.Res.Formulation.name())) {
            return physics.prop(ParticleDB.Res.Formulation.name()).getString(ParticleDB.Res.Formulation.name()).equals(ParticleDB.Res.Newtonian.name());
        }
        return true;
    }

    protected int[] a(e betahelper, int createdims) {
        // The createdims argument is ignored, so the result is always the number of spatial
        // dimensions.
        int[] createDims = new int[]{betahelper.getNSDims()};
        return createDims;
    }

    public String[] a(IApplMode applmode) {
        return new String[]{ParticleDB.Res.Formulation.name()};
    }

    public ad[] b(PhysicsFeature parent, e betahelper) {
        return new ad[0];
    }
}
