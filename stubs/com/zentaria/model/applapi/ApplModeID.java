package com.zentaria.model.applapi;

/* Stand-in for the host framework (not the real host): the identity of a physics interface that a creator offers. */

import com.zentaria.util.license.LicenseType;

public interface ApplModeID {
	String getDefaultIdentifier();

	String getDescr();

	String getID();

	String getIcon();

	String[] getContainingPhysicsIDs();

	LicenseType[][] getLicenseRequirements(SDimType sdim);

	SDimType[] getSupportedSDim();

	boolean madeByPhysicsInterfaceBuilder();

	String getCustomizedGuiID();
}
