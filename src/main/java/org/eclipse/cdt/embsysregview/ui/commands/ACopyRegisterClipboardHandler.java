/*
 * Subclasses choose the view, by event parameter and view id, and the text form of one register;
 * execute joins the selected registers' texts and puts them on the clipboard as plain text.
 */
package org.eclipse.cdt.embsysregview.ui.commands;

import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.cdt.embsysregview.internal.utils.GUIUtils;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Copies the registers selected in a view to the clipboard, one line each in tree order, in the
 * format of that view.
 */
public abstract class ACopyRegisterClipboardHandler extends AbstractHandler {

	protected abstract String getEventParameterId();

	protected abstract String getViewId();

	protected abstract String getRegisterAsString(TreeRegister register);

	@Override
	public Object execute(ExecutionEvent event) {
		StringBuilder text = new StringBuilder();
		for (Object element : GUIUtils.findView(event, getEventParameterId(), getViewId()).getViewer()
				.getTreeViewer().getStructuredSelection()) {
			// Selected groups, fields and other non-register elements are skipped.
			if (element instanceof TreeRegister) {
				// No separator is added here, so each register's text must end its own line; the
				// test expects a line separator after each.
				text.append(getRegisterAsString((TreeRegister) element));
			}
		}
		// When nothing was collected the clipboard is left as it was.
		if (text.length() > 0) {
			Clipboard clipboard = new Clipboard(Display.getCurrent());
			clipboard.setContents(new Object[] { text.toString() }, new Transfer[] { TextTransfer.getInstance() });
			// Disposed at once because a Clipboard holds operating system resources.
			clipboard.dispose();
		}
		return null;
	}
}
