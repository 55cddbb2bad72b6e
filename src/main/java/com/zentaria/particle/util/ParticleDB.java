/*
 * Holds the particle interface's variable and resource definitions as two nested enums, Var and
 * Res. When each enum initialises, every constant registers its constructor arguments with the
 * database returned by ParticleDB.getDataBase. Every accessor on the constants then delegates to a
 * static ParticleDB lookup keyed by that constant. The equation display classes take LaTeX symbols
 * from Var and compare feature setting strings against Res constant names.
 */
package com.zentaria.particle.util;

import com.zentaria.applapi.variables.VariableShape;
import com.zentaria.model.applapi.DataBase;
import com.zentaria.model.applapi.ResourceDataBase;
import com.zentaria.model.applapi.VariableDataBase;
import com.zentaria.model.internal.physics.IPhysicalQuantity;
import com.zentaria.model.internal.physics.PhysicalQuantityID;
import com.zentaria.model.param.ParamSpec;

public class ParticleDB extends DataBase
{
    /**
     * Empty override; this database defines no settings of its own.
     */
    @Override
    protected void initSettings() {
    }
    
    /**
     * Empty override; no defaults are set here.
     */
    @Override
    protected void initDefaults() {
    }
    
    /**
     * Each constant passes a mixed Object list: a description key, then optionally a LaTeX symbol,
     * a VariableShape and a PhysicalQuantityID. Which of these appear, and in what order, varies
     * by constant, so how they are read is left to add.
     */
    public enum Var implements VariableDataBase
    {
        /**
         * Symbols are LaTeX fragments that the equation builders concatenate directly. For
         * example, mp gives "m_p", so the mass equation renders as d m_p/dt.
         */
        a("Absorption_coefficient", "a"), 
        alpha("Transmission_probability", "\\alpha", PhysicalQuantityID.DIMENSIONLESS), 
        aux0("Initial_value_of_auxiliary_dependent_variables", "iaux"), 
        Ap("Particle_surface_area", "A_p", PhysicalQuantityID.AREA), 
        /**
         * Registers only a description key, with no symbol, shape or quantity.
         */
        beta("Coulomb_scaling_factor"), 
        betap("Particle_compressibility", "\\beta_p", PhysicalQuantityID.COMPRESSIBILITY), 
        c("Fluid_sound_speed", "c", PhysicalQuantityID.SOUNDSPEED), 
        /**
         * The matrix shape is given without a physical quantity.
         */
        chi("Susceptibility", "\\mathbf{\\chi}", VariableShape.matrix), 
        cp("Compressional_speed_of_sound", "c_p", PhysicalQuantityID.SOUNDSPEED), 
        Cp("Particle_specific_heat_capacity", "C_p", PhysicalQuantityID.HEATCAPACITY), 
        dp("Particle_diameter", "d_p", PhysicalQuantityID.LENGTH), 
        dpro("Density_proportional_to", "\\rho"), 
        epsilonp("Particle_emissivity", "\\epsilon_p"), 
        Ep("Particle_kinetic_energy", "E", PhysicalQuantityID.ENERGY), 
        er("Fluid_relative_permittivity", "\\epsilon_{r,f}", PhysicalQuantityID.DIMENSIONLESS), 
        erp("Particle_relative_permittivity", "\\epsilon_{r,p}", PhysicalQuantityID.DIMENSIONLESS), 
        /**
         * The vector shape is given without a physical quantity.
         */
        Gamma("Field", "\\mathbf{\\Gamma}", VariableShape.vector), 
        F("Force", "\\mathbf{F}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fd("Drag_force_per_unit_mass", "F_d", PhysicalQuantityID.FREQUENCY), 
        FD("Drag_force", "\\mathbf{F_D}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fe("Electric_force", "\\mathbf{F_e}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fc("Collisional_force", "\\mathbf{F_c}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fm("Magnetic_force", "\\mathbf{F_m}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fp("Ponderomotive_force", "\\mathbf{F_p}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        /**
         * Has no symbol argument; the shape follows the description directly.
         */
        Fpot("Particle_particle_interaction_force", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Ft("Total_force", "\\mathbf{F_t}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fh("Hamiltonian_force", "\\mathbf{F_h}", VariableShape.vector, PhysicalQuantityID.FORCE), 
        Fl("Lagrangian_space_derivative", PhysicalQuantityID.FORCE), 
        h("Heat_transfer_coefficient", "h"), 
        hp("Particle_latent_heat", "h_p", PhysicalQuantityID.DOSEEQUIVALENT), 
        H("Hamiltonian", "H", PhysicalQuantityID.ENERGY), 
        K("Clausius-Mossotti_factor", PhysicalQuantityID.DIMENSIONLESS), 
        Kp("Particle_bulk_modulus", "K_p", PhysicalQuantityID.PRESSURE), 
        L("Lagrangian", "L", PhysicalQuantityID.ENERGY), 
        /**
         * Appears in the Newtonian momentum, Maxwellian, temperature and mass equations, so
         * changing this symbol changes all of them.
         */
        mp("Particle_mass", "m_p", PhysicalQuantityID.MASS), 
        mp0("Initial_particle_mass", "m_{p,0}", PhysicalQuantityID.MASS), 
        M("Number_of_particles_per_velocity_space_direction", "N_{\\mathbf{v}}"), 
        Ml("Lagrangian_mass_matrix", "M_l", VariableShape.matrix), 
        mu("Dynamic_viscosity", "\\mu", PhysicalQuantityID.DYNAMICVISCOSITY), 
        n("Charge_multiplication_factor", "n", PhysicalQuantityID.DIMENSIONLESS), 
        N("Number_of_particles_per_release", PhysicalQuantityID.DIMENSIONLESS), 
        Nt("Total_number_of_particles", "N_t", PhysicalQuantityID.DIMENSIONLESS), 
        Nsel("Total_number_of_particles_in_selection", "N_{sel}", PhysicalQuantityID.DIMENSIONLESS), 
        nu("Collision_frequency", "\\nu", PhysicalQuantityID.FREQUENCY), 
        p("Particle_momentum", "\\mathbf{p}", VariableShape.vector), 
        pav("Time_averaged_pressure_squared"), 
        pidx("Particle_index", PhysicalQuantityID.DIMENSIONLESS), 
        prt("Particle_release_time", PhysicalQuantityID.TIME), 
        prf("Particle_release_feature", PhysicalQuantityID.DIMENSIONLESS), 
        q("Particle_position", "\\mathbf{q}", VariableShape.vector, PhysicalQuantityID.POSITION), 
        Q("Heat_source", "Q", PhysicalQuantityID.POWER), 
        Qt("Total_particle_heat_source", "Q_t"), 
        rho("Fluid_density", "\\rho", PhysicalQuantityID.DENSITY), 
        rhop("Particle_density", "\\rho_p", PhysicalQuantityID.DENSITY), 
        /**
         * Passes null explicitly in the symbol position.
         */
        rt("Release_times", null, PhysicalQuantityID.TIME), 
        R("Source"), 
        rp("Particle_radius", "r_p", PhysicalQuantityID.LENGTH), 
        Rp("Accretion_rate", "R", PhysicalQuantityID.MASSFLOW), 
        Tp("Particle_temperature", "T_p", PhysicalQuantityID.TEMPERATURE), 
        Tp0("Initial_particle_temperature", "T_{p,0}", PhysicalQuantityID.TEMPERATURE), 
        /**
         * Used in the Maxwellian velocity equation as the reference temperature beside the
         * Boltzmann constant.
         */
        T0("Temperature", "T_0", PhysicalQuantityID.TEMPERATURE), 
        U("Particle_particle_interaction_potential", PhysicalQuantityID.ENERGY), 
        u("Velocity_field", "\\mathbf{u}", PhysicalQuantityID.VELOCITY), 
        uav("Time_averaged_velocity_squared"), 
        Urad("Radiation_potential", "U_{\\textrm{rad}}"), 
        /**
         * The shape comes before the symbol here, the reverse of v and q.
         */
        uvar("Velocity", VariableShape.vector, "\\mathbf{u}", PhysicalQuantityID.VELOCITY), 
        /**
         * The velocity symbol used in the Newtonian, Lagrangian, Massless, initial-condition and
         * wall equations.
         */
        v("Particle_velocity", "\\mathbf{v}", VariableShape.vector, PhysicalQuantityID.VELOCITY), 
        V("Particle_velocity_magnitude", "\\mathbf{V}", PhysicalQuantityID.VELOCITY), 
        vomega("Azimithual_physical_velocity", PhysicalQuantityID.VELOCITY), 
        /**
         * Shares the description "Particle_velocity" with v but has its own symbol, used only in
         * the Hamiltonian equations.
         */
        vh("Particle_velocity", "\\mathbf{v_h}", VariableShape.vector, PhysicalQuantityID.VELOCITY), 
        v0("Initial_particle_velocity", "\\mathbf{v_0}", VariableShape.vector, PhysicalQuantityID.VELOCITY), 
        Vp("Particle_volume", "V_p", PhysicalQuantityID.VOLUME), 
        Vvar("Electric_potential", "V", PhysicalQuantityID.ELECTRICPOTENTIAL), 
        x0("Initial_coordinates", "\\mathbf{x_0}", VariableShape.vector), 
        Z("Charge_number", "Z", PhysicalQuantityID.DIMENSIONLESS), 
        /**
         * The semicolon ends the constant list; the constructor and accessors follow.
         */
        zeta("Normally_distributed_random_number", "\\zeta", PhysicalQuantityID.DIMENSIONLESS);
        
        /**
         * Runs once per constant during enum initialisation, in declaration order. It passes the
         * varargs array straight to add.
         */
        private Var(final Object... args) {
            ParticleDB.getDataBase(this).add(this, args);
        }
        
        /**
         * All Var accessors return whatever the static lookup holds for this constant. A value a
         * constant never registered, such as a symbol for Fpot, depends on those lookups.
         */
        @Override
        public String descr() {
            return ParticleDB.getDescr(this);
        }
        
        @Override
        public String symbol() {
            return ParticleDB.getSymbol(this);
        }
        
        /**
         * Reports the size held in the database for this constant, as registered by add.
         */
        @Override
        public int[] size() {
            return ParticleDB.getSize(this);
        }
        
        @Override
        public IPhysicalQuantity id() {
            return ParticleDB.getID(this);
        }
        
        @Override
        public ParamSpec spec() {
            return ParticleDB.getSpec(this);
        }
        
        @Override
        public String matName() {
            return ParticleDB.getMatName(this);
        }
        
        /**
         * Reports the dimension held in the database for this constant.
         */
        @Override
        public int[] dimension() {
            return ParticleDB.getDimension(this);
        }
        
        /**
         * Reports the unit held in the database for this constant.
         */
        @Override
        public String unit() {
            return ParticleDB.getUnit(this);
        }
    }
    
    /**
     * Resource keys for settings and labels. Each constant has a description key and usually a
     * short name. Callers compare name(), not the description, so
     * physFeat.getString(InitialVelocity.name()) equal to "Expression" means Expression.name()
     * matches.
     */
    public enum Res implements ResourceDataBase
    {
        /**
         * These four names are the Formulation values that MotionEquations branches on.
         */
        Massless("Massless", "mls"), 
        Lagrangian("Lagrangian", "lag"), 
        Newtonian("Newtonian", "new"), 
        Hamiltonian("Hamiltonian", "ham"), 
        /**
         * Used both as the property name and as the key read from that property.
         */
        Formulation("Formulation", "form"), 
        ParticleProperties("Particle_properties", "pp"), 
        SpecifyForce("Specify_force", "sfr"), 
        Directly("Directly", "dir"), 
        UsingSusceptibility("Using_susceptibility_and_field", "usus"), 
        Manually("Manually", "man"), 
        Force("Force", "for"), 
        SpecifyHamiltonian("Specify_Hamiltonian", "sham"), 
        Wall("Wall", "wall"), 
        /**
         * Bounce, Freeze, Stick and Disappear are the WallCondition values matched in
         * WallConditionEquations.
         */
        Bounce("Bounce", "boun"), 
        Freeze("Freeze", "frz"), 
        Stick("Stick", "stick"), 
        Disappear("Disappear", "dis"), 
        WallSettings("Wall_settings", "wset"), 
        WallCondition("Wall_condition", "wcond"), 
        WallContactCondition("When_in_contact_with_other_domain", "wcont"), 
        UseWallCond("Use_wall_condition", "uwall"), 
        IgnoreWall("Ignore_wall", "iwall"), 
        InitialPosition("Initial_position", "ip"), 
        InitialVelocity("Initial_velocity", "iv"), 
        MeshBased("Mesh_based", "mb"), 
        UniformDistribution("Uniform_distribution", "ud"), 
        ProjectedPlaneGrid("Projected_plane_grid", "ppg"), 
        /**
         * Expression is the only InitialVelocity value given its own form; Maxwellian and any
         * other value share the distribution form.
         */
        Expression("Expression", "expr"), 
        Release("Release", "rel"), 
        ReleaseGrid("Release_from_grid", "relg"), 
        Maxwellian("Maxwellian", "max"), 
        Density("Density", "den"), 
        PosGrid("Position_grid", "pg"), 
        Inlet("Inlet", "inl"), 
        /**
         * Registers the same arguments as Inlet, so the two differ only by constant name.
         */
        PairInlet("Inlet", "inl"), 
        PairContinuity("Particle_continuity", "pcon"), 
        Outlet("Outlet", "out"), 
        OutletCondition("Outlet_condition", "ocond"), 
        RefinementFactor("Refinement_factor", "rf"), 
        /**
         * The refinement levels register a description key only, with no short name.
         */
        ExtraFine("Extra_fine"), 
        Finer("Finer"), 
        Fine("Fine"), 
        Normal("Normal"), 
        Coarse("Coarse"), 
        NoRefine("No_refine"), 
        SpecifyMassAndDensity("Specify_particle_mass_and_density", "smd"), 
        SpecifyMassAndDiameter("Specify_particle_mass_and_diameter", "smdi"), 
        SpecifyDensityAndDiameter("Specify_particle_density_and_diameter", "sdd"), 
        ParticlePropertySpec("Particle_property_specification", "pps"), 
        ParticleTemperature("Particle_temperature", "ptp"), 
        ConvectiveHeatLosses("Convective_heat_losses", "chl"), 
        RadiativeHeatLosses("Radiative_heat_losses", "rhl"), 
        ParticleMass("Particle_mass", "pma"), 
        /**
         * These two are checked through ParticleModelUtil.isPropEnabled to decide whether the
         * temperature and mass equations are shown.
         */
        ComputeParticleTemperature("Compute_particle_temperature", "cptm"), 
        ComputeParticleMass("Compute_particle_mass", "cpm"), 
        ThermalProperties("Thermal_properties", "tpr"), 
        HeatSource("Heat_source", "hts"), 
        Specify("Specify", "sfy"), 
        FluidProperties("Fluid_properties", "fpr"), 
        ParticleTrajectories("Particle_trajectories"), 
        ElectricForce("Electric_force", "ef"), 
        MagneticForce("Magnetic_force", "mf"), 
        PonderomotiveForce("Ponderomotive_force", "pmf"), 
        ElasticCollisionForce("Elastic_collision_force", "ec"), 
        DragForce("Drag_force", "df"), 
        GravityForce("Gravity_force", "gf"), 
        MultiplyForceByPhaseAngle("Multiply_force_by_phase_angle"), 
        ParticleFieldInteraction("Particle_field_interaction", "pfi"), 
        TurbulentDispersion("Turbulent_dispersion", "tds"), 
        FluidParticleInteraction("Fluid_particle_interaction", "fpi"), 
        UsePPR("Use_piecewise_polynomial_recovery_on_field", "uppr"), 
        AcoustophoreticForce("Acoustophoretic_force", "acof"), 
        AcousticProperties("Acoustic_properties", "acop"), 
        DielectrophoreticForce("Dielectrophoretic_force", "deff"), 
        ParticleParticleInteraction("Particle_particle_interaction", "ppi"), 
        /**
         * Lowercase constants have names distinct from similar ones. For example, massless.name()
         * is "massless", which does not equal Massless.name().
         */
        firstorder("First_order"), 
        secondorder("Second_order"), 
        massless("Massless"), 
        SpecifyForceUsing("Specify_force_using"), 
        ElectricPotential("Electric_potential"), 
        ElectricField("Electric_field"), 
        IncludeOutOfPlane("Include_out_of_plane_degrees_of_freedom"), 
        Integrate("Integrate", "iwrt"), 
        WithRespectToTime("With_respect_to_time", "wrtt"), 
        AlongParticleTrajectory("Along_particle_trajectory", "apt");
        
        /**
         * The (Object[]) cast passes the String array itself as the varargs array; without it,
         * Java would wrap the whole array as one element.
         */
        private Res(final String... args) {
            ParticleDB.getDataBase(this).add(this, (Object[])args);
        }
        
        @Override
        public String descr() {
            return ParticleDB.getDescr(this);
        }
        
        /**
         * Returns the registered short name. For constants given only a description, the result
         * depends on the lookup.
         */
        @Override
        public String shortName() {
            return ParticleDB.getShortName(this);
        }
    }
}
