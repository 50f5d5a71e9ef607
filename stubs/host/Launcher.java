/*
 * The host's part, standing in for Eclipse with CDT and a board under GDB: starts the plug-in, makes
 * C projects, opens the views of plugin.xml with their context menus, and starts a GDB launch on a
 * simulated target memory (plain bytes, 0 until the program writes them).
 */
package host;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.core.CProjectNature;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICStorageElement;
import org.eclipse.cdt.dsf.concurrent.*;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.debug.service.IMemory;
import org.eclipse.cdt.dsf.debug.service.IRunControl.ISuspendedDMEvent;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.embsysregview.*;
import org.eclipse.cdt.embsysregview.properties.SettingsUtils;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.commands.*;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.*;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.*;

public class Launcher implements IWorkbenchPage, IMemory, ILaunchConfigurationType {
	/** A GDB launch type that is not on the plug-in's restriction list. */
	public static final String LAUNCH_TYPE = "org.eclipse.cdt.dsf.gdb.launch.localCLaunch";
	private static int sessionCount;
	public final Display display = Display.getDefault();
	public final Shell shell = new Shell(display);
	public final Map<Long, Byte> memory = new ConcurrentHashMap<>();
	public final GdbLaunch launch;
	private final Map<String, ViewPart> views = new HashMap<>();
	private final List<ISelectionListener> selectionListeners = new ArrayList<>();
	private final String launchType;

	public static void main(String[] args) throws Exception {
		Launcher host = new Launcher(System.getProperty("embsys.launchType", LAUNCH_TYPE));
		host.shell.setSize(1000, 750);
		host.shell.open();
		host.select(createSampleProject("sample"));
		host.suspend();
		while (!host.shell.isDisposed()) {
			if (!host.display.readAndDispatch()) {
				host.display.sleep();
			}
		}
	}

