/*
 * Binds the abstract copy-to-clipboard handler to the EmbSys register view by supplying that
 * view's id and command parameter id. It also formats one register as a tab-separated text line.
 */
package org.eclipse.cdt.embsysregview.ui.commands;

import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;

public class CopyEmbSysRegisterClipboardHandler extends ACopyRegisterClipboardHandler {

	private static final String EMBSYS_VIEW_ID = "org.eclipse.cdt.embsysregview.views.EmbSysRegView";
	private static final String EVENT_PARAMETER_ID = "org.eclipse.cdt.embsysregview.ui.commands.CopyRegisterClipboard.ViewId";

	@Override
	protected String getEventParameterId() {
		return EVENT_PARAMETER_ID;
	}

	@Override
	protected String getViewId() {
		return EMBSYS_VIEW_ID;
	}

	@Override
	protected String getRegisterAsString(TreeRegister register) {
		// Produces "name:\tvalue\t@address" plus the platform line separator. The address is
		// lowercase hex without a prefix, so a register CR with value 0x1 at 0x40021000 gives
		// "CR:\t0x1\t@40021000".
		return new StringBuilder(String.valueOf(register.getName()))
				.append(":\t") //$NON-NLS-1$
				.append(register.getPrintValue()).append("\t@") //$NON-NLS-1$
				.append(Long.toHexString(register.getRegisterAddress()))
				.append(System.getProperty("line.separator")).toString(); //$NON-NLS-1$
	}

}
