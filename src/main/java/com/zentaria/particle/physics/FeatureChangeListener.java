/*
 * Re-runs the update of particle release features when a watched physics feature changes.
 * onEntityChanged reads the event's object as a PhysicsFeature and returns unless its feature ID
 * equals the name of VariableDB.ApiRes.X. It then walks every feature of the Physics' model mode
 * and calls update on each Inlet, Release or ReleaseGrid feature. The only shared state is the
 * Physics given at construction, which is passed to every update.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.internal.events.ModelEntityListEvent;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;

import java.util.Iterator;

public class FeatureChangeListener {

    /**
     * Physics whose application mode supplies the features to refresh and which is passed to each
     * update call.
     */
    private Physics physics;

    public FeatureChangeListener(Physics physics) {
        this.physics = physics;
    }

    public void onEntityChanged(ModelEntityListEvent e) {
        Object obj = e.getObject();
        // Precondition: the event must carry a PhysicsFeature, because the cast is unchecked and
        // any other object throws ClassCastException.
        if (!((PhysicsFeature)obj)
                .getApplfeatureID().equals(
                        VariableDB.ApiRes.X.name()))
            return;

        ApplMode app = (ApplMode) physics.getApp();
        for (Iterator iter =
                app.getModelApplMode().feature().iterator(); iter
                .hasNext();) {
            PhysicsFeature feature =
                    (PhysicsFeature)
                    iter.next();
            // Features are matched by exact string equality on the resource names, so any feature
            // with another ID is left untouched.
            if (feature.getApplfeatureID().equals(
                    ParticleDB.Res.Inlet.name())
                    ||
                    feature.getApplfeatureID().equals(
                            ParticleDB.Res.Release.name())
                            ||
                            feature.getApplfeatureID().equals(
                                    ParticleDB.Res.ReleaseGrid.name())
            )
            {
                ((ApplFeature) feature.getApplfeature())
                .update(app, this.physics);
            }
        }
    }

}
