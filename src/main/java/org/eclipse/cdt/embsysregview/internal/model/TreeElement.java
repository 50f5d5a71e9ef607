/*
 * Base of every tree node: a fixed name and description, a parent that the owning node sets, and a
 * display value that subclasses with a value override.
 */
package org.eclipse.cdt.embsysregview.internal.model;

/** A node of the register tree: its name, its description and its parent. */
public class TreeElement {
	private final String name;
	private final String description;
	/**
	 * Set by TreeParent.addChild or TreeRegisterGroup.addRegister, not by the constructor; null
	 * for the root.
	 */
	private TreeParent parent;

	public TreeElement(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public TreeParent getParent() {
		return parent;
	}

	public void setParent(TreeParent parent) {
		this.parent = parent;
	}

	/** The value shown in the value column; empty for elements without a value. */
	public String getPrintValue() {
		return ""; //$NON-NLS-1$
	}
}
