// Stand-in for a CDT build configuration: its external settings.
package org.eclipse.cdt.core.settings.model;

import java.util.ArrayList;
import java.util.List;

public class ICConfigurationDescription {
	private final List<ICExternalSetting> externalSettings = new ArrayList<>();

	/**
	 * Unlike CDT, this stub takes only the entries and never refuses a read-only configuration.
	 */
	public ICExternalSetting createExternalSetting(ICSettingEntry[] entries) {
		ICExternalSetting setting = new ICExternalSetting(entries);
		externalSettings.add(setting);
		return setting;
	}

	public ICExternalSetting[] getExternalSettings() {
		return externalSettings.toArray(new ICExternalSetting[0]);
	}

	public void removeExternalSetting(ICExternalSetting setting) {
		externalSettings.remove(setting);
	}
}
