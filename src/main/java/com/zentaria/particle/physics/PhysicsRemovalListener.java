/*
 * When a physics interface is removed and it is a particle mode, removes the particle geometry
 * tagged for it from the model; removals of any other physics are ignored.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.model.internal.events.ModelEntityListEvent;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.particle.util.ParticleModelUtil;

public class PhysicsRemovalListener {
    public void onPhysicsRemoved(ModelEntityListEvent event) {
        Physics physics = (Physics)event.getObject();

        // Checks the mode id before the cast to ApplMode, so non-particle physics are never cast.
        if(!ParticleModelUtil.isParticleApplMode(physics.getApplmodeID())) {
            return;
        }

        ApplMode app = (ApplMode)physics.getApp();

        final String particleGeomTag = ParticleModelUtil.getParticleGeomTag(app);
        app.getModel().geom().remove(particleGeomTag);
    }
}
