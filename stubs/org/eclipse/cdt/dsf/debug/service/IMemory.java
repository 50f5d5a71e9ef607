// Stand-in for the DSF memory service, with the address as a plain number and byte-sized words.
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.concurrent.DataRequestMonitor;
import org.eclipse.cdt.dsf.concurrent.RequestMonitor;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.debug.core.model.MemoryByte;

public interface IMemory {
	void getMemory(IDMContext context, long address, int count, DataRequestMonitor<MemoryByte[]> rm);

	void setMemory(IDMContext context, long address, byte[] buffer, RequestMonitor rm);
}
