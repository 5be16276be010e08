/*
 * Implements the WatchlistService that WatchlistActivator registers, returning a new
 * WatchListFragment on each call so callers never share an instance, unless the
 * $ledeIncementalChange hook takes over the call.
 */
package com.netease.pluginwatchlist.framework;

import android.support.v4.app.Fragment;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.plugin.watchlist.service.WatchlistService;
import com.netease.pluginwatchlist.view.fragment.WatchListFragment;

public class WatchlistServiceImpl implements WatchlistService {
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public Fragment getWatchlistFragment() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1419260176, new Object[0])) {
            return (Fragment) $ledeIncementalChange.accessDispatch(this, 1419260176, new Object[0]);
        }
        return new WatchListFragment();
    }


}
