package com.zentaria.applapi;

/* Stand-in for the host framework (not the real host): a physics interface that a plug-in supplies. The host creates it through the
 * plug-in's creator, sets it up through its mode factory, creates and builds its feature nodes and asks it for
 * its equations, default plot and solver suggestions. The stand-in checks no licence. */

import com.zentaria.model.analysis.AnalysisID;
import com.zentaria.model.applapi.ApplModeID;
import com.zentaria.model.applapi.IApplField;
import com.zentaria.model.applapi.IApplModeCreator;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.model.internal.FrameType;
import com.zentaria.model.internal.GeomSequence;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.events.ModelEntityListEvent;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.internal.physics.PhysicsProp;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Appl extends ApplMode {
	private ApplModeFactory factory;
	private IApplField[] fields = new IApplField[0];
	private final List<ApplFeature> features = new ArrayList<>();
	private ApplDefaults defaults;

	public Appl() {
	}

	protected abstract ApplModeFactory getApplModeFactory();

	public abstract FrameType getDefaultFrameType();

	public abstract FeatureMaker[] getFeatureMakers();

	public abstract SDimType[] supportedSDim();

	public abstract AnalysisID[] getValidAnalysisTypes();

	public abstract VariableMaker[] getVariableMakers() throws FlException;

	protected abstract LicenseType[] licenseRequirements(AnalysisID analysis, SDimType sDimType);

	public abstract EquationDisplay getEquations(StudyFeature study);

	public abstract IAutoSolverSuggestion[] getAutoSolverSuggestions(Physics physics, String studyTag);

	public abstract void postCreateInit(Physics physics);

	public DomainClassifier getDomainClassifier() {
		return new DomainClassifier();
	}

	public IApplField[] fields() {
		return fields.clone();
	}

	/**
	 * Creates the interface with this ID in the model, as the host does: the node takes the factory's tag
	 * prefix, the properties their defaults; then the fields, the features and the events are set up,
	 * postCreateInit runs and the default nodes are created.
	 */
	public static Appl create(Model model, IApplModeCreator creator, ApplModeID id) {
		Appl appl = (Appl) creator.create(id);
		ApplModeFactory factory = appl.getApplModeFactory();
		String prefix = factory.getTagPrefix();
		String tag = model.physics().get(prefix) == null ? prefix : model.physics().uniquetag(prefix);
		Physics physics = new Physics(tag, model, model.geomTag());
		appl.attach(model, physics, id.getID());
		if (!Arrays.asList(appl.supportedSDim()).contains(model.sdimType()))
			throw new FlException("Space_dimension_not_supported: " + model.sdimType());
		appl.factory = factory;
		ArrayList<ApplProperty> props = new ArrayList<>();
		factory.createOptions(appl).addFormulationOptions(props, appl);
		for (ApplProperty p : props) {
			if (!p.appliesTo(model.sdimType()))
				continue;
			PhysicsProp prop = new PhysicsProp(p.name(), p.defaultValue(), physics);
			physics.props().put(p.name(), prop);
			prop.dependencies().addAll(Arrays.asList(p.createDependencies(appl, prop)));
		}
		appl.fields = factory.createFields(appl);
		ApplFeatureSet set = factory.createSettings(appl);
		List<ApplFeature> physicsFeatures = Arrays.asList(set.createPhysicsFeatures(appl));
		appl.features.addAll(Arrays.asList(set.createFeatureList(appl)));
		appl.features.addAll(physicsFeatures);
		appl.defaults = factory.createSolverSettings(appl);
		model.physics().add(physics);
		factory.registerEvents(model.events(), appl);
		appl.postCreateInit(physics);
		for (ApplFeature f : physicsFeatures)
			if (f.getSpaceDimensions() != null && Arrays.asList(f.getSpaceDimensions()).contains(model.sdimType()))
				appl.createNode(f.getResource().name(), null);
		appl.createDefaultNodes(set);
		return appl;
	}

	/** Boundaries of each type get the features that the feature set names for that type. */
	private void createDefaultNodes(ApplFeatureSet set) {
		GeomSequence geom = getModelApplMode().getGeom();
		int dim = getSDimMax() - 1;
		Map<String, List<Integer>> byFeature = new LinkedHashMap<>();
		for (int n : geom.entities(dim)) {
			String[] ids = set.getDomainSelection(this, geom.entityType(dim, n), dim);
			for (String id : ids == null ? new String[0] : ids)
				byFeature.computeIfAbsent(id, k -> new ArrayList<>()).add(n);
		}
		byFeature.forEach((id, entities) -> createNode(id, entities.stream().mapToInt(Integer::intValue).toArray()));
	}

	private void createNode(String featureID, int[] entities) {
		ApplFeature f = feature(featureID);
		String prefix = f.getResource().shortName() != null ? f.getResource().shortName() : featureID.toLowerCase();
		PhysicsFeature node = getModelApplMode().feature().create(getModelApplMode().feature().uniquetag(prefix), featureID);
		if (entities != null)
			node.selection().set(entities);
	}

	private ApplFeature feature(String featureID) {
		for (ApplFeature f : features)
			if (f.getResource().name().equals(featureID))
				return f;
		throw new FlException("Unknown_feature: " + featureID);
	}

	/**
	 * Binds a new node to its feature: one node at most for a singleton feature; the selection is the
	 * feature's dimension (-1: the domains) with the entities of its domain types; then its settings providers
	 * give the defaults.
	 */
	public void initFeature(PhysicsFeature node) {
		ApplFeature f = feature(node.getApplfeatureID());
		for (PhysicsFeature other : getModelApplMode().feature())
			if (f.isSingletonFeature() && other.getApplfeatureID().equals(node.getApplfeatureID()))
				throw new FlException("Only_one_feature_allowed: " + node.getApplfeatureID());
		int fdim = f.getDimensions(this, getNSDims())[0];
		int dim = fdim < 0 ? getNSDims() : fdim;
		GeomSequence geom = getModelApplMode().getGeom();
		List<DomainType> types = Arrays.asList(f.getDomainTypes(dim, this));
		DomainClassifier dc = getDomainClassifier();
		node.selection().geom(geom.tag(), dim).set(Arrays.stream(geom.entities(dim))
				.filter(n -> types.stream().anyMatch(t -> dc.isType(geom.entityType(dim, n), t, dim))).toArray());
		f.initNode(node, this);
	}

	/** Stand-in only: a list event reaches the mode factory. */
	public void handleListEvent(ModelEntityListEvent event) {
		factory.handleEvent(event, this);
	}

	/** The default plot, where the mode factory's defaults give one. */
	public void createDefaultPlot(StudyFeature study) {
		if (defaults instanceof DefaultPlot)
			((DefaultPlot) defaults).createPlot(getNSDims(), this, study, "sol1");
	}
}
