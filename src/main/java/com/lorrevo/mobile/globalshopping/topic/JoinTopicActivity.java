/*
 * Runs a two-step flow for posting to a topic: a photo picker fragment, then an edit-content
 * fragment. The step is tracked through the back stack count, and the title bar's right button
 * means "next" or "publish" depending on currentFragment. Image paths live in selectedImages,
 * which is passed to both fragments in their arguments. Publishing uploads each image, matches
 * each upload key to the image's position, and once every image has a URL submits the article with
 * the ordered URLs, the content and the topic id. A camera shot is written to a temp file,
 * registered by CameraRunnable and added to the selection, and the flow jumps to editing.
 */
package com.lorrevo.mobile.globalshopping.topic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKUrl;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.SimpleDataCallback;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.fileupload.ImageUpload;
import com.lorrevo.mobile.business.fileupload.ImageUploadBean;
import com.lorrevo.mobile.business.fileupload.OnFileUploadCallback;
import com.lorrevo.mobile.common.activity.WSActivity;
import com.lorrevo.mobile.common.fragment.WSFragment;
import com.lorrevo.mobile.globalshopping.adapter.ImageFolderAdapter;
import com.lorrevo.mobile.globalshopping.adapter.OnImageSelectListener;
import com.lorrevo.mobile.globalshopping.model.ResultModel;
import com.lorrevo.mobile.globalshopping.widget.DrawableRotater;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.utils.FileUtils;

/**
 * 加入话题的Activity：第一步选择图片，第二步编辑内容
 */
