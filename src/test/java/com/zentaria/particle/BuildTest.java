/*
 * Checks what one build of a 2D charged-particle interface puts into the element, the weak form
 * and the particle variables when it has a single release on entity 1 and no force nodes.
 */
package com.zentaria.particle;

import com.zentaria.applapi.Appl;
import com.zentaria.applapi.Appl2Model;
import com.zentaria.model.applapi.SDimType;
import com.zentaria.model.internal.Element;
import com.zentaria.model.internal.Weak;
import com.zentaria.particle.util.ParticleApplModeID;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BuildTest {
	@Test
	void chargedReleaseWithDefaultWallBuildsElementRecordAndVariables() {
		Appl appl = Host.create(ParticleApplModeID.ChargedParticleTracing, SDimType.TWOD);
		Host.add(appl, "rel1", "Release", 1);
		Appl2Model m = Host.build(appl);

		Element e = Host.element(appl);
		// The position dofs are one per planar axis in 2D.
		assertArrayEquals(new String[] {"cpt_qx", "cpt_qy"}, (String[]) e.get("posdofs"));
		assertEquals("secondorder", e.get("equtype"));
		Weak weak = appl.getModel().weak().iterator().next();
		// Acceleration equals the total force minus the mass-change term d(qx,t)*d(mp,t), divided
		// by mp.
		assertEquals("test(cpt_qx)*(-cpt_qxtt+(cpt.Ftx-d(cpt_qx,t)*d(cpt.mp,t))/cpt.mp)", weak.weak()[0]);
		Object record = e.field().get("release").pos().iterator().next().properties();
		assertTrue(record.toString().contains("postype=meshbased"), record.toString());

		// In 2D the velocity still has three components, with 0 out of plane, and V and Ep are
		// built from all three.
		assertEquals("{cpt_qxt, cpt_qyt, 0}", Host.onParticles(m, "cpt.v"));
		assertEquals("sqrt((cpt_qxt)*(cpt_qxt)+(cpt_qyt)*(cpt_qyt)+(0)*(0))", Host.onParticles(m, "cpt.V"));
		assertEquals("((cpt.mp)*0.5)*((cpt_qxt)*(cpt_qxt)+(cpt_qyt)*(cpt_qyt)+(0)*(0))", Host.onParticles(m, "cpt.Ep"));
		// With no force nodes, Ft keeps its starting zeros.
		assertEquals("{0, 0, 0}", Host.onParticles(m, "cpt.Ft"));
		// the default wall (Freeze, use wall condition) puts every boundary in group 2*1+0
		assertArrayEquals(new int[] {1, 2, 3, 4}, e.geomdim().get("bnd2").selection().entities(1));
	}
}
