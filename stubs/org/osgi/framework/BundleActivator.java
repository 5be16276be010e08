/* Stand-in for the host app's plug-in framework: the entry point a bundle implements. */
package org.osgi.framework;

public interface BundleActivator {

    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
