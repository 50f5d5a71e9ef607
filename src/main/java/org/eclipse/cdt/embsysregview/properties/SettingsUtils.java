/*
 * Moves register-view property values between an Eclipse project's persistent properties, the
 * plugin preference store, SWT combos and the CDT project description. Each project-facing entry
 * point first calls checkProject, so only open projects with the C nature are read or written.
 * Reading a property tries the embsys storage element, then the active configuration's external
 * settings, then every configuration. Storing a property first rewrites or removes a matching
 * external-setting entry, writes the resulting entries as storage attributes, and then saves the
 * description. When the CDT side cannot supply every value, persistent workspace properties are
 * used instead and scheduled back into the CDT project.
 */
package org.eclipse.cdt.embsysregview.properties;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.CMacroEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICExternalSetting;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.settings.model.ICStorageElement;
import org.eclipse.cdt.core.settings.model.util.CDataUtil;
import org.eclipse.cdt.embsysregview.Activator;
import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Combo;

/**
 * Set of static methods.
 *
 */
public class SettingsUtils {

	/**
	 * One shared instance is handed back for every unusable project, so all such callers receive
	 * the same object.
	 */
	private static final Set<Property> EMPTY_PROPERTY_SET = new HashSet<>();

	/**
	 * Id of the storage element inside the CDT project description, where values are kept as
	 * attributes named by their qualifier.
	 */
	public static final String STORAGE = "org.eclipse.embsys"; //$NON-NLS-1$
	public static final String EMPTY = ""; //$NON-NLS-1$

	private SettingsUtils() {
	}

	/**
	 * Synchronize properties: Persistent property from IProject ,  IProject property and UI element.
	 */
	public static void setPropertyValueFromUI(IProject project, QualifiedName qualifiedName, Combo propertyCombo) {
		try {
			String oldValue = project.getPersistentProperty(qualifiedName);
			String newValue = propertyCombo.getText();
			// The holder is written when the project had no stored value, or when the combo text
			// is non-empty and differs from it. Empty text never overwrites an existing value: old
			// "A" with new "" keeps "A".
			if((oldValue == null && newValue != null)
					|| (!EMPTY.equals(newValue)
							&& !oldValue.equals(newValue))){
				PropertiesHolder.getInstance(project).setPropertyValue(project, qualifiedName, newValue);
			}
		}catch (CoreException e) {
			Activator.log(IStatus.OK, e.getMessage(), e);
		}
	}

	/**
	 * Identify the source to initialize properties
	 */
	public static Set<Property> initializePropertyValues(IProject project) {
		if(!checkProject(project).isOK()){
			return EMPTY_PROPERTY_SET ;
		}
		PropertiesHolder projectProperties = PropertiesHolder.getInstance(project);
		Set<Property> propertySet = projectProperties.getPropertySet();

		// allMatch stops at the first property whose scheduling status is not OK, so later
		// properties are not scheduled. Settings are saved only when all of them succeed;
		// otherwise values are taken from persistent workspace properties.
		if(propertySet.stream().allMatch(p -> projectProperties.scheduleSetFromCProjectJob(project, p).isOK())) {
			projectProperties.saveProjectSettings(project);
		}else {
			propertySet = collectXMLPropertiesFromWorkspace(project);
		}

		return propertySet;
	}

	public static Set<Property> collectXMLPropertiesFromPrefs(){
		// The holder's own Property objects are updated in place and returned. Values are keyed by
		// property name, and under JFace rules a name with no stored or default value yields the
		// empty string.
		Set<Property> propertySet = PropertiesHolder.getInstance(null).getPropertySet();
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		for(Property property : propertySet) {
			String name = property.getName();
			String value = store.getString(name);
			property.setValue(value);
		}
		return propertySet;
	}

	public static IStatus checkProject(IProject project) {
		try {
			// Only a non-null, open project with the C nature passes. A CoreException from the
			// nature check returns that exception's status, and any other case returns an INFO
			// status, which callers treat as not OK.
			if(project != null && project.isOpen()
					&& project.isNatureEnabled(CProjectNature.C_NATURE_ID)){
				return Status.OK_STATUS;
			}
		}catch(CoreException e) {
			Activator.log(IStatus.OK, e.getMessage(), e);
			return e.getStatus();
		}
		return new Status(IStatus.INFO, Activator.PLUGIN_ID, "Project in not good for any use"); //$NON-NLS-1$
	}


