/*
 * Default mode factory for particle interfaces: it supplies the basic feature set, TrajectoryPlot
 * defaults, the base formulation options, the "pt" tag prefix and a single position vector field.
 * It also wires model list events to handlers. registerEvents subscribes three list events under
 * string tags, and handleEvent dispatches on the same tags, so the two methods must use identical
 * strings.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.ApplDefaults;
import com.zentaria.applapi.ApplFeatureSet;
import com.zentaria.applapi.ApplField;
import com.zentaria.applapi.ApplModeFactory;
import com.zentaria.applapi.ApplProperties;
import com.zentaria.applapi.VectorApplField;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.internal.events.LIST_EVENT_TYPES;
import com.zentaria.model.internal.events.ModelEntityListEvent;
import com.zentaria.model.internal.events.ModelEventManager;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.particle.physics.FeatureChangeListener;
import com.zentaria.particle.physics.FeatureUpdateHook;
import com.zentaria.particle.physics.PhysicsRemovalListener;
import com.zentaria.particle.physics.TrajectoryPlot;

public class ParticleModeBase extends ApplModeFactory {

	@Override
	protected ApplFeatureSet createSettings(Appl appl) {
		return new ParticleBasicFeatureSetup();
	}

	@Override
	protected ApplDefaults createSolverSettings(Appl appl) {
		return new TrajectoryPlot();
	}

	@Override
	protected ApplProperties createOptions(Appl appl) {
		return new FormulationOptions();
	}

	@Override
	protected String getTagPrefix() {
		return "pt";
	}

	@Override
	protected IApplField[] createFields(Appl appl) {
		 VectorApplField field = new VectorApplField(appl.getModelApplMode(), PhysicalQuantityID.POSITION);
		 return new ApplField[] {field};
	}

	@Override
	protected int getSpaceDims(Appl appl) {
		return appl.getNSDims();
	}

	@Override
	protected void registerEvents(ModelEventManager ev, Appl appl) {
		Physics physics = appl.getModelApplMode();
		// The first two handlers watch this interface's own feature list for additions and
		// removals. The third watches the model-wide physics list instead.
		ev.addListEventHandler(physics.feature(), LIST_EVENT_TYPES.ADD, physics, "AddAuxVarsEvent", false);
		ev.addListEventHandler(physics.feature(), LIST_EVENT_TYPES.REMOVE, physics, "RemoveAuxVarsEvent", false);
		ev.addListEventHandler(appl.getModel().physics(), LIST_EVENT_TYPES.REMOVE, physics, "RemoveParticleGeomEvent", false);
	}

	@Override
	protected void handleEvent(ModelEntityListEvent e, Appl appl) {
		Physics physics = appl.getModelApplMode();
		String tag = e.getTag();
		// A tag that matches none of the three branches is ignored. Each branch builds a fresh
		// handler for the single event, so no handler object carries over between events.
		if ("AddAuxVarsEvent".equals(tag)) {
			FeatureUpdateHook hook = new FeatureUpdateHook(physics);
			hook.register(e);
		} else if ("RemoveAuxVarsEvent".equals(tag)) {
			FeatureChangeListener hook = new FeatureChangeListener(physics);
			hook.onEntityChanged(e);
		} else if ("RemoveParticleGeomEvent".equals(tag)) {
			PhysicsRemovalListener hook = new PhysicsRemovalListener();
			hook.onPhysicsRemoved(e);
		}
	}
}
