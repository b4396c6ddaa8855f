/*
 * Runs an identity-verification screen. It fetches the user's saved real name, ID number and ID
 * card photo URLs from MKUserCenter and shows them. It lets the user capture or pick a front and a
 * back card photo, and compresses each photo on a background thread. On submit it uploads any
 * local photo files and then saves the record. Each side's photo state lives in its ImageView's
 * TAG_PHOTO_ID_CARD tag: a File after a new photo, a String URL after a fetch, or null, and
 * submit() branches on that type. authState is set by fetchAuthInfo() and chooses between adding
 * and updating the record, while uploads are tracked by uploadTasks and one UploadResponse per
 * submission.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.authInfo.MKAuthInfo;
import com.brilelia.lib.business.user.authInfo.MKAuthInfoResponse;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.uikit.component.ProcessDialog;
import com.brilelia.uikit.component.UpLoadPhotoProgressDialog;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.AppContext;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.task.UpLoadPhotoTask;
import com.lorbefen.mall.utils.BitmapUtil;
import com.lorbefen.mall.utils.IdCardCheckUtil;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.RefundPhotoHelper;
import com.lorbefen.mall.utils.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * submit() returns without doing anything while authState is still 0, which holds until a
 * fetchAuthInfo() call succeeds. Outcomes are reported through the VerifyListener given to
 * setVerifyListener(), and the dialogs are created in initViews(), so they exist only after
 * onCreateView().
 */
public class VerifyFragment extends BaseFragment {
    /**
     * 身份证照片标记
     */
    private static final int TAG_PHOTO_ID_CARD = R.id.tag_photo_id_card;
    /**
     * Fragment-manager tag under which fetchingDialog is shown by fetchAuthInfo().
     */
    private static final String FETCHING_TAG = "TAG_FRAGMENT_FETCHING";
    /**
     * 认证布局
     */
    private static final int LAYOUT_FRAGMENT_VERIFY = R.layout.fragment_verify;
    /**
     * Tag that showPhotoChoice() looks up to see whether the photo-choice dialog is already added
     * before showing it again.
     */
    private static final String PHOTO_CHOICE_TAG = "TAG_FRAGMENT_PHOTO_CHOICE";
    /**
     * 拍照图片文件前缀
     */
    private static final String VERIFY_FILE_PREFIX = "_mk_verify_";
    /**
     * 压缩图片文件前缀
     */
    private static final String COMPRESSED_FILE_PREFIX = "_mk_compressed_";
    /**
     * 身份证正面文件名
     */
    private static final String CARD_FORE_FILE_NAME = VERIFY_FILE_PREFIX + "card_fore";
    /**
     * 身份证反面文件名
     */
    private static final String CARD_BACK_FILE_NAME = VERIFY_FILE_PREFIX + "card_back";
    /**
     * 拍照身份证正面
     */
    private static final int REQUEST_CODE_FORE_CAPTURE = 100;
    /**
     * 拍照身份证反面
     */
    private static final int REQUEST_CODE_BACK_CAPTURE = 200;
    /**
     * 选取身份证正面
     */
    private static final int REQUEST_CODE_FORE_PICK = 300;
    /**
     * 选取身份证反面
     */
    private static final int REQUEST_CODE_BACK_PICK = 400;
    /**
     * Side the next capture or pick is for. It is set by the two image click listeners and read by
     * photoChoiceListener, where any value other than SIDE_FORE maps to the back request codes.
     */
    private static final int SIDE_NONE = 0;
    private static final int SIDE_FORE = 1;
    private static final int SIDE_BACK = 2;
    /**
     * 默认选取正面
     */
    private static final int SIDE_DEFAULT = SIDE_FORE;
    /**
     * 姓名
     */
    @ViewInject(value = R.id.name) TextView nameView;
    /**
     * 身份证号
     */
    @ViewInject(value = R.id.id_card_number) TextView idCardNumberView;
    /**
     * 认证照正面
     */
    @ViewInject(value = R.id.card_fore) ImageView cardForeView;
    /**
     * 认证照反面
     */
    @ViewInject(value = R.id.card_back) ImageView cardBackView;
    /**
     * 认证照正面背景
     */
    @ViewInject(value = R.id.card_fore_background) TextView cardForeBackground;
    /**
     * 认证照反面背景
     */
    @ViewInject(value = R.id.card_back_background) TextView cardBackBackground;
    /**
     * 认证照正面提示文本
     */
    @ViewInject(value = R.id.card_fore_text) TextView cardForeText;
    /**
     * 认证照反面提示文本
     */
    @ViewInject(value = R.id.card_back_text) TextView cardBackText;
    /**
     * 认证图片layout
     */
    @ViewInject(value = R.id.photo_layout) ViewGroup photoLayout;
    /**
     * 拍照来源：身份证正面、反面
     */
    int photoSide = SIDE_DEFAULT;
    /**
     * 身份证正面标记
     */
    final Object foreTag = new Object();
    /**
     * 身份证反面标记
     */
    private final Object backTag = new Object();
    /**
     * 认证状态
     */
    int authState = 0;
    /**
     * 身份证正面照片文件
     */
    private File foreFile;
    /**
     * 身份证反面照片文件
     */
    private File backFile;
    /**
     * 拍照弹框
     */
    private SelectPhotoDialog photoChoiceDialog;
    /**
     * 拍照弹框监听
     */
    private SelectPhotoDialog.Listener photoChoiceListener;

