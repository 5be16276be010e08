/* Stand-in for the public interface of the watch-list bundle's service, which other bundles call. */
package com.netease.plugin.watchlist.service;

import android.support.v4.app.Fragment;

public interface WatchlistService {

    Fragment getWatchlistFragment();
}
