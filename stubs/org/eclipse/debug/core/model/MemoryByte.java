// Stand-in for the Eclipse debug memory byte: one byte read from the target.
package org.eclipse.debug.core.model;

public class MemoryByte {
	private final byte value;

	public MemoryByte(byte value) {
		this.value = value;
	}

	public byte getValue() {
		return value;
	}
}
