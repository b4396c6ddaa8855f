/*
 * Robolectric tests of the quick-ask video player, reached from the main screen. Each test calls
 * one of the player's static starters with the main activity, takes the intent that call started
 * with AppDriver.nextStarted and launches it as the player. The first test checks the link handed
 * to the VideoView and the title, then hands the VideoView's own prepared listener a real
 * MediaPlayer, as the platform would. It then waits for the loading image to hide and the time
 * text to appear. The second test passes an empty link and expects a toast and a finishing player.
 */
package com.lorrevo.mobile.activity.quickask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class QuickAskNetVideoActivityTest {

    /** The player opens with its title, plays the link it is given and shows the time once the video is ready. */
    @Test
    public void playsTheVideoItIsGivenUnderItsTitle() throws IOException {
        // The link points at the test backend's media path, and the assertion on the VideoView's
        // URI compares against this exact string.
        String url = Backend.baseUrl() + "/media/quick_ask.mp4";
        Activity main = AppDriver.launch(MainActivity.class);
        // This only records a started intent on main; the player does not exist until the next
        // line launches that intent.
        QuickAskNetVideoActivity.startWithTitle(main, url, "三步学会底妆", 640, 360);
        Activity player = AppDriver.launch(AppDriver.nextStarted(main));
        VideoView video = (VideoView) player.findViewById(R.id.net_video_v);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(AppDriver.screenTexts(player).contains("三步学会底妆"));
        // The loading image must be visible before preparation, since the prepare callback is what
        // is expected to hide it.
        assertEquals(View.VISIBLE, player.findViewById(R.id.loading_img).getVisibility());

        // the platform has the video ready
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(url);
        media.prepare();
        // The shadow VideoView does not prepare media by itself, so the test calls the listener
        // the player registered, passing a MediaPlayer already prepared on the same link.
        shadowOf(video).getOnPreparedListener().onPrepared(media);
        // waitUntil returns false if the condition is not met within 3000 ms, which fails the
        // assertion.
        assertTrue(AppDriver.waitUntil(() -> player.findViewById(R.id.loading_img).getVisibility() == View.GONE, 3000));
        assertTrue(AppDriver.screenTexts(player).contains("00:00"));
    }

    /** Without a link the player says so and closes. */
    @Test
    public void withoutALinkThePlayerCloses() {
        Activity main = AppDriver.launch(MainActivity.class);
        QuickAskNetVideoActivity.start(main, "");
        Activity player = AppDriver.launch(AppDriver.nextStarted(main));
        // The exact toast text is checked, so changing the player's message string breaks this
        // test.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
