/*
 * Holds one chip setting with a fixed name, qualifier and mandatory flag, and a value that stays
 * null until it is set.
 */
package org.eclipse.cdt.embsysregview.properties;

import org.eclipse.cdt.embsysregview.Activator;
import org.eclipse.core.runtime.QualifiedName;

/**
 * A chip setting of a project: its name in the preferences, its qualifier in the project's settings
 * and its value.
 */
public class Property {
	private final String name;
	private final String qualifier;
	private final boolean mandatory;
	private String value;

	public Property(String name, String qualifier, boolean mandatory) {
		this.name = name;
		this.qualifier = qualifier;
		this.mandatory = mandatory;
	}

	public String getName() {
		return name;
	}

	public String getQualifier() {
		return qualifier;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The key of the project's persistent property. */
	public QualifiedName getQualifiedName() {
		// Builds a new key on each call, and QualifiedName compares qualifier and local name, so
		// keys from separate calls are equal, as PropertiesHolder's filter needs.
		return new QualifiedName(Activator.PLUGIN_ID, qualifier);
	}
}
