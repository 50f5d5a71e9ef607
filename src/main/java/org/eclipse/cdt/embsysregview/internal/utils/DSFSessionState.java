/*
 * Thin wrapper over one DsfSession, giving access to its id, its executor, its service event
 * listeners and its services. Work that touches DSF services goes through execute, because
 * DSFAccessor's methods must run on this executor.
 */
package org.eclipse.cdt.embsysregview.internal.utils;

import org.eclipse.cdt.dsf.concurrent.DsfRunnable;
import org.eclipse.cdt.dsf.service.DsfSession;

/** A tracked DSF session: its executor, its event listeners and its services. */
public class DSFSessionState {
	private final DsfSession fSession;

	public DSFSessionState(DsfSession session) {
		fSession = session;
	}

	public String getSessionID() {
		return fSession.getId();
	}

	public void execute(DsfRunnable runnable) {
		// Queues the runnable, which runs later on the executor's thread rather than in the
		// caller.
		fSession.getExecutor().execute(runnable);
	}

	public void addServiceEventListener(Object listener) {
		fSession.addServiceEventListener(listener, null);
	}

	public void removeServiceEventListener(Object listener) {
		fSession.removeServiceEventListener(listener);
	}

	public <V> V getService(Class<V> serviceClass) {
		return fSession.getService(serviceClass);
	}

	/** Nothing is held beyond the listeners, which the caller removes. */
	public void dispose() {
	}
}
