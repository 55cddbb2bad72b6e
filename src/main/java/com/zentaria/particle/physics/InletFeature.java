package com.zentaria.particle.physics;

import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.a.g;
import com.zentaria.applapi.a.k;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.util.t;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.equations.InitialConditionEquations;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.physics2.RecordFeature;
import com.zentaria.particle.physics2.ReleaseDistributionSetup;
import com.zentaria.particle.physics2.VelocityRelease;
import com.zentaria.util.license.LicenseType;

import java.util.Vector;

/**
 * Inlet feature that builds initial-condition equations with an expression-only initial velocity.
 */
public class InletFeature extends ai implements bf{

	public InletFeature(IApplMode applMode) {
		super(Res.Inlet, applMode);
	}

	@Override
	protected int[] a(e p, int sdim) {
		// One below the number of space dimensions; a 3D model gives {2}.
		return new int[]{p.getNSDims()-1};
	}

	public ad[] b(PhysicsFeature feature, e p) {
		RecordFeature preset = new RecordFeature(p, feature);
		// Without a stored record, no release or velocity entries are produced.
		if(preset.getRecord() == null){
			return new ad[0];
		}
		// Both entries share the same preset, so they read one record.
		return new ad[]{new ReleaseDistributionSetup(preset), new VelocityRelease(preset)};
	}

	
	public IApplFeature.Type getType() {
		return IApplFeature.Type.EXCLUSIVE;
	}

	public DomainType[] a(int sdim, e p) {
		// With NSDims 3 and SDimMax 3: an sdim of -1 or 3 gives c, 2 gives f and g, and 1 or 0
		// gives i and j.
		if(sdim==-1 || sdim==p.getNSDims()){
			return new DomainType[]{DomainType.c};
		}
		else if(sdim == p.getSDimMax()-1){
			return new DomainType[]{DomainType.f,DomainType.g};
		}
		return new DomainType[]{DomainType.i,DomainType.j};
	}
	

	public l[] a(PhysicsFeature feature, e p) {
		return new l[0];
	}
	

	public LicenseType[] licenseRequirements() {
		return new LicenseType[]{};
	}

	@Override
	protected bf[] c() {
		// Returned in this order with this feature third.
		Vector<bf> features = new Vector<bf>();
		features.add(new ReleaseTimeVariables());
		features.add(new InitialPositionSettings(true));
		features.add(this);
		features.add(new InitialTemperatureFeature());
		features.add(new MassParameter());
		features.add(new AuxArrayFeature());
		// The velocity defaults to "0" in all three components, even in lower-dimensional models.
		features.add(new t(PhysicalQuantityID.VELOCITY,new String[][]{{"0"},{"0"},{"0"}}));
		return features.toArray(new bf[0]);
	}

	public void a(v dialogSetup, e p) {
	}

	public void b(v dialogSetup, e p) {
		dialogSetup.c(Res.InitialVelocity.name(),Res.Expression.name());
	}

	public void c(v dialogSetup, e p) {
		// Lists the velocity variable name with the e suffix, then the plain velocity name.
		dialogSetup.a(Res.InitialVelocity.descr(),
				new String[]{
				PhysicalQuantityID.VELOCITY.varName() + VariableDB.ApiRes.e.name(),
				PhysicalQuantityID.VELOCITY.varName()
		}).d();
	}

	public void d(v dialogSetup, e p) {
		dialogSetup.a(Res.InitialVelocity.name(), Res.InitialVelocity.descr());
	}

	public void e(v dialogSetup, e p) {
		// Expression is the only choice, matching the default set in b().
		dialogSetup.a(Res.InitialVelocity.name(), new Res[]{Res.Expression});
	}

	protected k[] b(e p, PhysicsFeature feature) {
		return new k[0];
	}

	public bh a(StudyFeature std, PhysicsFeature feature, e p) {
		return new InitialConditionEquations(std, feature, p);
		
	}

	// the auxiliary features above, returned as the base type
	protected g[] a(e p, PhysicsFeature feature) {
		return b(p, feature);
	}
}
