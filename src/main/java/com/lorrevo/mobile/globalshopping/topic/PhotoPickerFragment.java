/*
 * Lists JPEG and PNG images from external storage, newest first, and groups them by parent
 * directory under an "all photos" entry placed first. The folder list is posted to the host as
 * UpdateHostEvent code 1. Loading starts only after the camera and storage permissions are
 * granted; a denial finishes the host activity. Selection state comes from the
 * EXTRA_SELECTED_IMAGES argument and is handed to the adapter with a cap of nine. Folder picks
 * from the host arrive as UpdateFragmentEvent type 2 and replace the shown paths.
 */
package com.lorrevo.mobile.globalshopping.topic;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.WSActivity;
import com.lorrevo.mobile.common.activity.support.PermissionAgent;
import com.lorrevo.mobile.common.fragment.WSFragment;
import com.lorrevo.mobile.globalshopping.adapter.OnImageSelectListener;
import com.lorrevo.mobile.globalshopping.adapter.PhotoPickerAdapter;
import com.lorrevo.mobile.globalshopping.facory.DecorationFactory;
import com.lorrevo.mobile.utils.Bus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 从相册选择图片的fragment
 */
public class PhotoPickerFragment extends WSFragment implements LoaderManager.LoaderCallbacks, PermissionAgent.OnPermissionCallback {

    public static final String EXTRA_SELECTED_IMAGES = "selected_images"; // 已选中的图片文件
    public static final String EXTRA_FOLDERS = "folders"; // 文件夹分类
    public static final String EXTRA_IMAGES = "images";   // 图片
    public static final String EXTRA_RELOAD_FLAG = "reload_flag"; // 是否重新加载列表
    /**
     * Passed to the adapter as the selection cap and shown as the maximum in the host's title.
     */
    public static final int MAX_SELECT_COUNT = 9; // 最大可选的图片张数

