/*
 * Cuts the centre square out of a picked photo, shrinks it to at most 640 pixels a side, shows it,
 * and on the OK tap returns it as PNG bytes. launch starts the screen for a result with the image
 * path, initData decodes and crops into square, and onClick encodes square and finishes. If
 * decoding gives null the screen closes with a toast and sets no result.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * Crops a picked photo to the square head image: the centre square, at most SIZE pixels a side,
 * goes back as PNG bytes under "dataTailorImage" (request code REQUEST_TAILOR).
 */
public class HeadPortraitTailorActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_TAILOR = 2;
    /**
     * Upper bound in pixels for each side of the returned image; smaller crops keep their size.
     */
    private static final int SIZE = 640;

    private Bitmap square;

    public static void launch(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, HeadPortraitTailorActivity.class);
        // The path is read back in initData under the same key and decoded from the file.
        intent.putExtra("imagePath", imagePath);
        activity.startActivityForResult(intent, REQUEST_TAILOR);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_head_portrait_tailor;
    }

    @Override
    protected String getPageName() {
        return "HeadPortraitTailor";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.head_portrait_tailor_ok).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.head_portrait_tailor_tv);
        Bitmap picked = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        // BitmapFactory returns null when the file cannot be decoded, so the screen ends instead
        // of cropping.
        if (picked == null) {
            showShortToast(R.string.system_error_tips);
            finish();
            return;
        }
        int side = Math.min(picked.getWidth(), picked.getHeight());
        // A 1200x800 photo gives side 800 and a crop starting at (200, 0); a 500x700 photo gives
        // side 500 starting at (0, 100).
        square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
        if (side > SIZE) {
            // The 800-pixel square above is scaled to 640x640 with filtering; the 500-pixel one is
            // kept as is.
            square = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
        }
        ((ImageView) findViewById(R.id.head_portrait_tailor_iv)).setImageBitmap(square);
    }

    @Override
    public void onClick(View view) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        square.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The caller reads the bytes under this key in its activity result for REQUEST_TAILOR.
        setResult(RESULT_OK, new Intent().putExtra("dataTailorImage", out.toByteArray()));
        finish();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
    }
}
