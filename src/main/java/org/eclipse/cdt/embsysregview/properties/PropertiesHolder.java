/*
 * Keeps one holder per project, made on the first request and never removed, each with an ordered
 * set of three mandatory chip properties. A value set through setPropertyValue goes first to the
 * project's persistent property, then into the matching Property of the set, and last to the C
 * project's settings through a background job. scheduleSetFromCProjectJob goes the other way: it
 * fills one Property from the C project and blocks until that job ends. saveProjectSettings copies
 * every value in the set back to the persistent properties.
 */
package org.eclipse.cdt.embsysregview.properties;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.cdt.embsysregview.Activator;
import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.PropertiesKeys;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobFunction;
import org.eclipse.core.runtime.jobs.Job;

/** The chip settings of one project, or of the workspace for a null project. */
public class PropertiesHolder {
	/**
	 * Holders by project; HashMap accepts a null key, so the workspace holder lives under null.
	 */
	private static final Map<IProject, PropertiesHolder> INSTANCES = new HashMap<>();

	/**
	 * A linked set keeps architecture, vendor, chip in insertion order, and callers that pair
	 * values by position rely on that order.
	 */
	private final Set<Property> propertySet = new LinkedHashSet<>(List.of(
			new Property(PropertiesKeys.ARCHITECTURE, PropertiesKeys.EMBSYS_ARCH, true),
			new Property(PropertiesKeys.VENDOR, PropertiesKeys.EMBSYS_VENDOR, true),
			new Property(PropertiesKeys.CHIP, PropertiesKeys.EMBSYS_CHIP, true)));

	private PropertiesHolder() {
	}

	public static synchronized PropertiesHolder getInstance(IProject project) {
		// Synchronized because the map is a plain HashMap, so two threads asking for the same
		// project get the same holder.
		return INSTANCES.computeIfAbsent(project, p -> new PropertiesHolder());
	}

	public Set<Property> getPropertySet() {
		return propertySet;
	}

	/** Sets the persistent property and the property, then stores the value in the C project. */
	public void setPropertyValue(IProject project, QualifiedName qualifiedName, String value) throws CoreException {
		project.setPersistentProperty(qualifiedName, value);
		// Matches by QualifiedName equality, so an unknown key updates no Property but is still
		// persisted and sent to the C project.
		propertySet.stream()//
				.filter(property -> property.getQualifiedName().equals(qualifiedName))//
				.forEach(property -> property.setValue(value));
		// The job runs later, so the C project settings may still hold the old value when this
		// method returns.
		scheduleUpdateCProjectJob(project, qualifiedName, value);
	}

	/** Reads the property from the C project in a job and waits for its result. */
	public IStatus scheduleSetFromCProjectJob(IProject project, Property property) {
		Job job = Job.create(property.getQualifier(), (IJobFunction)
				monitor -> SettingsUtils.setPropertyValueFromCProject(project, property));
		job.schedule();
		try {
			job.join();
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so the caller can see it, and reports cancel in place
			// of the job's result.
			Thread.currentThread().interrupt();
			return Status.CANCEL_STATUS;
		}
		return job.getResult();
	}

	public void scheduleUpdateCProjectJob(IProject project, QualifiedName qualifiedName, String value) {
		Job.create(PropertiesKeys.store_settings_job_name, (IJobFunction) monitor -> SettingsUtils.storePropertyInCProject(project,
				qualifiedName.getLocalName(), value, monitor)).schedule();
	}

	/** Keeps the values in the project's persistent properties. */
	public void saveProjectSettings(IProject project) {
		try {
			for (Property property : propertySet) {
				// Stops at the first failing property; the ones after it are not written, and the
				// error is only logged.
				project.setPersistentProperty(property.getQualifiedName(), property.getValue());
			}
		} catch (CoreException e) {
			Activator.log(IStatus.ERROR, Messages.EmbSysRegViewer_cannot_set_property, e);
		}
	}
}
