package com.lorrevo.mobile.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.fragment.home.ClassifyFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SearchActivityTest {

    /** From the app's start: the category tab's search box opens the search screen. */
    public static Activity searchFromTheCategoryTab() {
        Activity main = ClassifyFramentTest.classifyTab();
        AppDriver.tap(ClassifyFramentTest.onScreen(main.getWindow().getDecorView(), "面膜"));
        Intent intent = AppDriver.nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent);
    }

    /** Types the word and presses the keyboard's search key; the product list it opens. */
    public static Activity search(Activity search, String word) {
        EditText box = (EditText) search.findViewById(R.id.search_ev);
        AppDriver.type(box, word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppDriver.nextStarted(search);
        assertEquals(ClassifyProductActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.launch(next);
    }

    /**
     * From the category tab's search box: hot words show, typing suggests item names, the search
     * key opens the products found and the word stays in the history.
     */
    @Test
    public void searchesAWordFromTheCategoryTab() {
        Activity search = searchFromTheCategoryTab();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(search).contains("洁面乳"), 5000));

        AppDriver.type((EditText) search.findViewById(R.id.search_ev), "洁面");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(search).contains("氨基酸洁面乳"), 5000));
        Activity list = search(search, "洁面");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("氨基酸洁面乳"), 5000));
        assertTrue(!AppDriver.screenTexts(list).contains("补水保湿面膜"));

        Activity again = AppDriver.launch(new Intent(search, SearchActivity.class));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(again).contains("洁面"), 5000));
    }

    /** A search with nothing typed and no hint word only tells the user to type something. */
    @Test
    public void anEmptySearchOpensNothing() {
        Activity search = AppDriver.launch(SearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search_ev);
        box.setHint("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, AppDriver.nextStarted(search));
        assertEquals(search.getString(R.string.search_empty_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
