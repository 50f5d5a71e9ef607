/*
 * Collects string constants shared across the plug-in: preference and settings keys, names for
 * description entries such as device, peripheral, register and field with their attributes,
 * data-file path pieces, and job labels. Every value is a compile-time constant, including the
 * EMBSYS_PREFIX concatenations, so Java inlines the values into the classes that use them.
 * Changing a value therefore means recompiling those classes too.
 */
package org.eclipse.cdt.embsysregview;

public class PropertiesKeys {

	/**
	 * The private empty constructor keeps the class from being instantiated.
	 */
	private PropertiesKeys() {

	}

	/**
	 * These plain keys have no prefix. The EMBSYS_ forms below carry the embsys_ prefix, so the
	 * two sets stay distinct when both sit in the same store.
	 */
	public static final String ARCHITECTURE = "architecture"; //$NON-NLS-1$
	public static final String REGISTER_PREFIX = "register_"; //$NON-NLS-1$
	public static final String VENDOR = "vendor"; //$NON-NLS-1$
	public static final String CHIP = "chip"; //$NON-NLS-1$
	public static final String BOARD = "board"; //$NON-NLS-1$
	public static final String CORE = "core"; //$NON-NLS-1$
	public static final String EMBSYSREGVIEW_NAME = "EmbSysRegisterView"; //$NON-NLS-1$
	/**
	 * The prefix is joined at compile time. For example, EMBSYS_PREFIX + "combolength" gives
	 * "embsys_combolength".
	 */
	public static final String EMBSYS_PREFIX = "embsys_"; //$NON-NLS-1$

	public static final String EMBSYS_ARCH = EMBSYS_PREFIX + "architecture"; //$NON-NLS-1$
	public static final String EMBSYS_VENDOR = EMBSYS_PREFIX + "vendor"; //$NON-NLS-1$
	public static final String EMBSYS_CHIP = EMBSYS_PREFIX + "chip"; //$NON-NLS-1$
	public static final String COMBO_LENGTH_PREF = EMBSYS_PREFIX + "combolength"; //$NON-NLS-1$
	public static final String BIT_BUTTONS_PREF = EMBSYS_PREFIX + "bitbuttons"; //$NON-NLS-1$
	public static final String COMBO_SORT_PREF = EMBSYS_PREFIX + "combosort"; //$NON-NLS-1$

	/**
	 * Keys for peripheral entries, including the requires entry that pairs with the
	 * derived-peripheral messages in Messages. The PERIFERAL names are kept as written.
	 */
	public static final String BASE_ADDRESS_ATTRIBUTE_NAME = "baseAddress"; //$NON-NLS-1$
	public static final String PERIFERAL_REQUIRES = "peripheral requires"; //$NON-NLS-1$

	public static final String PERIFERAL = "peripheral"; //$NON-NLS-1$
	public static final String PERIFERALS = "peripherals"; //$NON-NLS-1$

	/**
	 * The names are grouped from device level down to field level, covering addressing
	 * (addressOffset, address), value (resetValue, access, size) and bit position (bitOffset,
	 * bitWidth).
	 */
	public static final String NAME = "name"; //$NON-NLS-1$
	public static final String DEVICE = "device"; //$NON-NLS-1$
	public static final String DERIVED_FROM = "derivedFrom"; //$NON-NLS-1$
	public static final String DESCRIPTION = "description"; //$NON-NLS-1$
	public static final String GROUP_NAME = "groupName"; //$NON-NLS-1$
	public static final String REGISTERS = "registers";//$NON-NLS-1$
	public static final String REGISTER = "register"; //$NON-NLS-1$
	public static final String ADDRESS_OFFSET = "addressOffset"; //$NON-NLS-1$
	public static final String ADDRESS = "address"; //$NON-NLS-1$
	public static final String RESET_VALUE = "resetValue"; //$NON-NLS-1$
	public static final String ACCESS = "access"; //$NON-NLS-1$
	public static final String SIZE = "size"; //$NON-NLS-1$
	public static final String FIELDS = "fields"; //$NON-NLS-1$
	public static final String FIELD = "field"; //$NON-NLS-1$
	public static final String BIT_OFFSET = "bitOffset"; //$NON-NLS-1$
	public static final String BIT_WIDTH = "bitWidth"; //$NON-NLS-1$

	// Chip files: data/architecture/vendor/chip.xml, the SPR file chip_spr.xml
	public static final String DATA_FOLDER = "data/"; //$NON-NLS-1$
	/**
	 * Appended to the chip name before the extension. For a chip named "abc", "abc" + SPR_SUFFIX +
	 * DATA_EXTENSION gives "abc_spr.xml".
	 */
	public static final String SPR_SUFFIX = "_spr"; //$NON-NLS-1$
	public static final String DATA_EXTENSION = ".xml"; //$NON-NLS-1$
	/**
	 * The file name of the DTD that goes with the XML data files in the data folder.
	 */
	public static final String DTD_FILENAME = "embsysregview.dtd"; //$NON-NLS-1$

	// Format Desc file
	public static final String COMMON_RULE = "Common Rule"; //$NON-NLS-1$
	
	public static final String store_settings_job_name = ""; //$NON-NLS-1$

	// common strings
	public static final String update_register_subtask = "update register"; //$NON-NLS-1$
	/**
	 * This job label differs from update_register_subtask only in its capital letter.
	 */
	public static final String update_register_job = "Update register"; //$NON-NLS-1$
	/**
	 * These two labels end without a trailing space, so any text appended to them needs its own
	 * separator.
	 */
	public static final String update_register_of = "Update registers of"; //$NON-NLS-1$
	public static final String read_registers_of = "Read registers of"; //$NON-NLS-1$
}
