/*
 * Column editing for register values. canEdit gates on the model and the register's access type,
 * getValue fills the text editor with the shown value, and setValue parses the hex text and hands
 * it to the engine, for a register or for one of its fields. One text cell editor is shared by all
 * elements.
 */
package org.eclipse.cdt.embsysregview.internal.ui.view;

import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.core.EmbSysRegEngine;
import org.eclipse.cdt.embsysregview.internal.model.TreeElement;
import org.eclipse.cdt.embsysregview.internal.model.TreeField;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.cdt.embsysregview.internal.utils.GUIUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Edits the value of a writable register or of one of its fields, in hex with or without 0x, while
 * a debug session is tracked.
 */
public class HexColumnEditingSupport extends EditingSupport {
	private final EmbSysRegEngine engine;
	private final CellEditor cellEditor;

	public HexColumnEditingSupport(TreeViewer viewer, EmbSysRegEngine engine) {
		super(viewer);
		this.engine = engine;
		cellEditor = new TextCellEditor(viewer.getTree());
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected boolean canEdit(Object element) {
		// A field is edited through its register, so the register's access type governs both.
		Object register = element instanceof TreeField ? ((TreeField) element).getParent() : element;
		return !engine.getModel().isRootReadOnly() && register instanceof TreeRegister
				&& !((TreeRegister) register).isReadOnly();
	}

	@Override
	protected Object getValue(Object element) {
		return ((TreeElement) element).getPrintValue();
	}

	/** Writes the value; input that is not hex, or that does not fit, shows a message and writes nothing. */
	@Override
	protected void setValue(Object element, Object value) {
		String text = value.toString().trim();
		// Only the prefix is stripped and the rest must be hex digits, so "0x" alone leaves an
		// empty string that fails to parse.
		if (text.startsWith("0x") || text.startsWith("0X")) { //$NON-NLS-1$ //$NON-NLS-2$
			text = text.substring(2);
		}
		long lvalue;
		try {
			// Unsigned parsing takes up to 16 digits, so FFFFFFFFFFFFFFFF is accepted as all ones
			// rather than overflowing.
			lvalue = Long.parseUnsignedLong(text, 16);
		} catch (NumberFormatException e) {
			MessageDialog.openError(GUIUtils.getShell(), Messages.EmbSysRegView_4,
					Messages.HexColumnEditingSupport_Cannot_convert_register_field_value);
			return;
		}
		if (element instanceof TreeField) {
			TreeField field = (TreeField) element;
			// The value must fit the field's width: width 3 takes 0 to 7, while 8 shifted right by
			// 3 leaves 1 and is rejected.
			if (lvalue >>> field.getBitWidth() == 0) {
				engine.updateRegisterByField(field, lvalue);
				return;
			}
		} else if (engine.setValue((TreeRegister) element, lvalue)) {
			return;
		}
		// Reached when a field value does not fit or engine.setValue reports false for a register;
		// both give the same message.
		MessageDialog.openError(GUIUtils.getShell(), Messages.EmbSysRegView_4,
				Messages.HexColumnEditionSupport_Register_filed_value_out_of_range);
	}
}
