// Stand-in for the DSF run control service's events.
package org.eclipse.cdt.dsf.debug.service;

import org.eclipse.cdt.dsf.datamodel.IDMContext;

public interface IRunControl {
	interface ISuspendedDMEvent {
		IDMContext getDMContext();
	}
}
