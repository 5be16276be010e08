/* Replacement for the maker's plug-in base library: the base activity, written from this
   plug-in's calls. */
package com.netease.pluginbasiclib.app;

import android.support.v4.app.FragmentActivity;

public class EVVILIXBaseActivity extends FragmentActivity {
}
