// Stand-in for the Eclipse view base class: the host hands it its site, then asks for its controls.
package org.eclipse.ui.part;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchSite;

public abstract class ViewPart implements IWorkbenchPart {
	private IWorkbenchSite site;

	public void init(IWorkbenchSite site) {
		this.site = site;
	}

	public IWorkbenchSite getSite() {
		return site;
	}

	public abstract void createPartControl(Composite parent);
}
