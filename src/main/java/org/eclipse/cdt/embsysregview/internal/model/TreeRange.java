/*
 * Built and extended only by TreeRegisterGroup.addRegister, which decides which registers belong
 * together. The range keeps its start, grows its end and links the registers that share an
 * address.
 */
package org.eclipse.cdt.embsysregview.internal.model;

/**
 * A gap-free run of a peripheral's registers, read from the target in one memory read. Registers at
 * one address are aliases of each other.
 */
public class TreeRange extends TreeParent {
	private final long startAddress;
	private long endAddress;

	/**
	 * The range takes the name of its first register.
	 */
	public TreeRange(TreeRegister first) {
		super(first.getName(), null);
		startAddress = first.getRegisterAddress();
		endAddress = startAddress;
		add(first);
	}

	public void add(TreeRegister register) {
		for (TreeElement element : getModelChildren()) {
			TreeRegister other = (TreeRegister) element;
			// Links both ways with every earlier register at the same address, so each alias sees
			// all the others.
			if (other.getRegisterAddress() == register.getRegisterAddress()) {
				other.getAlterName().add(register);
				register.getAlterName().add(other);
			}
		}
		// Added to the list directly, so the register's parent is left for the peripheral to set.
		getModelChildren().add(register);
		// Takes the max because an alias may be shorter: a start of 0x10 with 4 bytes gives an end
		// of 0x14, and a 2-byte alias at 0x10 leaves it there.
		endAddress = Math.max(endAddress, register.getRegisterAddress() + register.getByteSize());
	}

	public long getStartAddress() {
		return startAddress;
	}

	/** The address right after the range's last byte. */
	public long getEndAddress() {
		return endAddress;
	}

	public int getSize() {
		return (int) (endAddress - startAddress);
	}
}
