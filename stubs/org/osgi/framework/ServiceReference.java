/* Stand-in for the host app's plug-in framework: a handle to a registered service. */
package org.osgi.framework;

public interface ServiceReference {
}
