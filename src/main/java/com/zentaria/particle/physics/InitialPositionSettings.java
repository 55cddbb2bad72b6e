package com.zentaria.particle.physics;

import com.zentaria.applapi.bf;
import com.zentaria.applapi.e;
import com.zentaria.applapi.v;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.particle.util.ParticleDB.Res;
import com.zentaria.particle.util.ParticleDB.Var;

import java.util.Vector;

/**
 * Definition of the initial position properties
 */
public class InitialPositionSettings implements bf {

	/**
	 * Set only through the constructor. It decides in e() whether a grid option is offered.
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
	public void a(v ps, e pm) {
		
		// Resource and content of initial position in particle properties feature
		ps.a(Res.UniformDistribution.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.UniformDistribution.name()}, false);
		
		ps.a(Res.ProjectedPlaneGrid.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.ProjectedPlaneGrid.name()}, false);

		ps.a(Res.Density.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.Density.name()}, false);
		
		// Only MeshBased passes true, which matches the MeshBased default set in b().
		ps.a(Res.MeshBased.name()+VariableDB.ApiRes.b, Res.InitialPosition.name(), new String[]{Res.MeshBased.name()}, true);
	}

	@Override
	public void b(v ps, e pm) {
		// Default values
		ps.c(Var.N.name(), "1");
		
		
		// Default is mesh based
		ps.c(Res.InitialPosition.name(), Res.MeshBased.name());
		// The default "1" is the first entry of the 1 to 5 option list in e().
		ps.c(Res.RefinementFactor.name(), "1");
	}

	@Override
	public void c(v ps, e pm) {
		
		// Dependencies
		ps.a(Res.UniformDistribution.name()+VariableDB.ApiRes.b, new String[]{Var.N.name()});
		
		ps.a(Res.ProjectedPlaneGrid.name()+VariableDB.ApiRes.b, new String[]{Var.N.name()});
		
		ps.a(Res.Density.name()+VariableDB.ApiRes.b, new String[]{Var.N.name(), Var.dpro.name()});
		
		ps.a(Res.MeshBased.name()+VariableDB.ApiRes.b, new String[]{Res.RefinementFactor.name()});
		
		// The stack depends on all four alternatives, including the grid ones that e() may not
		// offer.
		ps.a(Res.InitialPosition.name()+"_stack", new String[]{Res.MeshBased.name()+VariableDB.ApiRes.b, Res.Density.name()+VariableDB.ApiRes.b, Res.UniformDistribution.name()+VariableDB.ApiRes.b, Res.ProjectedPlaneGrid.name()+VariableDB.ApiRes.b}).e();
		// InitialPosition depends on both its selector and the stack built above.
		ps.a(Res.InitialPosition.descr(), new String[]{Res.InitialPosition.name(), Res.InitialPosition.name()+"_stack"}).d();
		
	}

	@Override
	public void d(v ps, e pm) {
		// Quantities
		ps.a(Res.InitialPosition.name(), Res.InitialPosition.descr());
		ps.a(Var.N);
		ps.a(Var.dpro);
		ps.a(Res.RefinementFactor.name(), Res.RefinementFactor.descr());
	}

	@Override
	public void e(v ps, e pm) {
//      Options for initial position setup
		Vector<ResourceDataBase> vRes = new Vector<ResourceDataBase>();
		// MeshBased and Density are always offered. MeshBased comes first and is the default from
		// b().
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
		
		ps.a(Res.InitialPosition.name(), vRes.toArray(new ResourceDataBase[] {}));
		// Both rows hold the same five strings, "1" through "5".
		ps.b(Res.RefinementFactor.name(), new String[][] {
				{"1", "2", "3", "4", "5"},
				{"1", "2", "3", "4", "5"}});
		
	}

}
