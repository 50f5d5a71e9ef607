/*
 * Drives the register tree view: it builds a JFace tree over an EmbSysRegModel, tracks the DSF
 * session of the current GDB debug context, and schedules register reads and writes on that
 * session's executor through DSFAccessor. Reads and writes go ahead only while a session is
 * tracked; setSessionTrack swaps the tracker when the session id changes, and update() switches
 * the model root between read-only and writable. DSFAccessor reports back through the *Done
 * callbacks, which store values in the model and ask the viewer to repaint. createTreeViewer must
 * run before anything that touches m_control. A static per-session cache decides whether reads are
 * blocked for the launch.
 */
package org.eclipse.cdt.embsysregview.core;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.cdt.dsf.concurrent.ConfinedToDsfExecutor;
import org.eclipse.cdt.dsf.concurrent.DsfRunnable;
import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.cdt.embsysregview.Activator;
import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.internal.model.EmbSysRegModel;
import org.eclipse.cdt.embsysregview.internal.model.TreeElement;
import org.eclipse.cdt.embsysregview.internal.model.TreeField;
import org.eclipse.cdt.embsysregview.internal.model.TreeParent;
import org.eclipse.cdt.embsysregview.internal.model.TreeRange;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegister;
import org.eclipse.cdt.embsysregview.internal.model.TreeRegisterGroup;
import org.eclipse.cdt.embsysregview.internal.ui.view.EmbSysRegViewer;
import org.eclipse.cdt.embsysregview.internal.utils.DSFAccessor;
import org.eclipse.cdt.embsysregview.internal.utils.DSFDebugModelListener;
import org.eclipse.cdt.embsysregview.internal.utils.DSFSessionState;
import org.eclipse.cdt.embsysregview.internal.utils.EmbSysRegViewDsfEventListener;
import org.eclipse.cdt.embsysregview.internal.utils.GUIUtils;
import org.eclipse.cdt.embsysregview.views.EmbSysRegView;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Acts as the DSFAccessor callback target (DSFDebugModelListener) and as the tree's selection
 * listener.
 */
public class EmbSysRegEngine implements DSFDebugModelListener, ISelectionChangedListener {
	/**
	 * Obtained from Activator for this view's register set. Every read, write and tree input goes
	 * through this one model.
	 */
	protected final EmbSysRegModel fDataModel;
	protected final EmbSysRegViewer m_regViewer;
	/**
	 * Null while no DSF session is tracked, and every read and write path checks it first. Only
	 * setSessionTrack replaces it, disposing the previous tracker.
	 */
	private DSFSessionState m_sessionState;
	protected final EmbSysRegViewDsfEventListener fEventListener;
	/**
	 * Created once by createTreeViewer. setTreeViewModel and toggleOnLineState use it directly, so
	 * they depend on that call having happened.
	 */
	private TreeViewer m_control;
	/**
	 * Cache shared by the views, keyed by session id, of whether register reads are turned off. The key is
	 * null while no session is tracked.
	 */
	private static Map<String, Boolean> disableAccessorReadRegisters = new HashMap<>();

