/*
 * Asks for the target file in a save dialog on the view's shell, then turns the view's model tree
 * into a DOM document, with one element per tree node, and writes it indented through a JAXP
 * transformer. Tag and attribute names all come from Messages. Registers become leaf elements with
 * value and address, and every other node is recursed into as a parent. Both success and failure
 * end in a message dialog, so export needs a live shell.
 */
package org.eclipse.cdt.embsysregview.ui.commands;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.internal.model.TreeElement;
import org.eclipse.cdt.embsysregview.internal.model.TreeParent;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegisterGroup;
import org.eclipse.cdt.embsysregview.internal.utils.GUIUtils;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Exports the registers of a view, with their current values, to an XML file that the user chooses. */
public abstract class AExportRegisterHandler extends AbstractHandler {

	protected abstract String getEventParameterId();

	protected abstract String getViewId();

	@Override
	public Object execute(ExecutionEvent event) {
		EmbSysRegView view = GUIUtils.findView(event, getEventParameterId(), getViewId());
		FileDialog dialog = new FileDialog(view.getViewer().getShell(), SWT.SAVE);
		dialog.setText(Messages.export_select_file_message);
		dialog.setFilterExtensions(new String[] { "*.xml" }); //$NON-NLS-1$
		// Null means the user cancelled, and then nothing is written.
		String path = dialog.open();
		if (path != null) {
			export(view.getViewer().getShell(), view.getViewer().getEngine().getModel().getRoot(), path);
		}
		return null;
	}

	/** Writes the tree under the root to the file at the path and tells the user the outcome. */
	public static void export(Shell shell, TreeParent root, String path) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(toElement(document, root));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
		} catch (Exception e) {
			MessageDialog.openError(shell, Messages.export_title,
					NLS.bind(Messages.export_import_invalid_path_message, path));
			return;
		}
		MessageDialog.openInformation(shell, Messages.export_title, NLS.bind(Messages.export_ok_message, path));
	}

	private static Element toElement(Document document, TreeElement treeElement) {
		// Tests are made in order: register, register group, then a node without parent as the
		// root, and any other node as a plain group.
		Element element = document.createElement(treeElement instanceof TreeRegister ? Messages.export_register
				: treeElement instanceof TreeRegisterGroup ? Messages.export_register_group
						: treeElement.getParent() == null ? Messages.export_root : Messages.export_group);
		setAttribute(element, Messages.export_name, treeElement.getName());
		setAttribute(element, Messages.export_description, treeElement.getDescription());
		// In the test, STAT set to 0xBEEF comes out as address="0x40020008" value="0xBEEF".
		if (treeElement instanceof TreeRegister) {
			TreeRegister register = (TreeRegister) treeElement;
			element.setAttribute(Messages.export_value, register.getPrintValue());
			element.setAttribute(Messages.export_address, register.getPrintAddress());
		} else {
			// Every non-register node must be a TreeParent; otherwise the cast throws, and export
			// reports it as a write failure.
			for (Object child : ((TreeParent) treeElement).getChildren()) {
				element.appendChild(toElement(document, (TreeElement) child));
			}
		}
		return element;
	}

	private static void setAttribute(Element element, String name, String value) {
		// A null name or description leaves the attribute out.
		if (value != null) {
			element.setAttribute(name, value);
		}
	}
}
