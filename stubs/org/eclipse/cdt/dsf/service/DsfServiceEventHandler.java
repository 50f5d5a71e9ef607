// Stand-in for the DSF marker of event handler methods.
package org.eclipse.cdt.dsf.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DsfServiceEventHandler {
}