    private static final int LOADER_ID = 0; // cursor loader id
    private static final int REQUEST_CODE_PERMISSIONS = 153; // 权限请求码
    /**
     * Both permissions are requested together; onGranted starts the scan.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RecyclerView recyclerView;
    private PhotoPickerAdapter photoAdapter;

    private PermissionAgent permissionAgent;

    // cursor loader 所需要的参数
    private final String[] projection = new String[]{
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID};

    // 是否要忽略文件夹分类，直接根据扫描结果分类
    private boolean skipFolderScan = false;
    private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>(); // 相册文件夹


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_photo_picker;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置列表，滑动时暂停加载图片
        recyclerView = (RecyclerView) getView();
        // The root view must be the RecyclerView, or this cast throws.
        recyclerView.addItemDecoration(DecorationFactory.getPaddingDecoration());

        // Pauses Fresco's image pipeline while the list moves and resumes it when idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the activity is created, so the permission request is made again after
        // recreation.
        permissionAgent = new PermissionAgent(getActivity(), REQUEST_CODE_PERMISSIONS);
        permissionAgent.setCallback(this);
        permissionAgent.requestPermissions(PERMISSIONS);
    }

    /**
     * The projection indexes give the query: SIZE (4) must be above zero, MIME_TYPE (3) must equal
     * either argument, and results are sorted by DATE_ADDED (2), descending.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // 扫描所有jpeg和png图片
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, projection[4] + ">0 AND (" + projection[3] + "=? OR " + projection[3] + "=?) ",
                new String[]{"image/jpeg", "image/png"}, projection[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        loadImages(loader, cursor);
    }

    //更新图片，结束加载
    public void loadImages(Loader loader, Cursor cursor) {
        // With a null or empty cursor nothing happens: no folder event is sent and no adapter is
        // set, so the host never sets up the picker title bar.
        if (cursor != null && cursor.getCount() > 0) {
            ArrayList<String> images = new ArrayList<String>();
            folders = new ArrayList<ImageFolder>();
            cursor.moveToFirst();
            // Uses do-while after moveToFirst, which is valid because the count was checked to be
            // above zero.
            do {
                // 获取图片的路径
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                // Rows whose file is missing on disk are dropped from both the full list and the
                // folders.
                if (fileExists(path)) { // 判断文件是否存在
                    if (!TextUtils.isEmpty(path)) {
                        images.add(path);
                    }

                    // When skipFolderScan is set, only the full list is built.
                    if (!skipFolderScan) {
                        // 获取相册名
                        File folderFile = new File(path).getParentFile();
                        if (folderFile != null && folderFile.exists()) {
                            String folderPath = folderFile.getAbsolutePath();
                            // Linear search, so each row scans the folders found so far.
                            ImageFolder folder = findFolderByPath(folderPath);
                            if (folder == null) {
                                folder = new ImageFolder();
                                folder.name = folderFile.getName();
                                folder.path = folderFile.getAbsolutePath();
                                folder.coverPath = path;
                                folders.add(folder);
                            }
                            folder.images.add(path);
                        }
                    }
                }
            } while (cursor.moveToNext());
            // 动态设置第一个分类为全部照片
            ImageFolder folder = findFolderByPath("/sdcard");
            if (folder == null) {
                folder = new ImageFolder();
                folder.name = getString(R.string.join_topic_photo_title_text);
                folder.path = "/sdcard";
                // The cover is the newest image, or null when every row was dropped.
                folder.coverPath = images != null && !images.isEmpty() ? images.get(0) : null;
                // 最上层添加全部照片的选项
                folders.add(0, folder);
            }
            folder.images = images;
            // 发出事件通知
            WSFragment.UpdateHostEvent event = new WSFragment.UpdateHostEvent();
            // Code 1 is what the host checks for before building its folder menu.
            event.code = 1;
            event.fragment = this;
            event.arguments = new Bundle();
            event.arguments.putParcelableArrayList(EXTRA_FOLDERS, folders);
            Bus.getBus().post(event);

            // Relies on arguments set by the host's createFragment.
            ArrayList<String> selectedImages = getArguments().getStringArrayList(EXTRA_SELECTED_IMAGES);
            // A new adapter is built on every load, replacing any folder the user had switched to.
            photoAdapter = new PhotoPickerAdapter(selectedImages, MAX_SELECT_COUNT);
            photoAdapter.setPhotoPaths(images);

            // 父容器如果实现了图片选中的回调器，则设置回调器
            if (getActivity() instanceof OnImageSelectListener) {
                photoAdapter.setOnImageSelectListener((OnImageSelectListener) getActivity());
            }
            recyclerView.setAdapter(photoAdapter);
        }
    }

    /**
     * Nothing is released, and the adapter keeps its last list.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's request code is forwarded to the agent.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            permissionAgent.onRequestResult(grantResults);
        }
    }

    private boolean fileExists(String path) {
        // Null or empty paths count as missing.
        return !TextUtils.isEmpty(path) ? new File(path).exists() : false;
    }

    // 通过文件夹路径获取文件夹对象
    private ImageFolder findFolderByPath(String path) {
        if (!folders.isEmpty()) {
            Iterator<ImageFolder> iterator = folders.iterator();
            ImageFolder folder;
            do {
                if (!iterator.hasNext()) return null;
                folder = iterator.next();
            } while (!TextUtils.equals(folder.path, path));
            return folder;
        }
        return null;
    }

    @Override
    public void onGranted(int requestCode) {
        // Uses the activity's LoaderManager with id 0. A later call with the same id reuses the
        // existing loader.
        getActivity().getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public void onDenied(int requestCode) {
        // Closes the whole host, which reports RESULT_CANCELED.
        getActivity().finish();
    }

    @Override
    public void onEvent(WSActivity.UpdateFragmentEvent event) {
        switch (event.type) {
            case 2:
                // 切换图片相册
                photoAdapter.setPhotoPaths(event.data.getStringArrayList(EXTRA_IMAGES));
                break;
        }
    }

}
