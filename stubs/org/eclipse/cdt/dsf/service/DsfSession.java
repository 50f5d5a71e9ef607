// Stand-in for a DSF session: an id, a one-thread executor, the services the host registers (in
// place of the OSGi service registry and its tracker) and event dispatch to the handler methods of its listeners.
package org.eclipse.cdt.dsf.service;

import java.lang.reflect.Method;
import java.util.Dictionary;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osgi.framework.Filter;

public class DsfSession {
	private final String id;
	private final ExecutorService executor;
	private final List<Object> listeners = new CopyOnWriteArrayList<>();
	private final List<Object> services = new CopyOnWriteArrayList<>();

	public DsfSession(String id) {
		this.id = id;
		executor = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, id);
			thread.setDaemon(true);
			return thread;
		});
	}

	public String getId() {
		return id;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public void registerService(Object service) {
		services.add(0, service);
	}

	public <V> V getService(Class<V> serviceClass) {
		return services.stream().filter(serviceClass::isInstance).map(serviceClass::cast).findFirst().orElse(null);
	}

	/**
	 * This stub ignores the filter, and dispatchEvent ignores the service properties, so every
	 * listener hears every event, whereas DSF checks the filter against the properties of the
	 * service that sent the event.
	 */
	public void addServiceEventListener(Object listener, Filter filter) {
		listeners.add(listener);
	}

	public void removeServiceEventListener(Object listener) {
		listeners.remove(listener);
	}

	public void dispatchEvent(Object event, Dictionary<?, ?> serviceProperties) {
		executor.execute(() -> {
			for (Object listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(DsfServiceEventHandler.class)
							&& method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		});
	}
}