    /**
     * photoUri is restored first because onActivityResult builds the captured File from it, and
     * the fragment may be recreated while the camera activity is in front.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("STATE_PHOTO_URI");
        }
        // The dialog and its listener are created once per fragment instance, and
        // showPhotoChoice() re-attaches the same listener each time it shows the dialog.
        photoChoiceDialog = new SelectPhotoDialog();
        //点击拍照和照片弹出监听
        photoChoiceListener = new SelectPhotoDialog.Listener() {
            @Override
            public void onPicassoSelected(View sender) {
                int requestCode;
                // The request code carries the side through the picker, so onActivityResult knows
                // which view the result belongs to. SIDE_BACK and any other value fall to
                // REQUEST_CODE_BACK_PICK.
                switch (photoSide) {
                    case SIDE_FORE:
                        requestCode = REQUEST_CODE_FORE_PICK;
                        break;
                    default:
                        requestCode = REQUEST_CODE_BACK_PICK;
                        break;
                }
                pickPhoto(requestCode);
            }

            @Override
            public void onPhotoSelected(View sender) {
                int requestCode;
                // The capture request code also selects the fixed output file name in
                // createPhotoFile().
                switch (photoSide) {
                    case SIDE_FORE:
                        requestCode = REQUEST_CODE_FORE_CAPTURE;
                        break;
                    default:
                        requestCode = REQUEST_CODE_BACK_CAPTURE;
                        break;
                }
                takePhoto(requestCode);
            }

            @Override
            public void onCancelled() {
            }
        };
        photoChoiceDialog.setListener(photoChoiceListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output location across recreation, so a capture that finishes after a
        // restart can still be found.
        outState.putParcelable("STATE_PHOTO_URI", photoUri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LAYOUT_FRAGMENT_VERIFY, container, false);
        // Injection has to run before initViews(), which attaches listeners to the injected fields
        // and would otherwise dereference null views.
        InjectUtils.injectViews(this, view);
        initViews(view);
        return view;
    }

    /**
     * 拍照后回调。弹出选取照片后回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera or gallery run leaves foreFile, backFile and both views
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String photoPath1, photoPath2;
        switch (requestCode) {
            case REQUEST_CODE_FORE_CAPTURE:
                // The camera was told to write to photoUri through EXTRA_OUTPUT in takePhoto(), so
                // the file is found from that URI and the intent data is not read.
                foreFile = new File(photoUri.getPath());
                startCompress(foreFile, foreTag);
                break;
            case REQUEST_CODE_BACK_CAPTURE:
                backFile = new File(photoUri.getPath());
                startCompress(backFile, backTag);
                break;
            case REQUEST_CODE_FORE_PICK:
            case REQUEST_CODE_BACK_PICK: {
                // The gallery returns a content URI, and the query resolves it to a file path
                // through the DATA column.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                photoPath1 = photoPath2 = null;
                Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                int index = 0;
                // Reads at most two rows. The first row's path goes to photoPath1; the second
                // row's path goes to photoPath2 and ends the loop.
                while (cursor != null && cursor.moveToNext()) {
                    if (++index == 1) {
                        photoPath1 = cursor.getString(cursor.getColumnIndex(proj[0]));
                    } else if (index == 2) {
                        photoPath2 = cursor.getString(cursor.getColumnIndex(proj[0]));
                        break;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Two rows fill both sides, front from the first and back from the second,
                // whichever side was requested. One row fills only the requested side. No rows, or
                // a null cursor, change nothing.
                if (photoPath2 != null) {
                    foreFile = new File(photoPath1);
                    backFile = new File(photoPath2);
                    startCompress(foreFile, foreTag);
                    startCompress(backFile, backTag);
                } else if (photoPath1 != null) {
                    switch (requestCode) {
                        case REQUEST_CODE_FORE_PICK:
                            foreFile = new File(photoPath1);
                            startCompress(foreFile, foreTag);
                            break;
                        case REQUEST_CODE_BACK_PICK:
                            backFile = new File(photoPath1);
                            startCompress(backFile, backTag);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are dismissed with the view so they do not stay on screen after the views
        // they report on are gone.
        uploadProgressDialog.dismiss();
        fetchingDialog.dismiss();
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        // The upload dialog ignores outside touches. Cancelling it, for example with the back key,
        // stops every running upload task and marks the current UploadResponse cancelled, so a
        // late upload success does not save.
        uploadProgressDialog = new UpLoadPhotoProgressDialog(getActivity());
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        uploadProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUploadTasks();
            }
        });
        // FetchingDialog finishes the host activity when cancelled, so backing out of the initial
        // fetch leaves the screen.
        fetchingDialog = new FetchingDialog();
        fetchingDialog.setCanceledOnTouchOutside(false);
        // Each card view records its side before opening the chooser, and the chooser's listener
        // reads that side when the user picks camera or gallery.
        cardForeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSide = SIDE_FORE;
                showPhotoChoice();
            }
        });
        cardBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSide = SIDE_BACK;
                showPhotoChoice();
            }
        });
        // The photo area is visible only when the app constant enables photo verification.
        // showAuthInfo() and submit() check the same flag.
        photoLayout.setVisibility(AppContext.getConstant().isVerifyPhoto() ? View.VISIBLE : View.GONE);

    }

    public VerifyListener getVerifyListener() {
        return verifyListener;
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    /**
     * 提交个人信息
     *
     * @param name         姓名
     * @param idCardNumber 身份证号
     */
    public void uploadAndSubmit(String name, String idCardNumber) {
        // Path with no photos: the record is saved with null front and back image URLs, under the
        // same progress dialog that saveAuthInfo()'s callbacks hide.
        showProgress("");
        saveAuthInfo(name, idCardNumber, null, null);
    }

