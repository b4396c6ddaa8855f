/*
 * Lets the user pick photos from the device's MediaStore and returns their file paths to the
 * caller. onCreate reads its options from the starting Intent, loads every image path into
 * allImages and binds ImageGridAdapter. When showCamera is set, grid position 0 is a camera cell,
 * so grid positions sit one ahead of allImages indexes. In single mode a tap finishes at once with
 * that path; in multi mode a tap hands allImages and the current picks to
 * MultiImageDetailActivity, and onActivityResult takes the picks back. finishWithResult puts
 * pickedPaths under EXTRA_RESULT with RESULT_OK.
 */
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.imageselector.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.utils.FileUtils;

/**
 * Grid of the device's photos, newest first, with an optional camera cell in front. In single
 * mode a tap returns that photo; in multi mode a tap opens MultiImageDetailActivity on the photo,
 * where photos are ticked up to the limit. The picked paths are returned under EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    /**
     * Keys for the starting Intent. onCreate reads the first four with these defaults: camera
     * shown, a limit of 9, multi mode and no preselected list. EXTRA_RESULT carries the picked
     * paths back to the caller.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Request codes that onActivityResult uses to tell the detail screen's answer from the camera
     * app's answer.
     */
    private static final int REQUEST_DETAIL = 100;
    private static final int REQUEST_CAMERA = 101;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Every existing image the query returned, newest first. Grid position p maps to index p-1
     * when the camera cell is shown, and to index p otherwise.
     */
    private final ArrayList<Image> allImages = new ArrayList<>();
    /**
     * The list returned to the caller. A detail answer replaces it as a whole, so after a detail
     * round trip it may be a different object.
     */
    private ArrayList<String> pickedPaths = new ArrayList<>();
    /**
     * Kept next to pickedPaths for the detail screen. Only a detail answer updates it, so a camera
     * shot lands in pickedPaths alone, just before the activity finishes.
     */
    private ArrayList<Image> pickedImages = new ArrayList<>();
    /**
     * The file handed to the camera app as its output. It stays set after the shot so that
     * onActivityResult can read it or delete it.
     */
    private File cameraFile;
    private Button completeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so that the window and the inflated layout
        // are built with this theme.
        setTheme(R.style.NO_ACTIONBAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> origin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are taken only in multi mode, because in single mode a tap clears the
        // picks anyway. Both lists are filled together, so their indexes match.
        if (origin != null && mode == MODE_MULTI) {
            for (String path : origin) {
                pickedPaths.add(path);
                pickedImages.add(new Image(path));
            }
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.imageselector_all_images);
        completeBtn = (Button) findViewById(R.id.complete);
        // Single mode has no finish button, because a tap itself returns the result.
        completeBtn.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Images are loaded before the adapter is set, so the first layout already counts them.
        // The query runs here on the main thread.
        loadImages();
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ImageGridAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        updateCompleteText();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the DATA column, the file path, is read, sorted newest first by DATE_ADDED.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a missing file are skipped, so allImages holds only
                // files that existed at load time.
                if (path != null && new File(path).exists()) {
                    allImages.add(new Image(path));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the normal path and the failing path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns a grid position into an action. For example, with the camera shown, position 0 opens
     * the camera and position 3 is allImages index 2.
     */
    final void onCellClick(int position) {
        if (showCamera && position == 0) {
            openCamera();
            return;
        }
        int index = showCamera ? position - 1 : position;
        if (mode == MODE_SINGLE) {
            pickedPaths.clear();
            pickedPaths.add(allImages.get(index).path);
            finishWithResult();
            return;
        }
        // In multi mode the detail screen receives every image, the current picks, the limit and
        // the start index, and answers under REQUEST_DETAIL.
        Intent intent = new Intent(this, MultiImageDetailActivity.class);
        intent.putExtra(MultiImageDetailActivity.ALL_DATA, allImages);
        intent.putExtra(MultiImageDetailActivity.PICK_DATA, pickedPaths);
        intent.putExtra(MultiImageDetailActivity.PICK_IMAGE, pickedImages);
        intent.putExtra(MultiImageDetailActivity.EXTRA_MAX, maxCount);
        intent.putExtra(MultiImageDetailActivity.PHOTO_BEGIN, index);
        intent.putExtra(MultiImageDetailActivity.FOLDER_NAME, getString(R.string.imageselector_all_images));
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    private void openCamera() {
        // A shot is refused once the limit is reached, because the camera result is added without
        // a count check. For example, with maxCount 9 and 9 picks, a toast shows instead.
        if (mode == MODE_MULTI && pickedPaths.size() >= maxCount) {
            Toast.makeText(this, String.format("最多只能选择%d张", maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, only a toast is shown.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.imageselector_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The file is created empty before the camera starts. If it cannot be created, the
            // camera is never opened.
            cameraFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera writes the photo into cameraFile, so onActivityResult reads the file and
        // never the returned Intent's data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail answer's lists replace the current ones where they are present; a missing list
        // keeps the old one. The SEND flag returns the picks at once.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra(MultiImageDetailActivity.PICK_DATA);
            ArrayList<Image> images = (ArrayList<Image>) data.getSerializableExtra(MultiImageDetailActivity.PICK_IMAGE);
            if (paths != null) {
                pickedPaths = paths;
            }
            if (images != null) {
                pickedImages = images;
            }
            updateCompleteText();
            if (data.getBooleanExtra(MultiImageDetailActivity.SEND, false)) {
                finishWithResult();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // A shot counts only if the file has content. A capture that wrote nothing leaves the
            // file at length 0, and it is deleted so no empty file stays behind.
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
                // Single mode returns only the shot; multi mode appends it to the earlier picks
                // and returns them all.
                if (mode == MODE_SINGLE) {
                    pickedPaths.clear();
                }
                pickedPaths.add(cameraFile.getAbsolutePath());
                finishWithResult();
            } else if (cameraFile != null) {
                cameraFile.delete();
            }
        }
    }

    private void updateCompleteText() {
        // When picks exist, the text shows the count and the limit; for example, 3 picks with
        // maxCount 9 gives (3/9).
        if (pickedPaths.isEmpty()) {
            completeBtn.setText(R.string.imageselector_complete);
        } else {
            completeBtn.setText(String.format("完成(%d/%d)", pickedPaths.size(), maxCount));
        }
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_RESULT, pickedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the grid cells: a plain text cell for the camera at position 0 when it is shown, and
     * Glide-loaded images for the rest.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera.
            return allImages.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data; the click listener works from the position alone.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is a third of the grid width tall. Before the first layout the width is 0,
            // so the height falls back to WRAP_CONTENT.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (showCamera && position == 0) {
                TextView camera = new TextView(MultiImageSelectorActivity.this);
                camera.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                camera.setGravity(android.view.Gravity.CENTER);
                camera.setBackgroundColor(0xFF444444);
                camera.setTextColor(0xFFFFFFFF);
                camera.setText(R.string.imageselector_take_photo);
                return camera;
            }
            ImageView imageView = new ImageView(MultiImageSelectorActivity.this);
            imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The same position shift as onCellClick, so cell and click refer to the same image.
            Image image = allImages.get(showCamera ? position - 1 : position);
            Glide.with(MultiImageSelectorActivity.this).load(new File(image.path)).into(imageView);
            return imageView;
        }
    }
}
