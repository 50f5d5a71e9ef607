/*
 * A composite with a label above the register tree of one register set, wired to an
 * EmbSysRegEngine that builds the tree viewer and handles the debug work. Four columns show name,
 * value, address and description, taken from the tree nodes by getColumnText. Only the value
 * column is editable, and a double-click hands peripherals and registers to the engine. setInput
 * switches project and asks the engine to follow the debug context, and updateInfoLabel and
 * requestUpdate redraw the label and the tree.
 */
package org.eclipse.cdt.embsysregview.internal.ui.view;

import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.core.EmbSysRegEngine;
import org.eclipse.cdt.embsysregview.internal.model.TreeElement;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegisterGroup;
import org.eclipse.cdt.embsysregview.properties.SettingsUtils;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import net.miginfocom.swt.MigLayout;

/** The info label and the register tree of one register set. */
public class EmbSysRegViewer extends Composite {
	private final Label infoLabel;
	private final EmbSysRegEngine engine;
	private final TreeViewer treeViewer;
	private IProject project;

	public EmbSysRegViewer(Composite parent, EmbSysRegView.RegSet regSet) {
		super(parent, SWT.NONE);
		// Fills the area with no margin, one component per row: the label, then the tree.
		setLayout(new MigLayout("fill, insets 0, wrap 1")); //$NON-NLS-1$
		infoLabel = new Label(this, SWT.NONE);
		infoLabel.setLayoutData("growx"); //$NON-NLS-1$
		engine = new EmbSysRegEngine(this, regSet);
		// The engine builds the tree viewer, so the columns are added here once it exists.
		treeViewer = engine.createTreeViewer(this);

		String[] titles = { Messages.EmbSysRegView_3, Messages.EmbSysRegView_4, Messages.EmbSysRegView_5,
				Messages.EmbSysRegView_6 };
		for (int i = 0; i < titles.length; i++) {
			// Copied into a per-iteration variable because the label provider captures it and i
			// keeps changing.
			int index = i;
			TreeViewerColumn column = new TreeViewerColumn(treeViewer, SWT.NONE);
			column.getColumn().setText(titles[i]);
			// The last column, the description, is the wide one.
			column.getColumn().setWidth(i == 3 ? 300 : 150);
			column.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					return getColumnText((TreeElement) element, index);
				}

				/** Checked peripherals and live registers are shown in bold. */
				@Override
				public Font getFont(Object element) {
					boolean marked = element instanceof TreeRegisterGroup && ((TreeRegisterGroup) element).isChecked()
							|| element instanceof TreeRegister && ((TreeRegister) element).isRetrievalActive();
					// null keeps the default font.
					return marked ? JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT) : null;
				}
			});
			// Only the value column gets editing support, which decides for each element whether
			// it can be edited.
			if (i == 1) {
				column.setEditingSupport(new HexColumnEditingSupport(treeViewer, engine));
			}
		}
		treeViewer.refresh();

		// A double-click checks or unchecks a peripheral and turns a register live or offline.
		treeViewer.addDoubleClickListener(event -> {
			// Only the first selected element counts; anything else, such as a group node or a
			// field, is ignored.
			Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (element instanceof TreeRegisterGroup) {
				engine.toggleSelectGroup((TreeRegisterGroup) element);
			} else if (element instanceof TreeRegister) {
				engine.toggleOnLineState((TreeRegister) element);
			}
		});
	}

	private static String getColumnText(TreeElement element, int column) {
		switch (column) {
		case 0:
			return element.getName();
		case 1:
			return element.getPrintValue();
		case 2:
			return element instanceof TreeRegister ? ((TreeRegister) element).getPrintAddress() : ""; //$NON-NLS-1$
		default:
			// Column 3 and any other index show the description, which is null for group nodes.
			return element.getDescription();
		}
	}

	public EmbSysRegEngine getEngine() {
		return engine;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * The project loads its chip's model, whose root then becomes the tree's input; the debug session
	 * of the current debug context is tracked.
	 */
	public void setInput(IProject newProject) {
		project = newProject;
		treeViewer.setInput(newProject);
		treeViewer.setInput(engine.getModel().getRoot());
		engine.updateDebugContext();
	}

	public void updateInfoLabel() {
		// The label may be disposed by the time this is called, after the view is closed.
		if (!infoLabel.isDisposed()) {
			infoLabel.setText(getInfo());
		}
	}

	private String getInfo() {
		// The checks go from the broadest problem down, and the first that fails gives the
		// message: no project, a missing or closed project, a project that fails the settings
		// check, no loaded chip, and finally the chip name with a hint that depends on whether a
		// session is tracked.
		if (project == null) {
			return Messages.EmbSysRegViewer_No_project_selected;
		}
		if (!project.exists() || !project.isOpen()) {
			return NLS.bind(Messages.EmbSysRegViewer_project_does_not_exist_or_closed, project.getName());
		}
		if (!SettingsUtils.checkProject(project).isOK()) {
			return NLS.bind(Messages.EmbSysRegViewer_non_c_project, project.getName());
		}
		if (engine.isEmpty()) {
			return NLS.bind(Messages.EmbSysRegViewer_select_chip, project.getName());
		}
		String info = NLS.bind(Messages.EmbSysRegViewer_project, project.getName(),
				engine.getModel().getRoot().getName());
		return info + ' ' + (engine.getSessionTrackId() == null ? Messages.EmbSysRegViewer_select_context
				: Messages.EmbSysRegViewer_click_to_read);
	}

	/** Refreshes the tree on the display thread. */
	public void requestUpdate() {
		Display.getDefault().asyncExec(() -> {
			// The runnable runs later, when the view may already be closed, so a disposed tree is
			// skipped.
			if (!treeViewer.getControl().isDisposed()) {
				treeViewer.refresh();
			}
		});
	}
}
