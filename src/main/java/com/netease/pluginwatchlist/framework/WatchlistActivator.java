/*
 * Starts and stops the watchlist plugin bundle. onStart stores the APK Context in two holders,
 * binds PublicServices and ServiceLocator to the bundle context, and registers a
 * WatchlistServiceImpl under the WatchlistService name. It then registers a WatchlistUriRouter on
 * the UI bus when that service exists, and finally loads a patch for the bundle. onStop unbinds
 * PublicServices and undoes both registrations. Each method defers to the $ledeIncementalChange
 * hook first.
 */
package com.netease.pluginwatchlist.framework;

import android.text.TextUtils;

import com.lede.common.PatchManager;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.watchlist.service.WatchlistService;
import com.netease.pluginwatchlist.core.ContextManager;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class WatchlistActivator implements BundleActivator {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Kept so that onStop unregisters exactly the registration made in onStart.
     */
    private ServiceRegistration watchlistServiceRegistration;
    /**
     * Null when no UI bus service was found at start, in which case onStop skips unregistering.
     */
    private WatchlistUriRouter mUIRouter;

    @Override
    public void onStart(BundleContext context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 4286491, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 4286491, new Object[]{context});
            return;
        }
        AppContextHolder.getInstance().setContext(context.getAPKContext());
        ContextManager.getInstance().setContext(context.getAPKContext());

        PublicServices.bind(context);
        ServiceLocator.setBundleContext(context);
        watchlistServiceRegistration = context.registerService(WatchlistService.class.getName(), new WatchlistServiceImpl(), null);
        // PublicServices.bind already looked this service up, so the getter searches again only if
        // that lookup returned null.
        UIBusService uiBusService = PublicServices.getUIBusService();
        if (uiBusService != null) {
            mUIRouter = new WatchlistUriRouter();
            uiBusService.register(mUIRouter);
        }

        // The Bundle-PatchId manifest header takes precedence, and an empty or missing value falls
        // back to the bundle version.
        String patchVersion = (String) context.getBundle().getHeaders().get("Bundle-PatchId");
        if (TextUtils.isEmpty(patchVersion))
            patchVersion = context.getBundle().getVersion();
        PatchManager.getInstance().loadPatch(this.getClass().getClassLoader(), context.getBundle().getPackageName(), patchVersion, "com.lede.patchbuild.patchinfo");
    }

    @Override
    public void onStop(BundleContext context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 937022041, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 937022041, new Object[]{context});
            return;
        }
        PublicServices.bind(null);
        if (watchlistServiceRegistration != null) {
            watchlistServiceRegistration.unregister();
        }
        // bind(null) has just cleared the cached UI bus, so this getter performs a fresh lookup to
        // find the service to unregister from.
        UIBusService uiBusService = PublicServices.getUIBusService();
        if (uiBusService != null && mUIRouter != null) {
            uiBusService.unregister(mUIRouter);
        }

    }
}
