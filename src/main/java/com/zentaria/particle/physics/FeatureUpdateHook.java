/*
 * Runs once after a model entity has been initialized and refreshes the features that depend on
 * it. register stores the event and adds this hook to the entity's hook list. doHook reads that
 * stored event, so register must come first.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.PrimitiveModelEntity;
import com.zentaria.model.internal.events.ModelEntityListEvent;
import com.zentaria.model.internal.events.PostInitEventHook;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;

import java.util.Iterator;

public class FeatureUpdateHook implements PostInitEventHook {

	private Physics physics;
	private ModelEntityListEvent event;
	
	public FeatureUpdateHook(Physics physics){
		this.physics = physics;
	}
	
	public void register(ModelEntityListEvent event){
		this.event = event;
		PrimitiveModelEntity p = event.getObject();
		if(p != null){
			((ParameterContainer) p).getEventHooks().add(this);
		}
	}	
	@Override
	public void doHook() {
		// update the integration feature
		PhysicsFeature feature = (PhysicsFeature) event.getObject();
		// Only a feature whose ID equals X gets this extra update, which passes "rp", the same
		// default IntegrationFeature sets for aa.
		if(feature.getApplfeatureID().equals(VariableDB.ApiRes.X.name())){
			new com.zentaria.applapi.util.a(VariableDB.ApiRes.aa.name(), feature, "rp").doHook();
		}
		
		// update the inlet and release features
		ApplMode app = (ApplMode) physics.getApp();
		// Every feature of the model application mode is scanned, but only inlet, release and
		// release-grid features are asked to update against this physics.
		for(Iterator iterator = app.getModelApplMode().feature().iterator(); iterator.hasNext();){
			PhysicsFeature f = (PhysicsFeature) iterator.next();
			if(f.getApplfeatureID().equals(Res.Inlet.name())
					|| f.getApplfeatureID().equals(Res.Release.name())
					|| f.getApplfeatureID().equals(Res.ReleaseGrid.name())){
				((ApplFeature) f.getApplfeature()).update(app, physics);
			}
		}
		
		// Clearing the stored event drops the reference to the entity, so register must be called
		// again before another doHook.
		event = null;
	}

}
