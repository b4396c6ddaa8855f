/*
 * Drives the mall's search screen through the Robolectric app. openSearch taps the home search box
 * and launches what it started; submit focuses the box, types a word, fires the keyboard's search
 * action and launches the screen that search starts. From there each test checks one path: the
 * goods list a word finds, the remembered words offered when search opens again and their
 * clearing, an empty word and a word with no goods, adding a found item to the cart, and sharing
 * it by SMS. All steps run in order on one main looper, so pumps and waits stand in for the
 * server's replies.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mall search (home search box): the goods a word finds, and the words it remembers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SearchActivityTest {

    /**
     * Taps the home box and launches the started screen; the type check fails the test at once if
     * the box opened anything but SearchActivity, so callers can rely on the returned screen.
     */
    private static Activity openSearch(Activity mall) {
        AppDriver.tap(mall.findViewById(R.id.home_search));
        Activity search = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /** The user taps the box: it takes the focus (the system tracks it per window). */
    private static void focus(Activity search, EditText edit) {
        AppDriver.tap(edit);
        shadowOf(search).setCurrentFocus(edit);
    }

    /**
     * Focus comes before typing and the search action, so the action runs on a box that holds the
     * focus.
     */
    private static Activity submit(Activity search, String word) {
        EditText edit = search.findViewById(R.id.search_edit);
        focus(search, edit);
        AppDriver.type(edit, word);
        // the keyboard's search key
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search action only starts the results screen; launching it here runs its lifecycle
        // and its request to the backend.
        return AppDriver.launch(AppDriver.nextStarted(search));
    }

    @Test
    public void aWordFindsItsGoodsAndIsRememberedUntilCleared() {
        Activity mall = MallSupport.openMall("index");
        Activity search = openSearch(mall);
        Activity list = submit(search, "面膜");
        // Submitting a word closes the search screen, so each later openSearch starts a fresh one
        // that loads the remembered words anew.
        assertTrue(search.isFinishing());
        assertTrue(list instanceof GoodsListActivity);
        assertTrue(MallSupport.showsSoon(list, "补水保湿面膜"));
        // 面膜 matches the mask only; the cleanser staying absent shows the list is filtered, not
        // the whole catalogue.
        assertFalse(MallSupport.shows(list, "氨基酸洁面乳"));

        // a row opens the item's detail
        ListView rows = list.findViewById(R.id.list);
        // The mask is the only match, so it is row 0.
        AppDriver.tapRow(rows, 0);
        Activity detail = AppDriver.launch(AppDriver.nextStarted(list));
        assertTrue(detail instanceof DetailActivity);
        assertTrue(MallSupport.showsSoon(detail, "补水保湿面膜"));

        // the word is offered next time; tapping it searches again
        search = openSearch(mall);
        // The history now holds the word just submitted.
        assertTrue(MallSupport.shows(search, "面膜"));
        ListView history = search.findViewById(R.id.listView);
        // With one word searched so far, row 0 is 面膜.
        AppDriver.tapRow(history, 0);
        list = AppDriver.launch(AppDriver.nextStarted(search));
        // The history row hands the word to the list in its keyword extra.
        assertEquals("面膜", list.getIntent().getStringExtra("keyword"));
        assertTrue(MallSupport.showsSoon(list, "补水保湿面膜"));

        // clearing empties the list for good
        search = openSearch(mall);
        // The short pump lets the clearing reach the screen before the checks.
        AppDriver.tap(search.findViewById(R.id.search_clear));
        AppDriver.pump(200);
        assertFalse(MallSupport.shows(search, "面膜"));
        assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());
        // A newly opened search still shows nothing, so the words were removed from storage, not
        // only from the screen's list.
        assertFalse(MallSupport.shows(openSearch(mall), "面膜"));
    }

    @Test
    public void anEmptyWordClosesTheSearchAndAWordWithoutGoodsShowsNone() {
        Activity mall = MallSupport.openMall("index");
        Activity search = openSearch(mall);
        EditText edit = search.findViewById(R.id.search_edit);
        focus(search, edit);
        // No word typed: the search action on an empty box finishes the screen and starts nothing.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(null, AppDriver.nextStarted(search));
        // Nothing was remembered, so a new search screen hides its clear button.
        assertEquals(View.GONE, openSearch(mall).findViewById(R.id.search_clear).getVisibility());

        Activity list = submit(openSearch(mall), "口红");
        // The pump lets the empty answer arrive; 口红 matches no goods, so the adapter holds zero
        // rows and the empty message shows.
        AppDriver.pump(1500);
        assertEquals(0, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(MallSupport.shows(list, "没有找到相关商品"));
    }

    /** A group item found (玻尿酸精华液) opens as an item, and its SKU goes into the cart. */
    @Test
    public void aGroupItemFoundGoesIntoTheCart() {
        Activity mall = MallSupport.openMine();
        // The test starts on the mine tab and switches to home before searching, so the search box
        // is reached after a tab change.
        MallSupport.tapTab(mall, "HomeFragment");
        Activity list = submit(openSearch(mall), "玻尿酸");
        assertTrue(MallSupport.showsSoon(list, "玻尿酸精华液"));
        AppDriver.tapRow(list.findViewById(R.id.list), 0);
        Activity detail = AppDriver.launch(AppDriver.nextStarted(list));
        // 立即购买 showing means the detail has loaded; the screen's texts become the failure message
        // if it never does.
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "立即购买"));
        MallSupport.tapText(detail, "加入购物车");
        // its only SKU is picked already
        assertTrue(MallSupport.shows(detail, "30ml"));
        MallSupport.tapText(detail, "确定");
        // The cart row is written only after the server answers, hence the wait before its
        // quantity is read.
        assertTrue(AppDriver.waitUntil(() -> Backend.row("cart", "sku_uid", "K4001") != null, 10000));
        assertEquals(1, Backend.row("cart", "sku_uid", "K4001").get("quantity").getAsInt());
    }

    /** The item found is shared from its detail ("more"): the panel sends its name and link by SMS. */
    @Test
    public void anItemFoundIsSharedFromItsDetail() {
        Activity list = submit(openSearch(MallSupport.openMall("index")), "洁面");
        assertTrue(MallSupport.showsSoon(list, "氨基酸洁面乳"));
        ListView rows = list.findViewById(R.id.list);
        AppDriver.tapRow(rows, 0);
        Activity detail = AppDriver.launch(AppDriver.nextStarted(list));
        assertTrue(MallSupport.showsSoon(detail, "氨基酸洁面乳"));

        // The more button opens the share panel as a dialog.
        AppDriver.tap(detail.findViewById(R.id.more));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        MallSupport.tapText(panel.getWindow().getDecorView(), "短信");
        Intent sms = AppDriver.nextStarted(detail);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The link is built from the app's host and detail path resources plus uid I1002, so it
        // follows whatever host the build uses.
        String link = "http://" + detail.getString(R.string.host) + detail.getString(R.string.url_good_detail) + "?item_uid=I1002";
        // The body is the goods name followed directly by the link, with no separator.
        assertEquals("氨基酸洁面乳" + link, sms.getStringExtra("sms_body"));
        assertFalse(panel.isShowing());
    }
}
