package com.netease.pluginwatchlist;

import com.netease.pluginwatchlist.view.activity.WatchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host example (README: mvn -B test -Dtest=HostExample): starts the plug-in as the host does,
 * opens the watchlist through the UI bus and prints the rows the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void showWatchlist() {
        PluginHost host = PluginHost.start();
        WatchListActivity activity = host.openWatchlist();
        PluginHost.waitUntil(() -> !PluginHost.quotedRows(activity).isEmpty());
        System.out.println("Watchlist:");
        for (String row : PluginHost.quotedRows(activity)) {
            System.out.println("  " + row);
        }
        host.stop();
    }
}
