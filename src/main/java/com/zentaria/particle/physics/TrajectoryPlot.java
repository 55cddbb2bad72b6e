/*
 * Creates the default particle trajectory plot for a mode. createPlot builds a dataset from the
 * planar position components, each prefixed with the mode's mesh scope, and adds the particle
 * geometry tag when there is one. It then creates a plot group with a unique name that ends with
 * the mode tag and points it at the dataset. The group gets a trajectory feature drawn as points
 * without lines and colored by the mode's V variable. The expression getters return "1" for the
 * expression and null for everything else.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.DefaultPlot;
import com.zentaria.applapi.QuantityComponents;
import com.zentaria.applapi.ResultUtil;
import com.zentaria.model.internal.PropFeature;
import com.zentaria.model.internal.ResultFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.StringArrays;

public class TrajectoryPlot extends DefaultPlot {

	
	public String[] getComponentExpressions(int sdim,ApplMode app)
	{
		return null;
	}
	
	public String getExpression(int sdim,ApplMode app)
	{
		// The constant "1" is the only plot expression, because trajectory coloring is set
		// separately in createPlot.
		return "1";
	}
	
	public String getUnit(int sdim,ApplMode app)
	{
		return null;
	}
	
	public String getDescription(int sdim,ApplMode app)
	{
		return null;
	}
	
	public void createPlot(int sdim, ApplMode app, StudyFeature studyFeat, String distrTag) {
		// Position component names are reduced to the planar set, with a check, before they become
		// dataset degrees of freedom.
		String[] xyz = ParticleModelUtil.toPlanarComponentsChecked(app,
				QuantityComponents.getNames(app, PhysicalQuantityID.POSITION));
		// Each component gets the mode's mesh scope prefix, so posdof names the fully scoped
		// position variables.
		String[] dofs = StringArrays.prefix(app.getModelApplMode().shortXmeshScopeDot(), xyz);

		PropFeature data = ResultUtil.createDataset(app,distrTag);
		data.set("posdof", dofs);

		String pGeomTag = ParticleModelUtil.getParticleGeomTag(app);
		// The pgeom property is set only when a particle geometry tag exists; otherwise it is left
		// unset.
		if (pGeomTag != null)
			data.set("pgeom", pGeomTag);

		ResultFeature plot = ResultUtil.createPlotGroup(app, distrTag, sdim);
		String nameSuffix =
				" (" + app.getModelApplMode().tag() + ")";
		String newName =
				FlLocale.getString(ParticleDB.Res.ParticleTrajectories.descr(),true) + nameSuffix;
		// getUniqueName keeps repeated calls from giving two plot groups the same name, for
		// example when several modes share the same description.
		plot.getPlotGroup().name(plot.getPlotGroup().getUniqueName(newName));
		plot.set("data", data.tag());

		PropFeature traj = plot.feature().create("traj1", "ParticleTrajectories");
		// Particles are drawn as points, and no lines connect successive positions.
		traj.set("pointtype", "point");
		traj.set("linetype", "none");
		plot.feature("traj1").feature().create("col1", "Color");

		// The color expression is the V variable prefixed with the mode's identifier, so each
		// mode's plot reads its own V.
		plot.feature("traj1").feature("col1").set("expr", app.getModelApplMode().identifierDot() + ParticleDB.Var.V.name());

	}
}
