/*
 * Holds one register set's tree, loaded from the chip description that the project's settings
 * point to, together with the read and write bookkeeping that the engine and the view share.
 * initialize(project) rebuilds the tree through RegisterXMLParser. createRangeList walks the
 * checked peripherals to give the ranges to read, and applyRangeData and pushRegister put the
 * values read back into registers and their aliases. pendingRead and pendingReg each hold at most
 * one register, replaced by each new request.
 */
package org.eclipse.cdt.embsysregview.internal.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.embsysregview.Activator;
import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.PropertiesKeys;
import org.eclipse.cdt.embsysregview.properties.SettingsUtils;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.osgi.util.NLS;

/**
 * The register tree of one register set for the chip of a project, and the registers waiting to be
 * read or written.
 */
public class EmbSysRegModel {
	private final EmbSysRegView.RegSet regSet;
	private TreeParent root;
	private boolean rootReadOnly = true;
	private TreeRegister pendingRead;
	private TreeRegister pendingReg;
	/** The live registers of the SPR set, by name. */
	private final Map<String, TreeRegister> cherryPicked = new LinkedHashMap<>();

	public EmbSysRegModel(EmbSysRegView.RegSet regSet) {
		this.regSet = regSet;
		initialize();
	}

	public void initialize() {
		// A root with no name and no children, so isEmpty is true until a description is loaded.
		root = new TreeParent(null, null);
		cherryPicked.clear();
		pendingRead = null;
		pendingReg = null;
	}

	/** Loads the file of the project's chip, found by its architecture, vendor and chip settings. */
	public void initialize(IProject project) {
		initialize();
		Map<String, String> settings = new HashMap<>();
		SettingsUtils.initializePropertyValues(project).forEach(p -> settings.put(p.getName(), p.getValue()));
		String chip = settings.get(PropertiesKeys.CHIP);
		// Any missing or empty setting stops the load and leaves the empty root that initialize()
		// just set.
		if (settings.isEmpty() || settings.containsValue(null) || settings.containsValue(SettingsUtils.EMPTY)) {
			Activator.log(IStatus.WARNING, NLS.bind(Messages.RegisterXMLParser_No_data_file_for_project, project.getName()));
			return;
		}
		// The path is the data folder, then architecture, vendor and chip separated by slashes,
		// with the SPR suffix before the extension only for the SPR set. A description that cannot
		// be read still gives an empty root, named after the chip.
		root = RegisterXMLParser.parse(PropertiesKeys.DATA_FOLDER + settings.get(PropertiesKeys.ARCHITECTURE) + '/'
				+ settings.get(PropertiesKeys.VENDOR) + '/' + chip + (regSet.isSPR() ? PropertiesKeys.SPR_SUFFIX : "") //$NON-NLS-1$
				+ PropertiesKeys.DATA_EXTENSION, chip, regSet.isSPR());
	}

	public TreeParent getRoot() {
		return root;
	}

	public boolean isEmpty() {
		return !root.hasChildren();
	}

	public EmbSysRegView.RegSet getRegSet() {
		return regSet;
	}

	/** Read-only while no debug session is tracked. */
	public void setRootReadOnly(boolean readOnly) {
		rootReadOnly = readOnly;
	}

	public boolean isRootReadOnly() {
		return rootReadOnly;
	}

	/**
	 * The register becomes the pending single read; in the SPR set it is read on every suspended
	 * event too.
	 */
	public void setRegisterLive(TreeRegister register) {
		register.setRetrievalActive(true);
		pendingRead = register;
		if (regSet.isSPR()) {
			// Kept by name in insertion order; a second live register with the same name replaces
			// the first.
			cherryPicked.put(register.getName(), register);
		}
	}

	public void setRegisterOffLine(TreeRegister register) {
		register.setRetrievalActive(false);
		cherryPicked.remove(register.getName());
	}

	public TreeRegister getPendingRead() {
		return pendingRead;
	}

	public Map<String, TreeRegister> getCherryPicked() {
		return cherryPicked;
	}

	/** A register was read: its aliases of the same size take its value. */
	public void pushRegister(TreeRegister register) {
		// Aliases are the registers at the same address, linked by TreeRange.add. An alias of
		// another size keeps its own value, since the bytes read cover only this register's size.
		for (TreeRegister alias : register.getAlterName()) {
			if (alias.getByteSize() == register.getByteSize()) {
				alias.setValue(register.getValue());
			}
		}
		// The test is by identity, so only a read of the very register that was pending clears it;
		// a read of one of its aliases leaves it pending.
		if (pendingRead == register) {
			pendingRead = null;
		}
	}

	/** The ranges of the checked peripherals. */
	public List<TreeRange> createRangeList() {
		List<TreeRange> ranges = new ArrayList<>();
		// Root children are group nodes, their children are peripherals, and a peripheral's model
		// children are ranges. The casts rely on this shape, as RegisterXMLParser builds it.
		for (TreeElement group : root.getModelChildren()) {
			for (TreeElement peripheral : ((TreeParent) group).getModelChildren()) {
				if (((TreeRegisterGroup) peripheral).isChecked()) {
					((TreeParent) peripheral).getModelChildren().forEach(range -> ranges.add((TreeRange) range));
				}
			}
		}
		return ranges;
	}

	/** Each register of the range takes its value from the bytes at its offset. */
	public void applyRangeData(TreeRange range, MemoryByte[] bytes) {
		for (TreeElement element : range.getModelChildren()) {
			TreeRegister register = (TreeRegister) element;
			// The offset is the register's distance from the range start: for a range at
			// 0x40000000, a register at 0x40000008 reads from bytes[8] onward. bytes must cover
			// the whole range, as a read of range.getSize() bytes does.
			register.setValue(bytes, (int) (register.getRegisterAddress() - range.getStartAddress()));
		}
	}

	public void setRegisterToWrite(TreeRegister register) {
		pendingReg = register;
	}

	public TreeRegister getPendingReg() {
		return pendingReg;
	}
}
