/*
 * Adds a dielectrophoretic force to the particle force variable Ft. The force is built from either
 * an entered electric field or the negative gradient of an entered electric potential. The
 * settings methods build a form with a choice between those two inputs, conditions that show only
 * the chosen input, sections for the particle and fluid relative permittivities, and a ppr flag.
 * addModelVariables reads the same setting keys to assemble F = 2π r³ ε0 εr K ∇|E|². In a
 * frequency study it switches to a time-averaged, real-valued form. createFormulation renders the
 * stationary equation for the chosen input.
 */
package com.zentaria.particle.force;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.EquationBuilder;
import com.zentaria.applapi.util.PhysicalQuantityInput;
import com.zentaria.applapi.util.InputVariableUtil;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.analysis.ComAnalysisID;
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.license.LicenseType;

public class DielectrophoreticForce extends ParticleForceBase {
  public DielectrophoreticForce(final IApplMode appl) {
    super(ParticleDB.Res.DielectrophoreticForce, appl);
  }

  @Override
  public LicenseType[] licenseRequirements() {
    // Returns an empty array, so this feature lists no license requirements of its own.
    return new LicenseType[0];
  }

  @Override
  protected FeatureProvider[] getFeatureProviders() {
    // A vector input with three components, each defaulting to zero; the potential input below is
    // a single scalar defaulting to zero.
    final PhysicalQuantityInput eleFieldInput = 
      new PhysicalQuantityInput(PhysicalQuantityID.ELECTRICFIELD, new String[][]{{"0"}, {"0"}, {"0"}});
    eleFieldInput.setMatch(FeatureInputEvent.Match.Disable);
    eleFieldInput.setVector(true);

    final PhysicalQuantityInput eleMagInput = 
      new PhysicalQuantityInput(PhysicalQuantityID.ELECTRICPOTENTIAL, new String[][]{{"0"}});
    eleMagInput.setMatch(FeatureInputEvent.Match.Disable);
    
    // The feature itself comes first, followed by the two inputs whose groups setupSettings lays
    // out under the same varName plus b keys.
    return new FeatureProvider[] {this, eleFieldInput, eleMagInput};
  }

  @Override
  public void setupOptions(final SettingsBuilder builder,
                              final ApplMode app) {

    // This name must match the group key built in setupSettings. The rule shows the field input only
    // when SpecifyForceUsing is ElectricField.
    final String eleFieldInputParam = 
      PhysicalQuantityID.ELECTRICFIELD.varName() + 
      VariableDB.ApiRes.b.name();
    
    // Uses the same key pattern as the potential group in setupSettings, so this condition shows
    // that group only when ElectricPotential is chosen.
    final String eleMagInputParam = 
	    PhysicalQuantityID.ELECTRICPOTENTIAL.varName() + 
	    VariableDB.ApiRes.b.name();
    
    builder.addCondition(eleFieldInputParam, ParticleDB.Res.SpecifyForceUsing.name(), 
                                new String[] {ParticleDB.Res.ElectricField.name()},
                                false);
    builder.addCondition(eleMagInputParam, ParticleDB.Res.SpecifyForceUsing.name(), 
                new String[] {ParticleDB.Res.ElectricPotential.name()}, false);
  }

  /**
   * Both relative permittivities default to 1, so K = (1 − 1)/(1 + 2) = 0 and the force is zero
   * until one of them is changed.
   */
  public void setDefaults(final SettingsBuilder builder, final ApplMode app) {
    builder.setDefault(ParticleDB.Res.SpecifyForceUsing.name(), 
                   ParticleDB.Res.ElectricField.name());
    builder.setDefault(ParticleDB.Var.erp.name(), "1");
    builder.setDefault(ParticleDB.Var.er.name(), "1");
  }
  
