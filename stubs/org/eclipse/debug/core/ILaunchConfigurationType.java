// Stand-in for the Eclipse debug launch configuration type's type.
package org.eclipse.debug.core;

public interface ILaunchConfigurationType {
	String getIdentifier();

	String getAttribute(String attributeName);
}
