/* Replacement for the maker's plug-in base library: the tab strip used in layouts, written from
   this plug-in's calls; all behaviour is TabLayout's. */
package com.netease.pluginbasiclib.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class SlideTab extends TabLayout {

    public SlideTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
