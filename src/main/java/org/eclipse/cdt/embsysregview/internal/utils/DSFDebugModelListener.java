/*
 * Implemented by callers of DSFAccessor to learn the outcome of each read or write. Every method
 * gets the request's status, so an implementation must check it before relying on the register or
 * the bytes.
 */
package org.eclipse.cdt.embsysregview.internal.utils;

import org.eclipse.cdt.embsysregview.internal.model.TreeRange;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.model.MemoryByte;

/** Completion callbacks of the DSFAccessor reads and writes; arg is what the caller handed in. */
public interface DSFDebugModelListener {
	void getEmbSysRegisterDataDone(IStatus status, TreeRegister register, Object arg);

	void readEmbSysRangeDataDone(IStatus status, TreeRange range, MemoryByte[] mbs, Object arg);

	void writeEmbSysRegisterDataDone(IStatus status, TreeRegister regHolder, Object arg);
}