  @Override
  public void setupSettings(final SettingsBuilder builder, final ApplMode app) {
    
    final String eleFieldInputParam = 
      PhysicalQuantityID.ELECTRICFIELD.varName() +  VariableDB.ApiRes.b.name();
    final String eleFieldInputLegend =
     PhysicalQuantityID.ELECTRICFIELD.varName() + VariableDB.ApiRes.e.name();
    
    // Group keys are varName plus b, and legends are varName plus e; setupOptions builds its
    // conditions against these exact keys.
    builder.addGroup(eleFieldInputParam, 
                  new String[] {eleFieldInputLegend, 
                                PhysicalQuantityID.ELECTRICFIELD.varName()});
    
    final String eleMagInputParam = 
      PhysicalQuantityID.ELECTRICPOTENTIAL.varName() +  VariableDB.ApiRes.b.name();
    final String eleMagInputLegend =
     PhysicalQuantityID.ELECTRICPOTENTIAL.varName() + VariableDB.ApiRes.e.name();

    builder.addGroup(eleMagInputParam, 
                new String[]{eleMagInputLegend, 
                             PhysicalQuantityID.ELECTRICPOTENTIAL.varName()});
    
    // Both input groups share one subgroup, and the conditions leave only one of them visible at a
    // time.
    builder.addGroup("force_group", new String[] {eleFieldInputParam, eleMagInputParam})
      .asSubGroup();
    
    builder.addGroup(ParticleDB.Res.DielectrophoreticForce.descr(),
                  new String[]{ParticleDB.Res.SpecifyForceUsing.name(), "force_group"})
      .asSection();
    
    builder.addGroup(ParticleDB.Res.ParticleProperties.descr(),
                    new String[] {ParticleDB.Var.erp.name()}).asSection();
  
    builder.addGroup(ParticleDB.Res.FluidProperties.descr(),
                    new String[] {ParticleDB.Var.er.name()}).asSection();
    
    builder.addGroup(VariableDB.ApiRes.h.descr(),
                    new String[] {ParticleDB.Res.UsePPR.name()}).asSection();
  }
  
  public void addParameters(final SettingsBuilder builder, final ApplMode app) {
    // The entries for this choice are supplied separately by setupResourceOptions.
    builder.addChoice(ParticleDB.Res.SpecifyForceUsing.name(), ParticleDB.Res.SpecifyForceUsing.descr());
    builder.addParameter(ParticleDB.Var.erp);
    builder.addParameter(ParticleDB.Var.er);
    builder.addParameterSpec(ParticleDB.Res.UsePPR.name(), new BooleanSpec(ParticleDB.Res.UsePPR.descr()));
  }

  @Override
  public void setupResourceOptions(final SettingsBuilder builder,
                         final ApplMode app) {
    // The first row holds the stored keys that addModelVariables and createFormulation compare
    // against; the second row holds the matching descriptions shown to the user.
    builder.setChoiceList(ParticleDB.Res.SpecifyForceUsing.name(), new String[][]{
            {ParticleDB.Res.ElectricField.name(),
             ParticleDB.Res.ElectricPotential.name()},
            {ParticleDB.Res.ElectricField.descr(),
             ParticleDB.Res.ElectricPotential.descr()}});
  }

