// Stand-in for the DSF request monitor that carries data.
package org.eclipse.cdt.dsf.concurrent;

public class DataRequestMonitor<V> extends RequestMonitor {
	private V data;

	public V getData() {
		return data;
	}

	public void setData(V data) {
		this.data = data;
	}
}
