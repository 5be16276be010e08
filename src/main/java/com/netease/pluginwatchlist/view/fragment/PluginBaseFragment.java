/*
 * Supplies fragments with a context that keeps the host activity as its base but takes layout
 * inflation and resources from the context held by AppContextHolder.
 */
package com.netease.pluginwatchlist.view.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginwatchlist.framework.AppContextHolder;

public abstract class PluginBaseFragment<P extends Presenter> extends EVVILIXBaseFragment<P> {

	@Override
	public Context getContext() {
		// The wrapper is built once and cached in the inherited mContext, so later calls return it
		// even if getActivity() has changed.
		if (mContext == null) {
			mContext = new ContextWrapper(getActivity()) {
				@Override
				public Object getSystemService(String name) {
					if ("layout_inflater".equals(name)) {
						return AppContextHolder.getInstance().getContext().getSystemService(name);
					}
					return super.getSystemService(name);
				}
				@Override
				public Resources getResources() {
					return AppContextHolder.getInstance().getContext().getResources();
				}
			};
		}
		return mContext;
	}
}
