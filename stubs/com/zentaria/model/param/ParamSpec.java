package com.zentaria.model.param;

/* Stand-in for the host framework (not the real host): how a parameter is shown and what it holds by default: description, symbols, unit and
 * the annotations that the settings form reads. */

import com.zentaria.model.applapi.IApplSymbolProvider;
import com.zentaria.model.applapi.IUnitProvider;
import com.zentaria.model.internal.ModelEntity;
import com.zentaria.model.internal.ParameterContainer;

public class ParamSpec {
	private String descr;
	private String[] symbols = new String[0];
	private String unit;
	private IUnitProvider unitProvider;
	private IApplSymbolProvider symbolProvider;
	private final Annotation annotation = new Annotation();

	public ParamSpec(String descr) {
		this.descr = descr;
	}

	/** The value a parameter of this kind holds until one is given; null for none. */
	public Object defaultValue() {
		return null;
	}

	public String getDescr() {
		return descr;
	}

	public ParamSpec setDescr(String descr) {
		this.descr = descr;
		return this;
	}

	public ParamSpec setSymbol(String... symbols) {
		this.symbols = symbols.clone();
		return this;
	}

	/** The symbol of a row: from the symbol provider when there is one. */
	public String getSymbol(ParameterContainer node, int row) {
		if (symbolProvider != null)
			return symbolProvider.getSymbol(node, row).toString();
		return row < symbols.length ? symbols[row] : null;
	}

	public ParamSpec setUnit(String unit) {
		this.unit = unit;
		return this;
	}

	public ParamSpec setUnitProvider(IUnitProvider provider) {
		this.unitProvider = provider;
		return this;
	}

	public String getUnit(ModelEntity entity) {
		return unitProvider != null ? unitProvider.getUnit(entity) : unit;
	}

	public ParamSpec setSymbolProvider(IApplSymbolProvider provider) {
		this.symbolProvider = provider;
		return this;
	}

	public ParamSpec setShowFull(boolean showFull) {
		annotation.flag("showFull=" + showFull);
		return this;
	}

	public ParamSpec singleCard() {
		annotation.flag("singleCard");
		return this;
	}

	public Annotation annotate() {
		return annotation;
	}
}
