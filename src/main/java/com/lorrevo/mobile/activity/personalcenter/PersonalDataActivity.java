/*
 * Shows and edits a user's profile: head image, name, birthday and gender. The UserInfoBean passed
 * through start is read in initData and copied into the bound views, and loadData closes the
 * screen if none arrived. Row clicks go through onClickMode to the name screen, a date picker, a
 * gender popup or an image picker. Birthday and gender changes are sent through NetWorkUtil and
 * shown only on success. A new head image goes from the picker to the crop screen, is saved to a
 * file on a worker thread, is handed back through handler, uploaded, and then registered with
 * updateHeadUrl. Each successful change posts an UpdatePersonalCenterEvent on the Bus.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.business.fileupload.ImageUpload;
import com.lorrevo.mobile.business.fileupload.ImageUploadBean;
import com.lorrevo.mobile.business.fileupload.OnFileUploadCallback;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.login.UserInfoBean;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.widget.DateTimePickerUtil;
import com.lorrevo.mobile.widget.SelectGenderPopupWindow;
import com.lorrevo.mobile.widget.SelectImagPopupWindow;
import com.lorrevo.mobile.widget.WSImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Description :个人信息
 */

public class PersonalDataActivity extends BaseActivity implements DateTimePickerUtil.OnDateTimeSetListener, SelectGenderPopupWindow.SelectGenderWindowListener {

    /**
     * Formats the birthday sent to the server and the text shown after a successful update, so the
     * request and the label always match.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Compared in onActivityResult to pick out the name-editing result, which carries the new text
     * under the extra "name".
     */
    public static final int REQUEST_NAME = 0x01;

    /**
     * Created on first use in showGenderPopup and reused afterwards.
     */
    private SelectGenderPopupWindow genderWindow = null;


    @BindView(R.id.personal_data_niename)
    public TextView personalDataNiename;
    @BindView(R.id.personal_data_birthday)
    public TextView personalDataBirthday;
    @BindView(R.id.personal_data_gender_tv)
    public TextView personalDataGendertv;
    @BindView(R.id.personal_head_portrait_icon)
    public WSImageView personalHeadPortraitIcon;


