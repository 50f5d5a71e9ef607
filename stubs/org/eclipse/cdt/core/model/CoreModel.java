// Stand-in for the CDT core model: keeps one project description for each project.
package org.eclipse.cdt.core.model;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CoreModel {
	private static final CoreModel DEFAULT = new CoreModel();
	private final Map<IProject, ICProjectDescription> descriptions = new HashMap<>();

	public static CoreModel getDefault() {
		return DEFAULT;
	}

	public ICProjectDescription getProjectDescription(IProject project) {
		return getProjectDescription(project, false);
	}

	public synchronized ICProjectDescription getProjectDescription(IProject project, boolean write) {
		// The write flag is ignored and a description is always made, where CDT gives null for a
		// project that is not a C project.
		return descriptions.computeIfAbsent(project, p -> new ICProjectDescription());
	}

	public synchronized void setProjectDescription(IProject project, ICProjectDescription description,
			boolean force, IProgressMonitor monitor) throws CoreException {
		descriptions.put(project, description);
	}
}
