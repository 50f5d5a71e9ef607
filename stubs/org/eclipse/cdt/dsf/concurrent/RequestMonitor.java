// Stand-in for the DSF request monitor: done() completes it at once, on the caller's thread.
package org.eclipse.cdt.dsf.concurrent;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class RequestMonitor {
	private IStatus status = Status.OK_STATUS;

	public IStatus getStatus() {
		return status;
	}

	public void setStatus(IStatus status) {
		this.status = status;
	}

	/**
	 * This stub runs handleCompleted at once on the calling thread, whereas DSF posts it to the
	 * monitor's executor.
	 */
	public void done() {
		handleCompleted();
	}

	protected void handleCompleted() {
	}
}
