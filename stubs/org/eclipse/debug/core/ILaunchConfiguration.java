// Stand-in for the Eclipse debug launch configuration type.
package org.eclipse.debug.core;

import org.eclipse.core.runtime.CoreException;

public interface ILaunchConfiguration {
	ILaunchConfigurationType getType() throws CoreException;
}
