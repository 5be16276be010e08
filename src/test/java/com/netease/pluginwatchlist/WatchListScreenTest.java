/*
 * Robolectric tests drive the watchlist activity through a PluginHost that is started before each
 * test and stopped after it. They check the toolbar, the quoted rows, the list and grid styles,
 * pull-to-refresh, polling, sorting and the bundle handed to the UI bus. Most tests call open(),
 * so later assertions start from the three DEFAULT_ROWS. Request effects are measured by counting
 * quotes().getRequests() before and after an action, and the main looper is idled for set
 * durations to reach polling ticks. The row, text and iconOf helpers read from the activity field,
 * so they need open() or an explicit assignment first.
 */
package com.netease.pluginwatchlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.pluginbasiclib.socket.SocketPushManager;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginwatchlist.data.WatchListPreference;
import com.netease.pluginwatchlist.view.WatchlistCardView;
import com.netease.pluginwatchlist.view.activity.WatchListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.netease.pluginwatchlist.PluginHost.quotedRows;
import static com.netease.pluginwatchlist.PluginHost.quotes;
import static com.netease.pluginwatchlist.PluginHost.settle;
import static com.netease.pluginwatchlist.PluginHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watchlist screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchListScreenTest {
    /**
     * The rows open() waits for, in display order. Later tests reorder or replace entries by index
     * 0 to 2, so their expectations depend on this order.
     */
    private static final List<String> DEFAULT_ROWS = Arrays.asList(
            "[上]Gold T+D AUTD 456.78 +1.20%", "[南]Silver AG 5512.35 -0.85%", "Silver Spot GDAG 5498.10 +0.35%");

    private PluginHost host;
    private WatchListActivity activity;

    @Before
    public void setUp() {
        host = PluginHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Sets the activity field the helpers use. A test that skips this must assign activity itself,
     * as the empty-watchlist test does.
     */
    private void open() {
        activity = host.openWatchlist();
        waitUntil(() -> quotedRows(activity).equals(DEFAULT_ROWS));
    }

    @Test
    public void toolbarShowsTitleBackIconMenuItemsAndTheStyleTip() {
        open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.main_tab_watch_list), toolbar.getTitle());
        assertEquals(2130837641, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        assertEquals(R.drawable.icon_grid_style, iconOf(R.id.menu_change_style));
        assertEquals(activity.getString(R.string.action_bar_edit_text), text(R.id.menu_edit));
        // The style tip is read as the application's latest popup window. The style-switch test
        // later expects that same window to be dismissed.
        PopupWindow tip = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
    }

    @Test
    public void theDefaultWatchlistShowsQuotesAndTheTipUnderFiveItems() {
        open();
        assertEquals(DEFAULT_ROWS, quotedRows(activity));
        // Three items is fewer than five, so the limit tip is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homepage_max_item_num_tip).getVisibility());
        // Row 0 carries +1.20% and row 1 carries -0.85%, so their price colours are expected to be
        // red and green.
        TextView rise = row(0).findViewById(R.id.tv_product_price);
        TextView fall = row(1).findViewById(R.id.tv_product_price);
        assertEquals(activity.getColor(R.color.text_color_red), rise.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.text_color_green), fall.getCurrentTextColor());
    }

    @Test
    public void anEmptyWatchlistShowsTheEmptyCardWhichOpensEditMode() {
        // Both preferences are set before the activity opens, so it builds with an empty saved
        // list instead of the defaults. open() is not used because its wait expects the three
        // default rows.
        WatchListPreference.getInstance().setHandledUserWatchlist(true);
        WatchListPreference.getInstance().setWatchList(new ArrayList<Goods>());
        activity = host.openWatchlist();
        // The card is located by type rather than by id, so find walks the whole decor view.
        WatchlistCardView card = find(activity.getWindow().getDecorView(), WatchlistCardView.class);
        View tip = activity.findViewById(R.id.homepage_max_item_num_tip);
        waitUntil(() -> card.isShown());
        assertFalse(tip.isShown());
        assertFalse(activity.findViewById(R.id.recycler_view).isShown());

        // settle() runs after the click and before the edit item is expected to read the done
        // text.
        card.performClick();
        settle();
        assertEquals(activity.getString(R.string.action_bar_done_text), text(R.id.menu_edit));
    }

    @Test
    public void pullingTheListRefreshesAndToastsTheTime() {
        open();
        // The count is taken before the pull so the check after release can expect exactly one
        // more request.
        int requests = quotes().getRequests().size();
        RefreshView refreshView = activity.findViewById(R.id.refresh_view);
        View content = activity.findViewById(R.id.ly_root);
        // All events share one timestamp. The moves go from y 120 to 400 in 40-pixel steps, eight
        // moves in all, dragging the view down 300 pixels from the touch at 100.
        long now = SystemClock.uptimeMillis();
        int x = refreshView.getWidth() / 2;
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 400; y += 40) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The content must already be translated downward while the finger is still held, before
        // ACTION_UP is sent.
        assertTrue(content.getTranslationY() > 0);
        refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 400, 0));

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(requests + 1, quotes().getRequests().size());
        // Once the refresh toast appears, the content is expected back at translation zero.
        assertEquals(0f, content.getTranslationY(), 0f);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
        // The expected toast is rebuilt from the time stored under refresh_time_watch_list,
        // formatted as HH:mm:ss. A missing key would give 0, which is the epoch.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(prefs.getLong("refresh_time_watch_list", 0)));
        assertEquals(String.format(activity.getString(R.string.watch_list_refreash_success), time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quotesArePolledEveryFiveSecondsUntilPaused() {
        open();
        int requests = quotes().getRequests().size();
        // Idling 4 seconds must add no request, and the fifth second must add exactly one, which
        // pins the poll interval at five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(requests, quotes().getRequests().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> quotes().getRequests().size() == requests + 1);

        // After controller 0 is paused, 12 seconds, which is more than two intervals, must add no
        // request.
        host.controller(0).pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(requests + 1, quotes().getRequests().size());
    }

    @Test
    public void networkChangesStopAndRestartPolling() {
        open();
        int requests = quotes().getRequests().size();
        ConnectivityManager connectivity = host.app.getSystemService(ConnectivityManager.class);
        // A null active network plus the connectivity broadcast models a disconnect. Twelve
        // seconds without a new request shows that polling stopped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(requests, quotes().getRequests().size());

        // Reconnecting over Wi-Fi and idling one 5-second interval is expected to yield exactly
        // one request.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> quotes().getRequests().size() == requests + 1);
    }

    @Test
    public void tappingTheChangeLabelCyclesTheSortAndItRepeatsEachSecond() {
        open();
        TextView label = activity.findViewById(R.id.tv_title_right);
        // The first tap is expected to order rows by rate, highest first (+1.20%, +0.35%, -0.85%),
        // and to show the up_rate_positive arrow.
        label.performClick();
        waitUntil(() -> quotedRows(activity).equals(Arrays.asList(DEFAULT_ROWS.get(0), DEFAULT_ROWS.get(2), DEFAULT_ROWS.get(1))));
        assertEquals(R.drawable.up_rate_positive, shadowOf(label.getCompoundDrawables()[2]).getCreatedFromResId());

        // A quote that changes is sorted in within a second.
        SocketPushManager.getInstance().onPush("HQ_pmec_GDAG_R_S",
                "[\"pmec\",\"GDAG\",0,5650.1,\"+171.18\",\"+3.12%\",\"5478.92\",\"5480.00\",\"5660.00\",\"5470.00\",1]");
        // The push lifts GDAG to +3.12%, above Gold's +1.20%, so GDAG is expected to move to row 0
        // under the active sort.
        waitUntil(() -> quotedRows(activity).get(0).equals("Silver Spot GDAG 5650.10 +3.12%"));

        // The second tap reverses the order, so Silver AG at -0.85%, the lowest rate, leads and
        // the up_rate_reverse arrow shows.
        label.performClick();
        waitUntil(() -> quotedRows(activity).get(0).startsWith("[南]Silver AG"));
        assertEquals(R.drawable.up_rate_reverse, shadowOf(label.getCompoundDrawables()[2]).getCreatedFromResId());

        // The third tap restores the saved watchlist order with the default arrow, while GDAG
        // keeps its pushed quote.
        label.performClick();
        waitUntil(() -> quotedRows(activity).get(0).startsWith("[上]Gold T+D"));
        assertEquals(Arrays.asList(DEFAULT_ROWS.get(0), DEFAULT_ROWS.get(1), "Silver Spot GDAG 5650.10 +3.12%"), quotedRows(activity));
        assertEquals(R.drawable.up_rate_default, shadowOf(label.getCompoundDrawables()[2]).getCreatedFromResId());
    }

    @Test
    public void theListGetsQuotesAgainAfterItsViewIsRebuilt() {
        open();
        // Detaching and re-attaching the fragment tears down and rebuilds its view, and the saved
        // watchlist is changed in between.
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag("WatchListFragment");
        activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        List<Goods> watchlist = WatchListPreference.getInstance().getWatchList();
        Goods silver = new Goods();
        silver.setPartnerId("sge");
        silver.setGoodsId("AGTD");
        // Index 2 (GDAG) is replaced by an sge AGTD good with only its ids set. After the
        // re-attach, the third row is expected to show that good's fetched quote.
        watchlist.set(2, silver);
        WatchListPreference.getInstance().setWatchList(watchlist);

        activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        waitUntil(() -> quotedRows(activity).equals(Arrays.asList(DEFAULT_ROWS.get(0), DEFAULT_ROWS.get(1),
                "[上]Silver T+D AGTD 5634.00 -1.50%")));
    }

    @Test
    public void theStyleItemSwitchesBetweenListAndGridCards() {
        open();
        // The first tap switches to grid cards. Waiting for tv_product_update in row 0 confirms
        // the grid items are bound.
        activity.findViewById(R.id.menu_change_style).performClick();
        waitUntil(() -> row(0) != null && row(0).findViewById(R.id.tv_product_update) != null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Grid cards show the change and the rate separated by two spaces, for example +5.42 and
        // +1.20% for row 0.
        assertEquals("+5.42  +1.20%", ((TextView) row(0).findViewById(R.id.tv_product_update)).getText().toString());
        assertEquals("-47.21  -0.85%", ((TextView) row(1).findViewById(R.id.tv_product_update)).getText().toString());
        assertEquals(R.drawable.icon_list_style, iconOf(R.id.menu_change_style));
        // Switching style is expected to store the grid choice, mark the style tip hidden and
        // dismiss the popup tip.
        assertFalse(WatchListPreference.getInstance().isWatchlistAsRow());
        assertTrue(WatchListPreference.getInstance().isStyleTipHidden());
        assertFalse(shadowOf(host.app).getLatestPopupWindow().isShowing());

        // The second tap returns to list rows, detected by tv_amplitude, with the original texts
        // and the grid icon.
        activity.findViewById(R.id.menu_change_style).performClick();
        waitUntil(() -> row(0) != null && row(0).findViewById(R.id.tv_amplitude) != null);
        assertEquals(DEFAULT_ROWS, quotedRows(activity));
        assertEquals(R.drawable.icon_grid_style, iconOf(R.id.menu_change_style));
        assertTrue(WatchListPreference.getInstance().isWatchlistAsRow());
    }

    @Test
    public void tappingAQuotedRowOpensTheChartWithItsQuote() {
        open();
        // A one-element array lets the anonymous router pass the received bundle back to the test.
        final Bundle[] opened = new Bundle[1];
        host.uiBus.register(new UIRouter() {
            @Override
            public boolean openUri(String uri, Bundle bundle) {
                opened[0] = bundle;
                return true;
            }

            @Override
            public boolean openUri(Uri uri, Bundle bundle) {
                return openUri(uri.toString(), bundle);
            }

            @Override
            public boolean verifyUri(Uri uri) {
                // This router accepts only URIs whose host is chartview.
                return "chartview".equals(uri.getHost());
            }
        });
        // Row 1 is the njs AG good. The bundle is expected to carry its ids, partner name, price,
        // rate and an enableTrade of 1.
        row(1).performClick();
        assertNotNull(opened[0]);
        assertEquals("AG", opened[0].getString("goodsId"));
        assertEquals("njs", opened[0].getString("partnerId"));
        assertEquals("Nanjing Exchange", opened[0].getString("partnerName"));
        assertEquals("5512.35", opened[0].getString("newPrice"));
        assertEquals("-0.85%", opened[0].getString("upRate"));
        assertEquals(1, opened[0].getInt("enableTrade"));
    }

    @Test
    public void aPushedQuoteUpdatesItsRowWhileShown() {
        open();
        // %s takes the price, and %% becomes a literal percent sign after String.format.
        String push = "[\"njs\",\"AG\",0,%s,\"-29.06\",\"-0.52%%\",\"5559.56\",\"5540.00\",\"5560.00\",\"5500.00\",1]";
        SocketPushManager.getInstance().onPush("HQ_njs_AG_R_S", String.format(push, "5530.5"));
        waitUntil(() -> quotedRows(activity).get(1).equals("[南]Silver AG 5530.50 -0.52%"));

        // While paused, a push to 5531.5 must leave the row at 5530.50.
        host.controller(0).pause();
        SocketPushManager.getInstance().onPush("HQ_njs_AG_R_S", String.format(push, "5531.5"));
        settle();
        assertEquals("[南]Silver AG 5530.50 -0.52%", quotedRows(activity).get(1));

        // Back on screen, the rows are fetched again and subscribe with their new quotes.
        host.controller(0).resume();
        // On resume the row falls back to the fetched 5512.35 rather than the pushed 5530.50. Only
        // after that is a new push expected to apply.
        waitUntil(() -> quotedRows(activity).equals(DEFAULT_ROWS));
        SocketPushManager.getInstance().onPush("HQ_njs_AG_R_S", String.format(push, "5532.5"));
        waitUntil(() -> quotedRows(activity).get(1).equals("[南]Silver AG 5532.50 -0.52%"));
    }

    /**
     * Returns the list child at that position among the currently attached children, or null when
     * the position is out of range.
     */
    private View row(int index) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getChildAt(index);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the menu item's icon was created from, read through
     * Robolectric's drawable shadow.
     */
    private int iconOf(int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Drawable icon = toolbar.getMenu().findItem(itemId).getIcon();
        return shadowOf(icon).getCreatedFromResId();
    }

    /**
     * Depth-first search: returns the view itself when it matches, otherwise the first match among
     * its children in order, or null when none matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
