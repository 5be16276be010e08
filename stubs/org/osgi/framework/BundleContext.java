/* Stand-in for the host app's plug-in framework: a bundle's view of the framework and its shared service registry. */
package org.osgi.framework;

import android.content.Context;

import java.util.Dictionary;

public interface BundleContext {

    /** The Android context the bundle runs with; for the system bundle, the host's context. */
    Context getAPKContext();

    Bundle getBundle();

    /** Publishes a service under a name; the latest registration under a name wins. */
    ServiceRegistration registerService(String className, Object service, Dictionary<String, ?> properties);

    /** The reference registered last under the name, or null when there is none. */
    ServiceReference getServiceReference(String className);

    /** The service behind the reference (one more use of it), or null for a null reference. */
    Object getService(ServiceReference reference);

    /** Releases one use of the reference; false when this context holds no use of it. */
    boolean ungetService(ServiceReference reference);
}