	/**
	 * Stores EmbSys properties states in the org.eclipse.embsys storage
	 */
	public static IStatus storePropertyInCProject(IProject project, String settingQualifier,
			String value, IProgressMonitor monitor) {
		IStatus status = checkProject(project);

		if(!status.isOK()){
			return status;
		}
		// true requests a writable description, which is needed because external settings may be
		// removed and storage written before setProjectDescription saves it.
		ICProjectDescription projectDescription = CoreModel.getDefault().
				getProjectDescription(project, true);

		if(projectDescription == null){
			return Status.CANCEL_STATUS;
		}
		ICSettingEntry[] entries = clearPreviousSettings(projectDescription, settingQualifier, value);

		// This branch runs when there is no matching external entry, or when the value is null or
		// empty. A single macro entry with flags 0 is created, so qualifier X with value "" writes
		// the attribute X="".
		if(entries == null){
			CMacroEntry settingEntry = CDataUtil.createCMacroEntry(settingQualifier, value, 0);
			entries = new ICSettingEntry[] {settingEntry};
		}

		ICStorageElement embsysStorage;
		try {
			embsysStorage = projectDescription.getStorage(STORAGE, true);
			// Every returned entry is written, so the other entries from a matched external
			// setting are copied into the storage as well.
			for (ICSettingEntry entry : entries) {
				embsysStorage.setAttribute(entry.getName(), entry.getValue());
			}
			CoreModel.getDefault().setProjectDescription(project, projectDescription, false, monitor);
		} catch (CoreException e) {
			Activator.log(IStatus.OK, e.getMessage(), e);
			return e.getStatus();
		}

		Activator.log(IStatus.INFO, NLS.bind(Messages.property_was_saved_in_cproject, settingQualifier));
		return Status.OK_STATUS;
	}

	public static IStatus setPropertyValueFromCProject(IProject project, Property property){
		IStatus status = checkProject(project);
		if(!status.isOK()){
			return status;
		}
		String qualifier = property.getQualifier();
		String message = NLS.bind(Messages.setting_was_not_found_no_project, qualifier);
		status = new Status(IStatus.WARNING, Activator.PLUGIN_ID, message);

		//Check the CDT project setting
		ICProjectDescription projectDescription = CoreModel.getDefault().
				getProjectDescription(project, true);

		if(projectDescription == null){
			String projectName = project.getName();
			message = NLS.bind(Messages.setting_was_not_found_in_cproject_file, qualifier, projectName);
			return new Status(IStatus.WARNING, Activator.PLUGIN_ID, message);
		}
		try {
			//Check the embsys project settings
			status = handleProjectSetting(project, property);
			// Lookup order is embsys storage, then the active configuration, then each
			// configuration in turn, and the first OK status wins.
			if(status.isOK()){
				return status;
			}
			// Looking among external settings of the active configuration.
			ICConfigurationDescription configuration = projectDescription.getActiveConfiguration();
			status = handleExternalSetting(project, configuration, property);
			// handleExternalSetting reports OK for a non-mandatory property even when nothing is
			// found. Because of this, the all-configurations loop is reached only for mandatory
			// properties.
			if(status.isOK() ){
				return status;
			}
			// Look into all configurations of the CProject
			final ICConfigurationDescription[] configurations = projectDescription.getConfigurations();
				for (final ICConfigurationDescription configDescription : configurations) {
					status = handleExternalSetting(project, configDescription, property);
					if(status.isOK()){
						return status;
				}
			}
		} catch (CoreException e) {
			message = NLS.bind(Messages.SettingsUtils_exception, e.getMessage());
			Activator.log(IStatus.OK, e.getMessage(), e);
			return new Status(IStatus.WARNING, Activator.PLUGIN_ID, message);
		}
		// Holds the last warning produced by the lookups above.
		return status;
	}

	/**
	 *	We need to clear previous settings  beore adding a new one.<br>
	 *	ICExternalSetting contains ICSettingEntry that is impossible to remove directly.<p>
	 *
	 *	The value could be null
	 *
	 * @return ICSettingEntry[] array if the setting was found, null otherwise
	  */
	private static ICSettingEntry[] clearPreviousSettings(
			ICProjectDescription projectDescription, final String settingQualifier, final String value) {

		// Every configuration is visited when the active one has no match, and the last match's
		// entries are what gets returned.
		ICConfigurationDescription configuration = projectDescription.getActiveConfiguration();
		ICSettingEntry[] entries = handleExternalSettings(configuration, settingQualifier, value);

		if(entries == null){
			final ICConfigurationDescription[] configurations = projectDescription.getConfigurations();
			// Any configuration holding a differing value loses that external setting, not only
			// the configuration whose entries are returned.
			for (final ICConfigurationDescription configDescription : configurations) {
				ICSettingEntry[] found = handleExternalSettings(configDescription, settingQualifier, value);
				if(found != null){
					entries = found;
				}
			}
		}
		return entries;
	}


