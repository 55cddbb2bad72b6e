/*
 * Adds a point-wise temperature equation for particles. The weak form dT/dt = Qt/(mp·Cp) is placed
 * on every point of the particle geometry. addModelVariables defines the heat source Qt as zero on
 * the particle selection. finish builds a discontinuous shape function, a field named Tp plus the
 * application-mode tag, a first-order integration rule and the weak term that uses them. Every
 * object created in finish is marked as derived from the physics feature.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.Subfeature;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.internal.Field;
import com.zentaria.model.internal.IntRuleFeature;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.Selection;
import com.zentaria.model.internal.Shape;
import com.zentaria.model.internal.Weak;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;

public class TemperatureInitFeature
implements VariableProvider,
Subfeature {
    @Override
    public void apply(Appl2Model modelHelper, ApplMode app, PhysicsFeature physicsFeature) {
    }

    @Override
    public void finish(Appl2Model modelHelper, ApplMode app, PhysicsFeature physicsFeature) {
        Model model = app.getModel();
        // Only the first component name of the temperature quantity is used as the field and
        // dependent variable name.
        String temperatureField = ParticleModelUtil.getQuantityComponentNames(modelHelper, app, PhysicalQuantityID.TEMPERATURE)[0];
        Expression cpVar = modelHelper.variable(ParticleDB.Var.Cp);
        Expression mpVar = modelHelper.variable(ParticleDB.Var.mp);
        Expression qtVar = modelHelper.variable(ParticleDB.Var.Qt);
        String particleGeomTag = ParticleModelUtil.getParticleGeomTag(app);
        // The frame tag is taken from the particle geometry, and the shape and integration rule
        // are created in that frame.
        String geomFrameTag = model.geom(particleGeomTag).getGeometryFrame().tag();
        // A unique tag avoids clashing with existing shape functions. The weak term and the
        // integration rule use unique tags for the same reason.
        String tempShapeTag = model.shape().uniquetag("sh");
        Shape tempShape = model.shape().create(tempShapeTag, geomFrameTag);
        // The shape selection covers all points, dimension 0, of the particle geometry.
        tempShape.selection().geom(particleGeomTag, 0).all();
        // The basename ties the shape's degrees of freedom to the temperature field name used in
        // the weak expression.
        tempShape.feature().create("feat", "shdisc");
        tempShape.feature("feat").set("basename", temperatureField);
        tempShape.feature("feat").set("border", 1);
        tempShape.feature("feat").set("mdim", 0);
        tempShape.setDerivedFrom(physicsFeature);
        Field tempField = model.field().create(model.field().uniquetag("field"), ParticleDB.Var.Tp.name() + app.getModelApplMode().tag());
        // The field is linked to the shape created above, so it has to be created after that
        // shape.
        tempField.shape(new String[] {tempShapeTag});
        tempField.setDerivedFrom(physicsFeature);
        // The field name is registered with its scope prefix.
        modelHelper.registry().addFieldName(tempField.shortScopeDot() + tempField.field());
        String intRuleTag = model.intRule().uniquetag("intrule");
        // The weak term below refers to this rule by its tag, so the rule must exist before the weak
        // term is created.
        IntRuleFeature intRuleFeature = (IntRuleFeature) model.intRule().create(intRuleTag, geomFrameTag).type("gp").feature().create("o1");
        // The rule is a Gauss-point rule of order 1.
        intRuleFeature.order(1);
        model.intRule(intRuleTag).setDerivedFrom(physicsFeature);
        String weakTag = model.weak().uniquetag("weak");
        Weak weakFeature = (Weak) model.weak().create(weakTag);
        weakFeature.selection().geom(particleGeomTag, 0).all();
        weakFeature.setDerivedFrom(physicsFeature);
        // weak form of dT/dt = Qt/(mp*Cp) on the particle points
        String equationText = "test(" + temperatureField + ")*(-" + temperatureField + "t+" + qtVar.component(new int[]{0}).toString() + "/(" + mpVar.component(new int[]{0}).toString() + "*" + cpVar.component(new int[]{0}).toString() + "))";
        // The weak expression is passed as a single-element array.
        weakFeature.weak(new String[]{equationText});
        // The weak term is bound to the integration rule created above.
        weakFeature.intRule(new String[]{intRuleTag});
    }

    @Override
    public void addModelVariables(Appl2Model modelHelper, ApplMode app, PhysicsFeature physicsFeature) {
        Selection particleSelection = ParticleModelUtil.createParticleSelection(app);
        Expression qtVar = new Expression("0");
        // Qt defaults to zero on the particle selection. With no other contribution, the weak
        // equation in finish gives a zero temperature rate.
        modelHelper.defineVariable(ParticleDB.Var.Qt, qtVar, particleSelection, new Appl2Model.VarAssign[0]);
    }
}
