// Stand-in for the Eclipse workbench part type.
package org.eclipse.ui;

public interface IWorkbenchPart {
}
