package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): creates result nodes in the model: datasets and plot groups. */

import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.PropFeature;
import com.zentaria.model.internal.ResultFeature;

public class ResultUtil {
	public static PropFeature createDataset(ApplMode mode, String solutionTag) {
		Model m = mode.getModel();
		return (PropFeature) m.dataset().create(m.dataset().uniquetag("dset"), "Particle").set("solution", solutionTag);
	}

	public static ResultFeature createPlotGroup(ApplMode mode, String solutionTag, int sdim) {
		Model m = mode.getModel();
		return m.result().create(m.result().uniquetag("pg"), "PlotGroup" + sdim + "D");
	}
}
