// Stand-in for a CDT setting entry.
package org.eclipse.cdt.core.settings.model;

public interface ICSettingEntry {
	String getName();

	String getValue();
}
