// Stand-in for the DSF marker of methods that run on the session's executor.
package org.eclipse.cdt.dsf.concurrent;

public @interface ConfinedToDsfExecutor {
	String value();
}
