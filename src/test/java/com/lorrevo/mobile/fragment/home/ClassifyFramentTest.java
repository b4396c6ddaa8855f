package com.lorrevo.mobile.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ClassifyFramentTest {

    /** Tab 1 lists the categories with their sub categories; a sub category opens its products. */
    @Test
    public void categoryTabOpensTheProductsOfASubCategory() {
        Activity main = AppDriver.launch(MainActivity.class);
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(1) != null, 5000));
        main.findViewById(1).performClick();
        // "面膜" is also the search box's hot word, so wait for a category only the tab shows.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(main).contains("营养保健"), 5000));
        assertTrue(AppDriver.screenTexts(main).contains("面膜"));

        ((View) text(main.getWindow().getDecorView(), "面膜").getParent()).performClick();
        Intent next = AppDriver.nextStarted(main);
        assertEquals(ClassifyProductActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppDriver.launch(next);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("补水保湿面膜"), 5000));
        assertTrue(AppDriver.screenTexts(list).contains("玻尿酸精华液"));
        assertFalse(AppDriver.screenTexts(list).contains("氨基酸洁面乳"));
    }

    static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
