package com.zentaria.particle.physics;

import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;

import java.util.Vector;

/**
 * Definition of the initial position properties
 */
public class InitialPositionSettings implements FeatureProvider {

	/**
	 * Set only through the constructor. It decides in setupResourceOptions whether a grid option is offered.
	 */
	private boolean includeGrid = false;
	
	public InitialPositionSettings(boolean includeGrid) {
		this.includeGrid = includeGrid;
	}
	
	/**
	 * Four alternatives are keyed by name plus ApiRes.b, and each is listed only for its own
	 * InitialPosition value.
	 */
	@Override
	public void setupOptions(SettingsBuilder ps, ApplMode pm) {
		
		// Resource and content of initial position in particle properties feature
		ps.addCondition(Res.UniformDistribution.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.UniformDistribution.name()}, false);
		
		ps.addCondition(Res.ProjectedPlaneGrid.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.ProjectedPlaneGrid.name()}, false);

		ps.addCondition(Res.Density.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.Density.name()}, false);
		
		ps.addCondition(Res.MeshBased.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.MeshBased.name()}, false);
	}

	@Override
	public void setDefaults(SettingsBuilder ps, ApplMode pm) {
		// Default values
		ps.setDefault(Var.N.name(), "1");
		
		
		// Default is mesh based
		ps.setDefault(Res.InitialPosition.name(), Res.MeshBased.name());
		// The default "1" is the first entry of the 1 to 5 option list in setupResourceOptions.
		ps.setDefault(Res.RefinementFactor.name(), "1");
	}

	@Override
	public void setupSettings(SettingsBuilder ps, ApplMode pm) {
		
		// Dependencies
		ps.addGroup(Res.UniformDistribution.name()+VariableDB.ApiRes.b, new String[]{Var.N.name()});
		
		ps.addGroup(Res.ProjectedPlaneGrid.name()+VariableDB.ApiRes.b, new String[]{Var.N.name()});
		
		ps.addGroup(Res.Density.name()+VariableDB.ApiRes.b, new String[]{Var.N.name(), Var.dpro.name()});
		
		ps.addGroup(Res.MeshBased.name()+VariableDB.ApiRes.b, new String[]{Res.RefinementFactor.name()});
		
		// The stack depends on all four alternatives, including the grid ones that setupResourceOptions may not
		// offer.
		ps.addGroup(Res.InitialPosition.name()+"_stack", new String[]{Res.MeshBased.name()+VariableDB.ApiRes.b, Res.Density.name()+VariableDB.ApiRes.b, Res.UniformDistribution.name()+VariableDB.ApiRes.b, Res.ProjectedPlaneGrid.name()+VariableDB.ApiRes.b}).asStack();
		// InitialPosition depends on both its selector and the stack built above.
		ps.addGroup(Res.InitialPosition.descr(), new String[]{Res.InitialPosition.name(), Res.InitialPosition.name()+"_stack"}).asSection();
		
	}

	@Override
	public void addParameters(SettingsBuilder ps, ApplMode pm) {
		// Quantities
		ps.addChoice(Res.InitialPosition.name(), Res.InitialPosition.descr());
		ps.addParameter(Var.N);
		ps.addParameter(Var.dpro);
		ps.addChoice(Res.RefinementFactor.name(), Res.RefinementFactor.descr());
	}

	@Override
	public void setupResourceOptions(SettingsBuilder ps, ApplMode pm) {
//      Options for initial position setup
		Vector<ResourceDataBase> vRes = new Vector<ResourceDataBase>();
		// MeshBased and Density are always offered. MeshBased comes first and is the default from
		// setDefaults.
		vRes.add(Res.MeshBased);
		vRes.add(Res.Density);
		
		SDimType sdtype = pm.getSDimType(); 
		// A grid option is added only when includeGrid is set. 3D gets ProjectedPlaneGrid and any
		// other dimension gets UniformDistribution, never both.
		if (includeGrid) {
			if (sdtype.equals(SDimType.THREED)) {
				vRes.add(Res.ProjectedPlaneGrid);
			}
			else {
				vRes.add(Res.UniformDistribution);
			}
		}
		
		ps.setChoices(Res.InitialPosition.name(), vRes.toArray(new ResourceDataBase[] {}));
		// Both rows hold the same five strings, "1" through "5".
		ps.setChoiceList(Res.RefinementFactor.name(), new String[][] {
				{"1", "2", "3", "4", "5"},
				{"1", "2", "3", "4", "5"}});
		
	}

}
