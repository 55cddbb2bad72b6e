package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ComponentInfo;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.FeatureInputSource;
import com.zentaria.applapi.FeatureSettings;
import com.zentaria.applapi.TexBuilder;
import com.zentaria.applapi.util.PropertyInput;
import com.zentaria.applapi.variables.Expr;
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

/**
 * Gravity with buoyancy, F = mp g (rhop - rho)/rhop, where rho is the fluid density taken from the
 * density input.
 */
public class GravityForce extends ParticleForceBase {
  public GravityForce(final IApplMode mode) {
    super(ParticleDB.Res.GravityForce, mode);
  }

  @Override
  public EquationDisplay getFormulaDescription(final StudyFeature studyFeature,
  							  final PhysicsFeature feature, final ComponentInfo compInfo) {
	  
	TexBuilder forceEq = new TexBuilder();
	forceEq.append(ParticleDB.Var.F.symbol()).
		append(" = ").
		append(ParticleDB.Var.mp.symbol()).
		append("\\mathbf{g}");
	    
	TexBuilder eqTerm = new TexBuilder();
	eqTerm.append("(").
		append(ParticleDB.Var.rhop.symbol()).
		append(" - ").
		append(TransportDB.Var.gz.symbol()).
		append(")");
	    
	TexBuilder eqTerm2 = new TexBuilder();
	eqTerm2.append(ParticleDB.Var.rhop.symbol());

	forceEq.appendFraction(eqTerm,  eqTerm2);
	    
	return new EquationDisplay(forceEq);
  }
  
  @Override
  protected FeatureInputSource[] getFeatureInputs() {
    // Density defaults to 1 when no material supplies it.
    final PropertyInput densityInputParams = new PropertyInput(PhysicalQuantityID.DENSITY,
        new String[][] {{"1"}}, new ResourceDataBase[0]);
    densityInputParams.setMaterialType("Particle");
    densityInputParams.getInputParam().setDescr(ParticleDB.Var.rho.descr());
    return new FeatureInputSource[] {this, densityInputParams};
  }

  /**
   * Nothing to define, since this feature has no choice-driven visibility.
   */
  public void defineVariables(final FeatureSettings variables,
                              final ComponentInfo compInfo) {
  }
  
  public void setDefaultValues(final FeatureSettings variables, 
                               final ComponentInfo compInfo) { 
    
    
    // In 3D and in 2D axisymmetric components gravity points along the last axis,
    // otherwise along the second one
    if (compInfo.isAxisymmetric() || compInfo.getNSDims() == 3) {
      final String minusg =
        new StringBuilder("-").
          append(PhysicalConstantID.ACCELERATION_OF_GRAVITY.varName()).
            toString(); 
      
      // In 3D this default is {0, 0, -g}. In a 2D planar component the other branch gives {0, -g,
      // 0}. The two branches differ only in the position of -g.
      variables.setDefaultArray(
            TransportDB.Var.bJ.name(),
            new String[] {"0", "0", minusg});
    } else {
      final String minusg =
        new StringBuilder("-").
          append(PhysicalConstantID.ACCELERATION_OF_GRAVITY.varName()).
          toString(); 
      variables.setDefaultArray(
        TransportDB.Var.bJ.name(),
        new String[] {"0", minusg, "0"});
    }
  }

  @Override
  public void buildForm(final FeatureSettings variables,
                        final ComponentInfo compInfo) {
    final String densInputParam =
      ParticleDB.Var.rho.name() +  VariableDB.ApiRes.b.name();
    final String densInputLegend = 
      ParticleDB.Var.rho.name() + VariableDB.ApiRes.d.name();
    variables.addGroup(densInputParam, new String[] {densInputLegend, 
                                              ParticleDB.Var.rho.name()});
    
    // This group key must match the name listed in the section below.
    variables.addGroup("featureinputparam_group", new String[] {densInputParam});     

    variables.addGroup(ParticleDB.Res.GravityForce.descr(),
                  new String[]{TransportDB.Var.bJ.name(), "featureinputparam_group"})
      .asSection();
  }
  
  public void defineInputs(final FeatureSettings variables, final ComponentInfo compInfo) {
    variables.addVariableParam(TransportDB.Var.bJ);
  }

  @Override
  public void setChoices(final FeatureSettings variables,
                         final ComponentInfo compInfo) {
  }

  @Override
  public void applyForce(final Appl2Model model, final ComponentInfo compInfo, 
      final PhysicsFeature feature) {

    final String[] gravityAccParamsStringArray = 
        feature.getStringArray(TransportDB.Var.bJ.name());
    
   
    // Builds a vector from the user strings, one entry per spatial coordinate.
    final Expr gravityAccParamKArray = 
      new Expr(model.spatialCoordinates(), null, 
              gravityAccParamsStringArray);
    
    final Expr gravityAccLocalParams = 
      ParticleModelUtil.evaluateOverSelection(model, compInfo, feature, 
                                                TransportDB.Var.bJ, gravityAccParamKArray);    

    final Expr r = model.variable(ParticleDB.Var.rhop);
    final Expr m = model.variable(ParticleDB.Var.mp);
    final Expr localrho = ParticleModelUtil.
      createLocalVariable(model, compInfo, feature,
                            PhysicalQuantityID.DENSITY, ParticleDB.Var.rho);
    final Expr rhoTerm = r.minus(localrho);
    
    // For rhop = 2000 and rho = 1000 the factor is 0.5, giving mp g/2. Equal densities give zero
    // force, and a denser fluid reverses the direction. rhop must be nonzero because it is the
    // divisor.
    final Expr ft = (m.multiply(gravityAccLocalParams)).multiply(rhoTerm).divide(r);

    // Add accumulates onto Ft alongside the other force features.
    ParticleModelUtil.evaluateOverSelection(model, compInfo, feature, 
                                            ParticleDB.Var.Ft, ft, Appl2Model.VarAssign.Add);

  }

  public boolean useModelInputs() {
    return true;
  }
}
