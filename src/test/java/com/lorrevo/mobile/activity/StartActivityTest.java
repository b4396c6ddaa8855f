package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class StartActivityTest {

    /** Launcher, first-run intro, then the home with the server's tabs and feed. */
    @Test
    public void firstRunShowsTheIntroThenTheHomeWithTheServersTabsAndFeed() throws IOException {
        Activity screen = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        assertEquals(VideoPlaybdActivity.class, screen.getClass());
        AppDriver.tap(screen.findViewById(R.id.video_play_get_into_start));
        Activity main = AppDriver.follow(screen, 5000);
        assertEquals(MainActivity.class, main.getClass());

        JsonObject data = data();
        List<String> tabs = new ArrayList<>();
        for (JsonElement tab : data.getAsJsonObject("aladdin").getAsJsonObject("nav_bar").getAsJsonArray("tab_list")) {
            tabs.add(tab.getAsJsonObject().get("text").getAsString());
        }
        ViewGroup bar = main.findViewById(R.id.lv_foot);
        assertTrue(AppDriver.waitUntil(() -> bar.getChildCount() == tabs.size(), 5000));
        // The selected home tab shows its picture instead of its name; the others show their names.
        assertEquals(tabs.subList(1, tabs.size()), texts(bar, new ArrayList<>()));

        String firstText = data.getAsJsonObject("tms_pages").getAsJsonObject("home_page").getAsJsonArray("layout_main")
                .get(0).getAsJsonObject().getAsJsonArray("grids").get(0).getAsJsonObject()
                .getAsJsonObject("content").getAsJsonObject("data").get("text").getAsString();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(main).contains(firstText), 5000));
    }

    /** Once the intro was played, the launcher goes straight to the home. */
    @Test
    public void laterRunsGoStraightToTheHome() {
        MKStorage.setBooleanValue("is_play_video", true);
        Activity screen = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        assertEquals(MainActivity.class, screen.getClass());
    }

    /**
     * A start fetches the server's splash ad; the next start shows it with its countdown,
     * and tapping it opens the ad's link over the home.
     */
    @Test
    public void theNextStartShowsTheSplashAdWhoseTapOpensItsLink() {
        MKStorage.setBooleanValue("is_play_video", true);
        Activity first = AppDriver.launch(StartActivity.class);
        File ad = new File(ImageUtils.getDirPath(first, "/launch"), "start_ad.png");
        assertTrue(AppDriver.waitUntil(ad::exists, 5000));
        AppDriver.follow(first, 5000);

        Activity start = AppDriver.launch(StartActivity.class);
        View image = start.findViewById(R.id.image_bg);
        assertTrue(AppDriver.waitUntil(image::isShown, 5000));
        assertTrue(((TextView) start.findViewById(R.id.image_text)).getText().toString().startsWith("进入首页"));
        AppDriver.tap(image);
        // Screen by screen: Robolectric destroys no finished screen, so the launcher's countdown
        // would still open a second home later.
        Activity main = AppDriver.launch(AppDriver.nextStarted(start));
        assertEquals(MainActivity.class, main.getClass());
        Activity opened = AppDriver.launch(AppDriver.nextStarted(main));
        assertEquals(TMSActivity.class, opened.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(opened).contains("限时抢购"), 5000));
    }

    static JsonObject data() throws IOException {
        try (FileReader reader = new FileReader(Backend.DEFAULT_DATA)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** The texts shown under this view, in order. */
    static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
