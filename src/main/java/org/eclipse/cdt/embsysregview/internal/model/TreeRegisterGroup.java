/*
 * A peripheral node that sorts its registers into TreeRange children as they arrive and shows the
 * registers as one flat list, in range order.
 */
package org.eclipse.cdt.embsysregview.internal.model;

/**
 * A peripheral. Its model children are the ranges of its registers, its displayed children the
 * registers themselves; checked, its registers are read on every suspended event.
 */
public class TreeRegisterGroup extends TreeParent {
	private boolean checked;

	public TreeRegisterGroup(String name, String description) {
		super(name, description);
	}

	/**
	 * Registers must come in ascending address order; each one joins the last range when it starts
	 * inside or right after it, else it starts a new range.
	 */
	public void addRegister(TreeRegister register) {
		int count = getModelChildren().size();
		TreeRange last = count == 0 ? null : (TreeRange) getModelChildren().get(count - 1);
		// getEndAddress is the byte after the range, so <= also joins adjacent registers: a range
		// 0x00 to 0x04 takes a register at 0x04 but not one at 0x08.
		if (last != null && register.getRegisterAddress() <= last.getEndAddress()) {
			last.add(register);
		} else {
			addChild(new TreeRange(register));
		}
		// Set here because TreeRange.add leaves it unset, so a register's parent is the
		// peripheral, not its range.
		register.setParent(this);
	}

	@Override
	public Object[] getChildren() {
		// Flattened so the viewer never shows the ranges.
		return getModelChildren().stream()//
				.flatMap(range -> ((TreeRange) range).getModelChildren().stream())//
				.toArray();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void toggleChecked() {
		checked = !checked;
	}
}
