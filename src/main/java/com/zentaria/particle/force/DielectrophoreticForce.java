package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ComponentInfo;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.FeatureInputSource;
import com.zentaria.applapi.FeatureSettings;
import com.zentaria.applapi.TexBuilder;
import com.zentaria.applapi.util.FieldInput;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.variables.Expr;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

/**
 * Dielectrophoretic force on a particle of radius rp, F = 2 pi rp^3 eps0 epsr K grad|E|^2, added
 * into Ft.
 */
public class DielectrophoreticForce extends ParticleForceBase {
  public DielectrophoreticForce(final IApplMode appl) {
    super(ParticleDB.Res.DielectrophoreticForce, appl);
  }

  @Override
  public LicenseType[] licenseRequirements() {
    return new LicenseType[0];
  }

  @Override
  protected FeatureInputSource[] getFeatureInputs() {
    // Both inputs default to zero, so an unconnected input gives a zero field and no force. The
    // vector input has one entry per component.
    final FieldInput eleFieldInput = 
      new FieldInput(PhysicalQuantityID.ELECTRICFIELD, new String[][]{{"0"}, {"0"}, {"0"}});
    eleFieldInput.setMatch(FeatureInputEvent.Match.Disable);
    eleFieldInput.setVector(true);

    final FieldInput eleMagInput = 
      new FieldInput(PhysicalQuantityID.ELECTRICPOTENTIAL, new String[][]{{"0"}});
    eleMagInput.setMatch(FeatureInputEvent.Match.Disable);
    
    return new FeatureInputSource[] {this, eleFieldInput, eleMagInput};
  }

  @Override
  public void defineVariables(final FeatureSettings variables,
                              final ComponentInfo compInfo) {

    // This name must match the group key built in buildForm. The rule shows the field input only
    // when SpecifyForceUsing is ElectricField.
    final String eleFieldInputParam = 
      PhysicalQuantityID.ELECTRICFIELD.varName() + 
      VariableDB.ApiRes.b.name();
    
    final String eleMagInputParam = 
	    PhysicalQuantityID.ELECTRICPOTENTIAL.varName() + 
	    VariableDB.ApiRes.b.name();
    
    variables.addVisibilityRule(eleFieldInputParam, ParticleDB.Res.SpecifyForceUsing.name(), 
                                new String[] {ParticleDB.Res.ElectricField.name()},
                                false);
    variables.addVisibilityRule(eleMagInputParam, ParticleDB.Res.SpecifyForceUsing.name(), 
                new String[] {ParticleDB.Res.ElectricPotential.name()}, false);
  }

  public void setDefaultValues(final FeatureSettings variables, final ComponentInfo compInfo) {
    variables.setDefault(ParticleDB.Res.SpecifyForceUsing.name(), 
                   ParticleDB.Res.ElectricField.name());
    // Both relative permittivities default to 1, which gives K = 0 and so no force until the
    // particle and fluid values differ.
    variables.setDefault(ParticleDB.Var.erp.name(), "1");
    variables.setDefault(ParticleDB.Var.er.name(), "1");
  }
  
