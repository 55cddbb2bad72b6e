/*
 * Bundles the calls every test repeats: creating an interface with initial properties, adding
 * nodes, building with or without a frequency step, and looking up variables, equations and the
 * first element. Each build gets a new study, so rebuilding one appl reflects property changes
 * made in between.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.variables.Expression;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleApplModeCreator;
import com.zentaria.particle.util.ParticleApplModeID;

import java.util.stream.Collectors;

/** The host's part, as the example does it: create an interface, add nodes, build for a transient study. */
final class Host {
	/**
	 * props are name/value pairs, each set under its own name, e.g. "Formulation", "Massless"; an
	 * odd count throws ArrayIndexOutOfBoundsException.
	 */
	static Appl create(ParticleApplModeID id, SDimType sdim, String... props) {
		Appl appl = Appl.create(new Model(sdim), new ParticleApplModeCreator(), id);
		for (int i = 0; i < props.length; i += 2)
			appl.getModelApplMode().prop(props[i]).set(props[i], props[i + 1]);
		return appl;
	}

	/**
	 * With no entities the node keeps the selection it is created with.
	 */
	static PhysicsFeature add(Appl appl, String tag, String featureID, int... entities) {
		PhysicsFeature node = appl.getModelApplMode().feature().create(tag, featureID);
		if (entities.length > 0)
			node.selection().set(entities);
		return node;
	}

	static Appl2Model build(Appl appl) {
		return Appl2Model.build(appl, new StudyFeature("std1", "Transient"));
	}

	/**
	 * The frequency step with plist f hangs on the transient study, as the example does for
	 * "frequency=f".
	 */
	static Appl2Model buildFrequency(Appl appl, String f) {
		StudyFeature study = new StudyFeature("std1", "Transient");
		study.setNotStudyFeature(new StudyFeature("freq", "Frequency"));
		study.getNotStudyFeature().set("plist", f);
		return Appl2Model.build(appl, study);
	}

	/** The definition of a variable on the particle geometry, or null. */
	static String onParticles(Appl2Model m, String name) {
		return find(m, name, "pgeom_");
	}

	/** The first definition of a variable, on any selection, or null. */
	static String defined(Appl2Model m, String name) {
		return find(m, name, "");
	}

	/**
	 * Returns the first match in iteration order. A global, with null selection, matches only when
	 * the prefix is empty, and d[2] must be an Expression.
	 */
	private static String find(Appl2Model m, String name, String selectionPrefix) {
		for (Object[] d : m.variables().values())
			if (d[0].equals(name) && (selectionPrefix.isEmpty() || d[1] != null && d[1].toString().startsWith(selectionPrefix)))
				return ((Expression) d[2]).toString();
		return null;
	}

	/** A node's displayed equations, one per line. */
	static String equations(Appl appl, String tag) {
		PhysicsFeature node = appl.getModelApplMode().feature(tag);
		// Always formulates against a transient study with no frequency step.
		EquationDisplay eqs = ((ApplFeature) node.getApplfeature()).createFormulation(new StudyFeature("std1", "Transient"), node, appl);
		return eqs.getEquationList().stream().map(Object::toString).collect(Collectors.joining("\n"));
	}

	static Element element(Appl appl) {
		// Throws NoSuchElementException when the model has no element; the tests read it after a
		// build.
		return appl.getModel().elem().iterator().next();
	}
}