	private static ICSettingEntry[] handleExternalSettings(ICConfigurationDescription configuration,
			final String settingQualifier, final String value) {

		// A null or empty value never matches, so storing it always falls back to a fresh macro
		// entry in storePropertyInCProject.
		if(value == null || value.isEmpty()){
			return null;
		}
		for(ICExternalSetting setting : configuration.getExternalSettings()){
			for(ICSettingEntry entry : setting.getEntries()){
				// Only the first external setting holding the qualifier is examined. An equal
				// value returns its entries untouched; a different value removes the whole setting
				// from the configuration and returns its entries with the value replaced.
				if(settingQualifier.equals(entry.getName())){
					String oldValue = entry.getValue();
					if(value.equals(oldValue)){
						return setting.getEntries();
					}
					configuration.removeExternalSetting(setting);
					return updateEntry(setting, settingQualifier, value);
				}
			}
		}
		return null;
	}

	private static ICSettingEntry[] updateEntry(ICExternalSetting setting,
			final String settingQualifier, final String value) {
		ICSettingEntry[] entries = setting.getEntries();
		// Each entry with the qualifier is replaced by a new macro entry with flags 0, and the
		// others are kept: [A=1, B=2] with qualifier B and value 3 gives [A=1, B=3].
		for (int i = 0; i < entries.length; i++) {
			if(settingQualifier.equals(entries[i].getName())){
				entries[i] = CDataUtil.createCMacroEntry(settingQualifier, value, 0);
			}
		}
		return entries;
	}

	/**
	 * Reads the property value from the embsys storage of the project description.
	 *
	 * @param project
	 * @param property
	 * @return OK if the value was found, a warning otherwise
	 */
	private static IStatus handleProjectSetting(IProject project, Property property)
			throws CoreException {
		String name = project.getName();
		String qualifier = property.getQualifier();
		ICProjectDescription cd = CoreModel.getDefault().getProjectDescription(project);
		// The storage is looked up without creating it (false), so a project never written by
		// storePropertyInCProject falls through to the warning.
		ICStorageElement elem  = cd.getStorage(STORAGE, false);
		if(elem != null){
			String attr = elem.getAttribute(qualifier);
			if(attr != null){
				property.setValue(attr);
				return Status.OK_STATUS;
			}
		}

		String message = NLS.bind(Messages.setting_was_not_found_in_cproject_file, qualifier, name);
		return new Status(IStatus.WARNING, Activator.PLUGIN_ID, message);
	}

	/**
	 * Reads the property value from the external settings of the given configuration.
	 *
	 * @param property
	 * @return OK if the value was found or the property is not mandatory, a warning otherwise
	 */
	private static IStatus handleExternalSetting(IProject project,
			ICConfigurationDescription configuration,
			Property property) {
		String qualifier = property.getQualifier();
		for(ICExternalSetting setting : configuration.getExternalSettings()){
			// The first external setting with a matching entry supplies the value. Within that
			// setting, findAny may pick any of several entries that share the name.
			Optional<ICSettingEntry> entry =  Stream.of(setting.getEntries())
					.filter(e -> qualifier.equals(e.getName()))
					.findAny();
			if(entry.isPresent()){
				property.setValue(entry.get().getValue());
				return Status.OK_STATUS;
			}
		}
		if(property.isMandatory()){
			return new Status(IStatus.WARNING, Activator.PLUGIN_ID,
					NLS.bind(Messages.setting_was_not_found_in_cproject_file,
							qualifier, project.getName()));
		}
		return Status.OK_STATUS;
	}

	private static Set<Property> collectXMLPropertiesFromWorkspace(IProject project){
		PropertiesHolder propertiesHolder = PropertiesHolder.getInstance(project);
		Set<Property> propertySet = propertiesHolder.getPropertySet();
		try {
			for (Property property : propertySet) {
				QualifiedName qualifiedName = property.getQualifiedName();
				String value = project.getPersistentProperty(qualifiedName);
				// The first missing or empty persistent value ends the loop. Earlier properties
				// are already set and scheduled for CDT update, and later ones keep their previous
				// values.
				if(value == null || value.isEmpty()){
					return propertySet;
				}else{
					property.setValue(value);
					propertiesHolder.scheduleUpdateCProjectJob(project, qualifiedName, value);
				}
			}
		} catch (CoreException e) {
			Activator.log(IStatus.OK, e.getMessage(), e);
		}
		return propertySet;
	}

}
