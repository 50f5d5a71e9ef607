/*
 * A bit field whose value is cut out of its parent register's value at each call, so it never
 * holds a value of its own.
 */
package org.eclipse.cdt.embsysregview.internal.model;

/** A bit field of a register; its value is taken from its register's value. */
public class TreeField extends TreeElement {
	private final int bitOffset;
	private final int bitWidth;

	public TreeField(String name, String description, int bitOffset, int bitWidth) {
		super(name, description);
		this.bitOffset = bitOffset;
		this.bitWidth = bitWidth;
	}

	public int getBitOffset() {
		return bitOffset;
	}

	public int getBitWidth() {
		return bitWidth;
	}

	/** The field's bits, in register bit positions. */
	public long getBitMask() {
		// The shift distance is 64 - bitWidth: bitWidth 3 and bitOffset 4 give 0b111 << 4 = 0x70.
		return (-1L >>> 64 - bitWidth) << bitOffset;
	}

	public long getValue() {
		// The parent must be a TreeRegister. A register value of 0xAB, with offset 4 and width 4,
		// gives 0xA.
		return (((TreeRegister) getParent()).getValue() & getBitMask()) >>> bitOffset;
	}

	@Override
	public String getPrintValue() {
		// Empty while the register has no value, so fields show nothing before the first read.
		return getParent().getPrintValue().isEmpty() ? "" : "0x" + Long.toHexString(getValue()).toUpperCase(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
