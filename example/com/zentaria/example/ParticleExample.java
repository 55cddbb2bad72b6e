/*
 * Drives one particle interface end to end from the command line and prints what each stage
 * yields. run first builds the model and the interface. It then applies every argument from the
 * third on to the interface and to one shared transient study before anything is printed, so the
 * printed settings, equations and build output all reflect the final argument state.
 * Appl2Model.build comes next, and the elements, shapes, fields, integration rules and weak
 * entries are read from the model only after it. createDefaultPlot likewise runs before the
 * dataset and plot-group output.
 */
package com.zentaria.example;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.EquationDisplay;
import com.zentaria.applapi.SettingsBuilder;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.automodeling.IAutoSolverSuggestion;
import com.zentaria.model.internal.ElemFeature;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.EntityList;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.ModelEntity;
import com.zentaria.model.internal.PropFeature;
import com.zentaria.model.internal.ResultFeature;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.Physics;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.util.MultiphysicsException;
import com.zentaria.particle.util.ParticleApplModeCreator;
import com.zentaria.particle.util.ParticleApplModeID;
import com.zentaria.util.exceptions.FlException;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The host's part, in short: creates a model and one particle tracing interface through ParticleApplModeCreator,
 * applies the arguments in order, builds the model for a transient study and prints what the plug-in produced.
 *
 * Arguments: interface ID (MathParticle, ChargedParticleTracing, FluidParticleTracing), geometry (2D, 2Daxi, 3D),
 * then any of: Property=value (an interface property such as Formulation), tag:FeatureID@1,2 (add a node on
 * entities), tag.param=value (a node value; a,b,c is a vector, a,b;c,d rows), -tag (remove a node),
 * frequency=f (a frequency step with plist f before the transient one), unit=mm (the geometry's length unit).
 */
public class ParticleExample {
	/**
	 * Only the two caught types become an error message with exit status 1; others, such as the
	 * ArrayIndexOutOfBoundsException from fewer than two arguments, end the program with a stack
	 * trace.
	 */
	public static void main(String[] args) {
		try {
			run(args);
		} catch (MultiphysicsException | FlException e) {
			System.out.println("Error: " + e.getMessage());
			System.exit(1);
		}
	}

	private static void run(String[] args) {
		// The comparison is exact and case-sensitive, and anything other than "3D" or "2Daxi"
		// gives a planar model, so "2D", "2d" and "xyz" all end up as TWOD.
		Model model = new Model(args[1].equals("3D") ? SDimType.THREED : args[1].equals("2Daxi") ? SDimType.AXI2D : SDimType.TWOD);
		// The first argument must match a ParticleApplModeID name exactly, for instance
		// "FluidParticleTracing".
		Appl appl = Appl.create(model, new ParticleApplModeCreator(), ParticleApplModeID.valueOf(args[0]));
		Physics physics = appl.getModelApplMode();
		// Created before the loop because a frequency argument hangs its step on this study; the
		// same object is then used for the equations, the build, the default plots and the solver
		// suggestions.
		StudyFeature study = new StudyFeature("std1", "Transient");
		// Arguments are applied in the order given, so a node must be created before a later
		// "tag.param=value" or "-tag" refers to it; "rel1:Release@1 rel1.x=1" works, while the
		// reverse order looks up rel1 before it exists.
		for (String arg : Arrays.copyOfRange(args, 2, args.length)) {
			// Splitting at the first '=' only keeps later ones in the value: "pp1.L=a=b" gives key
			// "pp1.L" and value "a=b". The branches are tried in order: a leading '-' removes, any
			// ':' creates a node even if '=' is present, then "frequency", "unit", a dotted key
			// that sets the part after the dot on the node named before it, and otherwise a
			// property set under its own name.
			String[] kv = arg.split("=", 2);
			if (arg.startsWith("-"))
				physics.feature().remove(arg.substring(1));
			else if (arg.contains(":")) {
				// "rel1:Release@1,2" splits into {"rel1", "Release", "1,2"}; without '@' the node
				// keeps the selection it was created with, and a non-numeric entity makes
				// Integer.parseInt throw NumberFormatException.
				String[] tf = arg.split("[:@]");
				PhysicsFeature node = physics.feature().create(tf[0], tf[1]);
				if (tf.length > 2)
					node.selection().set(Arrays.stream(tf[2].split(",")).mapToInt(Integer::parseInt).toArray());
			} else if (kv[0].equals("frequency")) {
				// A second frequency argument replaces the earlier step rather than adding one;
				// its plist is the raw text, such as "50".
				study.setNotStudyFeature(new StudyFeature("freq", "Frequency"));
				study.getNotStudyFeature().set("plist", kv[1]);
			} else if (kv[0].equals("unit"))
				physics.getGeom().setLengthUnit(kv[1]);
			else if (kv[0].contains("."))
				physics.feature(kv[0].split("\\.")[0]).set(kv[0].split("\\.")[1], value(kv[1]));
			else
				physics.prop(kv[0]).set(kv[0], kv[1]);
		}
		// Each property is read back under its own tag, the same key the loop writes with
		// prop(k).set(k, v).
		print("Interface " + appl.getApplModeID() + " (" + physics.tag() + ")", physics.props().values().stream().map(p -> p.tag() + "=" + p.getString(p.tag())));
		for (PhysicsFeature node : physics.feature())
			printNode(appl, node, study);
		print("Interface equations", appl.getEquations(study).getEquationList().stream());
		// Built from the same study, so a frequency argument reaches the build too; the model
		// entities printed below are read only after this call.
		Appl2Model m = Appl2Model.build(appl, study);
		// Each entry is {name, selection or null for a global, expression}; a null selection
		// prints as "global".
		print("Variables", m.variables().values().stream().map(d -> d[0] + " on " + (d[1] == null ? "global" : d[1]) + " = " + d[2]));
		// Printed as expression, selection and the entry's third element in parentheses.
		print("Weak expressions", m.weakExpressions().stream().map(w -> w[0] + " on " + w[1] + " (" + w[2] + ")"));
		print("Registered", m.registry().scalars().stream());
		print("Fields registered", m.registry().fields().stream());
		// Per element: its properties, each geometric group with its selection, then each field
		// and that field's position records.
		for (Element e : model.elem()) {
			printEntity("Element", e);
			e.geomdim().forEach(g -> System.out.println("  group " + g.tag() + ": " + g.selection()));
			for (ElemFeature f : e.field()) {
				printEntity("  field", f);
				f.pos().forEach(r -> printEntity("    record", r));
			}
		}
		model.shape().forEach(sh -> sh.feature().forEach(f -> printEntity("Shape " + sh.tag() + " on " + sh.selection() + ":", f)));
		model.field().forEach(f -> System.out.println("Field " + f.tag() + " " + f.field() + " shapes " + Arrays.toString(f.shape())));
		model.intRule().forEach(r -> r.feature().forEach(f -> printEntity("Integration rule " + r.tag() + " " + r.properties() + ":", f)));
		model.weak().forEach(w -> System.out.println("Weak " + w.tag() + " on " + w.selection() + ": " + Arrays.toString(w.weak())));
		// Must run before the dataset and plot-group loops, which list only what the model holds
		// at that point.
		appl.createDefaultPlot(study);
		printAll("Dataset", model.dataset());
		for (ResultFeature pg : model.result()) {
			printEntity("Plot group \"" + pg.name() + "\"", pg);
			for (PropFeature f : pg.feature()) {
				printEntity("  plot", f);
				printAll("    ", f.feature());
			}
		}
		// Suggestions are requested for the study's tag, "std1".
		for (IAutoSolverSuggestion s : appl.getAutoSolverSuggestions(physics, study.tag()))
			System.out.println("Solver suggestion: " + s.getTimeSettings() + " " + s.getNlinSettings());
		model.geom().forEach(g -> printEntity("Geometry", g));
	}

	/**
	 * A ';' makes a matrix of rows, else a ',' makes a vector, else the text stays a string:
	 * "1,2,0" gives {"1","2","0"} and "a,b;c,d" gives {{"a","b"},{"c","d"}}. The -1 limit keeps a
	 * trailing empty row, so "a,b;" gives {{"a","b"},{}}, while split(",") drops trailing empty
	 * entries, so "a,b," is {"a","b"}.
	 */
	private static Object value(String text) {
		if (text.contains(";"))
			return Arrays.stream(text.split(";", -1)).map(r -> r.isEmpty() ? new String[0] : r.split(",")).toArray(String[][]::new);
		return text.contains(",") ? text.split(",") : text;
	}

	/**
	 * Prints the node header, each settings parameter, the settings groups, then the node's own
	 * equations for the given study, skipped when createFormulation returns null.
	 */
	private static void printNode(Appl appl, PhysicsFeature node, StudyFeature study) {
		SettingsBuilder form = node.settings();
		System.out.println("Node " + node.tag() + " (" + node.getApplfeatureID() + ") on " + node.selection() + (node.isActive() ? "" : " inactive"));
		for (Map.Entry<String, ParamSpec> p : form.parameters().entrySet()) {
			String name = p.getKey();
			Object v = node.value(name);
			// Unit and symbol are resolved against this node and left off the line when null.
			String unit = p.getValue().getUnit(node);
			String symbol = p.getValue().getSymbol(node, 0);
			// String[] and String[][] are both Object[], so deepToString prints vectors and
			// matrices as nested brackets, e.g. [[a, b], [c, d]].
			System.out.println("  " + name + " = " + (v instanceof Object[] ? Arrays.deepToString((Object[]) v) : v)
					+ (unit != null ? " [" + unit + "]" : "") + (symbol != null ? " symbol " + symbol : "")
					+ (form.choices(name) != null ? " of " + Arrays.toString(form.choices(name)) : "")
					+ (p.getValue().annotate().flags().isEmpty() ? "" : " " + p.getValue().annotate().flags())
					+ (form.isVisible(name) ? "" : " (hidden)"));
		}
		form.groups().forEach((tag, g) -> System.out.println("  " + g.kind() + " " + tag + ": " + String.join(", ", g.members())
				+ (form.isVisible(tag) ? "" : " (hidden)")));
		EquationDisplay eqs = ((ApplFeature) node.getApplfeature()).createFormulation(study, node, appl);
		if (eqs != null)
			eqs.getEquationList().forEach(eq -> System.out.println("  equation: " + eq));
	}

	/**
	 * Array values are expanded as in printNode, giving e.g. "Element e1 {posdofs=[a, b], ...}".
	 */
	private static void printEntity(String kind, ModelEntity e) {
		System.out.println(kind + " " + e.tag() + " " + e.properties().entrySet().stream()
				.map(p -> p.getKey() + "=" + (p.getValue() instanceof Object[] ? Arrays.deepToString((Object[]) p.getValue()) : p.getValue()))
				.collect(Collectors.joining(", ", "{", "}")));
	}

	private static void printAll(String kind, EntityList<? extends ModelEntity> list) {
		list.forEach(e -> printEntity(kind, e));
	}

	/**
	 * Each stream item goes on its own line indented by two spaces; an empty stream prints the
	 * title alone.
	 */
	private static void print(String title, java.util.stream.Stream<?> lines) {
		System.out.println(title + ":");
		lines.forEach(l -> System.out.println("  " + l));
	}
}
