/*
 * Edit screen for the watch list, with a pager of goods tabs above a view of the user's own list.
 * There is one tab per partner from the ini service, plus a trailing "preference" tab. Edits from
 * the pager pages or the list view go through mListener, which wraps the goods in a list and
 * passes them to the presenter as add, delete or drag actions. The presenter's data comes back
 * through refreshWatchList and adapterDataChange. The chosen tab is saved by partner name on every
 * page change and restored by name when the pager is built or the fragment resumes.
 */
package com.netease.pluginwatchlist.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.evvilix.publicservice.Goods;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.netease.pluginbasiclib.view.SlideTab;
import com.netease.pluginwatchlist.R;
import com.netease.pluginwatchlist.adapter.EditWatchListPagerAdapter;
import com.netease.pluginwatchlist.contract.EditWatchListContract;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.framework.PublicServices;
import com.netease.pluginwatchlist.presenter.EditWatchListPresenter;
import com.netease.pluginwatchlist.view.WatchListEditView;
import com.netease.pluginwatchlist.view.WatchlistCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(EditWatchListPresenter.class)
public class EditWatchListFragment extends PluginBaseFragment<EditWatchListPresenter> implements View.OnClickListener,EditWatchListContract.EditWatchListView{

    private LinearLayout rootView;

    WatchlistCoordinatorLayout mCoordinatorWatchlist;
    ScrollViewPager mViewPager;
    WatchListEditView mMyWatchListEditView;
    AppBarLayout mAppBar;
    TextView mEditDrag;

    private EditWatchListPagerAdapter mPagerAdapter;
    /**
     * Shared by the app-bar behavior and the long-touch handler. Its flag decides whether the app
     * bar follows finger drags.
     */
    private MyDragCallback mDragCallback = new MyDragCallback();

    private static final String REFERENCE_INDEX = "preference";
    SlideTab mSlideTab;
    /**
     * The order of this list is the tab order: pager position i shows partner i, and "preference"
     * is always the last entry. The list is also passed to the adapter.
     */
    private List<String> partners = new ArrayList<String>(PublicServices.getIniService().getSupportPartners()) {{
        add(REFERENCE_INDEX);
    }};


