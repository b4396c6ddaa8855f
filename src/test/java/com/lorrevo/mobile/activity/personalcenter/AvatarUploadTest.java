/*
 * Walks the avatar flow with Robolectric shadows playing the system's part. The picker's and the
 * crop screen's results are fed back through receiveResult, and the photo-source popup is reached
 * as the application's latest popup window. The permission dialog is answered by calling
 * onRequestPermissionsResult directly. The first test compares the uploaded URL kept in MKStorage
 * with the profile the personal center passes on. The second checks that a denied camera
 * permission holds back the album until the user grants it.
 */
package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.login.UserInfoBean;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** A photo picked for the avatar is cropped, uploaded through the OSS stand-in and set as the head image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class AvatarUploadTest {

    @Test
    public void aPickedPhotoBecomesTheHeadImage() throws IOException {
        // A real JPEG is written first so that the path handed back as the picker's answer names a
        // readable image. At 40 by 30 pixels and quality 90, the file stays small.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_head.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        AppDriver.tap(main.findViewById(R.id.pc_user_image));
        Activity data = AppDriver.launch(AppDriver.nextStarted(main));
        AppDriver.tap(data.findViewById(R.id.personal_data_head_portrait_rl));
        // The head-image row opens a popup rather than an activity, so its album button is found
        // through the latest popup window.
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_image_album));

        Intent pick = AppDriver.nextStarted(data);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker never runs: its answer is delivered as RESULT_OK with a one-path list under
        // select_result.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // Handling that result makes the data screen start the crop screen. The crop screen is
        // launched for real, so its OK button sets a genuine result.
        Intent crop = AppDriver.nextStarted(data);
        Activity tailor = AppDriver.launch(crop);
        assertTrue(tailor instanceof HeadPortraitTailorActivity);
        AppDriver.tap(tailor.findViewById(R.id.head_portrait_tailor_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(tailor).getResultCode());
        // The crop screen's result intent is passed back to the data screen by hand, just as the
        // picker's was.
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, shadowOf(tailor).getResultIntent());

        String done = data.getString(R.string.personal_data_upload_head_image_tv);
        assertTrue(AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // With null as the default, an absent head_url key fails the isEmpty check just as an
        // empty value does.
        String uploaded = MKStorage.getStringValue("head_url", null);
        assertTrue(!TextUtils.isEmpty(uploaded));

        // Back on the personal center, the avatar opens the profile the server now holds.
        AppDriver.tap(data.findViewById(R.id.title_bar_left));
        // The title bar's left button must finish the data screen before the avatar is tapped
        // again on the personal center.
        assertTrue(data.isFinishing());
        AppDriver.tap(main.findViewById(R.id.pc_user_image));
        // The next intent from the personal center carries a UserInfoBean under userInfoBean, and
        // its head URL must equal the one stored after the upload.
        UserInfoBean info = (UserInfoBean) AppDriver.nextStarted(main).getSerializableExtra("userInfoBean");
        assertEquals(uploaded, info.getHead_url());
    }

    /** The album asks for the camera permission first; once the user allows it, the album opens. */
    @Test
    public void theAlbumOpensOnceTheUserAllowsTheCamera() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        AppDriver.tap(main.findViewById(R.id.pc_user_image));
        Activity data = AppDriver.launch(AppDriver.nextStarted(main));
        // Denying CAMERA up front makes the album button go through a permission request instead
        // of opening the album.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AppDriver.tap(data.findViewById(R.id.personal_data_head_portrait_rl));
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_image_album));
        // What opens is the system's permission dialog; the user allows it there.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppDriver.nextStarted(data).getAction());
        // The shadow records the last request, and its code and permission names are echoed back
        // below as the user's answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(data).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The permissions are granted in the shadow application first, so any later permission
        // check also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result array has one PERMISSION_GRANTED entry per requested name, matching the
        // request's length.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        data.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // The image selector only starts once that answer has been handled.
        Intent pick = AppDriver.nextStarted(data);
        assertNotNull(pick);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
    }
}
