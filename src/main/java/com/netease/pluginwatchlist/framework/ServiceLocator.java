/*
 * Keeps the plugin's own BundleContext and resolves services from the framework's system bundle.
 * lookupService ignores the stored context and asks FrameworkFactory's system bundle context,
 * returning null when no reference is registered. isFrameworkBundle uses the stored context to
 * decide, from the bundle's package name, whether the plugin runs inside a standalone framework.
 * Each method defers to the $ledeIncementalChange hook first.
 */
package com.netease.pluginwatchlist.framework;

import com.netease.lede.patchbase.LedeIncementalChange;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;

public class ServiceLocator {

    private static BundleContext bundleContext;
    static LedeIncementalChange $ledeIncementalChange;

    public static void setBundleContext(BundleContext bundleContext) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -877641245, new Object[]{bundleContext})) {
            $ledeIncementalChange.accessDispatch(null, -877641245, new Object[]{bundleContext});
            return;
        }
        ServiceLocator.bundleContext = bundleContext;
    }

    public static BundleContext getBundleContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1399732215, new Object[0])) {
            return (BundleContext) $ledeIncementalChange.accessDispatch(null, -1399732215, new Object[0]);
        }
        return bundleContext;
    }

    /**
     * 从system bundle里面查找服务
     */
    public static Object lookupService(String className) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1399024994, new Object[]{className})) {
            return $ledeIncementalChange.accessDispatch(null, 1399024994, new Object[]{className});
        }
        // The lookup goes through the system bundle, so it does not depend on setBundleContext
        // having been called.
        BundleContext systemBC = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        final ServiceReference serviceReference = systemBC.getServiceReference(className);
        Object result = null;
        if (serviceReference != null) {
            result = systemBC.getService(serviceReference);
        }
        return result;
    }

    /**
     * 判断是否跑在独立的framework里面
     */
    public static boolean isFrameworkBundle() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1961135673, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(null, -1961135673, new Object[0]);
        }
        // Before setBundleContext has run, the bundle is treated as a framework bundle.
        if (bundleContext == null) {
            return true;
        }
        BundleContext bc = getBundleContext();
        // Example: the package name com.example.framework contains ".framework" and yields true,
        // while com.example.watchlist yields false.
        if (bc != null)
            return bc.getBundle().getPackageName().contains(".framework");
        else
            return false;
    }
}