	/**
	 * Accepts every element, so the tree shows whatever the content provider returns.
	 */
	class ViewContentFilter extends ViewerFilter {
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return true;
		}

	}

	/**
	 * Maps the model tree onto JFace: a TreeParent supplies the children and a TreeElement
	 * supplies its parent. Any other object is treated as a leaf with no parent.
	 */
	class ViewContentProvider implements ITreeContentProvider {

		public ViewContentProvider() {
		}

		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {

			// A null input re-initializes the model with no project, and an IProject
			// re-initializes it for that project. Any other input, such as the TreeParent root
			// passed by setTreeViewModel, returns here without re-initializing the model or
			// refreshing the label.
			if (newInput == null) {
				fDataModel.initialize();
			} else if (newInput instanceof IProject) {
				fDataModel.initialize((IProject) newInput);
			} else {
				return;
			}

			updateRegViewerInfoLabel();
		}

		private void updateRegViewerInfoLabel() {

			// asyncExec queues the label update to run on the UI thread later, instead of running
			// it inside the input change.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					m_regViewer.updateInfoLabel();

				}
			});
		}

		@Override
		public void dispose() {
		}

		@Override
		public Object[] getElements(Object parent) {
			// The root's children are the top-level rows, so the root itself never appears as a
			// node.
			return getChildren(parent);
		}

		@Override
		public Object getParent(Object child) {
			if (child instanceof TreeElement) {
				return ((TreeElement) child).getParent();
			}
			return null;
		}

		@Override
		public Object[] getChildren(Object parent) {
			if (parent instanceof TreeParent) {
				return ((TreeParent) parent).getChildren();
			}
			return new Object[0];
		}

		@Override
		public boolean hasChildren(Object parent) {
			if (parent instanceof TreeParent) {
				return ((TreeParent) parent).hasChildren();
			}
			return false;
		}
	}

	/**
	 * Initialisation of the data model
	 */
	public EmbSysRegEngine(EmbSysRegViewer embSysRegViewer, EmbSysRegView.RegSet regSet) {
		// The listener gets this engine so that DSF events can call back into it. It is created
		// before the viewer exists.
		fEventListener = new EmbSysRegViewDsfEventListener(this);
		fDataModel = Activator.getInstance(regSet);
		m_regViewer = embSysRegViewer;
	}

	/**
	 * Initializes the register viewer
	 *
	 * @param parent
	 *            parent panel on which we lay out the viewer buttons.
	 */
	public TreeViewer createTreeViewer(Composite parent) {
		// Repeat calls return the existing viewer and ignore the new parent.
		if (m_control == null) {
			m_control = new TreeViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
			// The layout data is a constraint string, so the parent's layout must be one that
			// interprets string constraints.
			m_control.getControl().setLayoutData("height 100%,width 100%,hmin 0,wmin 0"); //$NON-NLS-1$
			m_control.getTree().setLinesVisible(true);
			m_control.getTree().setHeaderVisible(true);
			m_control.addSelectionChangedListener(this);
			m_control.setContentProvider(new ViewContentProvider());
			m_control.addFilter(new ViewContentFilter());

			// The label is updated before any input is set, so it first reflects the model as the
			// constructor left it.
			m_regViewer.updateInfoLabel();

			// Initial view
			setTreeViewModel(fDataModel.getRoot());
		}
		return m_control;
	}

	/**
	 * Retrieve the debug context from the debug view and use it to setup the
	 * auto updates
	 */

	public synchronized boolean updateDebugContext() {
		// With no GDB session in the debug context, this returns true and keeps any tracker
		// already present. Otherwise it returns whether the tracked session changed.
		DsfSession session = getSessionContext();
		if (session != null) {
			return setSessionTrack(session);
		}
		return true;
	}

	/**
	 * Determine the DSF session of the current debug context.
	 */
	private static DsfSession getSessionContext() {
		// Only a GdbLaunch yields a session. Any other launch type, or no debug context at all,
		// gives null.
		IAdaptable dbgContext = DebugUITools.getDebugContext();
		if (dbgContext != null) {
			ILaunch launch = dbgContext.getAdapter(ILaunch.class);
			if (launch instanceof GdbLaunch) {
				return ((GdbLaunch) launch).getSession();
			}
		}
		return null;
	}

	public final EmbSysRegModel getModel() {
		return fDataModel;
	}

	/**
	 * Create a new services tracker for the given process/thread DMC associated with
	 * this DSF session.
	 *
	 * @param context
	 *            new DSF session
	 */
	public boolean setSessionTrack(DsfSession context) {
		// For example, if session "1" is tracked and the context is "2", the old listener is
		// removed and the tracker disposed, a new tracker is created for "2", and the result is
		// true. If "1" is tracked again, neither branch runs and the result is false. Only a
		// change calls update().
		boolean changed = false;
		String sessionId = context.getId();
		if (m_sessionState != null && !m_sessionState.getSessionID().equals(sessionId)) {
			// Different context: remove service tracker
			m_sessionState.removeServiceEventListener(fEventListener);
			m_sessionState.dispose();
			m_sessionState = null;
			changed = true;
		}
		if (m_sessionState == null && sessionId != null) {
			// Create a new service tracker for the new session
			m_sessionState = new DSFSessionState(context);
			m_sessionState.addServiceEventListener(fEventListener);
			changed = true;
		}
		if (changed) {
			update();
		}
		return changed;

	}

	private void update() {
		// Clearing the input feeds null to inputChanged, which re-initializes the model; the root
		// is then marked read-only.
		if (m_sessionState == null) {
			setTreeViewModel(null);
			fDataModel.setRootReadOnly(true);
			return;
		}

		fDataModel.setRootReadOnly(false);

	}

	/**
	 * Needs m_control, so it must not run before createTreeViewer.
	 */
	private void setTreeViewModel(TreeParent model) {
		m_control.setInput(model);
	}

	/*
	 * get update on debug context changes
	 */
	/**
	 * Get only selected group if onlyOne == false and the register if only one
	 * [used when only one register is selected]
	 *
	 * @param context
	 *            the dmc of the current target
	 * @param onlyOne
	 *            true to update only one register
	 */
	public void getEmbSysRegUpdate(final IDMContext context, final boolean onlyOne) {
		// With no tracked session, or with reads turned off for the session, nothing is scheduled.
		// Otherwise the runnable runs on the DSF executor and picks a path: onlyOne reads the
		// model's pending register; an SPR register set reads the cherry-picked registers; any
		// other set reads whole address ranges.
		if (m_sessionState != null) {
			if (isDisableAccessorReadRegisters(context)) {
				return;
			}
			m_sessionState.execute(new DsfRunnable() {
				@Override
				public void run() {
					if (onlyOne) {
						getSingleRegUpdate(context);
					} else {
						if (fDataModel.getRegSet().isSPR()) {
							getCherryPickedRegUpdate(context);
						} else {
							getRangedRegUpdate(context);
						}
					}
				}
			});
		}

	}

	/**
	 * Drops the cached decision for the current session id. The next read then re-evaluates it and
	 * may show the notice again. With no session, the null key is removed.
	 */
	public void removeFlagDisableAcsessorReadRegisters() {
		disableAccessorReadRegisters.remove(getSessionTrackId());
	}

	/**
	 * The launch types in the first list always block reads. The one specific debugger type blocks
	 * reads only when its core attribute contains one of the listed values, for example a value
	 * containing "APU". A missing or empty attribute, any other type, a non-adaptable context, a
	 * missing launch or configuration, or a CoreException (which is logged) gives false.
	 */
	private static boolean disableAcsessorReadRegisters(IDMContext context) {
		final String[] lcTypeBlackList = new String[] { "org.eclipse.cdt.launch.remoteApplicationLaunchType", //$NON-NLS-1$
				"org.eclipse.cdt.launch.applicationLaunchType" }; //$NON-NLS-1$
		final String[] disableAttributeValues = new String[] { "APEX", "APU", "ISP" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		if (context instanceof IAdaptable) {
			ILaunch launch = ((IAdaptable) context).getAdapter(ILaunch.class);
			if (launch != null) {
				ILaunchConfiguration lc = launch.getLaunchConfiguration();
				if (lc != null) {
					try {
						ILaunchConfigurationType lcType = lc.getType();
						if (Stream.of(lcTypeBlackList).anyMatch((id) -> lcType.getIdentifier().equals(id))) {
							return true;
						} else if ("com.nxp.s32ds.debug.ide.s32debugger.core.s32DebuggerLaunchConfigurationType" //$NON-NLS-1$
								.equals(lcType.getIdentifier())) {
							String coreAttribute = lcType.getAttribute("com.nxp.s32ds.debug.ide.core.core"); //$NON-NLS-1$
							if(coreAttribute == null || coreAttribute.isEmpty()) {
								return false;
							}
							return Stream.of(disableAttributeValues).anyMatch(
									v -> coreAttribute.contains(v));
						} else {
							return false;
						}
					} catch (CoreException e) {
						Activator.getDefault().getLog().log(e.getStatus());
						return false;
					}
				}
			}
		}
		return false;
	}

	@ConfinedToDsfExecutor("getSession().getExecutor()") //$NON-NLS-1$
	protected void getSingleRegUpdate(IDMContext context) {
		// Reads only the register the model holds as pending. When there is none, nothing is
		// issued.
		TreeRegister reg = fDataModel.getPendingRead();
		if (reg != null) {
			DSFAccessor.getEmbSysRegisterData(context, m_sessionState, reg, this, fDataModel);
		}
	}

	@ConfinedToDsfExecutor("getSession().getExecutor()") //$NON-NLS-1$
	protected void getRangedRegUpdate(IDMContext context) {
		// One memory read is issued per range; readEmbSysRangeDataDone repaints as each one completes.
		fDataModel.createRangeList()//
				.stream()//
				.forEach(range -> {
					DSFAccessor.getEmbSysDeviceData(context, m_sessionState, range, this, fDataModel);
				});

		// This repaint is requested once the reads have been issued, not once they have finished.
		// Each range's own callback repaints again.
		m_regViewer.requestUpdate();
	}

	public final EmbSysRegViewer getEmbSysRegViewer() {
		return m_regViewer;
	}

	// from DSFAccessor
	@Override
	public void getEmbSysRegisterDataDone(IStatus status, TreeRegister register, Object arg) {
		// arg is the model passed as the last argument of the DSFAccessor call. On success the
		// register is pushed into the model. On failure its value is cleared, so no stale number
		// stays on screen.
		EmbSysRegModel model = (EmbSysRegModel) arg;

		assert model != null;

		if (status.isOK()) {
			model.pushRegister(register);
		} else {
			register.clearValue();
		}

		// GUI call
		m_regViewer.requestUpdate();
	}

	/**
	 * Registered in createTreeViewer, but selection changes trigger no action.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {

	}

	public final boolean isEmpty() {
		return fDataModel.isEmpty();
	}

	/*
	 * toggle Live/Off Line for the selected register Update its field/peripheral if
	 * going Live
	 */
	public void toggleOnLineState(TreeRegister treeRegister) {
		// A live register goes offline, and its alias registers from getAlterName are refreshed as
		// well. A register that is not live goes live and is read alone (onlyOne true) if a
		// session is tracked. A write-only register that is not live is left as it is.
		if (treeRegister.isRetrievalActive()) {
			getModel().setRegisterOffLine(treeRegister);

			m_control.refresh(treeRegister);
			for (TreeRegister reg : treeRegister.getAlterName()) {
				m_control.refresh(reg);
			}
		} else if (!treeRegister.isWriteOnly()) {
			getModel().setRegisterLive(treeRegister);
			updateDebugContext();
			if (isSessionReady()) {
				getEmbSysRegUpdate(getDebugDmc(), true);
			}
		}
	}

	/* update is not ready (no debug context) */
	private boolean isSessionReady() {
		if (m_sessionState != null) {
			return true;
		}
		return false;
	}

	/**
	 * write value to a memory entry
	 *
	 * @param treeRegister
	 *            the concerned register
	 * @param lvalue
	 *            new register long value
	 */
	public boolean setValue(TreeRegister treeRegister, long lvalue) {
		// check for format and range error
		if (treeRegister.checkWriteModifiers(lvalue)) {
			updateDebugContext();
			if (isSessionReady()) {
				writeEmbSysReg(treeRegister, lvalue);
				return true;
			}
		}
		return false;
	}

	/**
	 * Use the DSF event handler to write the new value
	 *
	 * @param treeRegister
	 *            the concerned register
	 * @param lvalue
	 *            new register long value
	 */
	protected void writeEmbSysReg(TreeRegister treeRegister, long lvalue) {
		if (m_sessionState != null) {
			final IDMContext context = getDebugDmc();
			// Marks the target so that writeEmbSysRegisterDataDone can find it through
			// getPendingReg.
			fDataModel.setRegisterToWrite(treeRegister);
			// create register holder from pending register
			final TreeRegister regHolder = new TreeRegister(treeRegister.getName(), null,
					treeRegister.getRegisterAddress(), 0, treeRegister.getType(), treeRegister.getByteSize(),
					treeRegister.isSPR());
			// set new value into register holder.
			regHolder.setValue(lvalue);
			// A separate TreeRegister carries the new value to the DSF executor, so the displayed
			// register is set only when the write callback succeeds.
			m_sessionState.execute(new DsfRunnable() {
				@Override
				public void run() {
					writeReg(context, regHolder);
				}
			});
		}
	}

	/**
	 * Write to a register using the DSFAccessor
	 *
	 * @param context
	 *            debug context
	 * @param regHolder
	 *            the concerned register
	 */
	@ConfinedToDsfExecutor("getSession().getExecutor()") //$NON-NLS-1$
	protected void writeReg(IDMContext context, TreeRegister regHolder) {
		if (regHolder != null) {
			DSFAccessor.writeEmbSysRegisterData(context, m_sessionState, regHolder, this, fDataModel);
		}
	}

	// after DsfAccessor write
	@Override
	public void writeEmbSysRegisterDataDone(IStatus status, TreeRegister regHolder, Object arg) {
		EmbSysRegModel model = (EmbSysRegModel) arg;
		assert model != null;

		// On success the written value goes to the pending register and to each alias of the same
		// byte size; aliases of a different size keep their value. On failure the register and all
		// its aliases roll back. With no pending register, the view is only repainted.
		TreeRegister reg = fDataModel.getPendingReg();
		if (reg != null) {
			if (status.isOK()) {
				long lvalue = regHolder.getValue();
				reg.setValue(lvalue);
				for (TreeRegister altReg : reg.getAlterName()) {
					if (reg.getByteSize() == altReg.getByteSize()) {
						altReg.setValue(lvalue);
					}
				}
			} else {
				reg.rollbackValue();
				for (TreeRegister altReg : reg.getAlterName()) {
					altReg.rollbackValue();
				}
			}
		}
		m_regViewer.requestUpdate();
	}

	/**
	 * For example, take a register holding 0xF0 and a field with mask 0xF0 at bit offset 4,
	 * written with 0x3. Clearing the mask gives 0x00, shifting gives 0x30, masking keeps 0x30, and
	 * the result is 0x30. An oversized input is cut to the field: 0x1F shifts to 0x1F0, which
	 * masks to 0xF0. The field's parent must be a TreeRegister.
	 */
	public void updateRegisterByField(final TreeField registerField, long fvalue) {
		TreeRegister treeRegister = (TreeRegister) registerField.getParent();
		long rvalue = treeRegister.getValue();
		long mask = registerField.getBitMask();

		rvalue &= ~mask;
		long value = fvalue << registerField.getBitOffset();
		value &= mask;
		rvalue |= value;
		setValue(treeRegister, rvalue);
	}

	@Override
	public void readEmbSysRangeDataDone(IStatus status, TreeRange range, MemoryByte[] mbs, Object arg) {
		// A failed range read is ignored: the values are not cleared and no repaint is requested.
		if (status.isOK()) {
			EmbSysRegModel model = (EmbSysRegModel) arg;

			assert model != null;

			model.applyRangeData(range, mbs);
			m_regViewer.requestUpdate();
		}
	}

	/**
	 * Restore selection
	 */
	public void restoreSelections() {
	}

	public void toggleSelectedGroupOff(TreeRegisterGroup deviceEntry) {
		// An unchecked group is left unchanged. A checked one is unchecked and its registers are
		// set offline.
		if (deviceEntry.isChecked()) {
			deviceEntry.setChecked(false);
			toggleSelectedGroupInternal(deviceEntry);
		}

	}

	public void toggleSelectedRegisterOff(TreeRegister register) {
		// Only changes the model state; no repaint or read follows.
		getModel().setRegisterOffLine(register);
	}

	/**
	 * Toggle selection
	 */

	public void toggleSelectGroup(TreeRegisterGroup deviceEntry) {
		// Flips the check state, then applies it to the group's registers and reads or repaints.
		deviceEntry.toggleChecked();
		toggleSelectedGroupInternal(deviceEntry);

	}

	/**
	 * Returns null when there is no adaptable debug context. The reads receive that null as their
	 * context.
	 */
	private static IDMContext getDebugDmc() {
		Object context = DebugUITools.getDebugContext();
		if (context instanceof IAdaptable)
			return ((IAdaptable) context).getAdapter(IDMContext.class);
		return null;
	}

	/**
	 * Also the key into the shared read-restriction cache, so it is null when no session is
	 * tracked.
	 */
	public String getSessionTrackId() {
		if (m_sessionState != null) {
			return m_sessionState.getSessionID();
		}
		return null;
	}

	private void getCherryPickedRegUpdate(final IDMContext context) {
		// Issues one register read for each value in the cherry-picked map.
		fDataModel.getCherryPicked()//
				.values()//
				.forEach(reg -> DSFAccessor.getEmbSysRegisterData(context, m_sessionState, reg, this, fDataModel));
	}

	/**
	 * Walks group, then ranges, then registers, and skips write-only registers. A checked group
	 * then reads everything when a session is tracked; an unchecked group only repaints.
	 */
	private void toggleSelectedGroupInternal(TreeRegisterGroup deviceEntry) {
		// flag registers if needed
		deviceEntry//
				.getModelChildren()//
				.stream()//
				.filter(treeElementRange -> treeElementRange instanceof TreeRange)//
				.flatMap(treeElementRange -> ((TreeRange)treeElementRange).getModelChildren().stream())//
				.filter(treeElement -> treeElement instanceof TreeRegister)//
				.map(treeElement -> (TreeRegister)treeElement)//
				.filter(deviceRegister -> deviceRegister.isReadOnly() || deviceRegister.isReadWrite())//
				.forEach(deviceRegister -> setRegisterState(deviceEntry, deviceRegister));

		if (deviceEntry.isChecked()) {
			updateDebugContext();
			if (isSessionReady()) {
				getEmbSysRegUpdate(getDebugDmc(), false);
			}
		} else {
			m_regViewer.requestUpdate();
		}

	}

	private void setRegisterState(TreeRegisterGroup deviceEntry, TreeRegister deviceRegister) {
		// When reads are turned off for the session, checking a group still leaves its registers
		// offline.
		if (deviceEntry.isChecked() && !isDisableAccessorReadRegisters()) {
			getModel().setRegisterLive(deviceRegister);
		} else {
			getModel().setRegisterOffLine(deviceRegister);
		}
	}

	private boolean isDisableAccessorReadRegisters(IDMContext context) {
		// A disposed viewer short-circuits to false, so no dialog opens for it.
		if (getEmbSysRegViewer().isDisposed()) {
			return false;
		}

		String sessionTrackId = getSessionTrackId();
		if (disableAccessorReadRegisters == null) {
			return disableAcsessorReadRegisters(context);
		} else {

			Boolean isDisableAcsessorReadRegisters = disableAccessorReadRegisters.get(sessionTrackId);
			// The first lookup for a session computes the decision, caches it and, if reads are
			// blocked, shows the information dialog. Later lookups reuse the cached value without
			// a dialog until removeFlagDisableAcsessorReadRegisters clears the entry.
			if (isDisableAcsessorReadRegisters == null) {
				isDisableAcsessorReadRegisters = disableAcsessorReadRegisters(context);
				disableAccessorReadRegisters.put(sessionTrackId, isDisableAcsessorReadRegisters);
				if (isDisableAcsessorReadRegisters) {
					MessageDialog.openInformation(GUIUtils.getShell(),
							Messages.EmbSysRegEngine_Read_registers_restriction_rule_message_title,
							Messages.EmbSysRegEngine_Read_registers_restriction_rule_message_text);
				}
			}
			return isDisableAcsessorReadRegisters.booleanValue();
		}
	}

	protected boolean isDisableAccessorReadRegisters() {
		// Uses the current debug context to resolve the decision.
		return isDisableAccessorReadRegisters(getDebugDmc());
	}
}