  @Override
  public void buildForm(final FeatureSettings variables, final ComponentInfo compInfo) {
    
    final String eleFieldInputParam = 
      PhysicalQuantityID.ELECTRICFIELD.varName() +  VariableDB.ApiRes.b.name();
    final String eleFieldInputLegend =
     PhysicalQuantityID.ELECTRICFIELD.varName() + VariableDB.ApiRes.e.name();
    
    variables.addGroup(eleFieldInputParam, 
                  new String[] {eleFieldInputLegend, 
                                PhysicalQuantityID.ELECTRICFIELD.varName()});
    
    final String eleMagInputParam = 
      PhysicalQuantityID.ELECTRICPOTENTIAL.varName() +  VariableDB.ApiRes.b.name();
    final String eleMagInputLegend =
     PhysicalQuantityID.ELECTRICPOTENTIAL.varName() + VariableDB.ApiRes.e.name();

    variables.addGroup(eleMagInputParam, 
                new String[]{eleMagInputLegend, 
                             PhysicalQuantityID.ELECTRICPOTENTIAL.varName()});
    
    // Both input groups sit in one subgroup, and the visibility rules leave only one of them shown
    // at a time.
    variables.addGroup("force_group", new String[] {eleFieldInputParam, eleMagInputParam})
      .asSubGroup();
    
    variables.addGroup(ParticleDB.Res.DielectrophoreticForce.descr(),
                  new String[]{ParticleDB.Res.SpecifyForceUsing.name(), "force_group"})
      .asSection();
    
    variables.addGroup(ParticleDB.Res.ParticleProperties.descr(),
                    new String[] {ParticleDB.Var.erp.name()}).asSection();
  
    variables.addGroup(ParticleDB.Res.FluidProperties.descr(),
                    new String[] {ParticleDB.Var.er.name()}).asSection();
    
    variables.addGroup(VariableDB.ApiRes.h.descr(),
                    new String[] {ParticleDB.Res.UsePPR.name()}).asSection();
  }
  
  public void defineInputs(final FeatureSettings variables, final ComponentInfo compInfo) {
    variables.addChoiceParam(ParticleDB.Res.SpecifyForceUsing.name(), ParticleDB.Res.SpecifyForceUsing.descr());
    variables.addVariableParam(ParticleDB.Var.erp);
    variables.addVariableParam(ParticleDB.Var.er);
    variables.addParam(ParticleDB.Res.UsePPR.name(), new BooleanSpec(ParticleDB.Res.UsePPR.descr()));
  }

  @Override
  public void setChoices(final FeatureSettings variables,
                         final ComponentInfo compInfo) {
    variables.setChoiceList(ParticleDB.Res.SpecifyForceUsing.name(), new String[][]{
            {ParticleDB.Res.ElectricField.name(),
             ParticleDB.Res.ElectricPotential.name()},
            {ParticleDB.Res.ElectricField.descr(),
             ParticleDB.Res.ElectricPotential.descr()}});
  }

