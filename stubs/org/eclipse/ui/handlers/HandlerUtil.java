// Stand-in for the Eclipse handler utilities: the host hands the active site as the event's
// application context.
package org.eclipse.ui.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchSite;

public class HandlerUtil {
	public static IWorkbenchSite getActiveSite(ExecutionEvent event) {
		return (IWorkbenchSite) event.getApplicationContext();
	}
}
