/*
 * A register node that holds its own value and a flag for whether that value was ever set, so the
 * display stays empty until a read. Its value reaches the target through DSFAccessor and comes
 * back through setValue(bytes, offset). Its aliases share values through
 * EmbSysRegModel.pushRegister.
 */
package org.eclipse.cdt.embsysregview.internal.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.core.model.MemoryByte;

/**
 * A register: its address, access type and size, and its value once read. Its children are its bit
 * fields.
 */
public class TreeRegister extends TreeParent {
	private final long address;
	private final String type;
	private final int byteSize;
	private final boolean spr;
	/**
	 * Filled by TreeRange.add, in both directions.
	 */
	private final List<TreeRegister> alterName = new ArrayList<>();
	private long value;
	/**
	 * Tells a value read as 0 apart from no value at all.
	 */
	private boolean hasValue;
	private boolean retrievalActive;

	/**
	 * @param type
	 *            the access type; null stands for read-write
	 */
	public TreeRegister(String name, String description, long address, long resetValue, String type,
			int byteSize, boolean spr) {
		super(name, description);
		this.address = address;
		this.type = type;
		this.byteSize = byteSize;
		this.spr = spr;
	}

	public long getRegisterAddress() {
		return address;
	}

	/** The address as the address column and the export show it. */
	public String getPrintAddress() {
		return String.format("0x%08X", address); //$NON-NLS-1$
	}

	public String getType() {
		return type;
	}

	public int getByteSize() {
		return byteSize;
	}

	public boolean isSPR() {
		return spr;
	}

	/** The other registers at this register's address. */
	public List<TreeRegister> getAlterName() {
		return alterName;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
		hasValue = true;
	}

	/** Takes the value from the register's bytes, little-endian, starting at the offset. */
	public void setValue(MemoryByte[] bytes, int offset) {
		long read = 0;
		// Starting from the highest byte, each byte is shifted in below the earlier ones: bytes 78
		// 56 34 12 with size 4 give 0x12345678. The mask with 0xFF keeps a negative byte from
		// filling the upper bits.
		for (int i = byteSize - 1; i >= 0; i--) {
			read = read << 8 | bytes[offset + i].getValue() & 0xFF;
		}
		setValue(read);
	}

	public void clearValue() {
		hasValue = false;
	}

	/**
	 * After a failed write: the value only ever holds what the target returned or accepted, so it
	 * stays as it is.
	 */
	public void rollbackValue() {
	}

	@Override
	public String getPrintValue() {
		// Zero-padded to two digits per byte: size 2 and value 0x1F print as 0x001F.
		return hasValue ? String.format("0x%0" + 2 * byteSize + "X", value) : ""; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isRetrievalActive() {
		return retrievalActive;
	}

	public void setRetrievalActive(boolean retrievalActive) {
		this.retrievalActive = retrievalActive;
	}

	public boolean isReadOnly() {
		return "read-only".equals(type); //$NON-NLS-1$
	}

	public boolean isWriteOnly() {
		return "write-only".equals(type); //$NON-NLS-1$
	}

	public boolean isReadWrite() {
		return type == null || "read-write".equals(type); //$NON-NLS-1$
	}

	/** True only for a writable register and a value that fits its size. */
	public boolean checkWriteModifiers(long lvalue) {
		// Size 8 skips the shift, because a long shifted by 64 is shifted by 0. Otherwise the bits
		// above the size must be zero, so a 1-byte register rejects 0x100. Write-only registers
		// pass.
		return !isReadOnly() && (byteSize >= 8 || lvalue >>> 8 * byteSize == 0);
	}
}
