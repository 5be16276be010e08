/*
 * Hosts the watchlist screen, swapping two child fragments inside R.id.content:
 * MyWatchListFragment for NORMAL mode and EditWatchListFragment for EDIT mode. Both children stay
 * added once created and are hidden or shown in child transactions committed with
 * commitAllowingStateLoss. mCurrentMode records the visible mode and sets the title of the
 * toolbar's edit item. A style tip popup is anchored under the change-style item until the
 * WatchListPreference flag hides it, and tapping change-style sets that flag. init() forces NORMAL
 * mode and runs on first view creation, on resume when checkState() passes and whenever the
 * fragment is unhidden.
 */
package com.netease.pluginwatchlist.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginwatchlist.R;
import com.netease.pluginwatchlist.data.WatchListPreference;

public class WatchListFragment extends PluginBaseFragment {

    private static final String TAG = "WatchListFragment";

    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only once per fragment
     * instance.
     */
    private LinearLayout rootView;

    /**
     * Selects which child changeToTargetFragment shows and which title the edit menu item gets.
     */
    enum ViewMode {
        NORMAL,
        EDIT
    }

    /**
     * Child fragment manager, fetched lazily and only while getContext() is non-null.
     */
    private FragmentManager mFragmentManager;

    /**
     * Restored by tag after a state restore; otherwise created on the first switch to its mode.
     */
    private MyWatchListFragment mMyWatchListFragment;
    private Fragment mEditWatchListFragment;

    /**
     * Created lazily and kept after dismissal for reuse; set to null only when the tip is turned
     * off for good.
     */
    private PopupWindow styleTipsPopupWindow = null;
    /**
     * Read only in createToolbar, so it must be set before the first onCreateView to have any
     * effect.
     */
    private boolean mShowBack = false;

