package com.zentaria.particle.physics;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ad;
import com.zentaria.applapi.ai;
import com.zentaria.applapi.bf;
import com.zentaria.applapi.e;
import com.zentaria.applapi.l;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.applapi.variables.k;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * The feature returns itself from b(), so it is both the feature and its own single entry.
 */
public class MeshVariableFeature extends ai implements ad, bf {

	public MeshVariableFeature(IApplMode applMode) {
		super(VariableDB.ApiRes.K, applMode);
	}

	/**
	 * Always a single -1 entry, independent of the model's dimension.
	 */
	@Override
	protected int[] a(e p, int sdim) {
		return new int[] { -1 };
	}

	public ad[] b(PhysicsFeature feature, e p) {
		return new ad[] { this };
	}

	public IApplFeature.Type getType() {
		return IApplFeature.Type.CONTRIBUTING;
	}

	public l[] a(PhysicsFeature feature, e p) {
		return new l[0];
	}

	public LicenseType[] licenseRequirements() {
		return new LicenseType[0];
	}

	@Override
	protected bf[] c() {
		return new bf[] { this };
	}

	@Override
	public void b(Appl2Model p3model, e p, PhysicsFeature feature) {
		// M is declared on the particle selection. The mesh frame is taken from that same
		// selection's geometry, so both must come from one selection.
		k var = p3model.a(VariableDB.ApiRes.M.name(),feature);
		Selection sel = ParticleModelUtil.createParticleSelection(p);
		p3model.a(var,sel,VariableInfo.weak(0,p.getModel().geom(sel.geom()).getMeshFrame().tag(),feature));
	}

	/**
	 * Nothing is added in this step; all setup happens in b().
	 */
	@Override
	public void c(Appl2Model p3model, e p, PhysicsFeature feature) {
	}

	public void a(v dialogSetup, e p) {
	}

	public void b(v dialogSetup, e p) {
	}

	public void c(v dialogSetup, e p) {
	}

	public void d(v dialogSetup, e p) {
		// M is shown on a single card.
		dialogSetup.a(VariableDB.ApiRes.M.name(),VariableDB.ApiRes.M.descr()).singleCard();
	}

	public void e(v dialogSetup, e p) {
	}

}
