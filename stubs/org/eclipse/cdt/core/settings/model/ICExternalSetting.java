// Stand-in for a CDT external setting: a fixed set of entries, handed out as a copy.
package org.eclipse.cdt.core.settings.model;

public class ICExternalSetting {
	private final ICSettingEntry[] entries;

	ICExternalSetting(ICSettingEntry[] entries) {
		this.entries = entries.clone();
	}

	public ICSettingEntry[] getEntries() {
		return entries.clone();
	}
}
