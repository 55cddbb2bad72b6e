/*
 * apply turns a release feature's settings into values stored in the RecordFeature given to the
 * constructor. It reads the position type, release times, selected entities, refinement factor and
 * auxiliary values. It then appends per-feature initial temperature, initial mass and out-of-plane
 * velocity entries when those options are on, and defines a per-feature density variable for
 * density-based release. The position type decides which writer setters are called. finish is
 * empty.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.VariableProvider;
import com.zentaria.applapi.ApplMode;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.applapi.VariableInfo;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;
import com.zentaria.particle.util.ParticleModelUtil;
import com.zentaria.util.methods.StringMethods;

/** 
 * Sets up the release distribution settings of a feature
 *  \ingroup ParticleTracing   
 */
public class ReleaseDistributionSetup implements VariableProvider {
    /**
     * The caller owns this writer; apply only fills it and never reads it back.
     */
    private RecordFeature writer;
    public ReleaseDistributionSetup(RecordFeature writer){
        this.writer = writer;
    }
    public void apply (Appl2Model aModel,
                                ApplMode app,
                                PhysicsFeature aFeature) {
        
        Physics phys = app.getModelApplMode();
        
        // Get definitions
        String pos = aFeature.getString(ParticleDB.Res.InitialPosition.name());
        // The release times come from a double array and are stored as strings because the writer
        // takes text values.
        String[] tim = StringMethods.doublesToStrings(aFeature.getDoubleArray(ParticleDB.Var.rt.name()));
        String[] dim = new String[0];
        // dom holds the number-of-particles string; it stays empty for mesh-based release and for
        // unknown position types.
        String dom = "";
        // edim is the entity dimension of the feature selection, and ents lists that selection's
        // entity indices at the same dimension.
        String edim = Integer.toString(aFeature.getEdim());
        String[] ents = 
            StringMethods.intsToStrings(aFeature.selection().entities(aFeature.getEdim())); 
        String M = aFeature.getString(ParticleDB.Res.RefinementFactor.name());
        String[] aux = aFeature.getStringArray(ParticleDB.Var.aux0.name());
        
        
        // No aux parameters without active X features
        PhysicsFeature[] var;
        // The X features are fetched only to test whether any are active.
        var = ParticleModelUtil.getActiveFeatures(phys,VariableDB.ApiRes.X.name());
        
        // With no active X features the configured auxiliary values are dropped, so the later
        // appends start from an empty array.
        if(var.length == 0){
            aux = new String[0]; // No aux parameters
        }
        
        // Add temperature setup if enabled as "init"
        if(ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleTemperature)){
            String auxEx = aFeature.getString(ParticleDB.Var.Tp0.name());
            
            // Tp0 is defined with the suffix "_" plus the feature tag over the particle selection.
            // This gives each release feature its own initial-temperature variable.
            aModel.defineVariable(ParticleDB.Var.Tp0,
                    "_" + aFeature.tag(), new Expression(auxEx),
                    ParticleModelUtil.createParticleSelection(app),
                    new VariableInfo[0]);
           
            
            // The variable's expression replaces the raw user string, so the writer receives a
            // reference to the defined variable.
            auxEx = 
                ParticleModelUtil.getVariableExpressionFor(aModel,app,aFeature,ParticleDB.Var.Tp0,
                        "_" + aFeature.tag());
            
            
            // Append order is part of the output: base aux values, then temperature, then mass,
            // then the out-of-plane pair. Changing it changes what the writer sees at each index.
            aux = StringMethods.concat(aux,new String[]{auxEx});
        }
        
        // Add mass setup if enabled as "init"
        if(ParticleModelUtil.isPropEnabled(app, ParticleDB.Res.ComputeParticleMass)){
            String auxEx = aFeature.getString(ParticleDB.Var.mp0.name());
            
            // Same per-feature pattern as Tp0, with mp0 for the initial mass.
            aModel.defineVariable(ParticleDB.Var.mp0,"_" + aFeature.tag(), 
                    new Expression(auxEx), ParticleModelUtil.createParticleSelection(app),
                    new VariableInfo[0]);
            
            auxEx = 
                ParticleModelUtil.getVariableExpressionFor(aModel,app,aFeature,ParticleDB.Var.mp0,
                        "_" + aFeature.tag());
            
            aux = StringMethods.concat(aux,new String[]{auxEx});
        }
        
        // Add the out-of-plane initial velocity if needed
        if (ParticleModelUtil.isOutOfPlaneIncluded(app)) {
            // Two entries are appended: "0" and the second component of the per-feature v0 values.
            String[] auxval = new String[2];
            auxval[0] = "0";
            auxval[1] = 
                ParticleModelUtil.getVariableValuesFor(aModel,app,aFeature,ParticleDB.Var.v0,
                        "_" + aFeature.tag())[1];
            
            // Append
            aux = StringMethods.concat(aux,auxval);
        }
        
        // Number of particles
        if(pos.equals(ParticleDB.Res.UniformDistribution.name()) 
                        || pos.equals(ParticleDB.Res.ProjectedPlaneGrid.name()))
            dom = aFeature.getString(ParticleDB.Var.N.name());
        
        // Density
        String densityExpr = null;
        // Density release uses N as its particle count too. It also defines dpro over the
        // feature's own selection, not the particle selection.
        if(pos.equals(ParticleDB.Res.Density.name())){
            dom = aFeature.getString(ParticleDB.Var.N.name());
            
            // Set up dpro
            Expression density =
                new Expression(aFeature.getString(ParticleDB.Var.dpro.name()));
            
            // Get as expression
            aModel.defineVariable(ParticleDB.Var.dpro,"_" + aFeature.tag(), 
                    density,aFeature.selection(),
                    new VariableInfo[0]);
            // densityExpr stays null unless the position type is Density, and it is only passed to
            // the writer in that branch.
            densityExpr = ParticleModelUtil.getVariableExpressionFor(aModel,app,aFeature,ParticleDB.Var.dpro,
                    "_" + aFeature.tag());
           
        }
            
        
        // Auxiliary values and times are written for every position type, before the type-specific
        // branch.
        writer.setOther(aux);
        writer.setTimes(tim);
                
        // Each position type calls a different set of setters. For example, uniform and
        // projected-grid release skip setDim and setRefine. An unmatched type leaves the position
        // type unset.
        if(pos.equals(ParticleDB.Res.MeshBased.name())){
            
            writer.setPosType("meshbased");
            writer.setDim(edim);
            writer.setEntities(ents);
            writer.setRefine(M);
            
        } else if(pos.equals(ParticleDB.Res.UniformDistribution.name())){
            writer.setPosType("uniform");
            writer.setNParticles(dom);
            writer.setEntities(ents);
        } else if(pos.equals(ParticleDB.Res.ProjectedPlaneGrid.name())){
            writer.setPosType("projgrid");
            writer.setNParticles(dom);
            writer.setEntities(ents);             
            
        } else if(pos.equals(ParticleDB.Res.Density.name())){
            writer.setPosType("density");
            writer.setNParticles(dom);
            writer.setDensity(densityExpr);
            writer.setDim(edim);
            writer.setEntities(ents);            
                    
        }
    }
    
    public void finish (Appl2Model aModel, ApplMode app,
                          PhysicsFeature aPhysicsFeature) {}
    
}
