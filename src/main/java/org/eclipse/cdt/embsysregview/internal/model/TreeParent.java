/*
 * Base of nodes with children; it keeps them in insertion order and, through addChild, links each
 * child back to this node.
 */
package org.eclipse.cdt.embsysregview.internal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with children: the children of the model, and those displayed, which are the same unless a
 * subclass says otherwise.
 */
public class TreeParent extends TreeElement {
	private final List<TreeElement> children = new ArrayList<>();

	public TreeParent(String name, String description) {
		super(name, description);
	}

	public void addChild(TreeElement child) {
		children.add(child);
		child.setParent(this);
	}

	/**
	 * The live list: adding to it directly does not set the child's parent, which TreeRange.add
	 * relies on.
	 */
	public List<TreeElement> getModelChildren() {
		return children;
	}

	public Object[] getChildren() {
		// A fresh array for the viewer; subclasses override this to show other children.
		return children.toArray();
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}
}
