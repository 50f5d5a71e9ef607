// Stand-in for a DSF-GDB launch: its configuration, its session and the context of the halted
// target, each reached by adapting the launch.
package org.eclipse.cdt.dsf.gdb.launching;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;

public class GdbLaunch implements ILaunch {
	private final ILaunchConfiguration configuration;
	private final DsfSession session;
	private final IDMContext context = new IDMContext() {
		@Override
		public String getSessionId() {
			return session.getId();
		}

		@Override
		public <T> T getAdapter(Class<T> adapter) {
			return GdbLaunch.this.getAdapter(adapter);
		}
	};

	public GdbLaunch(ILaunchConfiguration configuration, DsfSession session) {
		this.configuration = configuration;
		this.session = session;
	}

	public DsfSession getSession() {
		return session;
	}

	@Override
	public ILaunchConfiguration getLaunchConfiguration() {
		return configuration;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Any other type gives null in this stub, whereas the real launch, a PlatformObject, also
		// asks the platform adapter manager.
		return adapter.isInstance(this) ? adapter.cast(this)
				: adapter == IDMContext.class ? adapter.cast(context) : null;
	}
}
