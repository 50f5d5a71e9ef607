/*
 * Bridges tree nodes and the DSF memory service. Each method starts one asynchronous memory read
 * or write and returns at once, and the request monitor calls the listener when the service
 * finishes. Every method must be called on the session's executor, for example through
 * DSFSessionState.execute.
 */
package org.eclipse.cdt.embsysregview.internal.utils;

import org.eclipse.cdt.dsf.concurrent.ConfinedToDsfExecutor;
import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IMemory;
import org.eclipse.cdt.embsysregview.internal.model.TreeRange;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.debug.core.model.MemoryByte;

/**
 * Reads and writes registers through the session's memory service; a register's value is its bytes,
 * little-endian. Each call ends in the matching listener callback.
 */
public final class DSFAccessor {

	private DSFAccessor() {
	}

	@ConfinedToDsfExecutor("getSession().getExecutor()") //$NON-NLS-1$
	public static void getEmbSysRegisterData(IDMContext context, DSFSessionState sessionState,
			TreeRegister register, DSFDebugModelListener listener, Object arg) {
		sessionState.getService(IMemory.class).getMemory(context, register.getRegisterAddress(),
				register.getByteSize(), new DataRequestMonitor<MemoryByte[]>() {
					@Override
					protected void handleCompleted() {
						// The value is set only on success, before the listener is called, so the
						// callback sees the new value. A failed read leaves the old value and
						// still calls back, with the error status.
						if (getStatus().isOK()) {
							register.setValue(getData(), 0);
						}
						listener.getEmbSysRegisterDataDone(getStatus(), register, arg);
					}
				});
	}

	@ConfinedToDsfExecutor("getSession().getExecutor()") //$NON-NLS-1$
	public static void getEmbSysDeviceData(IDMContext context, DSFSessionState sessionState, TreeRange range,
			DSFDebugModelListener listener, Object arg) {
		sessionState.getService(IMemory.class).getMemory(context, range.getStartAddress(), range.getSize(),
				new DataRequestMonitor<MemoryByte[]>() {
					@Override
					protected void handleCompleted() {
						// The bytes go to the listener unchanged, for example to
						// EmbSysRegModel.applyRangeData; nothing is stored here.
						listener.readEmbSysRangeDataDone(getStatus(), range, getData(), arg);
					}
				});
	}

	@ConfinedToDsfExecutor("getSession().getExecutor()") //$NON-NLS-1$
	public static void writeEmbSysRegisterData(IDMContext context, DSFSessionState sessionState,
			TreeRegister register, DSFDebugModelListener listener, Object arg) {
		// The register's value must already hold what is to be written. Byte i is bits 8i to 8i+7,
		// so value 0x1234 with size 2 gives the bytes 34 12.
		byte[] buffer = new byte[register.getByteSize()];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) (register.getValue() >>> 8 * i);
		}
		sessionState.getService(IMemory.class).setMemory(context, register.getRegisterAddress(), buffer,
				new RequestMonitor() {
					@Override
					protected void handleCompleted() {
						listener.writeEmbSysRegisterDataDone(getStatus(), register, arg);
					}
				});
	}
}
