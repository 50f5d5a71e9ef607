// Stand-in for the Eclipse workbench site: the page that a view lives in.
package org.eclipse.ui;

public interface IWorkbenchSite {
	IWorkbenchPage getPage();
}
