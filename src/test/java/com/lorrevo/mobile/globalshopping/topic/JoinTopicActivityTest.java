/*
 * Drives posting to a topic, from the topic page through the photo picker and the editor to
 * publishing, with device photos and uploads both kept in temporary folders. The test points the
 * system property stubs.oss.dir at a temporary folder before anything uploads, and
 * clearUploadFolder removes the property after each test. photo writes small real PNG files for
 * DeviceMedia to offer. titleBar finds the screen's TitleBar by walking the view tree depth first,
 * and fragment picks the first support fragment of a given class, so the test can reach the picker
 * and the editor inside the join activity.
 */
package com.lorrevo.mobile.globalshopping.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.globalbuy.GlobalTopicListActivityTest;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.widget.TitleBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting: joining a topic from its page, picking two photos from the device (first
 * going on without one), writing the text and publishing; both photos go through the upload and
 * the article shows in the topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class JoinTopicActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearUploadFolder() {
        System.clearProperty("stubs.oss.dir");
    }

    @Test
    public void postWithTwoPhotosAppearsInTopic() throws Exception {
        File oss = tmp.newFolder("oss");
        // The property must be set before the app uploads anything; the file count at the end
        // reads from this folder.
        System.setProperty("stubs.oss.dir", oss.getPath());
        DeviceMedia media = DeviceMedia.install();
        File dcim = tmp.newFolder("DCIM");
        media.add(photo(dcim, "beach.png"), System.currentTimeMillis() - 60000);
        media.add(photo(dcim, "pool.png"), System.currentTimeMillis() - 30000);

        SignIn.demo();
        Activity topic = GlobalTopicListActivityTest.openTopic("我的夏日防晒");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(topic).contains("出差带回来的防晒霜"), 10000));
        AppDriver.tap(topic.findViewById(R.id.base_bottom_bar));
        Intent joinIntent = AppDriver.nextStarted(topic);
        Activity join = AppDriver.launch(joinIntent);

        RecyclerView photos = (RecyclerView) fragment(join, PhotoPickerFragment.class).getView();
        // Two photos give a count of 3: the picker's list holds one item more than the photos, and
        // rows 1 and 2 are the ones tapped below, so the photos sit after position 0.
        assertTrue("the device's photos are offered", AppDriver.waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3, 10000));
        AppDriver.pump(300);
        TitleBar bar = titleBar(join.getWindow().getDecorView());
        // The title bar's right button moves on from the picker here and publishes from the editor
        // later; with no photo picked it only shows a toast, and the editor fragment stays absent.
        AppDriver.tap(bar.getDefaultRight());
        assertEquals("going on without a photo is refused", join.getString(R.string.join_topic_error_tip_no_images), ShadowToast.getTextOfLatestToast());
        assertNull("the editor is not opened", fragment(join, EditContentFragment.class));

        // photo_operator_imv selects the photo in its row; the two taps pick both device photos.
        AppDriver.tap(AppDriver.row(photos, 1).findViewById(R.id.photo_operator_imv));
        AppDriver.tap(AppDriver.row(photos, 2).findViewById(R.id.photo_operator_imv));
        AppDriver.tap(bar.getDefaultRight());
        // The pump gives the editor fragment time to be added before fragment looks it up.
        AppDriver.pump(500);

        EditContentFragment edit = fragment(join, EditContentFragment.class);
        AppDriver.type((EditText) edit.getView().findViewById(R.id.edit_content_et), "海边的防晒好物分享");
        AppDriver.tap(bar.getDefaultRight());
        // Publishing uploads and posts in the background, so the test waits up to 15 s for the
        // activity to finish and then checks that it set RESULT_OK.
        assertTrue("publishing finishes the post screen", AppDriver.waitUntil(join::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        File[] stored = new File(oss, "lorrevo-media/article").listFiles();
        // listFiles gives null when the article directory was never made; that case counts as 0.
        assertEquals("both photos were uploaded", 2, stored == null ? 0 : stored.length);
        // the system hands the post screen's result back to the topic
        shadowOf(topic).receiveResult(joinIntent, Activity.RESULT_OK, null);
        assertTrue("the topic lists the new article", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(topic).contains("海边的防晒好物分享"), 10000));
    }

    /**
     * Writes a 4 x 4 ARGB bitmap as a PNG at quality 100, so each file decodes as a real image.
     */
    private static File photo(File folder, String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the view itself if it is a TitleBar, else searches its children depth first; for a
     * view that is not a ViewGroup the loop condition fails at once, and null means none was
     * found.
     */
    private static TitleBar titleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TitleBar bar = titleBar(((ViewGroup) view).getChildAt(i));
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    /**
     * Only the activity's own support fragment manager is searched, not child fragments nested
     * inside; the first instance of the type wins, and null means none.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
