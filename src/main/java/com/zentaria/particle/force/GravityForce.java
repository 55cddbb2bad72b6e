/*
 * Adds a gravity force corrected for buoyancy, F = m_p g (ρp − ρ)/ρp, to Ft. The gravity vector bJ
 * gets a default that depends on the component's geometry. The fluid density ρ comes from a
 * material property input tagged "Particle". addModelVariables evaluates both over the feature
 * selection before combining them with the particle mass and density variables. createFormulation
 * displays the same expression.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.util.MaterialPropertyInput;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.transport.util.TransportDB;

public class GravityForce extends ParticleForceBase {
  public GravityForce(final IApplMode mode) {
    super(ParticleDB.Res.GravityForce, mode);
  }

  @Override
  public EquationDisplay createFormulation(final StudyFeature studyFeature,
  							  final PhysicsFeature feature, final ApplMode app) {
	  
	EquationBuilder forceEq = new EquationBuilder();
	// Builds "F = m_p g" first; the density fraction is appended after it.
	forceEq.append(ParticleDB.Var.F.symbol()).
		append(" = ").
		append(ParticleDB.Var.mp.symbol()).
		append("\\mathbf{g}");
	    
	EquationBuilder eqTerm = new EquationBuilder();
	eqTerm.append("(").
		append(ParticleDB.Var.rhop.symbol()).
		append(" - ").
		append(ParticleDB.Var.rho.symbol()).
		append(")");
	    
	EquationBuilder eqTerm2 = new EquationBuilder();
	eqTerm2.append(ParticleDB.Var.rhop.symbol());

	// Appends (ρp − ρ)/ρp, the factor that reduces the particle's weight by the buoyancy of the
	// displaced fluid.
	forceEq.appendFraction(eqTerm,  eqTerm2);
	    
	return new EquationDisplay(forceEq);
  }
  
  @Override
  protected FeatureProvider[] getFeatureProviders() {
    // A scalar density input with default "1" and no resource databases; its label is taken from
    // the rho variable.
    final MaterialPropertyInput densityInputParams = new MaterialPropertyInput(PhysicalQuantityID.DENSITY,
        new String[][] {{"1"}}, new ResourceDataBase[0]);
    densityInputParams.setMaterialTag("Particle");
    densityInputParams.getInputParam().setDescr(ParticleDB.Var.rho.descr());
    return new FeatureProvider[] {this, densityInputParams};
  }

  /**
   * Left empty, so no conditions are added and every setting stays visible.
   */
  public void setupOptions(final SettingsBuilder builder,
                              final ApplMode app) {
  }
  
  public void setDefaults(final SettingsBuilder builder, 
                               final ApplMode app) { 
    
    
    // In 3D and in 2D axisymmetric components gravity points along the last axis,
    // otherwise along the second one
    if (app.isAxisymmetric() || app.getNSDims() == 3) {
      // minusg prefixes "-" to the gravity constant's variable name, so every component stays a
      // text expression. For example, a 2D planar component gets {0, −g, 0}.
      final String minusg =
        "-" + PhysicalConstantID.ACCELERATION_OF_GRAVITY.varName();
      
      builder.setDefaultArray(
            TransportDB.Var.bJ.name(),
            new String[] {"0", "0", minusg});
    } else {
      final String minusg =
        "-" + PhysicalConstantID.ACCELERATION_OF_GRAVITY.varName();
      builder.setDefaultArray(
        TransportDB.Var.bJ.name(),
        new String[] {"0", minusg, "0"});
    }
  }

  @Override
  public void setupSettings(final SettingsBuilder builder,
                        final ApplMode app) {
    final String densInputParam =
      ParticleDB.Var.rho.name() +  VariableDB.ApiRes.b.name();
    final String densInputLegend = 
      ParticleDB.Var.rho.name() + VariableDB.ApiRes.d.name();
    builder.addGroup(densInputParam, new String[] {densInputLegend, 
                                              ParticleDB.Var.rho.name()});
    
    // A plain group, not a subgroup, because it holds a single input and there is nothing to
    // toggle.
    builder.addGroup("featureinputparam_group", new String[] {densInputParam});     

    builder.addGroup(ParticleDB.Res.GravityForce.descr(),
                  new String[]{TransportDB.Var.bJ.name(), "featureinputparam_group"})
      .asSection();
  }
  
  public void addParameters(final SettingsBuilder builder, final ApplMode app) {
    // Only bJ is registered as a parameter; the density comes from the material input provider.
    builder.addParameter(TransportDB.Var.bJ);
  }

  @Override
  public void setupResourceOptions(final SettingsBuilder builder,
                         final ApplMode app) {
  }

  @Override
  public void addModelVariables(final Appl2Model model, final ApplMode app, 
      final PhysicsFeature feature) {

    final String[] gravityAccParamsStringArray = 
        feature.getStringArray(TransportDB.Var.bJ.name());
    
   
    // Pairs each string component of bJ with a spatial coordinate, giving a vector expression.
    final Expression gravityAccParamKArray = 
      new Expression(model.spatialCoordinates(), null, 
              gravityAccParamsStringArray);
    
    final Expression gravityAccLocalParams = 
      ParticleModelUtil.evaluateOverSelection(model, app, feature, 
                                                TransportDB.Var.bJ, gravityAccParamKArray);    

    final Expression r = model.variable(ParticleDB.Var.rhop);
    final Expression m = model.variable(ParticleDB.Var.mp);
    // Gives a local expression for ρ, built from the DENSITY input supplied by the material
    // property input.
    final Expression localrho = ParticleModelUtil.
      createLocalVariable(model, app, feature,
                            PhysicalQuantityID.DENSITY, ParticleDB.Var.rho);
    final Expression rhoTerm = r.minus(localrho);
    
    // F = m_p g (ρp − ρ)/ρp, so ρp must be nonzero. For example, ρp = 2000 and ρ = 1000 give a
    // factor of 0.5, which is half the weight. When ρ = ρp the force is zero.
    final Expression ft = (m.times(gravityAccLocalParams)).times(rhoTerm).divide(r);

    // ADD sums this force into Ft together with other force features.
    ParticleModelUtil.evaluateOverSelection(model, app, feature, 
                                            ParticleDB.Var.Ft, ft, Appl2Model.VarAssign.ADD);

  }

  public boolean useModelInputs() {
    return true;
  }
}
