/*
 * Checks the bundle's start and stop from outside: what onStart publishes and onStop withdraws,
 * the fragment the published WatchlistService hands out, and which URIs the router accepts. Each
 * test builds its own PluginHost. The last test also uses a WatchlistUriRouter that it makes
 * itself, next to the one the activator registers.
 */
package com.netease.pluginwatchlist;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

import com.netease.plugin.watchlist.service.WatchlistService;
import com.netease.pluginwatchlist.framework.WatchlistUriRouter;
import com.netease.pluginwatchlist.view.activity.WatchListActivity;
import com.netease.pluginwatchlist.view.fragment.WatchListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.ServiceReference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bundle's start and stop, the service it publishes and its URI router. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    private static final String WATCHLIST_URI = "ntesfa://goto_watchlistActivity";

    @Test
    public void startPublishesTheServiceAndRouterAndStopRemovesThem() {
        PluginHost host = PluginHost.start();
        // Looked up through the system bundle's context, as another bundle would look it up.
        assertNotNull(host.systemContext.getServiceReference(WatchlistService.class.getName()));
        assertTrue(host.uiBus.openUri(WATCHLIST_URI, null));

        host.activator.onStop(host.bundleContext);
        // After onStop the bus declines the URI, since the router is no longer registered.
        assertFalse(host.uiBus.openUri(WATCHLIST_URI, null));
        assertNull(host.systemContext.getServiceReference(WatchlistService.class.getName()));
    }

    @Test
    public void anotherBundleGetsANewWatchlistFragmentEachTime() {
        PluginHost host = PluginHost.start();
        ServiceReference reference = host.systemContext.getServiceReference(WatchlistService.class.getName());
        WatchlistService service = (WatchlistService) host.systemContext.getService(reference);
        Fragment fragment = service.getWatchlistFragment();
        assertTrue(fragment instanceof WatchListFragment);
        // Each call builds a new fragment, so two bundles never share one instance.
        assertNotSame(fragment, service.getWatchlistFragment());

        // Hosted in a plain FragmentActivity to show the fragment works outside WatchListActivity.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.main_tab_watch_list), toolbar.getTitle());
        // Only WatchListActivity asks for the back icon.
        assertNull(toolbar.getNavigationIcon());
        controller.pause().stop().destroy();
    }

    @Test
    public void theWatchlistUriStartsTheActivityAndOtherUrisAreDeclined() {
        PluginHost host = PluginHost.start();
        assertTrue(host.uiBus.openUri(WATCHLIST_URI, null));
        // A handled URI starts WatchListActivity in this package.
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(PluginHost.PACKAGE_NAME, intent.getComponent().getPackageName());
        assertEquals(WatchListActivity.class.getName(), intent.getComponent().getClassName());

        // Both the scheme and the host must match; a URI that is declined starts nothing.
        assertFalse(host.uiBus.openUri("https://goto_watchlistActivity", null));
        assertFalse(host.uiBus.openUri("ntesfa://chartview", null));
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void routerRules() {
        // Made directly, not by onStart, so its rules can be checked with or without a running
        // bundle.
        WatchlistUriRouter router = new WatchlistUriRouter();
        assertTrue(router.verifyUri(Uri.parse(WATCHLIST_URI)));
        assertFalse(router.verifyUri(Uri.parse("ntesfa://chartview")));
        // A null URI is rejected, not treated as an error.
        assertFalse(router.verifyUri(null));

        PluginHost host = PluginHost.start();
        // A URI without a host is not handled.
        assertFalse(router.openUri("ntesfa:goto_watchlistActivity", null));
        assertFalse(router.openUri("ntesfa://chartview", null));

        // After stop (as before start) a watchlist URI counts as handled but opens nothing.
        host.activator.onStop(host.bundleContext);
        assertTrue(router.openUri(WATCHLIST_URI, null));
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}
