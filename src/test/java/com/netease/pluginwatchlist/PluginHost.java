/*
 * Starts the plug-in the way the host does, on the Robolectric application. It boots the apkplug
 * framework, registers the host's services in the system bundle, installs this package as a bundle
 * and, through start(), runs WatchlistActivator.onStart. The quote server is static: the first
 * call to quotes() starts it and points NPMService at it through a system property. Activities
 * opened through the UI bus are tracked so that stop can end them before the activator stops.
 * waitUntil and settle move the main looper forward so posted work and frames run.
 */
package com.netease.pluginwatchlist;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.publicservice.NPMCommodityService;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginwatchlist.framework.WatchlistActivator;
import com.netease.pluginwatchlist.view.activity.WatchListActivity;

import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.spark.apkplug.framework.Framework;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.StartActivityService;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import host.HostCatalogue;
import host.HostEventRecorder;
import host.HostStartActivityService;
import host.HostUIBus;
import host.QuoteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the plug-in the way the host does: the quote server stand-in, the framework with the
 * host's services in the system bundle, this bundle's context and WatchlistActivator.onStart.
 */
public class PluginHost {
    public static final String PACKAGE_NAME = "com.netease.pluginwatchlist";
    /**
     * Shared by every PluginHost in the JVM; nothing here ever stops it.
     */
    private static QuoteServer quoteServer;

    public final Application app = RuntimeEnvironment.getApplication();
    public final HostUIBus uiBus = new HostUIBus();
    public final HostEventRecorder events = new HostEventRecorder();
    public final BundleContext systemContext;
    public final BundleContext bundleContext;
    public final WatchlistActivator activator = new WatchlistActivator();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public static synchronized QuoteServer quotes() {
        if (quoteServer == null) {
            quoteServer = new QuoteServer(new File("stubs/host/quotes.json"));
            // The base URL property is set only when the server is first made, so every later host
            // uses the same address.
            System.setProperty(NPMService.BASE_URL_PROPERTY, quoteServer.start());
        }
        return quoteServer;
    }

    /** Boots the host and installs this bundle; start() runs the activator. */
    public PluginHost() {
        // Runs before the activator starts, so the base URL is already set when any service makes
        // a request.
        quotes();
        // The APK context the host hands to a bundle carries the bundle's application theme.
        app.setTheme(R.style.AppTheme);
        // Each PluginHost boots its own framework, then fills its system bundle with services.
        Framework framework = FrameworkFactory.getInstance().boot(app);
        systemContext = framework.getSystemBundleContext();
        HostCatalogue catalogue = new HostCatalogue(new File("stubs/host/catalogue.json"));
        // A single catalogue object serves as the commodity, trade partner and ini service.
        systemContext.registerService(NPMCommodityService.class.getName(), catalogue, null);
        systemContext.registerService(NPMTradePartnerService.class.getName(), catalogue, null);
        systemContext.registerService(NPMIniService.class.getName(), catalogue, null);
        systemContext.registerService(UIBusService.class.getName(), uiBus, null);
        systemContext.registerService(StartActivityService.class.getName(), new HostStartActivityService(app), null);
        systemContext.registerService(EventRecordService.class.getName(), events, null);
        Hashtable<String, String> headers = new Hashtable<>();
        headers.put("Bundle-PatchId", "");
        bundleContext = framework.installBundle(PACKAGE_NAME, "1.0.0", headers, app);
    }

    /**
     * The constructor only installs the bundle; start also runs onStart, which registers the
     * service and the URI router.
     */
    public static PluginHost start() {
        PluginHost host = new PluginHost();
        host.activator.onStart(host.bundleContext);
        return host;
    }

    /** Opens the watchlist through the UI bus and starts the activity the host was asked for. */
    public WatchListActivity openWatchlist() {
        // Asserts that the bus handled the URI. The activity is then built from the intent
        // Robolectric recorded, rather than being launched.
        assertTrue(uiBus.openUri("ntesfa://goto_watchlistActivity", null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume. The controller is kept so that controller(index)
        // and stop can reach it; index 0 is the first activity opened.
        ActivityController<WatchListActivity> controller = Robolectric.buildActivity(WatchListActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    public ActivityController<?> controller(int index) {
        return controllers.get(index);
    }

    /** Ends the activities (and their sort threads) and stops the bundle. */
    public void stop() {
        // Activities are destroyed before onStop, while the bundle's services are still
        // registered.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
        activator.onStop(bundleContext);
    }

    /** Lets the main looper run (with the frames it draws) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        // Real-time deadline of 10 s. Each pass sleeps 5 ms, then advances the looper by 20 ms. An
        // exception from the condition is rethrown wrapped in an AssertionError, and the timeout
        // assertion propagates as it is.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(5);
                settle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The rows the list shows: name, id, price and change of each visible row with a price. */
    public static List<String> quotedRows(android.app.Activity activity) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        // Before the list view exists, this returns an empty list instead of failing, so waitUntil
        // can keep polling.
        if (list == null) {
            return rows;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView price = row.findViewById(R.id.tv_product_price);
            // Rows with an empty price or the default price are skipped, so only quoted rows
            // count.
            if (price.getText().length() == 0 || activity.getString(R.string.default_price).contentEquals(price.getText())) {
                continue;
            }
            TextView id = row.findViewById(R.id.tv_id);
            TextView change = row.findViewById(R.id.tv_amplitude);
            // The two list layouts use different ids for the change, and a layout without an id
            // view gets no id in its row string.
            if (change == null) {
                change = row.findViewById(R.id.tv_product_update);
            }
            rows.add(text(row, R.id.tv_product_name) + " " + (id == null ? "" : id.getText() + " ") + price.getText() + " " + change.getText());
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
