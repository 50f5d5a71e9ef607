/*
 * Binds the abstract copy-to-clipboard handler to the SPR register view by supplying that view's
 * id and command parameter id. It also formats one register as an assignment-style text line.
 */
package org.eclipse.cdt.embsysregview.ui.commands;

import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;

public class CopySprRegisterClipboardHandler extends ACopyRegisterClipboardHandler {

  private static final String SPR_VIEW_ID = "org.eclipse.cdt.embsysregview.views.SprEmbSysRegView"; //$NON-NLS-1$
  private static final String EVENT_PARAMETER_ID = "org.eclipse.cdt.embsysregview.ui.commands.CopySprRegisterClipboard.ViewId"; //$NON-NLS-1$

	@Override
	protected String getEventParameterId() {
		return EVENT_PARAMETER_ID;
	}

	@Override
	protected String getViewId() {
		return SPR_VIEW_ID;
	}

	@Override
	protected String getRegisterAsString(TreeRegister register) {

		// Produces "name=\tvalue;\t//description" plus the platform line separator. A null name
		// becomes the text "null" through String.valueOf.
		return new StringBuilder(String.valueOf(register.getName()))
				.append("=\t") //$NON-NLS-1$
				.append(register.getPrintValue())
				.append(";\t//") //$NON-NLS-1$
				.append(register.getDescription())
				.append(System.getProperty("line.separator")).toString(); //$NON-NLS-1$
	}

}
