/*
 * Adds the electric force e·Z·E on charged particles to Ft. E comes from an entered field or from
 * −∇V of an entered potential, as selected by SpecifyForceUsing. The settings methods build the
 * choice, conditions that show only the matching input, and a section with two boolean flags.
 * addModelVariables chooses the field, optionally wraps it in ppr, multiplies by e·Z, optionally
 * applies a frequency-domain phase, and adds the result to Ft. createFormulation mirrors the field
 * choice and the phase flag in the displayed equation.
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
import com.zentaria.model.applapi.FeatureInputEvent;
import com.zentaria.model.applapi.IApplMode;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicalConstantID;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.BooleanSpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

/**
 * Electric force on charged particles, F = e Z E.
 */
public class ElectricForce extends ParticleForceBase {

  public ElectricForce(final IApplMode parentAppMode) {
    super(ParticleDB.Res.ElectricForce, parentAppMode);
  }
  
  @Override
  public FeatureProvider[] getFeatureProviders() {
    final PhysicalQuantityInput eleFieldInput = 
      new PhysicalQuantityInput(PhysicalQuantityID.ELECTRICFIELD, new String[][]{{"0"}, {"0"}, {"0"}});
    eleFieldInput.setMatch(FeatureInputEvent.Match.Disable);
    eleFieldInput.setVector(true);

    final PhysicalQuantityInput eleMagInput = 
      new PhysicalQuantityInput(PhysicalQuantityID.ELECTRICPOTENTIAL, new String[][]{{"0"}});
    eleMagInput.setMatch(FeatureInputEvent.Match.Disable);
    
    // Same provider order as the dielectrophoretic feature: the feature itself, then the vector
    // field input, then the scalar potential input.
    return new FeatureProvider[] {this, eleFieldInput, eleMagInput};
  }

  public void addModelVariables(final Appl2Model model, 
                         final ApplMode app, 
                         final PhysicsFeature feature) {
    
    // This placeholder is overwritten on both branches below.
    Expression enorm = new Expression("0");

    // Any stored value other than ElectricField takes the potential branch.
    if (feature.getString(ParticleDB.Res.SpecifyForceUsing.name()).
        equals(ParticleDB.Res.ElectricField.name())) {
      
      enorm = model.featureExpression(InputVariableUtil.inputName(
               feature,
               PhysicalQuantityID.ELECTRICFIELD,
                 new String[0]), feature);
    } else {
    
      final Expression eleMagParams = model.featureExpression(InputVariableUtil.inputName(
          feature,
          PhysicalQuantityID.ELECTRICPOTENTIAL,
            new String[0]), feature);
      
      // Converts the potential to a field as E = −∇V.
      enorm = eleMagParams.gradient(model.spatialCoordinates()).negate();
    }

    // ppr wraps only the field, before the charge is applied. Only the exact string "1" enables
    // it.
    if (feature.getString(ParticleDB.Res.UsePPR.name()).equals("1")) {
      enorm = enorm.apply("ppr");
    }    

    // qTerm = e·Z. For example, Z = −2 gives a force of −2e·E, which points against the field.
    final Expression zParam = model.variable(ParticleDB.Var.Z);

    final Expression qTerm = 
      model.constant(PhysicalConstantID.ELEMENTARY_CHARGE).times(zParam);
    
    Expression ft = qTerm.times(enorm);
    
    // The phase is applied to the whole force after ppr, and its result replaces ft. Only the
    // exact string "1" enables it.
    if (feature.getString(ParticleDB.Res.MultiplyForceByPhaseAngle.name()).equals("1")) {
      ft = ParticleModelUtil.
          applyFrequencyDomainPhase(model, app, feature, ft);
    }
    // ADD sums this force into Ft together with other force features.
    ParticleModelUtil.evaluateOverSelection(model, app, feature, 
                                            ParticleDB.Var.Ft, ft, Appl2Model.VarAssign.ADD);
  }

  public void setupOptions(final SettingsBuilder builder,
                              final ApplMode app) {
    // These names must match the group keys built in setupSettings. Each rule shows one input only for
    // its matching SpecifyForceUsing choice.
    final String eleFieldInputParam = 
      PhysicalQuantityID.ELECTRICFIELD.varName() +  VariableDB.ApiRes.b.name();
    final String eleMagInputParam = 
      PhysicalQuantityID.ELECTRICPOTENTIAL.varName() +  VariableDB.ApiRes.b.name();
      
    
    builder.addCondition(eleFieldInputParam, ParticleDB.Res.SpecifyForceUsing.name(), 
              new String[] {ParticleDB.Res.ElectricField.name()}, false);
    builder.addCondition(eleMagInputParam, ParticleDB.Res.SpecifyForceUsing.name(), 
                new String[] {ParticleDB.Res.ElectricPotential.name()}, false);
  }
  
