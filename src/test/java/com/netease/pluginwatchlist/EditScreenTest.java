/*
 * Drives the watchlist edit screen through its UI under Robolectric and checks what it shows,
 * saves and reports. Before each test, setUp boots the plug-in with PluginHost, opens the
 * watchlist and waits until its three saved goods show prices. It then clicks the edit item and
 * waits for the grid and for a priced row on the first partner page. The helpers read the grid by
 * slot index and the visible pager page row by row into strings, so each assertion compares a
 * whole list. tearDown stops the host, so no activity or running bundle carries into the next
 * test.
 */
package com.netease.pluginwatchlist;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.evvilix.publicservice.Goods;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.presenter.EditWatchListPresenter;
import com.netease.pluginwatchlist.view.WatchListEditView;
import com.netease.pluginwatchlist.view.WatchlistItemView;
import com.netease.pluginwatchlist.view.activity.WatchListActivity;
import com.netease.pluginwatchlist.view.fragment.EditWatchListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.netease.pluginwatchlist.PluginHost.quotedRows;
import static com.netease.pluginwatchlist.PluginHost.settle;
import static com.netease.pluginwatchlist.PluginHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The edit screen and the events it reports. */
@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {
    /**
     * All four fields are set by openEditMode. The grid is assigned inside a waitUntil condition,
     * because it exists only once edit mode has been entered.
     */
    private PluginHost host;
    private WatchListActivity activity;
    private WatchListEditView grid;
    private ViewPager pager;

    @Before
    public void setUp() {
        host = PluginHost.start();
        openEditMode();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void openEditMode() {
        activity = host.openWatchlist();
        // The edit click waits until all three saved goods show a real price, so the screen is
        // entered with a loaded watchlist.
        waitUntil(() -> quotedRows(activity).size() == 3);
        activity.findViewById(R.id.menu_edit).performClick();
        // The assignment sits inside the condition so that polling keeps looking up the view until
        // the edit fragment has added it.
        waitUntil(() -> (grid = activity.findViewById(R.id.watchListSelectedView)) != null);
        pager = activity.findViewById(R.id.viewpager);
        // The first row must show a price with a decimal point, which rules out an empty price or
        // the default "--" that an unquoted row shows.
        waitUntil(() -> grid.getChildCount() > 0 && pageRows().size() > 0 && pageRows().get(0).contains("."));
    }

    @Test
    public void editModeShowsTheWatchlistGridAndAPagePerPartner() {
        assertEquals(activity.getString(R.string.action_bar_done_text), text(activity.findViewById(R.id.menu_edit)));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_change_style).isVisible());
        // The grid holds four children: the three saved goods and, as child 3, the NULLITEM
        // placeholder with its two-line text.
        assertEquals(Arrays.asList("[上]Gold T+D", "[南]Silver", "Silver Spot", "首页默认显示\n前5个交易品"), gridTexts());
        assertEquals(WatchlistItemView.ItemType.NULLITEM, ((WatchlistItemView) grid.getChildAt(3)).getType());

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        // One tab per partner page, in this order. Page positions used elsewhere follow it: 2 is
        // PMEC and 3 is Delivery.
        assertEquals(Arrays.asList("SGE", "NJS", "PMEC", "Delivery"), Arrays.asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));
        // Goods already on the watchlist are marked; the others have an add button.
        assertEquals(Arrays.asList("[上]Gold T+D AUTD 456.78 added", "[上]Silver T+D AGTD 5634.00 add"), pageRows());

        showPage(3);
        // Delivery goods show whole prices.
        assertEquals(Arrays.asList("Silver 15kg GDAG15 5480 add", "[南]Silver 1kg AG1KG 5501 add"), pageRows());
    }

    @Test
    public void aRowWithoutAQuoteShowsTheDefaultPriceInAHolderThatShowedOne() {
        showPage(2);
        // Platinum Spot has no quote, so its row shows the default price.
        assertEquals(Arrays.asList("Silver Spot GDAG 5498.10 added", "Platinum Spot GDPT -- add"), pageRows());
        RecyclerView.Adapter adapter = currentPage().getAdapter();
        // Binds a quoted row and then the unquoted row into the same holder. This checks that
        // rebinding resets both the text and the colour, so neither is left over from the quoted
        // row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(currentPage(), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        TextView price = holder.itemView.findViewById(R.id.tv_price);
        assertEquals(activity.getString(R.string.default_price), price.getText().toString());
        assertEquals(activity.getColor(R.color.text_color_black), price.getCurrentTextColor());
    }

    @Test
    public void leavingAndComingBackInEditModeShowsTheListWithTheStyleItem() {
        // Leaves and returns to the activity the way a user would. Afterwards the menu shows the
        // edit text again and the style item is visible, which means edit mode has ended.
        host.controller(0).pause().stop().restart().start().resume();
        settle();
        assertEquals(activity.getString(R.string.action_bar_edit_text), text(activity.findViewById(R.id.menu_edit)));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_change_style).isVisible());
    }

    @Test
    public void addingFromAPageSavesAndShowsIt() {
        // Row 1 of the SGE page is Silver T+D, the only row there with an add button.
        pageRow(1).findViewById(R.id.iv_add).performClick();
        waitUntil(() -> gridTexts().contains("[上]Silver T+D"));
        assertEquals(Arrays.asList("[上]Gold T+D", "[南]Silver", "Silver Spot", "[上]Silver T+D", "首页默认显示\n前5个交易品"), gridTexts());
        // The page row turns to "added" only after the save, so this needs a wait of its own.
        waitUntil(() -> pageRows().get(1).endsWith("added"));
        // New goods are appended after the three existing ones, at index 3 of the saved list.
        assertEquals("AGTD", WatchListPreference.getInstance().getWatchList().get(3).getGoodsId());

        Goods nameless = new Goods();
        nameless.setPartnerId("sge");
        nameless.setGoodsId("AGTD");
        // Goes straight to the presenter with goods that have a partner and an id but no name;
        // this must end in the error toast, not an add.
        presenter().handleAction(EditWatchListPresenter.ACTION_ADD, new ArrayList<>(Arrays.asList(nameless)));
        waitUntil(() -> "未知错误，商品id为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingAGridItemRemovesIt() {
        // Child 1 is "[南]Silver"; clicking a grid item removes it from the saved list.
        grid.getChildAt(1).performClick();
        waitUntil(() -> WatchListPreference.getInstance().getWatchList().size() == 2);
        waitUntil(() -> gridTexts().equals(Arrays.asList("[上]Gold T+D", "Silver Spot", "首页默认显示\n前5个交易品")));

        // The menu item now acts as "done". Leaving edit mode shows the two remaining goods with
        // their change.
        activity.findViewById(R.id.menu_edit).performClick();
        waitUntil(() -> quotedRows(activity).size() == 2);
        assertEquals(Arrays.asList("[上]Gold T+D AUTD 456.78 +1.20%", "Silver Spot GDAG 5498.10 +0.35%"), quotedRows(activity));
    }

    @Test
    public void draggingAGridItemReordersTheWatchlist() {
        WatchlistItemView first = (WatchlistItemView) grid.getChildAt(0);
        WatchlistItemView third = (WatchlistItemView) grid.getChildAt(2);
        // The long click arms the drag. The down, moves and up events are then sent to the grid
        // directly, with the same time used for all of them.
        first.performLongClick();
        long now = SystemClock.uptimeMillis();
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // Small steps, so the drag starts (past the touch slop) while still over the first item.
        float toX = third.getLeft() + third.getWidth() * 0.8f;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            // Each step covers one twentieth of the distance to toX, so step 10 puts the pointer
            // halfway between the two centres.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 20, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
        waitUntil(() -> "GDAG".equals(WatchListPreference.getInstance().getWatchList().get(1).getGoodsId()));
        // Dropping the first item over the third moves AUTD to the last slot, and the other two
        // move up one place.
        assertEquals(Arrays.asList("AG", "GDAG", "AUTD"), goodsIds(WatchListPreference.getInstance().getWatchList()));

        // An empty list for a drag fails: a toast is shown and the saved order is left as it was.
        presenter().handleAction(EditWatchListPresenter.ACTION_DRAG, new ArrayList<Goods>());
        waitUntil(() -> "拖动失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("AG", "GDAG", "AUTD"), goodsIds(WatchListPreference.getInstance().getWatchList()));
    }

    @Test
    public void theChosenTabComesBack() {
        showPage(2);
        // Choosing a page saves its partner id as the edit tab straight away.
        assertEquals("pmec", WatchListPreference.getInstance().getEditTab());
        // Restarts the bundle on the same host and opens edit mode again; the saved tab brings the
        // pager back to page 2.
        host.stop();
        host.activator.onStart(host.bundleContext);
        openEditMode();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void hotProductsAndTheListTypeReachTheHost() {
        // The add reports every watchlist name, with its market prefix, joined by commas in saved
        // order.
        pageRow(1).findViewById(R.id.iv_add).performClick();
        waitUntil(() -> lastEvent("HotProductList") != null);
        assertEquals("[上]Gold T+D,[南]Silver,Silver Spot,[上]Silver T+D", lastEvent("HotProductList").getInfo().get("HotProductList"));

        // Leaving edit mode reports the list type "row". Changing the style, then entering and
        // leaving edit mode again, reports "grid".
        activity.findViewById(R.id.menu_edit).performClick();
        settle();
        assertEquals("row", lastEvent("WatchListType").getInfo().get("WatchListType"));
        activity.findViewById(R.id.menu_change_style).performClick();
        activity.findViewById(R.id.menu_edit).performClick();
        activity.findViewById(R.id.menu_edit).performClick();
        settle();
        assertEquals("grid", lastEvent("WatchListType").getInfo().get("WatchListType"));
    }

    private BusinessEvent lastEvent(String name) {
        // Keeps the last matching event in recording order, or null if there is none.
        BusinessEvent last = null;
        for (BusinessEvent event : host.events.getEvents()) {
            if (name.equals(event.getEventName())) {
                last = event;
            }
        }
        return last;
    }

    private EditWatchListPresenter presenter() {
        // The edit fragment is a child of the fragment tagged "WatchListFragment", and both are
        // found by tag.
        EditWatchListFragment fragment = (EditWatchListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("WatchListFragment").getChildFragmentManager().findFragmentByTag("EditWatchListFragment");
        return fragment.getPresenter();
    }

    private void showPage(int position) {
        // Jumps to the page without animation; settle then lets layout and binding run.
        pager.setCurrentItem(position, false);
        settle();
    }

    private View pageRow(int index) {
        return currentPage().getChildAt(index);
    }

    private RecyclerView currentPage() {
        // ViewPager also keeps neighbouring pages as children. The visible one is the child whose
        // left edge equals the scroll offset: with 1080 px pages, page 2 sits at left 2160 when
        // scrollX is 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return (RecyclerView) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Name, id, price and "added" or "add" for each row of the page shown. */
    private List<String> pageRows() {
        List<String> rows = new ArrayList<>();
        RecyclerView page = currentPage();
        for (int i = 0; i < page.getChildCount(); i++) {
            View row = page.getChildAt(i);
            // A row that shows neither the "added" label nor the add button is marked "?".
            rows.add(text(row.findViewById(R.id.tv_product)) + " " + text(row.findViewById(R.id.tv_id)) + " "
                    + text(row.findViewById(R.id.tv_price)) + " "
                    + (row.findViewById(R.id.tv_add).isShown() ? "added" : row.findViewById(R.id.iv_add).isShown() ? "add" : "?"));
        }
        return rows;
    }

    private List<String> gridTexts() {
        // After a drag, the child order need not match the slot order. Each visible item is
        // therefore placed by its own index, and empty slots, hidden items among them, are
        // dropped.
        String[] bySlot = new String[grid.getChildCount()];
        for (int i = 0; i < grid.getChildCount(); i++) {
            WatchlistItemView item = (WatchlistItemView) grid.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE) {
                bySlot[item.getmIndex()] = text(item);
            }
        }
        List<String> texts = new ArrayList<>(Arrays.asList(bySlot));
        texts.removeAll(Collections.singleton(null));
        return texts;
    }

    private static List<String> goodsIds(List<Goods> goods) {
        List<String> ids = new ArrayList<>();
        for (Goods item : goods) {
            ids.add(item.getGoodsId());
        }
        return ids;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