	/** Starts the plug-in and the launch, which becomes the debug context, and opens the views. */
	public Launcher(String launchType) throws Exception {
		// The Activator is started with a null context, where OSGi passes the bundle's context.
		new Activator().start(null);
		DsfSession session = new DsfSession("gdb" + ++sessionCount);
		session.registerService(this);
		this.launchType = launchType;
		launch = new GdbLaunch(() -> this, session);
		DebugUITools.setDebugContext(launch);

		shell.setText("Embedded registers");
		shell.setLayout(new GridLayout());
		Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Activator.class.getResourceAsStream("/plugin.xml")).getDocumentElement();
		for (Element view : elements(plugin, "view")) {
			Group group = new Group(shell, SWT.NONE);
			group.setText(view.getAttribute("name"));
			group.setLayout(new FillLayout());
			group.setLayoutData(new GridData(GridData.FILL_BOTH));
			ViewPart part = (ViewPart) Class.forName(view.getAttribute("class")).getConstructor().newInstance();
			part.init(() -> this);
			part.createPartControl(group);
			views.put(view.getAttribute("id"), part);
		}
		Map<String, String> handlers = new HashMap<>();
		for (Element command : elements(plugin, "command")) {
			handlers.put(command.getAttribute("id"), command.getAttribute("defaultHandler"));
		}
		for (Element contribution : elements(plugin, "menuContribution")) {
			String viewId = contribution.getAttribute("locationURI").substring("popup:".length());
			Tree tree = ((EmbSysRegView) views.get(viewId)).getViewer().getTreeViewer().getTree();
			tree.setMenu(new Menu(tree));
			for (Element command : elements(contribution, "command")) {
				Element parameter = elements(command, "parameter").get(0);
				MenuItem item = new MenuItem(tree.getMenu(), SWT.PUSH);
				item.setText(command.getAttribute("label"));
				item.addListener(SWT.Selection, event -> execute(handlers.get(command.getAttribute("commandId")),
						Map.of(parameter.getAttribute("name"), parameter.getAttribute("value"))));
			}
		}
		Button suspend = new Button(shell, SWT.PUSH);
		suspend.setText("Suspend");
		suspend.addListener(SWT.Selection, event -> suspend());
	}

	private static List<Element> elements(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagName(name);
		List<Element> list = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** Runs a handler as Eclipse does: with the command's parameters and the active site. */
	private void execute(String handler, Map<String, String> parameters) {
		try {
			((AbstractHandler) Class.forName(handler).getConstructor().newInstance())
					.execute(new ExecutionEvent(null, parameters, null, (IWorkbenchSite) () -> this));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A project of the workspace, keeping its persistent properties. */
	public static IProject createProject(String name, boolean open, boolean cProject) {
		Map<QualifiedName, String> properties = new ConcurrentHashMap<>();
		return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] { IProject.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "getName", "toString" -> name;
				// Both answer open, so a closed project here also does not exist, while in Eclipse
				// a closed project still exists.
				case "exists", "isOpen" -> open;
				case "isNatureEnabled" -> cProject && CProjectNature.C_NATURE_ID.equals(args[0]);
				case "getPersistentProperty" -> properties.get(args[0]);
				case "setPersistentProperty" -> args[1] == null ? properties.remove(args[0])
						: properties.put((QualifiedName) args[0], (String) args[1]);
				case "getProject" -> proxy;
				case "hashCode" -> System.identityHashCode(proxy);
				case "equals" -> proxy == args[0];
				// Any other IProject call throws UnsupportedOperationException here, unlike a real
				// project.
				default -> throw new UnsupportedOperationException(method.getName());
				});
	}

	/** A C project whose CDT settings name the shipped chip. */
	public static IProject createSampleProject(String name) throws Exception {
		IProject project = createProject(name, true, true);
		ICStorageElement storage = CoreModel.getDefault().getProjectDescription(project, true)
				.getStorage(SettingsUtils.STORAGE, true);
		storage.setAttribute(PropertiesKeys.EMBSYS_ARCH, "cortex-m");
		storage.setAttribute(PropertiesKeys.EMBSYS_VENDOR, "sample");
		storage.setAttribute(PropertiesKeys.EMBSYS_CHIP, "SMP100");
		return project;
	}

	/** Selects the project in the workbench. */
	public void select(IProject project) {
		// The part passed is null, where the workbench passes the part that made the selection.
		selectionListeners.forEach(listener -> listener.selectionChanged(null, new StructuredSelection(project)));
	}

	/** The target halts, as GDB tells it. */
	public void suspend() {
		launch.getSession().dispatchEvent((ISuspendedDMEvent) () -> launch.getAdapter(IDMContext.class), null);
	}

	@Override
	public String getIdentifier() {
		return launchType;
	}

	/** The launch configuration type's attributes are the system properties. */
	@Override
	public String getAttribute(String attributeName) {
		// Eclipse takes these from the extension that declares the launch type.
		return System.getProperty(attributeName);
	}

	@Override
	public void addSelectionListener(ISelectionListener listener) {
		selectionListeners.add(listener);
	}

	@Override
	public ViewPart findView(String viewId) {
		return views.get(viewId);
	}

	@Override
	public void getMemory(IDMContext context, long address, int count, DataRequestMonitor<MemoryByte[]> rm) {
		// The target answers a little later, on the session's executor, as a real one does.
		CompletableFuture.delayedExecutor(50, TimeUnit.MILLISECONDS, launch.getSession().getExecutor()).execute(() -> {
			MemoryByte[] bytes = new MemoryByte[count];
			for (int i = 0; i < count; i++) {
				bytes[i] = new MemoryByte(memory.getOrDefault(address + i, (byte) 0));
			}
			rm.setData(bytes);
			rm.done();
		});
	}

	@Override
	public void setMemory(IDMContext context, long address, byte[] buffer, RequestMonitor rm) {
		for (int i = 0; i < buffer.length; i++) {
			memory.put(address + i, buffer[i]);
		}
		rm.done();
	}
}
