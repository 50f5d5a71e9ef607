// Stand-in for the CDT C project nature.
package org.eclipse.cdt.core;

public class CProjectNature {
	public static final String C_NATURE_ID = "org.eclipse.cdt.core.cnature";
}