  /**
   * Only the field-or-potential choice gets a default here; the two boolean flags get none in this
   * method.
   */
  public void setDefaults(final SettingsBuilder builder, final ApplMode app) {
    builder.setDefault(ParticleDB.Res.SpecifyForceUsing.name(), 
                     ParticleDB.Res.ElectricField.name());
  }
  @Override
  public void setupSettings(final SettingsBuilder builder, final ApplMode app) {
    // These keys must equal the ones setupOptions builds, or its conditions will not find these
    // groups.
    final String eleFieldInputParam = 
        PhysicalQuantityID.ELECTRICFIELD.varName() +  VariableDB.ApiRes.b.name();
    final String eleFieldInputLegend =
       PhysicalQuantityID.ELECTRICFIELD.varName() + VariableDB.ApiRes.e.name();
      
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

      
    // Both input groups share one subgroup, and the conditions leave one of them visible.
    builder.addGroup("force_group",
                  new String[] {eleFieldInputParam, eleMagInputParam})
      .asSubGroup();
                          
    builder.addGroup(ParticleDB.Res.ElectricForce.descr(),
                  new String[]{ParticleDB.Res.SpecifyForceUsing.name(), "force_group"})
      .asSection();
      
    // Both boolean flags are placed together in one section.
    builder.addGroup(VariableDB.ApiRes.h.descr(), 
                    new String[] {ParticleDB.Res.MultiplyForceByPhaseAngle.name(),
                                  ParticleDB.Res.UsePPR.name()}).asSection();
  }

  public void addParameters(final SettingsBuilder builder, final ApplMode app) {
    builder.addChoice(ParticleDB.Res.SpecifyForceUsing.name(), ParticleDB.Res.SpecifyForceUsing.descr());
    builder.addParameterSpec(ParticleDB.Res.MultiplyForceByPhaseAngle.name(), 
                new BooleanSpec(ParticleDB.Res.MultiplyForceByPhaseAngle.descr()));
    builder.addParameterSpec(ParticleDB.Res.UsePPR.name(), 
                new BooleanSpec(ParticleDB.Res.UsePPR.descr()));
  }

  public void setupResourceOptions(final SettingsBuilder builder, final ApplMode app) {
    // The first row holds the keys compared in addModelVariables and createFormulation; the second
    // row holds their descriptions.
    builder.setChoiceList(ParticleDB.Res.SpecifyForceUsing.name(), new String[][]{
                {ParticleDB.Res.ElectricField.name(), ParticleDB.Res.ElectricPotential.name()},
                {ParticleDB.Res.ElectricField.descr(), ParticleDB.Res.ElectricPotential.descr()}});
  }

  @Override
  public EquationDisplay createFormulation(final StudyFeature studyFeature, 
                                    final PhysicsFeature feature,
                                    final ApplMode app) {

    // forceEq receives "F = e Z" first, and the field term is appended afterwards.
    final EquationBuilder forceEq = new EquationBuilder();
    EquationBuilder esqTerm = new EquationBuilder();

    if (feature.getString(ParticleDB.Res.SpecifyForceUsing.name())
        .equals(ParticleDB.Res.ElectricField.name())) {
      esqTerm = new EquationBuilder("\\mathbf{E}");
    } else {
      // For a potential input, the field is shown as (−∇V), matching the negated gradient used in
      // addModelVariables.
      esqTerm = new EquationBuilder("(-").
        appendGradient("V").append(")");
    }

    forceEq.append(ParticleDB.Var.F.symbol()).
      append(" = ").
        append(PhysicalConstantID.ELEMENTARY_CHARGE.symbol()).
          append(ParticleDB.Var.Z.symbol());
      
    // The display tests for "0" while addModelVariables tests for "1", so they agree only while the flag
    // holds one of those two values.
    if (feature.getString(ParticleDB.Res.MultiplyForceByPhaseAngle.name())
        .equals("0")) {
      forceEq.appendEquation(esqTerm);
    } else {
      // The phase form shows real(E e^{j·h·t}), where h is the symbol of VariableDB.ApiVar.h.
      // UsePPR is not shown in either form.
      forceEq.
        append("\\textrm{real}(").
        appendEquation(esqTerm).
            append("\\textrm{e}").
            appendSuperscript("j" + VariableDB.ApiVar.h.symbol() + " t").
            append(")");
    }
    return new EquationDisplay(forceEq);
  }
}
