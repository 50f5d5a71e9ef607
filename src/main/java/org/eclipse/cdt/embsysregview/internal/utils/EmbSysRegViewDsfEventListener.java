/*
 * Receives the session's suspended events through the DSF handler annotation and forwards each
 * one, with its context, to the engine's register update.
 */
package org.eclipse.cdt.embsysregview.internal.utils;

import org.eclipse.cdt.dsf.debug.service.IRunControl.ISuspendedDMEvent;
import org.eclipse.cdt.dsf.service.DsfServiceEventHandler;
import org.eclipse.cdt.embsysregview.core.EmbSysRegEngine;
import org.eclipse.swt.widgets.Display;

/** Registered with the tracked session: when the target halts, the engine reads its registers again. */
public class EmbSysRegViewDsfEventListener {
	private final EmbSysRegEngine fEngine;

	public EmbSysRegViewDsfEventListener(EmbSysRegEngine engine) {
		fEngine = engine;
	}

	/** Handed to the display thread, where the engine may show its restriction dialog. */
	@DsfServiceEventHandler
	public void eventDispatched(ISuspendedDMEvent event) {
		// The handler runs on the session's executor; asyncExec moves the work to the display
		// thread and returns at once.
		Display.getDefault().asyncExec(() -> fEngine.getEmbSysRegUpdate(event.getDMContext(), false));
	}
}
