// Stand-in for a CDT project description: named storage elements and three build configurations,
// the first one active.
package org.eclipse.cdt.core.settings.model;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;

public class ICProjectDescription {
	private final Map<String, ICStorageElement> storages = new HashMap<>();
	private final ICConfigurationDescription[] configurations = { new ICConfigurationDescription(),
			new ICConfigurationDescription(), new ICConfigurationDescription() };

	public ICStorageElement getStorage(String id, boolean create) throws CoreException {
		return create ? storages.computeIfAbsent(id, k -> new ICStorageElement()) : storages.get(id);
	}

	/**
	 * This stub always returns the first of its three fixed configurations, whereas in CDT the
	 * active configuration can be any of them.
	 */
	public ICConfigurationDescription getActiveConfiguration() {
		return configurations[0];
	}

	public ICConfigurationDescription[] getConfigurations() {
		return configurations.clone();
	}
}
