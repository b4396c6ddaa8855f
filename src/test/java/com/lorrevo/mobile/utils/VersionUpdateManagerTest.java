/*
 * Publishes a release through DownloadHandlers.release, launches the app from StartActivity into
 * MainActivity, then checks the offer dialog, the download progress dialog and the installer
 * intent in turn. The try/finally withdraws the release by its URL even when an assertion fails,
 * so a later test is not offered a newer version. The file handed to the installer is compared
 * byte for byte with the published package.
 */
package com.lorrevo.mobile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorrevo.backend.DownloadHandlers;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.widget.VersionUpdateDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

/**
 * Update download: the main screen asks the backend for a newer version, offers it, and on
 * "update" downloads the package (in ranged blocks) and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class VersionUpdateManagerTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // 10007 is prime, so unless a block is a single byte or the whole file, the last ranged
        // block is shorter than the others; the i * 31 + 7 pattern makes the bytes vary, so a
        // block written at the wrong offset changes the content.
        byte[] apk = new byte[10007];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + 7);
        }
        // The change notes given here are the text the offer dialog must show; the returned URL is
        // kept for withdraw.
        String url = DownloadHandlers.release(1000, "9.9.9", "修复了一些问题", false, "lorrevo-9.9.9.apk", apk);
        try {
            MKStorage.setBooleanValue("is_play_video", true);
            // AppDriver.follow waits up to 5 s for the activity that StartActivity starts, and it
            // must be MainActivity.
            Activity main = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
            assertEquals(MainActivity.class, main.getClass());
            // The check MainActivity.initData makes, again once its window has the focus (the
            // answer may come before Robolectric gives the focus, which a device gives at once).
            VersionUpdateManager.getInstance().resetCheck();
            VersionUpdateManager.getInstance().checkUpdate(new WeakReference<Activity>(main));
            assertTrue("update offered", AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 5000));
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("修复了一些问题", shadowOf(offer).getMessage().toString());

            // Tapping update replaces the offer with a VersionUpdateDownloadDialog; the short pump
            // lets that dialog show.
            AppDriver.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            AppDriver.pump(100);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof VersionUpdateDownloadDialog && progress.isShowing());

            // A one-element array lets the lambda keep the intent it finds, since a captured local
            // must be effectively final.
            Intent[] install = new Intent[1];
            assertTrue("installer opened", AppDriver.waitUntil(() -> {
                // Robolectric's getNextStartedActivity removes each intent as it is read, so
                // intents that are not ACTION_VIEW are skipped, and the VIEW intent is kept once
                // it has been seen.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            }, 15000));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The intent's data points to the downloaded file, which is read back and compared
            // with the published bytes.
            File file = new File(install[0].getData().getPath());
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertTrue("progress closed at the end", AppDriver.waitUntil(() -> !progress.isShowing(), 3000));
        } finally {
            DownloadHandlers.withdraw(url);
        }
    }
}