  @Override
  public void applyForce(final Appl2Model model, final ComponentInfo compInfo,
      final PhysicsFeature feature) {

    Expr enorm = new Expr("0");
    Expr eNormSq = new Expr("0");
    
    // Any choice other than ElectricField is treated as the potential case.
    if (feature.getString(ParticleDB.Res.SpecifyForceUsing.name()).
          equals(ParticleDB.Res.ElectricField.name())) {
      
      final Expr eleFieldParams = model.featureInput(InputVariableUtil.inputName(
               (ParameterContainer) feature,
               (IPhysicalQuantity) PhysicalQuantityID.ELECTRICFIELD,
               new String[0]), feature);
      
      enorm = eleFieldParams;
    
    } else {
    
      final Expr eleMagParams = model.featureInput(InputVariableUtil.inputName(
          (ParameterContainer) feature,
          (IPhysicalQuantity) PhysicalQuantityID.ELECTRICPOTENTIAL,
          new String[0]), feature);
      
      // E = -grad V.
      enorm = eleMagParams.gradient(model.spatialCoordinates()).negate();
    }

    // Evaluate Er to mesh (Er could be a constant scalar, function or expression)
    final String erString = feature.getString(ParticleDB.Var.er.name());
    final Expr erparams = new Expr(erString);
    final Expr localerparams = ParticleModelUtil.
      evaluateOverSelection(model, compInfo, feature, ParticleDB.Var.er, erparams); 
    
    
    // Evaluate Erp to mesh
    final String erpString = feature.getString(ParticleDB.Var.erp.name());
    final Expr erpparams = new Expr(erpString);
    final Expr localerpparams = ParticleModelUtil.
      evaluateOverSelection(model, compInfo, feature, ParticleDB.Var.erp, erpparams); 
    
    // Relative permittivities become absolute ones here. The eps0 carried by er is what gives the
    // force its eps0 factor.
    Expr er = localerparams.multiply(model.constant(PhysicalConstantID.PERMITTIVITY_OF_VACUUM));
    final Expr erp = localerpparams.multiply(model.constant(PhysicalConstantID.PERMITTIVITY_OF_VACUUM));
    
    // Clausius-Mossotti factor K = (epsp - epsr)/(epsp + 2 epsr). The eps0 factors cancel here.
    // For epsp = 4 and epsr = 1, K = 3/6 = 0.5. For real positive permittivities K lies between
    // -0.5 and 1, and its sign decides whether particles move up or down the field gradient.
    Expr K = erp.minus(er).divide(erp.plus(er.times("2"))); //potentially complex too
    final Expr r = model.variable(ParticleDB.Var.rp);
    
    Expr ft = enorm.dot(enorm).gradient(model.spatialCoordinates());

    // Both null checks must pass before the operation is read. Otherwise the static gradient of
    // E·E from above is used unchanged.
    if ((model.getStudy() != null) && (model.getStudy().getNotStudyFeature() != null)){  
      if (model.getStudy().getNotStudyFeature().getOperationID().equals(ComAnalysisID.Frequency.name())) {
        // The plist value is read as a single number and inlined as text into the expression
        // below.
        final double omega = model.getStudy().getNotStudyFeature().getDouble("plist");
        final Expr one2pij = new Expr("2*pi*j*"+omega);
        // Evaluate 2*pi*j*f to mesh
        ParticleModelUtil.evaluateOverSelection(model, compInfo, feature, 
                                                  VariableDB.ApiVar.i, one2pij); 
        // In a frequency study the fields are complex amplitudes, so the time average 1/2
        // E·conj(E) replaces E·E, and only the real part of its gradient is kept.
        ft = enorm.dot(enorm.apply("conj")).times("1/2").gradient(model.spatialCoordinates()).apply("real");
        // Only the real part of K enters the force. It is stored as the variable K and then used
        // in place of the complex expression.
        K = ParticleModelUtil.
                    evaluateOverSelection(model, compInfo, feature, ParticleDB.Var.K, K.apply("real")); 
        
        // er is reduced to its real part so that the force stays real.
        er = er.apply("real");

      }
    }
    
    // The flag is stored as the string "1". ppr acts on the gradient term only, after any
    // frequency-domain replacement.
    if (feature.getString(ParticleDB.Res.UsePPR.name()).equals("1")) {
      ft = ft.apply("ppr");
    }

    final Expr force = 
      r.pow("3").times("2*pi").multiply(er).multiply(K).multiply(ft);
    
    // Add accumulates onto Ft, so this force sums with the other force features instead of
    // replacing them.
    ParticleModelUtil.evaluateOverSelection(model, compInfo, feature, 
                                            ParticleDB.Var.Ft, force, Appl2Model.VarAssign.Add);

  }

  
  
  /**
   * The shown formula depends only on SpecifyForceUsing. It stays the same in a frequency study.
   */
  @Override
  public EquationDisplay getFormulaDescription(final StudyFeature studyFeature,
                                    final PhysicsFeature feature, final ComponentInfo compInfo) {

    
    TexBuilder esqValue = new TexBuilder();
    if (feature.getString(ParticleDB.Res.SpecifyForceUsing.name())
        .equals(ParticleDB.Res.ElectricField.name())) {
      esqValue = new TexBuilder("|\\mathbf{E}|");
    } else {
      esqValue = new TexBuilder("|").
        appendGradient("V|");
    }

    TexBuilder forceEq = 
      new TexBuilder(ParticleDB.Var.Ft.symbol()).
        append(" = 2").
          append(" \\pi ");
    forceEq.append(ParticleDB.Var.rp.symbol()).superscript("3");
    forceEq.
      append(PhysicalConstantID.PERMITTIVITY_OF_VACUUM.symbol()).
        append(ParticleDB.Var.er.symbol()).
          append(ParticleDB.Var.K.symbol()).
      appendGradient(esqValue.superscript("2").toString());
    EquationDisplay temp =  new EquationDisplay();
    temp.addEquation(forceEq.build());
    
    return temp;
  }
}
