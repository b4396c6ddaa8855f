package com.lorrevo.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorrevo.mobile.activity.SchemaHandleActivity;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.activity.VideoPlaybdActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app here: the backend stand-in, then BaseApplication.onCreate and the launcher
 * StartActivity on to MainActivity under Robolectric. Given an activity class or a
 * lorrevo-protocol:// link it opens that screen instead. Prints the texts on the screen it
 * reaches and writes a PNG of its window.
 *
 * Usage: Start [activity class | link] [png file]
 */
public final class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.target", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("start.png", args[1]);
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = LocalApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            String target = System.getProperty("start.target", "");
            Intent intent;
            if (target.isEmpty()) {
                intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
            } else if (target.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                        .setClass(RuntimeEnvironment.getApplication(), SchemaHandleActivity.class);
            } else {
                intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), target);
            }
            Activity screen = AppDriver.follow(AppDriver.launch(intent), 5000);
            if (screen instanceof VideoPlaybdActivity) {
                // The first run shows the intro video; the user enters the app from its last page.
                AppDriver.tap(screen.findViewById(R.id.video_play_get_into_start));
                screen = AppDriver.follow(screen, 5000);
            }
            AppDriver.pump(3000);
            screen = AppDriver.follow(screen, 1000);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppDriver.screenTexts(screen)) {
                System.out.println("  " + text);
            }
            File png = new File(System.getProperty("start.png", "target/screen.png"));
            AppDriver.writePng(screen, png);
            System.out.println("Window: " + png.getPath());
        }
    }
}
