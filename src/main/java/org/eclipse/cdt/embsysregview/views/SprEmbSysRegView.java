/*
 * The same view over the SPR register set, chosen through getRegSet.
 */
package org.eclipse.cdt.embsysregview.views;

/** The register view over the core's special purpose registers. */
public class SprEmbSysRegView extends EmbSysRegView {

	@Override
	protected RegSet getRegSet() {
		return RegSet.SPR;
	}
}
