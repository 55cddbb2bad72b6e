/*
 * Sets up the initial position input x0 for particles placed on a grid, and gives its unit. x0 is
 * a vector with one column for each space dimension, and its components are named after the
 * in-plane spatial coordinates. The class is its own unit provider: getUnit turns the length
 * dimension into the unit string of the feature's geometry, so x0 is shown in geometry units.
 */
package com.zentaria.particle.physics;

import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.FeatureProvider;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.IUnitProvider;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.ModelEntity;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.param.VectorDoubleArraySpec;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.BaseDimensions;

public class PositionGridSetup implements FeatureProvider, IUnitProvider {
    public void setupOptions(SettingsBuilder builder, ApplMode app) {

    }

    public void setDefaults(SettingsBuilder builder, ApplMode app) {

    }

    public void setupSettings(SettingsBuilder builder, ApplMode app) {
        final String posGridTag = ParticleDB.Res.PosGrid.name() + VariableDB.ApiRes.b;
        // One column for each space dimension, so a 2D model shows two columns, one per
        // coordinate.
        builder.addGroup(posGridTag, new String[]{ParticleDB.Var.x0.name()}).setColumns(app.getNSDims());

        final String posGridInitPosTag = ParticleDB.Var.x0.descr();
        final String[] gridInitPosUsedTags = new String[]{ParticleDB.Res.PosGrid.name() + VariableDB.ApiRes.b};
        builder.addGroup(posGridInitPosTag, gridInitPosUsedTags).asSection();
    }

    public void addParameters(SettingsBuilder builder, ApplMode app) {
        final String[] coordStr = app.getSDim(FrameType.spatial).getCoordNames();
        // Coordinate names are reduced to their in-plane parts, so the vector spec and the symbols
        // have the same count as the columns above.
        final String[] coords = ParticleModelUtil.toPlanarComponents(app, coordStr);
        ParamSpec paramSpec = new VectorDoubleArraySpec(app.getNSDims(), coords);
        paramSpec = builder.addParameterSpec(ParticleDB.Var.x0.name(), paramSpec).setUnitProvider(this);
        paramSpec.annotate().asVector().spatial();
        final String[] symbolic = new String[coords.length];
        // Each symbol is built from its coordinate name; for coordinates {x, y} the symbols are
        // q_{x,0} and q_{y,0}.
        for(int i=0;i< coords.length;i++) {
            symbolic[i] = "q_{"+coords[i]+",0}";
        }
        paramSpec.setSymbol(symbolic);
    }

    public void setupResourceOptions(SettingsBuilder builder, ApplMode app) {

    }

    /**
     * Only a PhysicsFeature gives a unit; any other entity, or a failure to turn the dimension
     * into a unit, gives null.
     */
    public String getUnit(ModelEntity modelEntity) {
        if(modelEntity instanceof PhysicsFeature) {
            int[] powers = new int[0];
            try {
                // The "m" here only picks out the length dimension; the string returned is written
                // in the geometry's own length unit.
                powers = BaseDimensions.toPowers(new String[]{"m"});
                // The unit converter is taken from the geometry of the feature's physics.
                PhysicsFeature pf = (PhysicsFeature)modelEntity;
                return pf.getApplmode().getGeom().getUnitConverter().toString(powers, new String[0]);
            } catch(FlException fle) {
                return null;
            }
        }

        return null;
    }

    @Override
    public IUnitProvider clone() {
        try {
            return (IUnitProvider)super.clone();
        } catch(CloneNotSupportedException cnse) {
            return null;
        }
    }
}
