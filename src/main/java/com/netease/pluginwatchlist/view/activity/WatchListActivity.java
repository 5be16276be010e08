/*
 * Hosts one WatchListFragment in the R.id.content container. On a fresh start, init creates the
 * fragment with its back option on and adds it under a tag equal to its class's simple name. After
 * the activity is recreated, onCreate finds the restored fragment by that same tag, so init only
 * shows it instead of adding a second copy.
 */
package com.netease.pluginwatchlist.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginwatchlist.R;
import com.netease.pluginwatchlist.view.fragment.WatchListFragment;

public class WatchListActivity extends EVVILIXBaseActivity {
    private WatchListFragment mWatchListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null){
            // This lookup must run before init, because init adds a new fragment whenever this
            // field is still null.
            mWatchListFragment = findFragmentByClassName(WatchListFragment.class);
        }
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_watchlist);
        bindViews();
        setListener();
        init();
    }

    protected void bindViews() {
    }

    protected void setListener() {

    }

    protected void init() {
        SystemBarHelper.immersiveStatusBar(getWindow());
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(mWatchListFragment == null) {
            mWatchListFragment = new WatchListFragment();
            mWatchListFragment.setmShowBack(true);
            addFragment(R.id.content,mWatchListFragment,fragmentManager.beginTransaction());
        }else{
            // A fragment restored by the system is already in the container, so it is only shown,
            // never added again.
            fragmentManager.beginTransaction().show(mWatchListFragment).commitAllowingStateLoss();

        }
    }

    /**
     * 根据类名寻找指定的Fragment
     *
     * @param cls 指定Fragment的类名
     */
    private <T extends Fragment> T findFragmentByClassName(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls
                .getSimpleName());
    }

    /**
     * 添加fragment
     *
     * @param tar              目标层id
     * @param fragment         目标fragement
     */
    private <T extends Fragment> void addFragment(int tar, T fragment, FragmentTransaction fragmentTransaction) {
        // The tag is the simple class name, the same key findFragmentByClassName searches for, so
        // the two must stay in step.
        fragmentTransaction.add(tar, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
