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

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.globalbuy.GlobalTopicListActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.widget.TitleBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job #69 (posting): joining a topic from its page, picking a photo from the device, writing the
 * text and publishing; the photo goes through the upload and the article shows in the topic.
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
    public void postWithPhotoAppearsInTopic() throws Exception {
        File oss = tmp.newFolder("oss");
        System.setProperty("stubs.oss.dir", oss.getPath());
        DeviceMedia media = DeviceMedia.install();
        media.add(photo("beach.png"), System.currentTimeMillis() - 60000);

        SignIn.demo();
        GlobalTopicListActivity.start(RuntimeEnvironment.getApplication(), true);
        Activity list = AppDriver.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("我的夏日防晒"), 10000);
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.content_rv)).getRefreshableView();
        find(rows, "我的夏日防晒").performClick();
        Activity topic = AppDriver.launch(shadowOf(list).getNextStartedActivity());
        AppDriver.waitUntil(() -> AppDriver.screenTexts(topic).contains("出差带回来的防晒霜"), 10000);
        topic.findViewById(R.id.base_bottom_bar).performClick();
        Intent joinIntent = shadowOf(topic).getNextStartedActivity();
        Activity join = AppDriver.launch(joinIntent);

        RecyclerView photos = (RecyclerView) fragment(join, PhotoPickerFragment.class).getView();
        assertTrue("the device's photo is offered", AppDriver.waitUntil(() -> photos.getChildCount() > 1, 10000));
        photos.getChildAt(1).findViewById(R.id.photo_operator_imv).performClick();
        TitleBar bar = titleBar(join.getWindow().getDecorView());
        bar.getDefaultRight().performClick();
        AppDriver.pump(500);

        EditContentFragment edit = fragment(join, EditContentFragment.class);
        ((EditText) edit.getView().findViewById(R.id.edit_content_et)).setText("海边的防晒好物分享");
        bar.getDefaultRight().performClick();
        assertTrue("publishing finishes the post screen", AppDriver.waitUntil(join::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        File[] stored = new File(oss, "lorrevo-media/article").listFiles();
        assertEquals("the photo was uploaded", 1, stored == null ? 0 : stored.length);
        shadowOf(topic).receiveResult(joinIntent, Activity.RESULT_OK, null);
        assertTrue("the topic lists the new article", AppDriver.waitUntil(
                () -> AppDriver.screenTexts(topic).contains("海边的防晒好物分享"), 10000));
    }

    @Test
    public void nextWithoutPhotoIsRefused() {
        DeviceMedia.install();
        SignIn.demo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinTopicActivity.class);
        intent.putExtra("topic_id", 301);
        Activity join = AppDriver.launch(intent);
        AppDriver.pump(500);
        (titleBar(join.getWindow().getDecorView())).getDefaultRight().performClick();
        AppDriver.pump(200);
        assertEquals(join.getString(R.string.join_topic_error_tip_no_images), ShadowToast.getTextOfLatestToast());
        assertNull("the editor is not opened", fragment(join, EditContentFragment.class));
    }

    private File photo(String name) throws Exception {
        File file = new File(tmp.newFolder("DCIM"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View find(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.find(rows.getChildAt(i), text::equals) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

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

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