public class JoinTopicActivity extends WSActivity implements FragmentManager.OnBackStackChangedListener,
        View.OnClickListener, OnImageSelectListener, TitleBar.OnLeftClickListener, TitleBar.OnRightClickListener {

    /**
     * Passed to startActivityForResult by start(), so the caller can match the result. The result
     * stays RESULT_CANCELED unless the article is saved.
     */
    public static final int REQUEST_CODE_JOIN_TOPIC = 1;
    private static final String EXTRA_TOPIC_ID = "topic_id";
    private static final String EXTRA_TOPIC_TITLE = "topic_title";
    private static final int REQUEST_CODE_CAMERA = 100; // 拍照的请求码
    private static final int STEP_PHOTO_PICKER = 1; // 第一步：相册选择
    private static final int STEP_EDIT_CONTENT = 2; // 第二部：编辑内容
    /**
     * Counts retries after the first attempt, so a failing photo is tried six times, one second
     * apart, before the error toast.
     */
    private static final int MAX_CAMERA_RETRIES = 5; // 拍照图片处理失败时的最多重试次数
    /**
     * Set only in onBackStackChanged. Until then it is null, and back and right-button clicks do
     * nothing.
     */
    private Fragment currentFragment; // 当前显示的fragment
    private Fragment photoPickerFragment; // 相册选择的fragment
    EditContentFragment editContentFragment; // 编辑内容的fragment
    int topicId; // 话题ID
    private String topicTitle; // 话题标题
    private TitleBar titleBar; // 标题栏
    ImageFolderWindow folderWindow; // 相册展示的PopupWindow
    ImageFolderAdapter folderAdapter; // 相册展示的适配器
    DrawableRotater arrowRotater;   // 箭头图片的旋转动画
    private File cameraImageFile;   // 拍摄的照片
    // 保存选择的图片路径
    ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Created with no Looper argument while the activity is built, so it posts to the main thread;
     * CameraRunnable and its retries run there.
     */
    private Handler mainHandler = new Handler();

    // 上传任务key对应的图片序号
    Map<String, Integer> uploadIndexMap = new HashMap<String, Integer>();
    // 图片序号对应的上传成功的url
    Map<Integer, String> uploadedUrlMap = new HashMap<Integer, String>();

    // 上传图片的回调
    private OnFileUploadCallback uploadCallback = new OnFileUploadCallback() {
        // Stores the URL under the image's position, and submits only when the number of stored
        // URLs equals the number of selected images. The post therefore goes out once, from
        // whichever upload finishes last.
        @Override
        public void onUploadSuccess(String key, String fileUrl) {
            super.onUploadSuccess(key, fileUrl);
            // 保存成功的url
            uploadedUrlMap.put(uploadIndexMap.get(key), fileUrl);
            // A failed upload never adds a URL, so after any failure this size is never reached
            // and nothing is posted for that attempt.
            if (uploadedUrlMap.size() == selectedImages.size()) { // 最后一张图片上传完成
                // 提交话题帖子
                StringBuilder photoBuilder = new StringBuilder();
                // Reads positions 0..n-1 as assigned in onRightClick, so URL order follows
                // selection order, not finish order. For example, with three images where the
                // second finishes first, the string is still "u0,u1,u2,".
                for (int i = 0, len = uploadedUrlMap.size(); i < len; i++) {
                    photoBuilder.append(uploadedUrlMap.get(i)).append(",");
                }
                String urls = photoBuilder.toString();
                String content = editContentFragment.getContent();
                DataJobInfo jobInfo = new DataJobInfo.Builder(MKUrl.GLOBAL_ARTICLE_SAVE)
                        .addParam("content", content)
                        .addParam("photos", urls.substring(0, urls.length() - 1)) // 去掉末尾的逗号
                        .addParam("topic_id", topicId)
                        .setMethod(2)
                        .setClazz(ResultModel.class)
                        .build();
                DataJobScheduler.getInstance().schedule(jobInfo, new SimpleDataCallback<ResultModel>() {
                    @Override
                    public void onSuccess(String s, int i, ResultModel resultModel) {
                        // 返回话题列表页面
                        setResult(RESULT_OK);
                        // The caller receives the RESULT_OK set just above.
                        finish();
                    }

                    @Override
                    public void onError(String s, int i, DataError error) {
                        // Loading is not hidden here; onFinish below hides it.
                        showToast(error.message);
                    }

                    @Override
                    public void onFinish(String s, int i) {
                        // Hides the loading dialog shown when publishing began.
                        hideLoading();
                    }
                });
            }
        }

        @Override
        public void onUploadProgress(String key, long progress, long max) {
            super.onUploadProgress(key, progress, max);
        }

        @Override
        public void onUploadFailed(String key, String errorMsg) {
            super.onUploadFailed(key, errorMsg);
            // Other uploads may still be running. Publishing again clears both maps and uploads
            // every image anew.
            hideLoading();
            showToast(errorMsg);
        }
    };

    public static void start(Activity activity, int topicId, String topicTitle) {
        Intent intent = new Intent(activity, JoinTopicActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_TITLE, topicTitle);
        activity.startActivityForResult(intent, REQUEST_CODE_JOIN_TOPIC);
    }

    @Override
    protected int[] filterBarStates(int[] states) {
        states[0] = 2;
        states[1] = 0;
        states[2] = 1;
        return states;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_join_topic;
    }

    @Override
    protected void onToolBarInflated(View rootView) {
        super.onToolBarInflated(rootView);
        // The toolbar root view must be a TitleBar, or this cast throws.
        titleBar = (TitleBar) rootView;
        // 左右按钮点击事件
        titleBar.setOnLeftClickListener(this);
        titleBar.setOnRightClickListener(this);
    }

    @Override
    protected void initContentView(View contentView) {
        // 获取intent传递过来的参数
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        topicTitle = getIntent().getStringExtra(EXTRA_TOPIC_TITLE);

        // 默认选中选择图片的fragment
        switchFragment(createFragment(STEP_PHOTO_PICKER));
        // Set before any step completes, so finishing through back, the cancel dialog or a denied
        // permission reports a cancel.
        setResult(RESULT_CANCELED);

        // Keeps currentFragment in step with the back stack as fragments are switched.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Code 1 is posted by PhotoPickerFragment after each image scan, carrying the folder list used
     * to build the picker title bar.
     */
    @Override
    public void onEvent(WSFragment.UpdateHostEvent event) {
        super.onEvent(event);
        switch (event.code) {
            case 1:
                // The identity check ignores the event if it comes from any other fragment.
                if (event.fragment == photoPickerFragment) {
                    ArrayList<ImageFolder> folders = event.arguments.getParcelableArrayList(PhotoPickerFragment.EXTRA_FOLDERS);
                    setupPhotoPickerTitleBar(titleBar, folders);
                }
                break;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * One back stack entry means the picker and two mean the editor. The editor's title bar is set
     * here, but the picker's is set when its folder event arrives.
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            int entry = fm.getBackStackEntryCount();
            switch (entry) {
                case STEP_PHOTO_PICKER:
                    currentFragment = photoPickerFragment;
                    break;
                case STEP_EDIT_CONTENT:
                    setupEditTitleBar(titleBar);
                    currentFragment = editContentFragment;
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_center:
                // 显示或关闭相册选择菜单
                arrowRotater.rotate(folderWindow.isShowing());
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else {
                    folderWindow.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // 拍照成功，处理拍摄的照片
                    showLoading();
                    // Runs the photo work on a later main-thread turn. Its retries use the same
                    // handler.
                    mainHandler.post(new CameraRunnable());
                }
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // The left title button behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never pops the fragment back stack.
        // In the editor it asks for confirmation, and in the picker it closes at once.
        if (currentFragment instanceof EditContentFragment) {
            // 显示取消提示对话框
            new CommonAlertDialog.Builder(this).setCancelable(false).setMessage(R.string.global_topic_join_cancel_tip_text)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton(R.string.common_cancel, null).create().show();
        } else if (currentFragment instanceof PhotoPickerFragment) {
            finish();
        }
    }

    @Override
    public void onRightClick() {
        // On the picker the button means "next" and needs at least one image. On the editor it
        // means "publish".
        if (currentFragment instanceof PhotoPickerFragment) {
            // 点击下一步
           if (selectedImages == null || selectedImages.isEmpty()) {
               showToastRes(R.string.join_topic_error_tip_no_images);
           } else {
               // datacollect
               Map<String, String> attr = new HashMap<String, String>();
               attr.put("topic_id", String.valueOf(topicId));
               // Reports the "next" step with the topic id as an attribute.
               MobclickAgent.onEvent(this, "90047", attr);

               // 显示编辑内容
               switchFragment(createFragment(STEP_EDIT_CONTENT));
           }
        } else if (currentFragment instanceof EditContentFragment) {

            // datacollect
            Map<String, String> attr = new HashMap<String, String>();
            attr.put("topic_id", String.valueOf(topicId));
            // Reported on every publish tap, even when no images are selected and nothing is
            // uploaded.
            MobclickAgent.onEvent(this, "90048", attr);

            // 点击发布
            if (!selectedImages.isEmpty()) {
                // 显示等待对话框
                showLoading();
                // 上传图片
                uploadIndexMap.clear();
                // Cleared so results from an earlier, failed attempt cannot count toward this one.
                uploadedUrlMap.clear();
                int index = 0;
                for (String path : selectedImages) {
                    ImageUploadBean uploadBean = new ImageUploadBean(path, ImageUpload.buildFileName(path));
                    // The returned key is what the callback later receives, so it is the only link
                    // back to the image's position.
                    String key = ImageUpload.getImageInstance().upload("5", uploadBean, uploadCallback);
                    uploadIndexMap.put(key, index);
                    index++;
                }
            }
        }
    }

    // 替换fragment
    private Fragment createFragment(int step) {
        // This local shadows the field. createFragment does not change currentFragment;
        // onBackStackChanged does.
        Fragment currentFragment = null;
        Bundle args = new Bundle();
        switch (step) {
            case STEP_PHOTO_PICKER:
                // Each step keeps a single fragment instance, but its arguments are replaced on
                // every call.
                if (photoPickerFragment == null) {
                    photoPickerFragment = Fragment.instantiate(this, PhotoPickerFragment.class.getName());
                }
                currentFragment = photoPickerFragment;
                args.putStringArrayList(PhotoPickerFragment.EXTRA_SELECTED_IMAGES, selectedImages);
                break;

            case STEP_EDIT_CONTENT:
                if (editContentFragment == null) {
                    editContentFragment = (EditContentFragment) Fragment.instantiate(this, EditContentFragment.class.getName());
                }
                currentFragment = editContentFragment;
                // The editor gets the same image list under "photos" and the topic title under
                // "tag".
                args.putStringArrayList("photos", selectedImages);
                args.putString("tag", topicTitle);
                break;
        }
        // Only steps 1 and 2 are handled; any other value leaves this null.
        currentFragment.setArguments(args);
        return currentFragment;
    }

    // 设置第一步（选择相册）界面的标题栏
    private void setupPhotoPickerTitleBar(final TitleBar titleBar, List<ImageFolder> folders) {
        // 相册按钮的样式
        final TextView centerView = titleBar.getDefaultCenter();
        // Called on every folder event, so the title bar is restyled after each scan.
        titleBar.setTitle(R.string.join_topic_photo_title_text);
        centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_expander_flag, 0);
        centerView.setCompoundDrawablePadding(10);
        centerView.setOnClickListener(this);

        // 下一步按钮的样式
        TextView toolbarRightTextView = titleBar.getDefaultRight();
        RelativeLayout.LayoutParams rightTextViewLp = (RelativeLayout.LayoutParams) toolbarRightTextView.getLayoutParams();
        rightTextViewLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightTextViewLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        toolbarRightTextView.setPadding(15, 5, 15, 5);
        toolbarRightTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_btn));
        titleBar.setRightColor(R.color.white);
        // Fills the format with the current selection count and the cap, for example 2 and 9.
        titleBar.setRightText(getString(R.string.join_topic_right_ok_format_text, selectedImages.size(), PhotoPickerFragment.MAX_SELECT_COUNT));

        // Index 2 of getCompoundDrawables is the right-hand drawable, the arrow set above. A new
        // rotater is made on each call.
        arrowRotater = new DrawableRotater(centerView.getCompoundDrawables()[2]);
        // The window and adapter are built once. Later calls only replace the folder list.
        if (folderWindow == null) {
            folderWindow = new ImageFolderWindow(this);
            folderWindow.setAnchorView(titleBar);
            folderAdapter = new ImageFolderAdapter();
            folderWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Waits 100 ms before dismissing and switching folders.
                    folderWindow.getListView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            folderWindow.dismiss();
                            ImageFolder folder = folderAdapter.getFolder(position);
                            if (folder != null) {
                                // The center title shows the chosen folder's name.
                                titleBar.getDefaultCenter().setText(folder.name);
                                UpdateFragmentEvent event = new UpdateFragmentEvent();
                                // Type 2 is the case PhotoPickerFragment.onEvent handles: it
                                // replaces the shown image paths with this folder's list.
                                event.type = 2;
                                event.data = new Bundle();
                                event.data.putStringArrayList(PhotoPickerFragment.EXTRA_IMAGES, folder.images);
                                Bus.getBus().post(event);
                            }
                        }
                    }, 100);
                }
            });

            // Fires for every dismissal, including a tap outside the window.
            folderWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 还原标题栏中心按钮的箭头
                    arrowRotater.rotate(true);
                }
            });
        }
        folderAdapter.setFolders(folders);
        folderWindow.setAdapter(folderAdapter);
    }

    // 设置第二步（编辑内容）界面的标题栏
    private void setupEditTitleBar(TitleBar titleBar) {
        // Clears the arrow and the click listener, so the center is a plain title, and shows
        // "publish" in red with no background.
        titleBar.setTitle(R.string.join_topic_edit_title_text);
        TextView centerView = titleBar.getDefaultCenter();
        // 不显示箭头
        centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        centerView.setOnClickListener(null);

        titleBar.getDefaultRight().setBackgroundDrawable(null);
        titleBar.setRightColor(R.color.common_red);
        titleBar.setRightText(getString(R.string.join_topic_right_publish_text));
    }

    @Override
    public void onImageToggled(String path, boolean selected, int position) {
        // Counts from selectedImages.size(); the callback's own parameters are not read.
        if (currentFragment instanceof PhotoPickerFragment) {
            titleBar.setRightText(getString(R.string.join_topic_right_ok_format_text, selectedImages.size(), PhotoPickerFragment.MAX_SELECT_COUNT));
        }
    }

    @Override
    public void onSelectionConfirmed(List<String> selectedImages) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // On IOException the field keeps its previous value, and the existence check below
                // decides what happens next.
                cameraImageFile = FileUtils.createTmpFile(this);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File exists
            if (cameraImageFile != null && cameraImageFile.exists()) {
                // EXTRA_OUTPUT makes the camera app write the full-size photo to this file.
                // onActivityResult then reads it back through the field.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraImageFile));
                startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
            } else {
                showToastRes(R.string.error_image_not_exist);
            }
        } else {
            showToastRes(R.string.msg_no_camera);
        }
    }

    /**
     * 处理拍照图片的任务
     */
    private class CameraRunnable implements Runnable {
        // Retries so far; the photo is given up after MAX_CAMERA_RETRIES.
        private final int retries;

        /**
         * Used for the first attempt, from onActivityResult.
         */
        CameraRunnable() {
            this(0);
        }

        CameraRunnable(int retries) {
            this.retries = retries;
        }

        /**
         * Inserts the photo into the media store and broadcasts a scan request for the file. It
         * then appends the path to the selection and goes straight to the edit step, skipping the
         * picker's "next".
         */
        @Override
        public void run() {
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        cameraImageFile.getAbsolutePath(), cameraImageFile.getName(), null);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraImageFile)));
                selectedImages.add(cameraImageFile.getAbsolutePath());
                hideLoading();
                // 拍完照片，直接显示编辑界面
                switchFragment(createFragment(STEP_EDIT_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
                // Gives up when the retry budget is spent or the file has disappeared. Otherwise
                // it schedules a new runnable with retries + 1, one second later.
                if (retries >= MAX_CAMERA_RETRIES || cameraImageFile == null || !cameraImageFile.exists()) {
                    hideLoading();
                    showToastRes(R.string.error_image_not_exist);
                    return;
                }
                // 出现异常，1秒后重试
                mainHandler.postDelayed(new CameraRunnable(retries + 1), 1000);
                Log.debug("CameraRunnable", "handle camera photo failed, try again");
            }
        }
    }

}
