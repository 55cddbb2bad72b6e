package com.zentaria.particle.physics;

import com.zentaria.applapi.a.k;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.g;
import com.zentaria.applapi.l;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.physics2.TimeIntegralRecord;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;

/**
 * Contributing feature that supplies one TimeIntegralRecord and builds a derivative formula for
 * display.
 */
public class IntegrationFeature extends ai implements bf{

	public IntegrationFeature(e p) throws FlException {
		super(VariableDB.ApiRes.X, p);
	}

	public ad[] b(PhysicsFeature feature, e p) {
		return new ad[]{new TimeIntegralRecord()};
	}

	public l[] a(PhysicsFeature feature, e p) {
		return new l[0];
	}

	/**
	 * Always a single -1 entry, independent of the model's dimension.
	 */
	@Override
	public int[] a(e p, int sdim) {
		return new int[]{-1};
	}
	public IApplFeature.Type getType() {
		return IApplFeature.Type.CONTRIBUTING;
	}

	@Override
	protected bf[] c() {
		return new bf[]{this};
	}
	
	@Override
	public LicenseType[] licenseRequirements() {
		return new LicenseType[]{LicenseType.s};
	}
	
	/**
	 * Every tag is accepted.
	 */
	@Override
	public boolean a(String tag) {
		return true;
	}
	

	public void a(v dialogSetup, e p) {
	}

	public void b(v dialogSetup, e p) {
		// The default expression "rp" matches the value FeatureUpdateHook reapplies to features
		// with this ID.
		dialogSetup.c(VariableDB.ApiRes.aa.name(),"rp");
		dialogSetup.c(ParticleDB.Res.Integrate.name(),ParticleDB.Res.WithRespectToTime.name());
	}

	public void c(v dialogSetup, e p) {
	}

	public void d(v dialogSetup, e p) {
		dialogSetup.a(VariableDB.ApiRes.aa.name(),VariableDB.ApiRes.aa.descr());
		dialogSetup.a(ParticleDB.Var.R);
		dialogSetup.a(ParticleDB.Res.Integrate.name(),ParticleDB.Res.Integrate.descr());
	}
	
	
	public void e(v dialogSetup, e p) {
		dialogSetup.a(ParticleDB.Res.Integrate.name(),
				new ParticleDB.Res[]{ParticleDB.Res.WithRespectToTime, ParticleDB.Res.AlongParticleTrajectory});
	}

	protected k[] b(e p, PhysicsFeature feature) {
		return new k[0];
	}


	public bh a(StudyFeature std, PhysicsFeature feature, e p) {		
		// The Integrate value has equals called on it, so it must be set. Any value other than
		// AlongParticleTrajectory keeps "t".
		String yarg = feature.getString(VariableDB.ApiRes.aa.name());
		String xarg = "t";
		if(feature.getString(ParticleDB.Res.Integrate.name()).equals(ParticleDB.Res.AlongParticleTrajectory.name())){
			xarg = "s";
		}
		// With expression "rp" along a trajectory, this builds "d(\textrm{rp})" over "ds", then "
		// = " and the symbol of R.
		g formulation = new g().g("d(\\textrm{"+yarg+"})","d"+xarg);
		formulation.a(" = ").a(ParticleDB.Var.R.symbol());
		
		return new bh(formulation.c());
	}

	// the auxiliary features above, returned as the base type
	protected com.zentaria.applapi.a.g[] a(e p, PhysicsFeature feature) {
		return b(p, feature);
	}

}
