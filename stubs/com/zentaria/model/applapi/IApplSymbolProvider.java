package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): gives the symbol of one row of a parameter. */

import com.zentaria.model.internal.ParameterContainer;
import com.zentaria.model.param.ApplSymbol;

public interface IApplSymbolProvider {
	ApplSymbol getSymbol(ParameterContainer param, int row);
}
