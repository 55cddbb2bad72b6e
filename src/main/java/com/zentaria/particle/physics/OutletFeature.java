package com.zentaria.particle.physics;

import com.zentaria.applapi.DomainType;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.bh;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.v;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.util.license.LicenseType;

/**
 * Applicaiton mode feature for outlet
 * 
 */
public class OutletFeature extends ai implements bf {

	/**
	 * Outlet feature whose equations always come from WallConditionEquations, with a wall
	 * condition of Freeze or Disappear.
	 */
	public OutletFeature(IApplMode applMode) {
		super(Res.Outlet, applMode);
	}

	/**
	 * Returns one entry, one below p.getSDimMax(); a maximum of 3 gives {2}.
	 */
	@Override
	protected int[] a(e p, int sdim) {
		return new int[] { p.getSDimMax() - 1 };
	}

	public ad[] b(PhysicsFeature feature, e p) {
		return new ad[0];
	}

	public IApplFeature.Type getType() {
		return IApplFeature.Type.EXCLUSIVE;
	}

	public l[] a(PhysicsFeature feature, e p) {
		return new l[0];
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType[0];
	}

	/**
	 * Only this feature itself is listed, with no helper features.
	 */
	@Override
	protected bf[] c() {
		return new bf[] { this };
	}
	
	public DomainType[] a(int sdim, e p) {
		return new DomainType[]{DomainType.f};
	}
	
	public void a(v dialogSetup, e p) {
	}
	
	/**
	 * The default wall condition is Freeze, which must be one of the choices listed in e().
	 */
	public void b(v dialogSetup, e p) {
		dialogSetup.c(Res.WallCondition.name(),Res.Freeze.name());
	}
	
	public void c(v dialogSetup, e p) {
	}
	
	public void d(v dialogSetup, e p) {
		dialogSetup.a(Res.WallCondition.name(), Res.WallCondition.descr());
	}
	
	public void e(v dialogSetup, e p) {
		dialogSetup.a(Res.WallCondition.name(), new Res[]{Res.Freeze, Res.Disappear});
	}
	
	
	public bh a(StudyFeature std, PhysicsFeature feature, e p) {
		return new com.zentaria.particle.equations.WallConditionEquations(std, feature, p);
	}

}
