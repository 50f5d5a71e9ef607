/*
 * Holds the user-facing texts as public static String fields. The static initializer fills them
 * through NLS.initializeMessages from the properties bundle named by BUNDLE_NAME, matching each
 * field to the key of the same name. Callers read the fields directly, for example
 * Messages.EmbSysRegEngine_Read_registers_restriction_rule_message_title as a dialog title, so the
 * bundle is loaded when the class is first used.
 */
package org.eclipse.cdt.embsysregview;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the bundle, resolved on the classpath as messages.properties in this package,
	 * with locale variants such as messages_de.properties picked by the standard NLS lookup.
	 */
	private static final String BUNDLE_NAME =
			"org.eclipse.cdt.embsysregview.messages"; //$NON-NLS-1$

	/**
	 * Every field below is assigned by reflection, by name. Renaming a field without renaming its
	 * key in the properties file leaves that field without its text.
	 */
	public static String EmbSysRegView_5;
	public static String EmbSysRegView_6;
	public static String EmbSysRegView_3;
	public static String EmbSysRegView_4;
	public static String property_was_not_saved_in_cproject;
	public static String property_was_saved_in_cproject;
	public static String property_was_already_stored;
	public static String property_value_was_set_from_cproject;
	public static String select_value_message;
	public static String settings_page_description;
	public static String no_settings_were_found_in_cproject_file;
	public static String setting_was_not_found_in_cproject_file;
	public static String setting_was_not_found_no_project;
	public static String requires;
	public static String derived_peripheral_requires_name_of_super_peripheral;
	public static String unsupported_format_message;
	public static String file_SVD_bad;

	/**
	 * Each name is a bundle key exactly as written, including its spelling. The properties entries
	 * must match character for character.
	 */
	public static String EmbSysRegViewer_cannot_get_property;
	public static String EmbSysRegViewer_cannot_set_property;
	public static String EmbSysRegViewer_click_to_read;
	public static String EmbSysRegViewer_disposed;
	public static String EmbSysRegViewer_No_project_selected;
	public static String EmbSysRegViewer_non_c_project;
	public static String EmbSysRegViewer_project_does_not_exist_or_closed;
	public static String EmbSysRegViewer_project;
	public static String EmbSysRegViewer_select_chip;
	public static String EmbSysRegViewer_select_context;

	public static String RegisterXMLParser_Bundle_not_found;
	public static String RegisterXMLParser_Registers_definitions_not_found;
	public static String RegisterXMLParser_File_reading_problem;
	public static String RegisterXMLParser_No_data_file_for_project;

	/**
	 * A single key used for texts reported from settings handling.
	 */
	public static String SettingsUtils_exception;

	public static String HexColumnEditingSupport_Cannot_convert_register_field_value;
	public static String HexColumnEditionSupport_Register_filed_value_out_of_range;

	public static String export_title;
	public static String import_title;

	public static String export_select_file_message;
	public static String export_import_invalid_path_message;
	public static String export_ok_message;
	public static String import_select_file_message;
	public static String import_ok_message;

	public static String export_root;
	public static String export_group;
	public static String export_register_group;
	public static String export_register;
	public static String export_name;
	public static String export_value;
	public static String export_address;
	public static String export_description;

	public static String import_message_no_debug;
	public static String import_title_no_debug;

	public static String import_message_no_reg;
	public static String import_title_no_reg;

	public static String import_message_success;
	public static String import_title_success;

	public static String import_label_skip;

	public static String import_parse_error;

	/**
	 * The title and text of the information dialog that EmbSysRegEngine opens when register reads
	 * are turned off for the current session.
	 */
	public static String EmbSysRegEngine_Read_registers_restriction_rule_message_title;
	public static String EmbSysRegEngine_Read_registers_restriction_rule_message_text;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor stops instantiation, since the class only carries static fields.
	 */
	private Messages() {
	}
}
