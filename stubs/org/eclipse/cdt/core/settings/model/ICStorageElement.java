// Stand-in for a CDT storage element: its attributes.
package org.eclipse.cdt.core.settings.model;

import java.util.HashMap;
import java.util.Map;

public class ICStorageElement {
	private final Map<String, String> attributes = new HashMap<>();

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}
}
