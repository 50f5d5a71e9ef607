/*
 * Static helpers for handlers and dialogs: the active shell, and the register view that a command
 * targets.
 */
package org.eclipse.cdt.embsysregview.internal.utils;

import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/** Set of static UI helpers. */
public final class GUIUtils {

	private GUIUtils() {
	}

	public static Shell getShell() {
		// null when no shell of the display is active.
		return Display.getDefault().getActiveShell();
	}

	/** The view named by the event's parameter, else the default view, in the active page. */
	public static EmbSysRegView findView(ExecutionEvent event, String parameterId, String defaultViewId) {
		String viewId = event.getParameter(parameterId);
		// The page gives null when no view with that id is open, and the cast assumes that the
		// view found is an EmbSysRegView.
		return (EmbSysRegView) HandlerUtil.getActiveSite(event).getPage()
				.findView(viewId != null ? viewId : defaultViewId);
	}
}
