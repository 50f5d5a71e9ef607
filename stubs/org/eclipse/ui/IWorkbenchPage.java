// Stand-in for the Eclipse workbench page, which the host implements.
package org.eclipse.ui;

import org.eclipse.ui.part.ViewPart;

public interface IWorkbenchPage {
	void addSelectionListener(ISelectionListener listener);

	ViewPart findView(String viewId);
}