    private ViewMode mCurrentMode = ViewMode.NORMAL;

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // After a restore the child manager already holds children tagged by simple class name
        // (see addFragment); reclaiming them stops the next switch from adding duplicates.
        if (savedInstanceState != null) {
            mMyWatchListFragment = findFragmentByClassName(MyWatchListFragment.class);
            mEditWatchListFragment = findFragmentByClassName(EditWatchListFragment.class);
        }
        if (rootView == null) {
            rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_watchlist_base, container, false);
            SystemBarHelper.setPadding(getContext(), rootView.findViewById(R.id.layout_root));
            bindViews(rootView);
            setListener();
            init();
        }
        // A reused rootView may still sit in the previous container, and Android rejects adding a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        addOnTouchListener(rootView);
        // The popup's anchor must be laid out first; the listener removes itself so the tip is
        // attempted once per view creation.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                showStyleTipsPopWindow();
            }
        });
        // The view returned is whatever Monitor.onFragmentViewCreated gives back for rootView.
        return Monitor.onFragmentViewCreated(rootView, this,
                "com.netease.pluginwatchlist.view.fragment.WatchListFragment", null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkState() is inherited; when it passes, init() drops any EDIT mode back to NORMAL.
        if (checkState()) {
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the tip along with the view but keeps the popup object for later reuse.
        if (styleTipsPopupWindow != null) {
            Monitor.dismissPopupWindow(styleTipsPopupWindow);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
            getToolbar().getMenu().findItem(R.id.menu_change_style).setVisible(true);
            showStyleTipsPopWindow();
        } else {
            // Without a manager and without a context this returns early, skipping both the popup
            // dismissal and the hiding of children.
            if (mFragmentManager == null) {
                if (getContext() == null) {
                    return;
                }
                mFragmentManager = getChildFragmentManager();
            }
            if (styleTipsPopupWindow != null && styleTipsPopupWindow.isShowing()) {
                Monitor.dismissPopupWindow(styleTipsPopupWindow);
            }
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragment(transaction);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides both children, records the mode, retitles the edit item, then adds or shows the target
     * in the same transaction. For example, the first switch to EDIT hides MyWatchListFragment and
     * adds a new EditWatchListFragment tagged "EditWatchListFragment"; later switches just show
     * the existing one.
     */
    private void changeToTargetFragment(ViewMode mode) {
        if (mFragmentManager == null) {
            if (getContext() == null) {
                return;
            }
            mFragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragment(transaction);
        mCurrentMode = mode;
        getToolbar().getMenu()
                .findItem(R.id.menu_edit)
                .setTitle(mCurrentMode == ViewMode.EDIT ? R.string.action_bar_done_text : R.string.action_bar_edit_text);
        // Each case commits the transaction exactly once, either through addFragment or through
        // show().
        switch (mode) {
            case NORMAL:
                if (mMyWatchListFragment == null) {
                    mMyWatchListFragment = new MyWatchListFragment();
                    addFragment(R.id.content, mMyWatchListFragment, transaction);
                } else {
                    transaction.show(mMyWatchListFragment).commitAllowingStateLoss();
                }
                break;
            case EDIT:
                if (mEditWatchListFragment == null) {
                    mEditWatchListFragment = new EditWatchListFragment();
                    addFragment(R.id.content, mEditWatchListFragment, transaction);
                } else {
                    transaction.show(mEditWatchListFragment).commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Either child may not exist yet, since each is created only on its first switch.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mMyWatchListFragment != null) {
            transaction.hide(mMyWatchListFragment);
        }
        if (mEditWatchListFragment != null) {
            transaction.hide(mEditWatchListFragment);
        }
    }

    /**
     * Does nothing once the preference flag is set; otherwise it drops the popup below the
     * change-style item, shifted up by 6 dp.
     */
    private void showStyleTipsPopWindow() {
        if (!WatchListPreference.getInstance().isStyleTipHidden()) {
            if (styleTipsPopupWindow == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.change_style_popup, null);
                styleTipsPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Monitor.showAsDropDown(styleTipsPopupWindow, rootView.findViewById(R.id.menu_change_style), 0, -Tools.getPixelByDip(getContext(), 6));
        }
    }

    // 根据类名称返回
    private <T extends Fragment> T findFragmentByClassName(Class<T> clazz) {
        // Returns null when detached; the lookup tag matches the simple class name used by
        // addFragment.
        if (getContext() != null) {
            return (T) getChildFragmentManager().findFragmentByTag(clazz.getSimpleName());
        }
        return null;
    }

    // 添加
    private <T extends Fragment> void addFragment(int contentId, T fragment, FragmentTransaction transaction) {
        // Commits immediately, which is how the caller's transaction gets committed on the add
        // path.
        transaction.add(contentId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    protected void bindViews(View view) {
        createToolbar(view);
    }

    protected void setListener() {
    }

    /**
     * Always returns to NORMAL, shows the change-style item and refreshes its icon from the stored
     * style.
     */
    protected void init() {
        changeToTargetFragment(ViewMode.NORMAL);
        getToolbar().getMenu().findItem(R.id.menu_change_style).setVisible(true);
        setShowStyleIcon();
    }

    private void createToolbar(View view) {
        initToolbar(view);
        getToolbar().setTitle(R.string.main_tab_watch_list);
        getToolbar().inflateMenu(R.menu.menu_watchlist);
        // The back icon appears only if setmShowBack(true) ran before the toolbar was built.
        if (ismShowBack()) {
            getToolbar().setNavigationIcon(2130837641);
        }
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Ignored until the list fragment exists; otherwise it toggles the style,
                    // marks the tip hidden permanently and discards the popup so it is never shown
                    // again.
                    case R.id.menu_change_style:
                        if (mMyWatchListFragment != null) {
                            mMyWatchListFragment.changeShowStyle();
                            setShowStyleIcon();
                            WatchListPreference.getInstance().setStyleTipHidden(true);
                            if (styleTipsPopupWindow != null) {
                                Monitor.dismissPopupWindow(styleTipsPopupWindow);
                                styleTipsPopupWindow = null;
                            }
                        }
                        break;
                    case R.id.menu_edit:
                        // The edit item toggles modes; EDIT hides the change-style item and its
                        // tip, and returning to NORMAL shows both again, each branch reporting an
                        // event through Galaxy.doEvent.
                        switch (mCurrentMode) {
                            case NORMAL:
                                changeToTargetFragment(ViewMode.EDIT);
                                Galaxy.doEvent("WATCHLIST_EDIT", "");
                                getToolbar().getMenu().findItem(R.id.menu_change_style).setVisible(false);
                                if (styleTipsPopupWindow != null) {
                                    Monitor.dismissPopupWindow(styleTipsPopupWindow);
                                }
                                break;
                            case EDIT:
                                changeToTargetFragment(ViewMode.NORMAL);
                                Galaxy.doEvent("WATCHLIST", "自选-添加");
                                getToolbar().getMenu().findItem(R.id.menu_change_style).setVisible(true);
                                showStyleTipsPopWindow();
                                break;
                        }
                        break;
                }
                // Every item click is reported as consumed, including ids not handled above.
                return true;
            }
        });
    }

    private void setShowStyleIcon() {
        boolean asRow = WatchListPreference.getInstance().isWatchlistAsRow();
        MenuItem menuItem = getToolbar().getMenu().findItem(R.id.menu_change_style);
        // The icon offers the other style: a grid icon while items show as rows, a list icon
        // otherwise.
        menuItem.setIcon(asRow ? R.drawable.icon_grid_style : R.drawable.icon_list_style);
    }

    public boolean ismShowBack() {
        return mShowBack;
    }

    public void setmShowBack(boolean mShowBack) {
        this.mShowBack = mShowBack;
    }
}
