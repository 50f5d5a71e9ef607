// Stand-in for the Eclipse debug UI tools: the debug context is what the host selected in its
// (absent) Debug view.
package org.eclipse.debug.ui;

import org.eclipse.core.runtime.IAdaptable;

public class DebugUITools {
	private static IAdaptable debugContext;

	public static IAdaptable getDebugContext() {
		return debugContext;
	}

	public static void setDebugContext(IAdaptable context) {
		debugContext = context;
	}
}