  @Override
  public void addModelVariables(final Appl2Model model, final ApplMode app,
      final PhysicsFeature feature) {

    // This placeholder is overwritten on both branches below.
    Expression enorm = new Expression("0");
    
    // Any stored value other than ElectricField, not only ElectricPotential, takes the potential
    // branch.
    if (feature.getString(ParticleDB.Res.SpecifyForceUsing.name()).
          equals(ParticleDB.Res.ElectricField.name())) {
      
      final Expression eleFieldParams = model.featureExpression(InputVariableUtil.inputName(
               feature,
               PhysicalQuantityID.ELECTRICFIELD,
               new String[0]), feature);
      
      enorm = eleFieldParams;
    
    } else {
    
      final Expression eleMagParams = model.featureExpression(InputVariableUtil.inputName(
          feature,
          PhysicalQuantityID.ELECTRICPOTENTIAL,
          new String[0]), feature);
      
      // Converts the potential to a field as E = −∇V over the model's spatial coordinates.
      enorm = eleMagParams.gradient(model.spatialCoordinates()).negate();
    }

    // Evaluate Er to mesh (Er could be a constant scalar, function or expression)
    final String erString = feature.getString(ParticleDB.Var.er.name());
    final Expression erparams = new Expression(erString);
    // The er string may be a constant, function or expression; the local expression returned for
    // the selection is used from here on instead of the raw string.
    final Expression localerparams = ParticleModelUtil.
      evaluateOverSelection(model, app, feature, ParticleDB.Var.er, erparams); 
    
    
    // Evaluate Erp to mesh
    final String erpString = feature.getString(ParticleDB.Var.erp.name());
    final Expression erpparams = new Expression(erpString);
    final Expression localerpparams = ParticleModelUtil.
      evaluateOverSelection(model, app, feature, ParticleDB.Var.erp, erpparams); 
    
    // Multiplying by ε0 turns both relative permittivities into absolute ones, so er and erp below
    // carry units.
    Expression er = localerparams.times(model.constant(PhysicalConstantID.PERMITTIVITY_OF_VACUUM));
    final Expression erp = localerpparams.times(model.constant(PhysicalConstantID.PERMITTIVITY_OF_VACUUM));
    
    // K = (erp − er)/(erp + 2·er). For example, εp = 4 and εf = 1 give K = 3/6 = 0.5. Because
    // every other factor of the force is positive, the sign of K alone decides whether the force
    // points along or against ∇|E|².
    Expression K = erp.minus(er).divide(erp.plus(er.times("2"))); //potentially complex too
    final Expression r = model.variable(ParticleDB.Var.rp);
    
    // For a real field, E·E = |E|², so this is ∇|E|²; the frequency branch below replaces it.
    Expression ft = enorm.dot(enorm).gradient(model.spatialCoordinates());

    // Both null checks must pass before the operation ID is read; with no study, or a
    // non-frequency study, the stationary form stays.
    if ((model.getStudy() != null) && (model.getStudy().getNotStudyFeature() != null)){  
      if (model.getStudy().getNotStudyFeature().getOperationID().equals(ComAnalysisID.Frequency.name())) {
        // The plist value is inserted as text into 2*pi*j*<value> and evaluated over the selection
        // into the ApiVar.i variable.
        final double omega = model.getStudy().getNotStudyFeature().getDouble("plist");
        final Expression one2pij = new Expression("2*pi*j*"+omega);
        // Evaluate 2*pi*j*f to mesh
        ParticleModelUtil.evaluateOverSelection(model, app, feature, 
                                                  VariableDB.ApiVar.i, one2pij); 
        // Time-averaged form: ½ ∇ Re(E·conj(E)). Conjugating avoids the oscillating E·E term of a
        // complex field.
        ft = enorm.dot(enorm.apply("conj")).times("1/2").gradient(model.spatialCoordinates()).apply("real");
        // Only the real part of K is kept, and it is stored as variable K over the selection,
        // which replaces the local expression.
        K = ParticleModelUtil.
                    evaluateOverSelection(model, app, feature, ParticleDB.Var.K, K.apply("real")); 
        
        // er must be made real as well, so that the product built below stays real in frequency
        // studies.
        er = er.apply("real");

      }
    }
    
    // This runs after the frequency branch, so ppr wraps whichever gradient term was chosen. Only
    // the exact string "1" enables it.
    if (feature.getString(ParticleDB.Res.UsePPR.name()).equals("1")) {
      ft = ft.apply("ppr");
    }

    // er already includes ε0, so this is 2π r³ ε0 εr K ft. For example, r = 1e-6 gives r³ = 1e-18,
    // which scales the force strongly with radius.
    final Expression force = 
      r.pow("3").times("2*pi").times(er).times(K).times(ft);
    
    // ADD sums this force into Ft together with other force features instead of replacing their
    // contributions.
    ParticleModelUtil.evaluateOverSelection(model, app, feature, 
                                            ParticleDB.Var.Ft, force, Appl2Model.VarAssign.ADD);

  }

  
  
  @Override
  public EquationDisplay createFormulation(final StudyFeature studyFeature,
                                    final PhysicsFeature feature, final ApplMode app) {

    
    // This initial builder is replaced on both branches.
    EquationBuilder esqValue = new EquationBuilder();
    if (feature.getString(ParticleDB.Res.SpecifyForceUsing.name())
        .equals(ParticleDB.Res.ElectricField.name())) {
      esqValue = new EquationBuilder("|\\mathbf{E}|");
    } else {
      // For a potential input, the magnitude is shown as |∇V|.
      esqValue = new EquationBuilder("|").
        appendGradient("V|");
    }

    // The displayed equation is the same for every study type and ignores UsePPR; only the field
    // or potential choice changes it.
    EquationBuilder forceEq = 
      new EquationBuilder(ParticleDB.Var.Ft.symbol()).
        append(" = 2").
          append(" \\pi ");
    forceEq.append(ParticleDB.Var.rp.symbol()).appendSuperscript("3");
    // The superscript 2 is appended to esqValue before it is turned into a string, so the gradient
    // reads ∇|E|² or ∇|∇V|².
    forceEq.
      append(PhysicalConstantID.PERMITTIVITY_OF_VACUUM.symbol()).
        append(ParticleDB.Var.er.symbol()).
          append(ParticleDB.Var.K.symbol()).
      appendGradient(esqValue.appendSuperscript("2").toString());
    EquationDisplay temp =  new EquationDisplay();
    temp.addEquation(forceEq.build());
    
    return temp;
  }
}
