// Stand-in for the CDT settings data utilities.
package org.eclipse.cdt.core.settings.model.util;

import org.eclipse.cdt.core.settings.model.CMacroEntry;

public class CDataUtil {
	public static CMacroEntry createCMacroEntry(String name, String value, int flags) {
		return new CMacroEntry(name, value, flags);
	}
}