    private GoodsActionListener mListener = new GoodsActionListener() {
        @Override
        public void addGoods(Goods goods) {
            ArrayList<Goods> goodsList = new ArrayList<>();
            goodsList.add(goods);
            getPresenter().handleAction(EditWatchListPresenter.ACTION_ADD, goodsList);
            // After an add or a delete the presenter is refreshed; after a drag it is not.
            getPresenter().refresh();
        }

        @Override
        public void updateGoodsList(ArrayList<Goods> goodsList) {
            // Finishing a drag reorder turns app-bar dragging back on after a long touch turned it
            // off.
            mDragCallback.setDragEnabled(true);
            getPresenter().handleAction(EditWatchListPresenter.ACTION_DRAG, goodsList);
        }

        @Override
        public void removeGoods(Goods goods) {
            ArrayList<Goods> goodsList = new ArrayList<>();
            goodsList.add(goods);
            getPresenter().handleAction(EditWatchListPresenter.ACTION_DEL, goodsList);
            getPresenter().refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // The root view is cached, so views, listeners and the pager are built only on the first
        // onCreateView call.
        if (rootView == null) {
            rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_watchlist_edit, container, false);
            bindViews(rootView);
            setListener();
            init();
        }

        // A cached view may still be attached to its old container. Android throws if a view that
        // already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        addOnTouchListener(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            List<String> partnerList = new ArrayList<String>(PublicServices.getIniService().getSupportPartners()) {{
                add(REFERENCE_INDEX);
            }};
            // The two containsAll checks compare the lists as sets, so a change in order alone
            // does not rebuild the pager. For example, going from [a, b, preference] to [b, a,
            // preference] keeps the old tab order.
            if (!partnerList.containsAll(partners)||!partners.containsAll(partnerList)){
                partners.clear();
                partners.addAll(partnerList);
                initGoodsInfoPager();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(checkState()){
            // The saved tab is matched by partner name, so it still works if positions have
            // shifted.
            int tabinfo = getTabinfo();
            mViewPager.setCurrentItem(tabinfo);
            getPresenter().refresh();
        }
    }

    /**
     * 保存tab位置
     */
    private void saveTabinfo() {
        String partner;
        // If the pager is missing or its position is past the list, "pmec" is stored instead.
        if (mViewPager!=null&&mViewPager.getCurrentItem()<partners.size()){
            partner=partners.get(mViewPager.getCurrentItem());
        }else{
            partner="pmec";
        }
        WatchListPreference.getInstance().setEditTab(partner);
    }

    /**
     * 获得上次离开的tab
     */
    private int getTabinfo() {
        int index=0;
        String partner=WatchListPreference.getInstance().getEditTab();
        if (!Tools.isEmpty(partner)){
            // This is a linear search by name. An empty or unknown name leaves index at 0, the
            // first tab. A saved "preference" with partners [x, y, preference] gives 2.
            for (int i=0,len=partners.size();i<len;i++){
                if (partner.equals(partners.get(i))){
                    index=i;
                    break;
                }
            }
        }
        return index;
    }



    protected void bindViews(View view) {
        mCoordinatorWatchlist = view.findViewById(R.id.coordinatorWatchlist);
        mViewPager = view.findViewById(R.id.viewpager);
        mMyWatchListEditView = view.findViewById(R.id.watchListSelectedView);
        mAppBar = view.findViewById(R.id.appbar);
        mEditDrag = view.findViewById(R.id.tv_edit_drag);
        mSlideTab = view.findViewById(R.id.tablayout);
    }

    protected void setListener(){

    }

    protected void init() {
        if (checkState()){
            // A long touch on the coordinator layout stops the app bar from taking the drag.
            mCoordinatorWatchlist.setmOnlongTouchListener(new WatchlistCoordinatorLayout.OnLongTouchListener() {
                @Override
                public void onLongTouch() {
                    //响应父容易滑动。
                    mDragCallback.setDragEnabled(false);
                }
            });

            // A new Behavior is installed so that the app bar asks mDragCallback.canDrag before
            // following a drag.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)mAppBar.getLayoutParams();
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(mDragCallback);
            layoutParams.setBehavior(behavior);
            mMyWatchListEditView.setmListener(mListener);

            mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

            initGoodsInfoPager();
        }
    }


    /**
     * 初始化pager
     */
    private void initGoodsInfoPager() {
        // A new adapter is built on each call, sharing the partners list and the presenter's
        // current watch list.
        mPagerAdapter = new EditWatchListPagerAdapter(getContext(), getPresenter().getWatchListInfo(),partners);
        mPagerAdapter.setListener(mListener);
        mViewPager.setAdapter(mPagerAdapter);
        int position = getTabinfo();
        mViewPager.setCurrentItem(position);
        mSlideTab.setupWithViewPager(mViewPager);
        getPresenter().refresh();
    }

    public void handleVisibleUI(ArrayList<Goods> watchListInfo) {

    }

    @Override
    public void adapterDataChange() {
        if(checkState() && mPagerAdapter != null) {
            // Only the page at the pager's current item is told to take the new data.
            mPagerAdapter.updateEditInfo(getPresenter().getWatchListInfo(), mViewPager.getCurrentItem());
        }
    }

    @Override
    public void refreshWatchList(List<Goods> myWatchList) {
        // With an empty list the drag hint is hidden, but INVISIBLE keeps its layout space.
        if (myWatchList.size() == 0) {
            mEditDrag.setVisibility(View.INVISIBLE);
        }else {
            mEditDrag.setVisibility(View.VISIBLE);
        }
        mMyWatchListEditView.setMyWatchListItem(myWatchList);
    }

    public void stopRefresh() {

    }

    public void localHandleError(int code,String message) {

    }

    @Override
    public void showToast(String message) {
        if (checkState()){
            // The toast is shown only when checkState passes.
            Toast.makeText(getContext(),message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

    }

    class MyDragCallback extends AppBarLayout.Behavior.DragCallback {

        private boolean dragEnabled = true;

        @Override
        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {

            // When false, the app bar ignores finger drags.
            return dragEnabled;
        }

        public void setDragEnabled(boolean state) {
            this.dragEnabled = state;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stores the new tab's partner name on every selection, so the next build or resume
            // returns to it.
            saveTabinfo();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Callbacks raised by the pager pages and the edit view. Each one is turned into one presenter
     * action.
     */
    public interface GoodsActionListener {

        void addGoods(Goods goods);
        void removeGoods(Goods goods);

        void updateGoodsList(ArrayList<Goods> goodsList);
    }



}
