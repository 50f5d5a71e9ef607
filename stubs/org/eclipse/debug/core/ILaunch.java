// Stand-in for the Eclipse debug launch type.
package org.eclipse.debug.core;

import org.eclipse.core.runtime.IAdaptable;

public interface ILaunch extends IAdaptable {
	ILaunchConfiguration getLaunchConfiguration();
}
