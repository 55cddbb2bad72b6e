/*
 * Wraps one "record" node created under the pos node of the feature that findDerivedFeature
 * returns, and derives it from the given PhysicsFeature. Release classes such as GridRelease and
 * VelocityRelease receive the same instance and write their settings through its setters. Most
 * setters skip null input, while setTimes, setPosGrid, setNParticles and setDensity write whatever
 * they get.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.ApplMode;
import com.zentaria.model.internal.ElemFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleModelUtil;

/**
 * 
 * The feature record.
 * 
 * 
 */
public class RecordFeature {

	/**
	 * Stays null when no derived feature is found, so the setters, which all dereference it, must
	 * not be called in that case.
	 */
	private ElemFeature record = null;

	public RecordFeature(ApplMode app, PhysicsFeature feat) {
		ElemFeature pos = ParticleModelUtil.findDerivedFeature(app);
		if (pos == null) return;
		record = pos.pos().create("record");
		record.setDerivedFrom(feat);
	}

	public void setTimes(String[] times) {
		record.set("time", times);
	}

	public void setPosGrid(String[][] posgrid) {
		record.set("posgrid", posgrid);
	}

	/**
	 * Momentum is skipped for null input or when formulation equals "massless"; formulation must
	 * be non-null.
	 */
	public void setMomentum(String[] mom, String formulation) {
		if (mom == null || formulation.equals("massless")) { //$NON-NLS-1$
			return;
		}
		record.set("momentum", mom); //$NON-NLS-1$
	}

	public void setOther(String[] other) {
		if (other != null) {
			record.set("other", other); //$NON-NLS-1$
		}
	}

	public void setPosType(String postype) {
		if (postype != null) {
			record.set("postype", postype); //$NON-NLS-1$
		}
	}

	public void setDim(String dim) {
		if (dim != null) {
			record.set("dim", dim); //$NON-NLS-1$
		}
	}

	public void setEntities(String[] entities) {
		if (entities != null) {
			record.set("entities", entities); //$NON-NLS-1$
		}
	}

	public void setRefine(String refine) {
		if (refine != null) {
			record.set("refine", refine); //$NON-NLS-1$
		}
	}

	public void setNParticles(String nParticles) {
		record.set("nparticles", nParticles); //$NON-NLS-1$
	}

	public void setDensity(String distributionDensity) {
		record.set("density", distributionDensity); //$NON-NLS-1$
	}

	public void setMomType(String momType) {
		if (momType != null) {
			record.set("momtype", momType); //$NON-NLS-1$
		}
	}

	public void setNMomPerDim(String nMomPerDim) {
		if (nMomPerDim != null) {
			record.set("nmomperdim", nMomPerDim); //$NON-NLS-1$
		}
	}

	public void setMomVarPerDim(String momVarPerDim) {
		if (momVarPerDim != null) {
			record.set("momvarperdim", momVarPerDim); //$NON-NLS-1$
		}
	}

	public ElemFeature getRecord() {
		return record;
	}
	
}
