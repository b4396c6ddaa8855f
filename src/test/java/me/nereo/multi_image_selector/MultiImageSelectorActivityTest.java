/*
 * Drives the app from the order-return screen through the gallery picker and back, all inside
 * Robolectric. Two JPEGs are written to DCIM/Camera and registered with DeviceMedia one minute
 * apart. The test signs in with demo data and follows each started activity through AppDriver: the
 * returns list, the application screen, the chooser dialog, the selector grid and the detail
 * pager. Activity results are not passed between activities here, so each one is handed back by
 * hand with receiveResult, from the detail to the selector and then from the selector to the
 * application screen. The test then checks the selected path and the grown photo list.
 */
package me.nereo.multi_image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.order.OrderReturnGoodsTabActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo cell of the return application opens the gallery picker; a photo ticked in
 * its pager comes back under "select_result" and takes the cell's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MultiImageSelectorActivityTest {

    @Test
    public void aPhotoTickedInThePagerComesBackToTheReturnApplication() throws IOException {
        DeviceMedia media = DeviceMedia.install();
        File older = photo("IMG_1.jpg");
        File newer = photo("IMG_2.jpg");
        // The 60-second gap fixes the grid order: the camera cell is at 0, the newer photo at 1
        // and the older one at 2, which is the row tapped below.
        media.add(older, System.currentTimeMillis() - 60000);
        media.add(newer, System.currentTimeMillis());

        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        OrderReturnGoodsTabActivity.start(main);
        Activity returns = AppDriver.follow(main, 3000);
        // The return list loads after the screen opens, so the test waits up to 10 seconds for a
        // visible button with this id and label; waitUntil gives false on timeout.
        assertTrue(AppDriver.waitUntil(() -> !Screens.shown(returns, R.id.order_item_application_return, "申请售后").isEmpty(), 10000));
        AppDriver.tap(Screens.shown(returns, R.id.order_item_application_return, "申请售后").get(0));
        Activity apply = AppDriver.follow(returns, 3000);
        RecyclerView cells = (RecyclerView) apply.findViewById(R.id.return_goods_detail_pic_list);
        // Row 0 is the photo cell; tapping it opens the chooser dialog, and pump(200) lets it
        // appear before getLatestDialog reads it.
        AppDriver.tapRow(cells, 0);
        AppDriver.pump(200);
        Dialog choose = ShadowDialog.getLatestDialog();
        AppDriver.tap(find(choose.getWindow().getDecorView(), "从相册选择"));

        // nextStarted takes the intent the activity tried to start. Launching it here stands in
        // for the system starting the next screen.
        Intent pick = AppDriver.nextStarted(apply);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        Activity selector = AppDriver.launch(pick);
        GridView grid = (GridView) selector.findViewById(com.example.imageselector.R.id.grid);
        // The count is 3: one camera cell plus the two registered photos.
        assertEquals("camera + 2 photos", 3, grid.getAdapter().getCount());
        AppDriver.tapRow(grid, 2); // the older photo

        Intent detailIntent = AppDriver.nextStarted(selector);
        Activity detail = AppDriver.launch(detailIntent);
        AppDriver.tap(detail.findViewById(com.example.imageselector.R.id.checkbox));
        Button complete = (Button) detail.findViewById(com.example.imageselector.R.id.complete);
        assertEquals("完成(1/3)", complete.getText().toString());
        AppDriver.tap(complete);
        assertTrue(detail.isFinishing());

        // The detail's result code and intent are passed to the selector's onActivityResult, as
        // happens when the detail finishes; the selector then finishes with its own result.
        shadowOf(selector).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(selector.isFinishing());
        Intent result = shadowOf(selector).getResultIntent();
        // Only the older photo's path comes back, because that is the only photo ticked in the
        // pager.
        assertEquals(new ArrayList<>(Arrays.asList(older.getPath())), result.getStringArrayListExtra("select_result"));

        // The selector's result goes back to the application screen under the pick intent that
        // started the selector.
        shadowOf(apply).receiveResult(pick, shadowOf(selector).getResultCode(), result);
        AppDriver.pump(200);
        assertEquals("the photo and a new add cell", 2, cells.getAdapter().getItemCount());
    }

    /**
     * Writes a 30×30 JPEG at quality 90 into DCIM/Camera under the test's external storage,
     * creating the folder first.
     */
    private static File photo(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Finds a view whose text equals the given text exactly.
     */
    private static View find(View view, String text) {
        return AppDriver.find(view, text::equals);
    }
}
