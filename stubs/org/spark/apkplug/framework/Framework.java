/* Stand-in for the host app's plug-in framework: the system bundle, installed bundles and one service registry they share. */
package org.spark.apkplug.framework;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class Framework {

    /** Latest registration per service name, shared by every context of this framework. */
    private final Map<String, Reference> registry = new HashMap<String, Reference>();
    private final BundleContext systemBundleContext;

    Framework(Context hostContext) {
        Bundle systemBundle = new SimpleBundle(hostContext.getPackageName(), "0", new Hashtable<String, String>());
        systemBundleContext = new SimpleBundleContext(systemBundle, hostContext);
    }

    public BundleContext getSystemBundleContext() {
        return systemBundleContext;
    }

    /** Creates a bundle with the given identity and headers (null means none) and returns its context. */
    public BundleContext installBundle(String packageName, String version, Dictionary<String, String> headers, Context apkContext) {
        if (headers == null) {
            headers = new Hashtable<String, String>();
        }
        return new SimpleBundleContext(new SimpleBundle(packageName, version, headers), apkContext);
    }

    private static class SimpleBundle implements Bundle {
        private final String packageName;
        private final String version;
        private final Dictionary<String, String> headers;

        SimpleBundle(String packageName, String version, Dictionary<String, String> headers) {
            this.packageName = packageName;
            this.version = version;
            this.headers = headers;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public Dictionary<String, String> getHeaders() {
            return headers;
        }

        @Override
        public String getVersion() {
            return version;
        }
    }

    private static class Reference implements ServiceReference {
        final Object service;

        Reference(Object service) {
            this.service = service;
        }
    }

    private class SimpleBundleContext implements BundleContext {
        private final Bundle bundle;
        private final Context apkContext;
        /** How many uses of each reference this context holds. */
        private final Map<ServiceReference, Integer> uses = new HashMap<ServiceReference, Integer>();

        SimpleBundleContext(Bundle bundle, Context apkContext) {
            this.bundle = bundle;
            this.apkContext = apkContext;
        }

        @Override
        public Context getAPKContext() {
            return apkContext;
        }

        @Override
        public Bundle getBundle() {
            return bundle;
        }

        @Override
        public ServiceRegistration registerService(String className, Object service, Dictionary<String, ?> properties) {
            final Reference reference = new Reference(service);
            synchronized (registry) {
                // Properties are ignored, and a new registration replaces the earlier one under
                // the same name, so getServiceReference gives the latest. OSGi instead keeps every
                // registration and picks by service.ranking, then by the lowest service.id.
                registry.put(className, reference);
            }
            return new ServiceRegistration() {
                @Override
                public ServiceReference getReference() {
                    return reference;
                }

                @Override
                public void unregister() {
                    synchronized (registry) {
                        registry.remove(className, reference);
                    }
                }
            };
        }

        @Override
        public ServiceReference getServiceReference(String className) {
            synchronized (registry) {
                return registry.get(className);
            }
        }

        @Override
        public synchronized Object getService(ServiceReference reference) {
            if (!(reference instanceof Reference)) {
                return null;
            }
            Integer count = uses.get(reference);
            uses.put(reference, count == null ? 1 : count + 1);
            // This gives back the service even after its registration was unregistered, whereas
            // OSGi's getService returns null then.
            return ((Reference) reference).service;
        }

        @Override
        public synchronized boolean ungetService(ServiceReference reference) {
            Integer count = uses.get(reference);
            if (count == null) {
                return false;
            }
            if (count > 1) {
                uses.put(reference, count - 1);
            } else {
                uses.remove(reference);
            }
            return true;
        }
    }
}
