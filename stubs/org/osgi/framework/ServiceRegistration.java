/* Stand-in for the host app's plug-in framework: what registering a service hands back. */
package org.osgi.framework;

public interface ServiceRegistration {

    ServiceReference getReference();

    /** Takes the service out of the registry, unless a later registration has replaced it. */
    void unregister();
}
