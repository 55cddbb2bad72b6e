/*
 * Creates one particle element in the model and fills its settings. The constructor must run
 * first: it gives the element a unique tag starting with "Elem", type "elparticle", derives it
 * from the physics and creates its "dom" node. Each setter then writes one named setting. Some
 * setters ignore null input, and some write only for certain accuracy orders.
 */
package com.zentaria.particle.physics2;

import com.zentaria.applapi.Appl2Model;
import com.zentaria.applapi.d;
import com.zentaria.applapi.ApplMode;
import com.zentaria.model.internal.ElemFeature;
import com.zentaria.model.internal.ElemList;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.physics.PhysicsFeature;
import com.zentaria.particle.util.ParticleDB;

/**
 * 
 * Class that sets up a particle element.
 * 
 * 
 */
public class ElementSetup {

	/**
	 * Set once by the constructor and used by every setter and by getElement.
	 */
	private Element element = null;
	private String elementTag = null;

	public ElementSetup(Appl2Model api, ApplMode app, PhysicsFeature feat) {

		ElemList elemList = api.l().elem();
		elementTag = elemList.uniquetag("Elem"); //$NON-NLS-1$
		element = elemList.create(elementTag, "elparticle"); //$NON-NLS-1$
		element.setDerivedFrom(app.getModelApplMode());
		// Domain node that carries the physics selection
		ElemFeature domain = element.geomdim().create("dom"); //$NON-NLS-1$
		d.a(app.getModelApplMode().selection(), domain.selection());
	}

	public void setPosDofs(String[] posDofs) {
		element.set("posdofs", posDofs); //$NON-NLS-1$
	}

	/**
	 * Writes "momdofs" only when accOrder equals the firstorder name, and does nothing for null
	 * momDofs; accOrder must be non-null since equals is called on it.
	 */
	public void setMomDofs(String[] momDofs, String accOrder) {
		if (momDofs == null) {
			return;
		}
		if (accOrder.equals(ParticleDB.Res.firstorder.name())) {
			element.set("momdofs", momDofs); //$NON-NLS-1$
		}
	}

	public void setOtherDofs(String[] otherDofs) {
		if (otherDofs != null) {
			element.set("otherdofs", otherDofs); //$NON-NLS-1$
		}
	}

	/**
	 * Writes "posequ" for every accOrder except the secondorder name; null posEqu is ignored.
	 */
	public void setPosEqu(String[] posEqu, String accOrder) {
		if (posEqu == null) {
			return;
		}
		if (!accOrder.equals(ParticleDB.Res.secondorder.name())) {
			element.set("posequ", posEqu); //$NON-NLS-1$			
		}
	}

	/**
	 * Writes "momequ" for every accOrder except the massless name; null momEqu is ignored.
	 */
	public void setMomEqu(String[] momEqu, String accOrder) {
		if (momEqu == null) {
			return;
		}
		if (!accOrder.equals(ParticleDB.Res.massless.name())) {
			element.set("momequ", momEqu); //$NON-NLS-1$
		}
	}

	public void setOtherEqu(String[] otherEqu) {
		if (otherEqu != null) {
			element.set("otherequ", otherEqu); //$NON-NLS-1$		
		}
	}

	public void setAccuracyOrder(String accOrder) {
		element.set("accuracyorder", accOrder); //$NON-NLS-1$
	}

	/**
	 * Both arrays are written as given, with no null check, unlike the dof and equation setters.
	 */
	public void setBndTypeAndContact(String[] bndType, String[] contact) {
		element.set("bndtype", bndType); //$NON-NLS-1$
		element.set("contact", contact); //$NON-NLS-1$
	}

	public void setEquType(String equType) {
		element.set("equtype", equType); //$NON-NLS-1$
	}

	public void setPGeomTag(String pGeomTag) {
		element.set("pgeomtag", pGeomTag); //$NON-NLS-1$
	}
	
	public Element getElement() {
		return element;
	}
	
}
