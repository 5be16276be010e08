/*
 * Routes UI-bus URIs to the watchlist screen. A string URI is parsed and passed to the Uri
 * overload, which refuses http and https. Only the ntesfa scheme with host goto_watchlistActivity
 * launches WatchListActivity, in a new task, through the framework's StartActivityService.
 * verifyUri checks only the host against SUPPORTED_HOSTS and ignores the scheme. Each method
 * defers to the $ledeIncementalChange hook first.
 */
package com.netease.pluginwatchlist.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginwatchlist.view.activity.WatchListActivity;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.service.StartActivityService;

public class WatchlistUriRouter implements UIRouter {

    /**
     * Each entry is a URI host this router accepts, but openUri compares only against the first
     * entry.
     */
    private static final String[] SUPPORTED_HOSTS = new String[]{"goto_watchlistActivity"};
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public boolean openUri(String uri, Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 877973029, new Object[]{uri, bundle})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 877973029, new Object[]{uri, bundle});
        }
        // Any exception from parsing or routing is printed and reported as false instead of
        // reaching the UI bus caller.
        try {
            return openUri(Uri.parse(uri), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2007880186, new Object[]{uri, bundle})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 2007880186, new Object[]{uri, bundle});
        }
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // Web URLs are not handled by this router and yield false.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        } else if (isNtesScheme(scheme)) {
            Tools.parseParams(uri);
            // Without a bound bundle context, the URI is still reported as handled by returning
            // true, but nothing is launched.
            if (PublicServices.getBundleContext() == null) {
                return true;
            }
            String host = uri.getHost();
            if (host != null) {
                final StartActivityService service = getStartActivityService();
                if (service == null) {
                    return false;
                }
                BundleContext bundleContext = PublicServices.getBundleContext();
                if (bundleContext == null) {
                    return false;
                }
                // Example: the Intent normally targets the plugin bundle's package, but when
                // isFrameworkBundle is true it uses the host APK's package from ServiceLocator's
                // context instead.
                String targetPackageName = bundleContext.getBundle().getPackageName();
                if (ServiceLocator.isFrameworkBundle()) {
                    targetPackageName = ServiceLocator.getBundleContext().getAPKContext().getPackageName();
                }
                if (SUPPORTED_HOSTS[0].equals(host)) {
                    Intent intent = new Intent();
                    intent.setClassName(targetPackageName, WatchListActivity.class.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.StartActivity(targetPackageName, intent);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 793245521, new Object[]{uri})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 793245521, new Object[]{uri});
        }
        if (uri != null) {
            String host = uri.getHost();
            for (String url : SUPPORTED_HOSTS) {
                if (url.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires PublicServices to hold a bundle context, which openUri checks before calling. The
     * reference is released with ungetService right after getService, and only when a reference
     * was found.
     */
    public static StartActivityService getStartActivityService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1706795484, new Object[0])) {
            return (StartActivityService) $ledeIncementalChange.accessDispatch(null, -1706795484, new Object[0]);
        }
        ServiceReference serviceReference = PublicServices.getBundleContext().getServiceReference(StartActivityService.class.getName());
        StartActivityService service = (StartActivityService) PublicServices.getBundleContext().getService(serviceReference);
        if (serviceReference != null) {
            PublicServices.getBundleContext().ungetService(serviceReference);
        }
        return service;
    }

    /**
     * 判断scheme是否匹配
     */
    private boolean isNtesScheme(String scheme) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1392954449, new Object[]{scheme})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1392954449, new Object[]{scheme});
        }
        // Matching is exact and case-sensitive, and a null scheme gives false.
        return "ntesfa".equals(scheme);
    }
}
