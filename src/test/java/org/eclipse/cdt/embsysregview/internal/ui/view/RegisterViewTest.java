/*
 * Drives the real views inside the Launcher host, backed by its simulated target memory. Before
 * each test a fresh sample project is selected; the test then acts through the engine, the editing
 * support, a context menu or export, and checks the tree, label texts, memory bytes or dialog
 * messages. A timer started once closes every JFace dialog as it appears and records its label
 * texts in dialogs, so tests can check messages without blocking. waitFor pumps the SWT event
 * loop, because memory reads answer later on the session's executor.
 */
package org.eclipse.cdt.embsysregview.internal.ui.view;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.*;
import org.eclipse.cdt.embsysregview.*;
import org.eclipse.cdt.embsysregview.core.EmbSysRegEngine;
import org.eclipse.cdt.embsysregview.internal.model.*;
import org.eclipse.cdt.embsysregview.properties.*;
import org.eclipse.cdt.embsysregview.ui.commands.AExportRegisterHandler;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.*;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;

/** The register views in the host, as a user drives them. */
class RegisterViewTest {
	/**
	 * Shared by all tests; only readsNothingForRestrictedLaunchTypes builds a second host.
	 */
	static Launcher host;
	/** The texts of the message dialogs opened, which are closed at once. */
	static final List<String> dialogs = new ArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		host = new Launcher(Launcher.LAUNCH_TYPE);
		// Runs every 50 ms and re-arms itself, so it keeps going for the rest of the run; a shell
		// whose data is a Window counts as a dialog.
		host.display.timerExec(50, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : host.display.getShells()) {
					if (shell.getData() instanceof Window) {
						dialogs.add(texts(shell));
						shell.close();
					}
				}
				host.display.timerExec(50, this);
			}
		});
	}

	@BeforeEach
	void selectSample() throws Exception {
		// Puts the shared launch back as debug context, because each Launcher constructor sets its
		// own launch.
		DebugUITools.setDebugContext(host.launch);
		// Each call makes a new project proxy with identity equality, so holders and descriptions
		// keyed by project start empty.
		host.select(Launcher.createSampleProject("sample"));
		// Drops messages left over from earlier tests or from the selection.
		dialogs.clear();
	}

	static String texts(Control control) {
		// Joins Label texts depth-first with no separator, so expected strings such as "Project
		// sample, chip SMP100. " plus the click message are one run of text.
		String text = control instanceof Label ? ((Label) control).getText() : "";
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			text += texts(child);
		}
		return text;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds, and idle rounds sleep 10 ms, so roughly 5 s without events before
		// the final assert fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			if (!host.display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * View ids are this package prefix plus the class's simple name, as the host's view map is
	 * keyed.
	 */
	static final String VIEWS = "org.eclipse.cdt.embsysregview.views.", MAIN = "EmbSysRegView", SPR = "SprEmbSysRegView";

	static EmbSysRegViewer viewer(String view) {
		return ((EmbSysRegView) host.findView(VIEWS + view)).getViewer();
	}

	/**
	 * Depth-first search that returns the first element with the name, or null when there is none.
	 */
	static TreeElement find(TreeParent parent, String name) {
		for (Object child : parent.getChildren()) {
			TreeElement element = (TreeElement) child;
			TreeElement found = name.equals(element.getName()) ? element
					: child instanceof TreeParent ? find((TreeParent) child, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static TreeRegister reg(String view, String name) {
		return (TreeRegister) find(viewer(view).getEngine().getModel().getRoot(), name);
	}

	@Test
	void showsTheChipTreeAndTheProjectState() throws Exception {
		EmbSysRegViewer viewer = viewer(MAIN);
		waitFor(() -> texts(viewer).equals("Project sample, chip SMP100. " + Messages.EmbSysRegViewer_click_to_read));
		TreeParent root = viewer.getEngine().getModel().getRoot();
		assertEquals("GPIO", ((TreeElement) root.getChildren()[0]).getName());
		assertEquals(0x40010400L, ((TreeRegister) find((TreeParent) find(root, "GPIOB"), "MODER")).getRegisterAddress());
		assertEquals(2, reg(MAIN, "MODER").getChildren().length);
		assertEquals(List.of(reg(MAIN, "DATA_ALIAS")), reg(MAIN, "DATA").getAlterName());

		// The arguments are open and C nature: plain is an open C project without chip settings,
		// java lacks the C nature, and closed is neither open nor existing.
		host.select(Launcher.createProject("plain", true, true));
		waitFor(() -> texts(viewer).equals("Select the chip of project plain."));
		host.select(Launcher.createProject("java", true, false));
		waitFor(() -> texts(viewer).equals("java is not a C project."));
		host.select(Launcher.createProject("closed", false, true));
		waitFor(() -> texts(viewer).equals("Project closed does not exist or is closed."));
	}

	@Test
	void readsCheckedPeripheralsOnEverySuspend() throws Exception {
		TreeRegister moder = reg(MAIN, "MODER");
		// Bytes are read little-endian: 0x34 at the base and 0x12 after it give 0x00001234.
		host.memory.put(0x40010000L, (byte) 0x34);
		host.memory.put(0x40010001L, (byte) 0x12);
		viewer(MAIN).getTreeViewer().expandAll();
		TreeItem shown = (TreeItem) viewer(MAIN).getTreeViewer().testFindItem(moder);
		viewer(MAIN).getEngine().toggleSelectGroup((TreeRegisterGroup) moder.getParent());
		waitFor(() -> shown.getText(1).equals("0x00001234"));
		// Only MODER's group was toggled, so BSRR is not being read.
		assertFalse(reg(MAIN, "BSRR").isRetrievalActive());
		// Setting the top byte at base + 3 to 0x80 shows as 0x80001234 only after the next suspend
		// reads the checked groups again.
		host.memory.put(0x40010003L, (byte) 0x80);
		host.suspend();
		waitFor(() -> shown.getText(1).equals("0x80001234"));
		assertEquals("0x1", ((TreeField) find(moder, "MODE1")).getPrintValue());
	}

	@Test
	void readsLiveSprRegistersOneByOne() throws Exception {
		TreeRegister primask = reg(SPR, "PRIMASK");
		host.memory.put(0x10L, (byte) 7);
		// Byte 7 at 0x10 shows as 0x00000007 once PRIMASK is read live.
		viewer(SPR).getEngine().toggleOnLineState(primask);
		waitFor(() -> primask.getPrintValue().equals("0x00000007"));
		// CONTROL was never toggled, so it stays unread with an empty print value.
		assertEquals("", reg(SPR, "CONTROL").getPrintValue());
		host.memory.put(0x10L, (byte) 9);
		host.suspend();
		waitFor(() -> primask.getPrintValue().equals("0x00000009"));
		// A second toggle turns live reading off again.
		viewer(SPR).getEngine().toggleOnLineState(primask);
		assertFalse(primask.isRetrievalActive());
	}

	@Test
	void writesRegistersAndFieldsTypedInHex() throws Exception {
		EmbSysRegViewer viewer = viewer(MAIN);
		HexColumnEditingSupport editing = new HexColumnEditingSupport(viewer.getTreeViewer(), viewer.getEngine());
		TreeRegister moder = reg(MAIN, "MODER"), data = reg(MAIN, "DATA");
		assertFalse(editing.canEdit(reg(MAIN, "IDR")));
		// Typed with a 0x prefix; the byte lands at MODER's base 0x40010000.
		editing.setValue(moder, "0xA5");
		waitFor(() -> moder.getPrintValue().equals("0x000000A5"));
		assertEquals((byte) 0xA5, host.memory.get(0x40010000L));
		// MODE1 covers bits 2 and 3: writing 3 sets bit 3, so 0xA5 becomes 0xAD, which also
		// matches MODE1 reading 0x1 from 0x34 in the suspend test.
		editing.setValue(find(moder, "MODE1"), "3");
		waitFor(() -> moder.getPrintValue().equals("0x000000AD"));
		// Text without a prefix is still hex, so 42 is written as the byte 0x42 and shows through
		// the alias DATA_ALIAS.
		editing.setValue(data, "42");
		waitFor(() -> reg(MAIN, "DATA_ALIAS").getPrintValue().equals("0x42"));

		// Three bad inputs: text that is not hex, 4 in the two-bit MODE0, and 0x100 in the
		// eight-bit DATA. Each one opens one dialog and leaves memory unchanged.
		editing.setValue(moder, "0xZZ");
		editing.setValue(find(moder, "MODE0"), "4");
		editing.setValue(data, "100");
		waitFor(() -> dialogs.size() == 3);
		assertEquals(List.of(Messages.HexColumnEditingSupport_Cannot_convert_register_field_value,
				Messages.HexColumnEditionSupport_Register_filed_value_out_of_range,
				Messages.HexColumnEditionSupport_Register_filed_value_out_of_range), dialogs);
		assertEquals((byte) 0xAD, host.memory.get(0x40010000L));
		assertEquals((byte) 0x42, host.memory.get(0x40020000L));
	}

	@Test
	void readsNothingForRestrictedLaunchTypes() throws Exception {
		// A launch type the plug-in restricts, unlike LAUNCH_TYPE: neither the suspend nor the
		// on-line toggle may read, and exactly one restriction dialog is expected.
		Launcher restricted = new Launcher("org.eclipse.cdt.launch.applicationLaunchType");
		restricted.select(Launcher.createSampleProject("restricted"));
		EmbSysRegEngine engine = ((EmbSysRegView) restricted.findView(VIEWS + MAIN)).getViewer().getEngine();
		TreeRegister moder = (TreeRegister) find(engine.getModel().getRoot(), "MODER");
		engine.toggleSelectGroup((TreeRegisterGroup) moder.getParent());
		restricted.suspend();
		engine.toggleOnLineState(moder);
		waitFor(() -> !dialogs.isEmpty());
		assertEquals(List.of(Messages.EmbSysRegEngine_Read_registers_restriction_rule_message_text), dialogs);
		assertEquals("", moder.getPrintValue());
		// Disposes the extra host's shell; selectSample restores the shared debug context for
		// later tests.
		restricted.shell.dispose();
	}

	@Test
	void copiesSelectedRegistersInTheViewsFormat() throws Exception {
		// setValue changes only the model; IDR is never read, so its value is empty, hence the
		// doubled tab.
		reg(MAIN, "MODER").setValue(5);
		// IDR is selected first, yet MODER comes out first, because the output follows tree order
		// rather than selection order.
		copy(MAIN, reg(MAIN, "IDR"), reg(MAIN, "MODER"));
		String n = System.lineSeparator();
		Clipboard clipboard = new Clipboard(host.display);
		assertEquals("MODER:\t0x00000005\t@40010000" + n + "IDR:\t\t@40010004" + n, clipboard.getContents(TextTransfer.getInstance()));
		copy(SPR, reg(SPR, "CONTROL"));
		assertEquals("CONTROL=\t;\t//Control" + n, clipboard.getContents(TextTransfer.getInstance()));
		clipboard.dispose();
	}

	/** Selects the registers and runs the first command of the view's context menu. */
	static void copy(String view, Object... registers) {
		viewer(view).getTreeViewer().expandAll();
		viewer(view).getTreeViewer().setSelection(new StructuredSelection(registers));
		viewer(view).getTreeViewer().getTree().getMenu().getItem(0).notifyListeners(SWT.Selection, null);
	}

	@Test
	void exportsTheRegistersToXml(@TempDir Path folder) throws Exception {
		reg(MAIN, "STAT").setValue(0xBEEF);
		TreeParent root = viewer(MAIN).getEngine().getModel().getRoot();
		AExportRegisterHandler.export(host.shell, root, folder.resolve("out.xml").toString());
		String xml = Files.readString(folder.resolve("out.xml"));
		assertTrue(xml.contains("<registers name=\"SMP100\">"), xml);
		assertTrue(xml.contains("<peripheral description=\"I/O port B\" name=\"GPIOB\">"), xml);
		assertTrue(xml.contains("<register address=\"0x40020008\" description=\"Status\" name=\"STAT\" value=\"0xBEEF\"/>"), xml);
		// The folder missing does not exist, so writing fails and the error is the second dialog,
		// after the success dialog of the first export.
		AExportRegisterHandler.export(host.shell, root, folder.resolve("missing/out.xml").toString());
		waitFor(() -> dialogs.size() == 2);
		assertEquals("Cannot write " + folder.resolve("missing/out.xml") + ".", dialogs.get(1));
	}

	@Test
	void loadsChipSettingsFromEachSource() throws Exception {
		IProject project = Launcher.createProject("persistent", true, true);
		String[] chip = { "cortex-m", "sample", "SMP100" };
		int i = 0;
		for (Property property : PropertiesHolder.getInstance(project).getPropertySet()) {
			// Values are paired by the set's insertion order: architecture, vendor, chip.
			project.setPersistentProperty(property.getQualifiedName(), chip[i++]);
		}
		host.select(project);
		assertTrue(reg(MAIN, "MODER") != null);
		// Loading from the persistent properties also copies the chip into the CDT storage, and
		// stored waits for that copy job.
		assertEquals("SMP100", stored(project, PropertiesKeys.EMBSYS_CHIP));

		project = Launcher.createProject("external", true, true);
		ICConfigurationDescription configuration = CoreModel.getDefault().getProjectDescription(project).getConfigurations()[1];
		// The chip names here come only as macros in a configuration's external settings.
		configuration.createExternalSetting(new ICSettingEntry[] { new CMacroEntry(PropertiesKeys.EMBSYS_ARCH, chip[0], 0),
				new CMacroEntry(PropertiesKeys.EMBSYS_VENDOR, chip[1], 0), new CMacroEntry(PropertiesKeys.EMBSYS_CHIP, chip[2], 0) });
		assertEquals(List.of(chip), SettingsUtils.initializePropertyValues(project).stream().map(Property::getValue).toList());
		Combo combo = new Combo(host.shell, SWT.NONE);
		combo.setText("SMP200");
		// Setting the chip from the UI stores the new chip, keeps the architecture taken from the
		// macros, and removes the external settings.
		SettingsUtils.setPropertyValueFromUI(project, new QualifiedName(Activator.PLUGIN_ID, PropertiesKeys.EMBSYS_CHIP), combo);
		assertEquals("SMP200", stored(project, PropertiesKeys.EMBSYS_CHIP));
		assertEquals("cortex-m", stored(project, PropertiesKeys.EMBSYS_ARCH));
		assertEquals(0, configuration.getExternalSettings().length);

		Activator.getDefault().getPreferenceStore().setValue(PropertiesKeys.VENDOR, "sample");
		assertTrue(SettingsUtils.collectXMLPropertiesFromPrefs().stream().anyMatch(p -> "sample".equals(p.getValue())));
	}

	static String stored(IProject project, String qualifier) throws Exception {
		// A null family matches every job, so this waits for all pending store jobs before reading
		// the storage.
		Job.getJobManager().join(null, null);
		return CoreModel.getDefault().getProjectDescription(project).getStorage(SettingsUtils.STORAGE, false).getAttribute(qualifier);
	}

	@Test
	void logsDescriptionsThatCannotBeRead() {
		List<String> logged = new ArrayList<>();
		Activator.getDefault().getLog().addLogListener((status, plugin) -> logged.add(status.getMessage()));
		// Three failure kinds, each giving an empty root and one log message in this order: a file
		// that is not there, a file that is not a register description, and a peripheral derived
		// from a missing super peripheral.
		for (String path : new String[] { "/nope.xml", "/plugin.xml", "/derived.xml" }) {
			assertFalse(RegisterXMLParser.parse(path, "chip", false).hasChildren());
		}
		assertEquals(List.of(NLS.bind(Messages.RegisterXMLParser_Registers_definitions_not_found, "/nope.xml"),
				NLS.bind(Messages.file_SVD_bad, "/plugin.xml"),
				NLS.bind(Messages.derived_peripheral_requires_name_of_super_peripheral, "B", "A")), logged);
	}
}
