/* Replacement for the maker's plug-in base library: the base fragment that owns a presenter,
   written from this plug-in's calls. */
package com.netease.pluginbasiclib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.presenter.Presenter;

public class EVVILIXBaseFragment<P extends Presenter> extends Fragment {

    /** Left null here; subclasses may build and cache their own context in it. */
    protected Context mContext;

    private P mPresenter;
    private Toolbar mToolbar;

    /**
     * The presenter named by {@link RequiresPresenter} on this fragment's class, created on first
     * use and kept; null when the class carries no such annotation.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (mPresenter == null) {
            RequiresPresenter requires = getClass().getAnnotation(RequiresPresenter.class);
            if (requires != null) {
                try {
                    mPresenter = (P) requires.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create presenter " + requires.value().getName(), e);
                }
            }
        }
        return mPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        P presenter = getPresenter();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** Whether the fragment is attached to a live activity and not on its way out. */
    public boolean checkState() {
        return isAdded() && getActivity() != null && !isDetached() && !isRemoving();
    }

    /** Makes the root consume touches, so they do not reach a fragment beneath it. */
    protected void addOnTouchListener(View root) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Finds the Toolbar in the given view tree and keeps it; its navigation button goes back.
     */
    protected void initToolbar(View view) {
        mToolbar = findToolbar(view);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected void showShortToast(int resId) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server's message for an error code as a short toast. Returns false, showing
     * nothing, when there is no message.
     */
    protected boolean handleErrorRetCode(int code, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
