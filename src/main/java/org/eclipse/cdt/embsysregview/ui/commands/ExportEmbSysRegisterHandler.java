/*
 * Binds the abstract export handler to the EmbSys register view by returning that view's id and
 * the export command's parameter id.
 */
package org.eclipse.cdt.embsysregview.ui.commands;

public class ExportEmbSysRegisterHandler extends AExportRegisterHandler {

  private static final String EMBSYS_VIEW_ID = "org.eclipse.cdt.embsysregview.views.EmbSysRegView"; //$NON-NLS-1$
  /**
   * The parameter id is distinct from the SPR export handler's, so each command identifies its own
   * view.
   */
  private static final String EVENT_PARAMETER_ID = "org.eclipse.cdt.embsysregview.ui.commands.ExportRegister.ViewId"; //$NON-NLS-1$

  @Override
  protected String getEventParameterId() {
    return EVENT_PARAMETER_ID;
  }

  @Override
  protected String getViewId() {
    return EMBSYS_VIEW_ID;
  }

}