    /**
     * 上传照片提交
     */
    public void uploadPhotos(final String name, final String idCardNumber, final Object photo1, final Object photo2) {
        // 上一次上传仍在进行时不重复提交
        if (uploadResponse != null && uploadResponse.canUpload()) {
            // A response that is neither cancelled nor finished blocks a new submission. It is
            // released only when saveAuthInfo() succeeds (finished), or when a failure callback or
            // a cancel marks it cancelled.
            return;
        }
        // stageCount counts non-null tags, so it is 1 or 2 when called from submit(). Existing
        // URLs and new files both count, so one URL plus one new file shows 0/2, then 1/2 once the
        // URL is recorded.
        int count = 0;
        if (photo1 != null) {
            count += 1;
        }
        if (photo2 != null) {
            count += 1;
        }
        final int stageCount = count;
        showProgress("照片上传中... " + 0 + "/" + stageCount);
        // A new UploadResponse for each submission. The listeners below capture this local
        // instance, so callbacks from an earlier submission only touch their own response.
        final UploadResponse response = new UploadResponse();
        this.uploadResponse = response;
        // Front upload callback. A result code of 10000 stores data.url as frontUrl. Any other
        // code, or a JSON error, cancels all uploads, hides the progress dialog and marks this
        // response cancelled.
        final UpLoadPhotoTask.onUploadListener listener1 = new UpLoadPhotoTask.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject result, UpLoadPhotoTask task) {

                try {
                    if (result.getInt("code") == 10000) {
                        response.setFrontUrl(result.optJSONObject("data").getString("url"));
                        showProgress("照片上传中... " + response.getUploadedCount() + "/" + stageCount);
                        // Whichever listener finishes last triggers the save, because both compare
                        // the shared URL count with stageCount. With two files, the first success
                        // shows 1/2 and the second shows 2/2 and calls saveAuthInfo().
                        if (response.getUploadedCount() == stageCount && !response.isCancelled()) {
                            uploadTasks.clear();
                            saveAuthInfo(name, idCardNumber,
                                    response.frontUrl,
                                    response.backUrl);
                        }
                        Log.i("UpLoadPhotoTask", "上传图片成功" + ":path====" + task.getFilePath() + "===url===" + result.optJSONObject("data").getString("url"));
                    } else {
                        cancelUpload();
                        response.setCancelled(true);
                        Toast.makeText(getActivity(), "照片上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelUpload();
                    response.setCancelled(true);
                }

            }

            @Override
            public void onUploadCancelled(JSONObject result, UpLoadPhotoTask task) {
                // Only flags the response; the tasks list and the progress dialog are left as they
                // are.
                response.setCancelled(true);
            }
        };
        // Same flow as listener1, but for the back photo, storing the URL in backUrl.
        final UpLoadPhotoTask.onUploadListener listener2 = new UpLoadPhotoTask.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject result, UpLoadPhotoTask task) {
                try {
                    if (result.getInt("code") == 10000) {
                        response.setBackUrl(result.optJSONObject("data").getString("url"));
                        showProgress("照片上传中... " + response.getUploadedCount() + "/" + stageCount);
                        if (response.getUploadedCount() == stageCount && !response.isCancelled()) {
                            uploadTasks.clear();
                            saveAuthInfo(name, idCardNumber,
                                    response.frontUrl,
                                    response.backUrl);
                        }
                        Log.i("UpLoadPhotoTask", "上传图片成功" + ":path====" + task.getFilePath() + "===url===" + result.optJSONObject("data").getString("url"));
                    } else {
                        cancelUpload();
                        response.setCancelled(true);
                        Toast.makeText(getActivity(), "照片上传失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cancelUpload();
                    response.setCancelled(true);
                }
            }

            @Override
            public void onUploadCancelled(JSONObject result, UpLoadPhotoTask task) {
                response.setCancelled(true);
            }
        };

        if (photo1 != null) {
            // For the front, a String tag is an already-uploaded URL and counts at once, and any
            // other non-null tag is cast to File and uploaded. The back branch below tests for
            // File instead, and casts anything else to String.
            if (photo1 instanceof String) {
                response.setFrontUrl((String) photo1);
                showProgress("照片上传中... " + response.getUploadedCount() + "/" + stageCount);
            } else {
                UpLoadPhotoTask task1 = new UpLoadPhotoTask(getActivity());
                task1.setListener(listener1);
                uploadTasks.add(task1);
                // Uses the shared thread pool so both photos can upload at the same time, instead
                // of queuing on AsyncTask's default serial executor.
                task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,((File) photo1).getPath());
            }
        }
        if (photo2 != null) {
            if (photo2 instanceof File) {
                UpLoadPhotoTask task2 = new UpLoadPhotoTask(getActivity());
                task2.setListener(listener2);
                uploadTasks.add(task2);
                task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ((File) photo2).getPath());
            } else {
                response.setBackUrl((String) photo2);
                showProgress("照片上传中... " + response.getUploadedCount() + "/" + stageCount);
            }
        }
        // 照片已存在，不需上传
        if (response.getUploadedCount() == stageCount) {
            // This check runs right after the tasks are started, so it matches only when every
            // photo was already a URL. For example, a front URL with a back File gives 1 of 2
            // here, and the save waits for listener2.
            showProgress("照片上传中... " + response.getUploadedCount() + "/" + stageCount);
            saveAuthInfo(name, idCardNumber,
                    response.frontUrl,
                    response.backUrl);
        }
    }

    /**
     * 获取认证信息
     */
    public void fetchAuthInfo() {
        // The blocking dialog stays up until one of the three callbacks dismisses it.
        fetchingDialog.show(getActivity().getSupportFragmentManager(), FETCHING_TAG);
        MKUserCenter.getUserAuthInfo(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkResponse) {
                fetchingDialog.dismiss();
                MKAuthInfoResponse mkAuthInfoResponse = (MKAuthInfoResponse) mkResponse;
                MKAuthInfoResponse.AuthInfoClass authInfoClass = mkAuthInfoResponse.getData();
                // authState becomes 1 when the response carries a record and 2 when it does not.
                // saveAuthInfo() adds a record for 2 and updates one otherwise.
                if (authInfoClass != null && authInfoClass.getAuth_info() != null) {
                    authInfo = authInfoClass.getAuth_info();
                    authState = 1;
                } else {
                    authState = 2;
                }
                if (authState == 2) {
                    if (verifyListener != null) {
                        verifyListener.onAuthNotFound();
                    }
                } else {
                    // authInfo was just assigned in this branch, so its fields are the fetched
                    // record's.
                    showAuthInfo(authInfo.getReal_name(),
                            authInfo.getIdcard_no(),
                            authInfo.getIdcard_front_img(),
                            authInfo.getIdcard_reverse_img());
                    if (verifyListener != null) {
                        verifyListener.onAuthFetched();
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkResponse) {
                fetchingDialog.dismiss();
                // On fail or error, authState keeps its earlier value, so if the first fetch
                // fails, submit() stays inert.
                UIUtil.showToast(getActivity(), mkResponse.getMsg());
            }

            @Override
            public void onError() {
                fetchingDialog.dismiss();
                UIUtil.showToast(getActivity(), "网络异常");
            }
        });
    }

    /**
     * 根据传入参数显示认证信息
     *
     * @param name 姓名
     * @param idCardNumber 身份证号
     * @param idCardForeImg 认证图片正面
     * @param idCardBackImg 认证图片反面
     */
    public void showAuthInfo(String name, String idCardNumber, String idCardForeImg, String idCardBackImg) {
        // Name and number are always written. Each photo is shown only when photo verification is
        // on and its URL is non-empty, and an empty URL leaves that side's tag and hints
        // untouched.
        this.nameView.setText(name);
        this.idCardNumberView.setText(idCardNumber);
        if (AppContext.getConstant().isVerifyPhoto()) {
            if (!TextUtils.isEmpty(idCardForeImg)) {
                showForeUrl(idCardForeImg);
            }
            if (!TextUtils.isEmpty(idCardBackImg)) {
                showBackUrl(idCardBackImg);
            }
        }
    }

    /**
     * 取消上传
     */
    final void cancelUpload() {
        // Differs from cancelUploadTasks() only by also hiding the progress dialog. It is used
        // from the upload listeners when an upload result is rejected.
        cancelUploadTasks();
        hideProgress();
    }

    /**
     * 取消上传
     */
    final void cancelUploadTasks() {
        // Each task is cancelled with interruption allowed, then the list is cleared. The current
        // response is marked cancelled so its canUpload() turns false and no pending success
        // callback saves.
        for (UpLoadPhotoTask task : uploadTasks) {
            task.cancel(true);
        }
        uploadTasks.clear();
        if (uploadResponse != null) {
            uploadResponse.setCancelled(true);
        }
    }

    /**
     * 认证信息提交成功
     */
    public void onAuthSubmitted() {
    }

    public void onAuthLoaded() {

    }

    /**
     * 提交
     */
    public void submit() {
        // 0 means no fetch has succeeded yet, so there is no basis for choosing between adding and
        // updating the record.
        if (authState == 0) {
            return;
        }

        final String name = nameView.getText().toString().trim();
        final String idCardNumber = idCardNumberView.getText().toString().trim();
        // Each tag is a File for a new local photo, a String URL for a fetched one, or null if
        // that side was never set.
        final Object photo1 = cardForeView.getTag(TAG_PHOTO_ID_CARD);
        final Object photo2 = cardBackView.getTag(TAG_PHOTO_ID_CARD);
        //检查姓名和身份证号是否为空
        if (checkInput(name, idCardNumber, photo1, photo2)) {
            if (AppContext.getConstant().isVerifyPhoto()) {
                // With photo verification on but neither side set, the record is saved without
                // images. With at least one side set, uploadPhotos() handles both sides.
                if (photo1 == null && photo2 == null) {
                    uploadAndSubmit(name, idCardNumber);
                } else {
                    uploadPhotos(name, idCardNumber, photo1, photo2);
                }
            } else {
                uploadAndSubmit(name, idCardNumber);
            }
        }
    }

    /**
     * 检查输入框是否为空
     *
     * @param name 姓名
     * @param idCardNumber 身份证号
     * @param photo1 认证照正
     * @param photo2 认证照反
     * @return
     */
    private boolean checkInput(String name, String idCardNumber, Object photo1, Object photo2) {
        // Name must be non-empty. IdCardCheckUtil.checkIdCard() returns an empty result for an
        // accepted number and otherwise a message, which is shown as the toast.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String result = IdCardCheckUtil.checkIdCard(idCardNumber);
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 提交认证信息
     *  @param name 姓名
     * @param idCardNumber 身份证
     * @param frontUrl 认证照正
     * @param backUrl 认证照反
     */
    private void saveAuthInfo(String name, String idCardNumber, String frontUrl, String backUrl) {
        // URLs are passed through as given, so null means that side is saved without an image.
        MKAuthInfo authInfo = new MKAuthInfo();
        authInfo.setReal_name(name);
        authInfo.setIdcard_no(idCardNumber);
        authInfo.setIdcard_front_img(frontUrl);
        authInfo.setIdcard_reverse_img(backUrl);
        // 2 (no record found by the fetch) adds a new record; any other state, in practice 1,
        // updates the existing record.
        if (authState == 2) {
            MKUserCenter.addUserAuthInfo(authInfo, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkResponse) {
                    MKAuthInfoResponse mkAuthInfoResponse = (MKAuthInfoResponse) mkResponse.getData();
                    hideProgress();
                    Toast.makeText(getActivity(), "认证成功", Toast.LENGTH_SHORT).show();
                    onAuthSubmitted();
                    if (uploadResponse != null) {
                        // Marking the response finished releases the guard in uploadPhotos(), so a
                        // later submit can start again.
                        uploadResponse.setFinished(true);
                    }
                    if (verifyListener != null) {
                        verifyListener.onVerifySuccess();
                    }
                }

                @Override
                public void onFail(MKBaseObject mkResponse) {
                    Toast.makeText(getActivity(), mkResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    hideProgress();
                    if (uploadResponse != null) {
                        uploadResponse.setCancelled(true);
                    }
                }

                @Override
                public void onError() {
                    hideProgress();
                    Toast.makeText(getActivity(), "网络链接异常", Toast.LENGTH_SHORT).show();
                    if (uploadResponse != null) {
                        uploadResponse.setCancelled(true);
                    }
                }
            });
        } else {
            MKUserCenter.updateUserAuthInfo(authInfo, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkResponse) {
                    MKAuthInfoResponse mkAuthInfoResponse = (MKAuthInfoResponse) mkResponse.getData();
                    hideProgress();
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    onAuthSubmitted();
                    if (uploadResponse != null) {
                        uploadResponse.setFinished(true);
                    }
                    if (verifyListener != null) {
                        verifyListener.onVerifySuccess();
                    }
                }

                @Override
                public void onFail(MKBaseObject mkResponse) {
                    Toast.makeText(getActivity(), mkResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    hideProgress();
                    if (uploadResponse != null) {
                        uploadResponse.setCancelled(true);
                    }
                }

                @Override
                public void onError() {
                    hideProgress();
                    Toast.makeText(getActivity(), "网络链接异常", Toast.LENGTH_SHORT).show();
                    if (uploadResponse != null) {
                        uploadResponse.setCancelled(true);
                    }
                }
            });
        }
    }

    /**
     * 照片压缩
     *  @param file 路径
     * @param tag 标志
     */
    private void startCompress(File file, Object tag) {
        // Compression runs on a plain thread, and its result comes back through compressHandler.
        // That handler was built with the no-argument Handler constructor, so it delivers on the
        // looper of the thread that constructed the fragment.
        SaveBitmapRunnable runnable = new SaveBitmapRunnable(file, compressHandler, tag);
        // Compressed copies go to the app cache directory rather than the public pictures
        // directory, which SaveBitmapRunnable only uses as a fallback.
        runnable.directory = getActivity().getCacheDir();
        new Thread(runnable).start();
    }

    /**
     * 压缩结果Handler
     */
    private CompressBitmapHandler compressHandler = new CompressBitmapHandler() {
        @Override
        protected void onCompressed(File originalFile, File compressedFile, Object tag) {
            // A null compressed file means the source was missing or writing the JPEG failed, and
            // the view and tag stay as they were.
            if (compressedFile == null) {
                Toast.makeText(getActivity(), "图片处理失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Tags are compared by identity, so anything other than foreTag, including backTag, is
            // shown on the back view.
            if (tag == foreTag) {
                showForeImage(compressedFile);
            } else {
                showBackImage(compressedFile);
            }
        }
    };

    /**
     * 选取照片
     *
     * @param requestCode 请求码
     */
    private void pickPhoto(int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, requestCode);
    }

    /**
     * 现场拍照
     *
     * @param requestCode 请求码
     */
    private void takePhoto(int requestCode) {
        Intent takeIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The file gets a fixed name per side in the public pictures directory, and any existing
        // file of that name is deleted first, so an earlier capture is not read as the new one.
        // photoUri is kept for onActivityResult and saved with the instance state.
        photoUri = Uri.fromFile(createPhotoFile(requestCode));
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takeIntent, requestCode);
    }

    /**
     * 创建拍照的文件名
     *
     * @param requestCode 请求码
     * @return
     */
    private File createPhotoFile(int requestCode) {
        String filename;
        // Fore codes map to CARD_FORE_FILE_NAME, and every other code, including both back codes,
        // maps to CARD_BACK_FILE_NAME. Both names carry VERIFY_FILE_PREFIX, which makes
        // SaveBitmapRunnable delete the raw capture after decoding it.
        switch (requestCode) {
            case REQUEST_CODE_FORE_CAPTURE:
            case REQUEST_CODE_FORE_PICK:
                filename = CARD_FORE_FILE_NAME;
                break;
            default:
                filename = CARD_BACK_FILE_NAME;
                break;
        }
        File file = new File(getPhotoDirectory(), filename);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * Location the camera is asked to write. It is null until takePhoto() runs or a saved state
     * restores it.
     */
    private Uri photoUri;
    /**
     * 拍照目录
     */
    private static File getPhotoDirectory() {
        // Static so SaveBitmapRunnable, a static nested class, can fall back to it when no
        // directory is set.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 上传图片进度弹框
     */
    private UpLoadPhotoProgressDialog uploadProgressDialog;

    /**
     * 上传图片进度弹框
     *
     * @param text 文本
     */
    private void showProgress(String text) {
        // A null text keeps the current message. Calling this while the dialog is already showing
        // just updates the text, which is how the n/m upload count advances.
        if (uploadProgressDialog != null) {
            if (text != null) {
                uploadProgressDialog.setMessage(text);
            }
            uploadProgressDialog.show();
        }
    }

    /**
     * 隐藏上传进度
     */
    final void hideProgress() {
        if (uploadProgressDialog != null) {
            // hide() rather than dismiss() keeps the same dialog instance for the next
            // showProgress() call.
            uploadProgressDialog.hide();
        }
    }

    /**
     * 显示拍照弹框
     */
    final void showPhotoChoice() {
        // The dialog is shown only if no fragment with PHOTO_CHOICE_TAG is registered in the
        // fragment manager.
        if (getFragmentManager().findFragmentByTag(PHOTO_CHOICE_TAG) == null) {
            photoChoiceDialog.setListener(photoChoiceListener);
            photoChoiceDialog.show(getFragmentManager(), PHOTO_CHOICE_TAG);
        }
    }

    /**
     * 隐藏拍照弹框
     */
    private void dismissPhotoChoice() {
        photoChoiceDialog.dismiss();
    }

    /**
     * 查询加载中弹框
     */
    ProcessDialog fetchingDialog;
    /**
     * Receiver for fetch and submit outcomes; every callback site checks it for null.
     */
    VerifyListener verifyListener;

    /**
     * 展示拍照的身份证正面照片
     *
     * @param file 路径
     */
    private void showForeImage(File file) {
        // The image is decoded at the view's current size. The File tag marks this side as a new
        // photo that uploadPhotos() must upload.
        cardForeView.setImageBitmap(BitmapUtil.decodeSampledBitmap(file, cardForeView.getWidth(), cardForeView.getHeight()));
        cardForeView.setTag(TAG_PHOTO_ID_CARD, file);
        hideForeHints();
    }

    /**
     * 展示认证的身份证正面照片
     *
     * @param url 路径
     */
    private void showForeUrl(String url) {
        // The String URL tag marks this side as already on the server, so uploadPhotos() counts it
        // without uploading.
        MKImage.getInstance().getImage(url, MKImage.ImageSize.SIZE_250, cardForeView);
        cardForeView.setTag(TAG_PHOTO_ID_CARD, url);
        hideForeHints();
    }

    /**
     * 展示拍照的身份证反面照片
     *
     * @param file 路径
     */
    private void showBackImage(File file) {
        cardBackView.setImageBitmap(BitmapUtil.decodeSampledBitmap(file, cardBackView.getWidth(), cardBackView.getHeight()));
        cardBackView.setTag(TAG_PHOTO_ID_CARD, file);
        hideBackHints();
    }

    /**
     * 展示认证的身份证反面照片
     *
     * @param url 路径
     */
    private void showBackUrl(String url) {
        MKImage.getInstance().getImage(url, MKImage.ImageSize.SIZE_250, cardBackView);
        cardBackView.setTag(TAG_PHOTO_ID_CARD, url);
        hideBackHints();
    }

    /**
     * 隐藏身份证正面照片背景和提示
     */
    private void hideForeHints() {
        // Hiding the placeholder background and text reveals the image beneath them once a photo
        // is set.
        cardForeBackground.setVisibility(View.GONE);
        cardForeText.setVisibility(View.GONE);
    }

    /**
     * 隐藏身份证反面照片背景和提示
     */
    private void hideBackHints() {
        cardBackBackground.setVisibility(View.GONE);
        cardBackText.setVisibility(View.GONE);
    }

    /**
     * 认证图片上传任务
     */
    List<UpLoadPhotoTask> uploadTasks = new ArrayList<>();

    /**
     * State of the latest uploadPhotos() call. saveAuthInfo()'s callbacks and cancelUploadTasks()
     * also update it, and it is null until the first photo submission.
     */
    UploadResponse uploadResponse;

    /**
     * Record from the last successful fetch that found one, read only on the branch where
     * authState is 1.
     */
    MKAuthInfo authInfo;

    /**
     * 认证状态回调
     */
    public static interface VerifyListener {
        /**
         * 开始上传
         */
        void onUploadStarted();

        /**
         * 上传失败
         */
        void onUploadFailed();

        /**
         * 认证成功
         */
        void onVerifySuccess();

        /**
         * 认证获取成功
         */
        void onAuthFetched();

        /**
         * 没有认证信息
         */
        void onAuthNotFound();
    }

    /**
     * 图片压缩Handler
     */
    static class CompressBitmapHandler extends Handler {

        /**
         * Forwards every non-null message's original file, compressed file and tag to
         * onCompressed(). Subclasses override onCompressed(), which does nothing by default.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (hasMessage(msg)) {
                onCompressed(getOriginalFile(msg), getCompressedFile(msg), getMessageTag(msg));
            }
        }

        protected void onCompressed(File originalFile, File compressedFile, Object tag) {

        }

        public boolean hasMessage(Message msg) {
            return msg != null;
        }

        private static final String ORIGINAL_FILE_KEY = "EXTRA_FILE";
        private static final String COMPRESSED_FILE_KEY = "EXTRA_FILE_NEW";
        /**
         * Both files travel as Serializable bundle extras, while the side tag, a plain Object,
         * rides in msg.obj and keeps its identity for the == checks in compressHandler.
         */
        public static Message buildMessage(File originalFile, File compressedFile, Object tag) {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putSerializable(ORIGINAL_FILE_KEY, originalFile);
            b.putSerializable(COMPRESSED_FILE_KEY, compressedFile);
            msg.obj = tag;
            msg.setData(b);
            return msg;
        }

        public static File getOriginalFile(Message msg) {
            return (File) (msg.getData().getSerializable(ORIGINAL_FILE_KEY));
        }

        public static File getCompressedFile(Message msg) {
            return (File) (msg.getData().getSerializable(COMPRESSED_FILE_KEY));
        }

        public static Object getMessageTag(Message msg) {
            return msg.obj;
        }

    }

    /**
     * 压缩图片
     */
    private static class SaveBitmapRunnable implements Runnable {
        private File file;
        private CompressBitmapHandler handler;
        private Object tag;
        /**
         * Output directory assigned by startCompress() after construction. When it is null, run()
         * writes to the public pictures directory.
         */
        private File directory;

        public SaveBitmapRunnable(File file) {
            this.file = file;
        }

        public SaveBitmapRunnable(File file, CompressBitmapHandler handler, Object tag) {
            this.file = file;
            this.handler = handler;
            this.tag = tag;
        }

        /**
         * Handler access is synchronized so a handler replaced through setHandler() on another
         * thread is seen by the worker when it reports.
         */
        public synchronized CompressBitmapHandler getHandler() {
            return handler;
        }

        public synchronized void setHandler(CompressBitmapHandler handler) {
            this.handler = handler;
        }

        public synchronized void notifyCompressed(File originalFile, File compressedFile, Object tag) {
            if (handler != null) {
                handler.sendMessage(CompressBitmapHandler.buildMessage(originalFile, compressedFile,
                        tag));
            }
        }

        public synchronized void notifyFailed() {
            if (handler != null) {
                // Reports the original file with a null compressed file, which compressHandler
                // treats as a processing failure.
                handler.sendMessage(CompressBitmapHandler.buildMessage(file, null, tag));
            }
        }

        @Override
        public void run() {
            // A missing source reports failure right away.
            if (!file.exists()) {
                notifyFailed();
                return;
            }
            String path = file.getAbsolutePath();
            // A path that already holds the compressed prefix is reported as its own compressed
            // file, so an already compressed image is not processed again.
            if (path.contains(COMPRESSED_FILE_PREFIX)) {
                notifyCompressed(file, file, tag);
                return;
            }
            String filename = file.getName();
            File targetDirectory = directory != null ? directory : getPhotoDirectory();
            // Output name is the prefix plus the source name. For example, _mk_verify_card_fore
            // becomes _mk_compressed__mk_verify_card_fore in the target directory.
            File newFile = new File(targetDirectory, COMPRESSED_FILE_PREFIX + filename);
            // Orientation is read from the source before the source may be deleted below. The
            // photo is then decoded through compressPhoto with 640 as its size argument and
            // rotated by that degree.
            final int degree = RefundPhotoHelper.readBitmapDegree(path);
            final Bitmap bitmap = RefundPhotoHelper.compressPhoto(path, 640);
            final Bitmap rotatedBitmap = RefundPhotoHelper.rotateBitmap(degree, bitmap);
            // Files whose path carries VERIFY_FILE_PREFIX, the camera outputs named by
            // createPhotoFile(), are deleted once decoded, while other picked files are left in
            // place.
            if (file.getPath().contains(VERIFY_FILE_PREFIX)) {
                file.delete();
            }
            // Removing a previous output first means the stream below writes a new file rather
            // than reusing an old one.
            if (newFile.exists()) {
                newFile.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(newFile);
                // Writes JPEG at quality 80 and reports success only after compress() returns. Any
                // exception thrown while opening or writing is caught and reported as a failure
                // instead.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                notifyCompressed(file, newFile, tag);
            } catch (Exception e) {
                // 压缩失败时通知
                notifyFailed();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Upload state for one submission, shared by the two listeners. A URL field becomes non-null
     * once that side finishes uploading or was already a URL.
     */
    static class UploadResponse {
        String frontUrl;
        String backUrl;
        private boolean finished = false;
        private boolean cancelled = false;

        private UploadResponse() {
        }

        /**
         * Counts non-null URLs, giving 0 to 2. uploadPhotos() compares it with stageCount to
         * decide when to save.
         */
        public int getUploadedCount() {
            int count = 0;
            if (frontUrl != null) {
                count += 1;
            }
            if (backUrl != null) {
                count += 1;
            }
            return count;
        }

        public String getFrontUrl() {
            return frontUrl;
        }

        public void setFrontUrl(String frontUrl) {
            this.frontUrl = frontUrl;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        /**
         * True while a submission is still open, meaning neither cancelled nor finished.
         * uploadPhotos() returns early in that case.
         */
        public boolean canUpload() {
            return !cancelled && !finished;
        }
    }

    /**
     * Cancelling the fetch dialog finishes the host activity when the dialog is still attached, so
     * the screen is not left without its record.
     */
    public static class FetchingDialog extends ProcessDialog {
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