    /**
     * The bean travels as a Serializable extra under "userInfoBean", the same key initData reads
     * back.
     */
    public static void start(Activity activity, UserInfoBean userInfoBean) {
        Intent intent = new Intent(activity, PersonalDataActivity.class);
        intent.putExtra("userInfoBean", userInfoBean);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.personal_data_tv);
        // If the extra is missing, userInfo stays null, the views keep their layout defaults, and
        // loadData then finishes the activity.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfoBean");
        if (userInfo != null) {
            onInviteClick();
        }
    }


    @Override
    protected String getPageName() {
        return "PersonalInfo";
    }

    /**
     * The screen's copy of the profile. The gender handlers read and update its sex, so picking
     * the current value again sends no request.
     */
    UserInfoBean userInfo = null;

    /**
     * Copies the profile into the views. An empty head URL, name or birthday leaves the matching
     * view unchanged. Sex 0 shows personal_data_sex_max, 1 shows personal_data_sex_min, and any
     * other value, such as 2, shows the secrecy text.
     */
    private void onInviteClick() {
        if (!TextUtils.isEmpty(userInfo.getHead_url())) {
            QcsImageLoader.getInstance().displayImage(userInfo.getHead_url(), personalHeadPortraitIcon, 3, QcsImageLoaderOption.getGrayCornerOptions());
        }
        if (!TextUtils.isEmpty(userInfo.getName())) {
            personalDataNiename.setText(userInfo.getName());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            personalDataBirthday.setText(userInfo.getBirthday());
        }

        if (userInfo.getSex() == 0) {
            personalDataGendertv.setText(getResources().getText(R.string.personal_data_sex_max));
        } else if (userInfo.getSex() == 1) {
            personalDataGendertv.setText(getResources().getText(R.string.personal_data_sex_min));
        } else {
            personalDataGendertv.setText(getResources().getText(R.string.personal_data_maintain_secrecy));
        }

    }

    @Override
    protected void loadData() {
        if (userInfo == null) {
            finish();
        }
    }

    @OnClick({R.id.personal_data_head_portrait_rl, R.id.personal_data_nickname_rl,
            R.id.personal_data_birthday_rl, R.id.personal_data_sex_rl,R.id.personal_head_portrait_icon})
    public void onClickMode(View view) {
        // The head portrait row needs a network connection before it opens the image source popup;
        // without one it only shows a toast.
        if (view.getId() == R.id.personal_data_head_portrait_rl) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                onTimeOut();
            } else {
                showShortToast(R.string.network_error);
            }
        } else if (view.getId() == R.id.personal_data_nickname_rl) {
            // The current label text is passed as the starting value for the name screen.
            PersonalNameActivity.start(this, personalDataNiename.getText().toString());
        } else if (view.getId() == R.id.personal_data_birthday_rl) {
            // The picker is seeded with the shown birthday text, and the chosen date comes back
            // through onDateTimeSet.
            DateTimePickerUtil.showDatePickerWithTag(this, this, getFragmentManager(), personalDataBirthday.getText().toString());
        } else if (view.getId() == R.id.personal_data_sex_rl) {
            showGenderPopup();
        }else if(view.getId() == R.id.personal_head_portrait_icon){
            // With no head URL there is nothing to enlarge, so the tap is ignored; otherwise the
            // one URL is shown as a one-item photo detail list.
            if(TextUtils.isEmpty(userInfo.getHead_url())){
                return;
            }
            List<String> list =new ArrayList<String>();
            list.add(userInfo.getHead_url());
            PhotoDetailActivity.start(this,list,false);
        }
    }


    private void showGenderPopup() {
        if (genderWindow == null) {
            genderWindow = new SelectGenderPopupWindow(this);
        }
        // The listener is set again on every show, not only when the popup is created.
        genderWindow.setSelectGenderWindowListener(this);
        genderWindow.show();
    }

    private SelectImagPopupWindow imageWindow = null;

    /**
     * Opens the image source popup, creating it once; setActivity is repeated before each show.
     */
    public void onTimeOut() {

        if (imageWindow == null) {
            imageWindow = new SelectImagPopupWindow(this);
        }
        imageWindow.setActivity(this);
        imageWindow.show();

    }

    @Override
    protected void onImagesSelected(@NonNull List<String> images) {
        super.onImagesSelected(images);
        // Only the first chosen image goes to the crop screen; an empty list does nothing.
        if (images.size() > 0) {
            HeadPortraitTailorActivity.launch(this, images.get(0));//直接进入剪辑页面
        }
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Created in a field initializer, so it is tied to the activity's main thread and delivers the
     * saved path from the worker thread there. A non-empty path starts the upload; null or empty
     * shows a system error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            if (!TextUtils.isEmpty(str)) {
                uploadImage(str);
            } else {
                showShortToast(R.string.system_error_tips);
            }
        }
    };

    /**
     * Final step of a head image change, which registers the uploaded URL with the profile. On
     * success it updates userInfo, the stored head URL and the shown image, then posts the refresh
     * event. uploadCallback has already cleared loading before this call, so only the failure
     * paths clear it again.
     */
    private void uploadHeadPortrait(final String headUrl) {
        NetWorkUtil.updateHeadUrl(headUrl, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBusinessResult) {
                if (userInfo != null) {
                    userInfo.setHead_url(headUrl);
                }
                showShortToast(R.string.personal_data_upload_head_image_tv);

                StorgeDataUtil.setHeadUrl(headUrl);
                QcsImageLoader.getInstance().displayImage(headUrl, personalHeadPortraitIcon, 3, QcsImageLoaderOption.getBaGrayCornerOptions());

                Bus.getBus().post(new UpdatePersonalCenterEvent("getuserinfo"));
            }

            @Override
            public void onFail(MKBaseObject mkBusinessResult) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showShortToast(R.string.personal_data_upload_head_image_tv);
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showShortToast(R.string.personal_data_upload_head_image_tv);
            }
        });

    }


    /**
     * The picked time in millis is formatted with DATE_PATTERN twice, once for the request and
     * once for the label. The label changes only after the server accepts the value, and
     * userInfo's birthday is not changed here. Loading is shown before the request and cleared in
     * every callback.
     */
    @Override
    public void onDateTimeSet(final long millis) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            NetWorkUtil.updateBirthday(DateUtils.formatDate(DATE_PATTERN, millis), new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBusinessResult) {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                    personalDataBirthday.setText(DateUtils.formatDate(DATE_PATTERN, millis));

                    Bus.getBus().post(new UpdatePersonalCenterEvent("getuserinfo"));
                }

                @Override
                public void onFail(MKBaseObject mkBusinessResult) {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                }

                @Override
                public void onError() {
                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                }
            });

        } else {
            showShortToast(R.string.network_error);
        }

    }

    @Override
    public void onMaleSelected(SelectGenderPopupWindow selectOrderRefundWindow) {
        // Skips the request when the profile already has sex 0. On success userInfo and the label
        // change together; onFail shows the server's message in a long toast, and onError shows a
        // network error toast.
        if (userInfo.getSex() != 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                NetWorkUtil.updateSex(0, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBusinessResult) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        userInfo.setSex(0);
                        personalDataGendertv.setText(getResources().getText(R.string.personal_data_sex_max).toString());

                        Bus.getBus().post(new UpdatePersonalCenterEvent("getuserinfo"));
                    }

                    @Override
                    public void onFail(MKBaseObject mkBusinessResult) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);

                        showLongToast(mkBusinessResult.getMsg());
                    }

                    @Override
                    public void onError() {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showShortToast(R.string.network_error);
                    }
                });
            } else {
                showShortToast(R.string.network_error);
            }
        }

    }

    @Override
    public void onFemaleSelected(SelectGenderPopupWindow selectGenderPopupWindow) {
        // Same flow as onMaleSelected, with sex value 1 and the personal_data_sex_min label.
        if (userInfo.getSex() != 1) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                NetWorkUtil.updateSex(1, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBusinessResult) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        userInfo.setSex(1);
                        personalDataGendertv.setText(getResources().getText(R.string.personal_data_sex_min).toString());

                        Bus.getBus().post(new UpdatePersonalCenterEvent("getuserinfo"));
                    }

                    @Override
                    public void onFail(MKBaseObject mkBusinessResult) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showLongToast(mkBusinessResult.getMsg());
                    }

                    @Override
                    public void onError() {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showShortToast(R.string.network_error);
                    }
                });
            } else {
                showShortToast(R.string.network_error);
            }
        }

    }

    @Override
    public void onSecretSelected(SelectGenderPopupWindow selectGenderPopupWindow) {
        // Same flow with sex value 2 and the secrecy label, matching the fallback branch in
        // onInviteClick.
        if (userInfo.getSex() != 2) {
            if (NetworkUtils.isNetworkAvailable(PersonalDataActivity.this)) {
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                NetWorkUtil.updateSex(2, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBusinessResult) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        userInfo.setSex(2);
                        personalDataGendertv.setText(getResources().getText(R.string.personal_data_maintain_secrecy).toString());

                        Bus.getBus().post(new UpdatePersonalCenterEvent("getuserinfo"));
                    }

                    @Override
                    public void onFail(MKBaseObject mkBusinessResult) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showLongToast(mkBusinessResult.getMsg());
                    }

                    @Override
                    public void onError() {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showShortToast(R.string.network_error);
                    }
                });
            } else {
                showShortToast(R.string.network_error);
            }
        }

    }

    @Override
    public void onGenderOther(SelectGenderPopupWindow selectGenderPopupWindow) {

    }

    /**
     * Only cancel dismisses the popup from this class; the sex handlers above never call dismiss.
     */
    @Override
    public void onGenderCancel(SelectGenderPopupWindow selectGenderPopupWindow) {
        selectGenderPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code: REQUEST_NAME for the nickname, REQUEST_TAILOR for the cropped
        // head image.
        if (requestCode == REQUEST_NAME) {
            if (resultCode == RESULT_OK) {
                // A blank returned name keeps the old label.
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    personalDataNiename.setText(name);
                }
            }
        } else if (requestCode == HeadPortraitTailorActivity.REQUEST_TAILOR) {
            if (resultCode == RESULT_OK) {

                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The cropped image arrives as a byte array under "dataTailorImage". Decoding
                    // it and writing it to disk run on a new thread so the main thread is not
                    // blocked.
                    final byte[] byteArrayExtra = data.getByteArrayExtra("dataTailorImage");
                    showLoadingWithMessage(LoadingUiType.DIALOGTOAST, true, R.string.personal_data_upload_image_tv);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = UIUtils.getInstance().bytesToBitmap(byteArrayExtra);

                                UUID uuid = UUID.randomUUID();
                                long currentTimeMillis = System.currentTimeMillis();
                                // The name is the random UUID followed by the current millis and
                                // ".png", for example "<uuid><millis>.png", so each crop gets a
                                // distinct file.
                                StringBuffer file_name = new StringBuffer().append("" + uuid).append("" + currentTimeMillis).append(".png");
                                String path = UIUtils.getInstance().saveBitmap(PersonalDataActivity.this, bitmap, file_name.toString());
                                // The path goes back through handler because the upload it starts
                                // clears loading and shows toasts, which must run on the main
                                // thread.
                                Message msg = new Message();
                                msg.obj = path;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // When saving fails, loading is cleared and the toast is shown on
                                // the main thread through handler.post.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                                        showShortToast(R.string.system_error_tips);
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    showShortToast(R.string.network_error);
                }

            }
        }
    }

    /**
     * ImageUpload builds the remote file name from the local path, and the result arrives in
     * uploadCallback.
     */
    private void uploadImage(String str) {
        ImageUploadBean imageUploadBean = new ImageUploadBean(str, ImageUpload.buildFileName(str));
        ImageUpload.getImageInstance().upload("2", imageUploadBean, uploadCallback);
    }

    private final OnFileUploadCallback uploadCallback = new OnFileUploadCallback() {

        // Clears loading, stores the returned URL under "head_url" in MKStorage, then registers it
        // through uploadHeadPortrait, which runs without the loading dialog.
        @Override
        public void onUploadSuccess(String path, String url) {
            super.onUploadSuccess(path, url);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MKStorage.setStringValue("head_url", url);
            uploadHeadPortrait(url);
        }

        @Override
        public void onUploadFailed(String path, String errMsg) {
            super.onUploadFailed(path, errMsg);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            showShortToast(R.string.personal_data_upload_image_fail);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages and posts keeps a path saved after the activity closed from
        // starting an upload or showing a toast on a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
