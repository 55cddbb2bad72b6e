/*
 * Reads the release-from-grid inputs of a feature and writes them to the shared RecordFeature.
 * apply collects the release times, the initial coordinate grid scaled by the geometry's length
 * unit, and the auxiliary values; finish does nothing. The record must be created by the caller
 * and passed to the constructor before apply runs.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.VariableDB.ApiRes;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.util.MultiphysicsException;
import com.zentaria.particle.util.ParticleDB.Var;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.StringMethods;

public class GridRelease implements VariableProvider {

	private RecordFeature record = null;

	public GridRelease(RecordFeature record) {
		this.record = record;
	}

	public void apply(Appl2Model api, ApplMode app, PhysicsFeature feat) {
		
		Physics physics = app.getModelApplMode();
		
		// Release times are stored as text, one string per double in the feature's array.
		String[] times = StringMethods.doublesToStrings(feat.getDoubleArray(Var.rt.name()));
		
		double[][] ics = feat.getDoubleMatrix(Var.x0.name());
		String[][] cs = new String[ics.length][];
		// Check if grid cannot be instantiated
		double lengthUnit = physics.getGeom().getUnitConverter().convertUnit("m")[1];
		// Rows may differ in length. An empty row throws before anything is written to the record,
		// and an empty matrix gives an empty grid. For example, 3.0 with lengthUnit 2.0 becomes
		// "1.5".
		for(int i=0; i<ics.length; i++) {
			if(ics[i].length == 0)
				throw new MultiphysicsException("Initial_coordinates_edit_field_cannot_be_empty_in_release_from_grid_feature");
			cs[i] = new String[ics[i].length];
			for(int j=0; j<ics[i].length; j++)
				cs[i][j] = String.valueOf(ics[i][j]/lengthUnit);
		}

		String[] aux = feat.getStringArray(Var.aux0.name());
		PhysicsFeature[] varNames = ParticleModelUtil.getActiveFeatures(physics, ApiRes.X.name());
		// With no active feature for the ApiRes.X name, the feature's aux values are dropped.
		if(varNames.length == 0) aux = new String[] {}; 
		// With out-of-plane components, "0" and element 1 of this feature's v0 values are appended
		// after the aux values.
		if(ParticleModelUtil.isOutOfPlaneIncluded(app)) {
			String[] ooaComp = ParticleModelUtil.getVariableValuesFor(api, app, feat, Var.v0, "_" + feat.tag());
			aux = StringMethods.concat(aux, new String[] {"0", ooaComp[1]});
		}
		// All three record writes happen only after the grid check has passed.
		record.setOther(aux);
		record.setTimes(times);
		record.setPosGrid(cs);
	}

	public void finish(Appl2Model api, ApplMode app, PhysicsFeature feat) {
	}
}
