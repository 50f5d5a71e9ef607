/*
 * Keeps the running plug-in instance, one lazily built register model per register set, and a log
 * that records statuses under the plug-in's id. start must run before log is called, because log
 * goes through the instance that start stores.
 */
package org.eclipse.cdt.embsysregview;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.cdt.embsysregview.internal.model.EmbSysRegModel;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/** The plug-in's activator: its shared instance, its log and one register model for each register set. */
public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "org.eclipse.cdt.embsysregview"; //$NON-NLS-1$

	private static Activator plugin;
	/**
	 * Keyed by register set, so each set has at most one model, shared by every caller.
	 */
	private static final Map<EmbSysRegView.RegSet, EmbSysRegModel> MODELS = new EnumMap<>(
			EmbSysRegView.RegSet.class);

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public static Activator getDefault() {
		return plugin;
	}

	public static synchronized EmbSysRegModel getInstance(EmbSysRegView.RegSet regSet) {
		// Synchronized on the class, so two first calls for the same set cannot build two models.
		return MODELS.computeIfAbsent(regSet, EmbSysRegModel::new);
	}

	public static void log(int severity, String message, Throwable exception) {
		getDefault().getLog().log(new Status(severity, PLUGIN_ID, message, exception));
	}

	public static void log(int severity, String message) {
		log(severity, message, null);
	}
}
