/*
 * Builds an EmbSysRegViewer for the register set given by getRegSet, which subclasses override,
 * and listens to the page's selection so that the viewer follows the project of the selected
 * resource.
 */
package org.eclipse.cdt.embsysregview.views;

import org.eclipse.cdt.embsysregview.internal.ui.view.EmbSysRegViewer;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

/** Shows the registers of the chip of the project selected in the workbench. */
public class EmbSysRegView extends ViewPart implements ISelectionListener {

	/** The register sets, each with a model of its own; the SPR set reads its registers one by one. */
	public enum RegSet {
		EMBSYS, SPR;

		public boolean isSPR() {
			return this == SPR;
		}
	}

	private EmbSysRegViewer viewer;

	/**
	 * EMBSYS here; SprEmbSysRegView returns SPR, and that choice is fixed once the viewer is
	 * built.
	 */
	protected RegSet getRegSet() {
		return RegSet.EMBSYS;
	}

	public EmbSysRegViewer getViewer() {
		return viewer;
	}

	@Override
	public void createPartControl(Composite parent) {
		viewer = new EmbSysRegViewer(parent, getRegSet());
		// Registered only after the viewer exists, because selectionChanged uses the viewer.
		getSite().getPage().addSelectionListener(this);
	}

	/** A selected resource hands its project to the viewer; other selections are ignored. */
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (selection instanceof IStructuredSelection
				&& ((IStructuredSelection) selection).getFirstElement() instanceof IResource) {
			// Only the first selected element counts, and a file or folder hands over its
			// enclosing project.
			viewer.setInput(((IResource) ((IStructuredSelection) selection).getFirstElement()).getProject());
		}
	}
}
