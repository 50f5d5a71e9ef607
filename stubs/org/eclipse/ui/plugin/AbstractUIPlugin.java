// Stand-in for the Eclipse UI plug-in base class: a preference store in memory and a log that
// prints to standard error and tells its listeners.
package org.eclipse.ui.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public abstract class AbstractUIPlugin {
	private final IPreferenceStore preferenceStore = new PreferenceStore();
	private final List<ILogListener> logListeners = new CopyOnWriteArrayList<>();
	private final ILog log = new ILog() {
		@Override
		public void log(IStatus status) {
			System.err.println(status);
			logListeners.forEach(listener -> listener.logging(status, status.getPlugin()));
		}

		@Override
		public void addLogListener(ILogListener listener) {
			logListeners.add(listener);
		}

		@Override
		public void removeLogListener(ILogListener listener) {
			logListeners.remove(listener);
		}

		@Override
		public Bundle getBundle() {
			// This stub gives null, whereas a real plug-in log returns the bundle it writes for.
			return null;
		}
	};

	public void start(BundleContext context) throws Exception {
	}

	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public ILog getLog() {
		return log;
	}
}
