/*
 * Binds the abstract export handler to the SPR register view by returning that view's id and the
 * SPR export command's parameter id.
 */
package org.eclipse.cdt.embsysregview.ui.commands;

public class ExportSprRegisterHandler extends AExportRegisterHandler {

  private static final String SPR_VIEW_ID = "org.eclipse.cdt.embsysregview.views.SprEmbSysRegView"; //$NON-NLS-1$
  private static final String EVENT_PARAMETER_ID = "org.eclipse.cdt.embsysregview.ui.commands.ExportSprRegister.ViewId"; //$NON-NLS-1$

  @Override
  protected String getEventParameterId() {
    return EVENT_PARAMETER_ID;
  }

  @Override
  protected String getViewId() {
    return SPR_VIEW_ID;
  }

}
