/* Replacement for the maker's plug-in base library: pull-to-refresh listener, written from
   this plug-in's calls. */
package com.netease.pluginbasiclib.view.pulltorefreshview;

/** Override the callbacks of interest; both do nothing by default. */
public class RefreshListenerAdapter {

    /** The pull was released past the threshold; a refresh has started. */
    public void onRefresh() {
    }

    /** The pulled view moved. */
    public void onMove() {
    }
}
