/* Replacement for the maker's plug-in base library: the view pager used in layouts, written
   from this plug-in's calls. */
package com.netease.pluginbasiclib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
