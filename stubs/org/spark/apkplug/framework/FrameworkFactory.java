/* Stand-in for the host app's plug-in framework: hands out the current framework; the host boots it. */
package org.spark.apkplug.framework;

import android.content.Context;

public class FrameworkFactory {

    private static final FrameworkFactory INSTANCE = new FrameworkFactory();

    private Framework framework;

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    /** The framework booted last, or null before any boot. */
    public synchronized Framework getFramework() {
        return framework;
    }

    /** Boots a fresh framework for the host context, replacing any previous one. */
    public synchronized Framework boot(Context hostContext) {
        framework = new Framework(hostContext);
        return framework;
    }
}
