/*
 * Base application descriptor for particle interfaces: it fixes the spatial frame, the TWOD, AXI2D
 * and THREED dimension types, a transient-only study type, the particle-tracing license and the
 * motion equation display. It also picks the mode factory that supplies features, options and
 * fields. Subclasses override the factory and, in some cases, the solver suggestion. After an
 * interface is created, postCreateInit sets up its particle geometry and a particle properties
 * node that cannot be removed.
 */
package com.zentaria.particle.appl;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.ApplModeFactory;
import com.zentaria.applapi.FeatureMaker;
import com.zentaria.applapi.VariableMaker;
import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.automodeling.AutoSolverSuggestion;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.GeomSequence;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.ModelEntityFlags;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.particle.equations.MotionEquations;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleSolverSuggestions;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;

public class ParticleApplBase extends Appl {

	/**
	 * Subclasses override this to attach a different mode; this class uses the momentum mode.
	 */
	protected ApplModeFactory getApplModeFactory() {
		return new ParticleMomentumMode();
	}

	public FrameType getDefaultFrameType() {
		return FrameType.spatial;
	}

	public FeatureMaker[] getFeatureMakers() {
		return new FeatureMaker[0];
	}

	public SDimType[] supportedSDim() {
		return new SDimType[] {SDimType.TWOD, SDimType.AXI2D, SDimType.THREED};
	}

	public AnalysisID[] getValidAnalysisTypes() {
		return new AnalysisID[] {ComAnalysisID.Transient};
	}

	public VariableMaker[] getVariableMakers() throws FlException {
		return new VariableMaker[0];
	}

	protected LicenseType[] licenseRequirements(AnalysisID analysis, SDimType sDimType) {
		return new LicenseType[] {LicenseType.PARTICLE_TRACING};
	}

	public EquationDisplay getEquations(StudyFeature feature) {
		return new MotionEquations(feature, false, this, null);
	}

	/**
	 * Passes true to the shared suggestion builder, whereas the temperature and heat variants pass
	 * false.
	 */
	public IAutoSolverSuggestion[] getAutoSolverSuggestions(Physics physics, String studyTag) {
		return new AutoSolverSuggestion[] {ParticleSolverSuggestions.createSolverSuggestion(true)};
	}

	public void postCreateInit(Physics physics) {
		Model m = physics.getModel();
		// A local model that is not being reset on creation returns at once and gets nothing. For
		// a local model under reset, only the geometry step is skipped, and the properties node is
		// still created.
		if (ModelInternalUtil.isLocalModel(m) && !m.isCreateReset()) {
			return;
		}
		try {
			// History recording is paused for every step below. The finally block resumes it even
			// if one of those steps throws.
			m.hist().disable();
			// Each particle interface owns a particle geometry tagged after the physics
			if (!ModelInternalUtil.isLocalModel(m)) {
				// The geometry is looked up by its tag among the model's geometries first, so a
				// repeated call does not create a second one.
				boolean noParticleGeom = true;
				for (GeomSequence f : m.geom()) {
					// The tag is the physics tag with a fixed prefix; a physics tagged p1 looks
					// for, and if absent creates, a geometry tagged pgeom_p1.
					if (f.tag().equals("pgeom_" + physics.tag())) {
						noParticleGeom = false;
					}
				}
				if (noParticleGeom) {
			          m.geom().createParticleGeometry("pgeom_" + physics.tag());
				}
			}

			// The particle properties node can be neither removed nor deactivated
			String shortName = ParticleDB.Res.ParticleProperties.shortName();
		    String id = physics.feature().uniquetag(shortName);
		    PhysicsFeature pf = physics.feature().create(id, ParticleDB.Res.ParticleProperties.name());
	        pf.getEntityFlags().add(ModelEntityFlags.NOREMOVE.getLiteral());
	        pf.getEntityFlags().add(ModelEntityFlags.NODEACTIVATE.getLiteral());
		} finally {
			m.hist().enable();
		}
	}
}
