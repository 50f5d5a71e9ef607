// Stand-in for a CDT macro entry: a name and its value.
package org.eclipse.cdt.core.settings.model;

public class CMacroEntry implements ICSettingEntry {
	private final String name;
	private final String value;

	/**
	 * The flags argument is dropped in this stub, whereas CDT keeps it and returns it from
	 * getFlags.
	 */
	public CMacroEntry(String name, String value, int flags) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}
}
