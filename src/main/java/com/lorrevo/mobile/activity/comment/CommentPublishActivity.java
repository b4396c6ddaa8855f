/*
 * Lets a buyer rate one ordered item, write a comment, attach photos and submit them. start passes
 * the order id and item in the intent; initData reads them back, fills the product header and
 * builds the photo strip. picList is the shared state: a bean with a file path is a chosen photo,
 * and a bean with an empty path is the add slot. During upload each photo bean gains a task id and
 * then a URL. publishComment checks the text and rating, and uploadPicturesThenSubmit uploads
 * every photo that has no URL yet. updateUploadProgress submits once every chosen photo has a URL,
 * and a successful submission closes the screen and posts UpdateOrderListEvent.
 */
package com.lorrevo.mobile.activity.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.get.SkuSpec;
import com.brilelia.uikit.component.UpLoadPhotoProgressDialog;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.ReturnGoodsDetailsPicAdapter;
import com.lorrevo.mobile.business.fileupload.ImageUpload;
import com.lorrevo.mobile.business.fileupload.ImageUploadBean;
import com.lorrevo.mobile.business.fileupload.OnFileUploadCallback;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.comment.CommentCenter;
import com.lorrevo.mobile.data.bean.order.OrderReturnPicBean;
import com.lorrevo.mobile.data.event.UpdateOrderListEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.LimitEditText;
import com.lorrevo.mobile.widget.QCSRatingBar;
import com.lorrevo.mobile.widget.SelectImageDialog;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.recyclerview.SpaceItemDecoration;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommentPublishActivity extends BaseActivity implements ReturnGoodsDetailsPicAdapter.Listener {
    @BindView(R.id.iv_product)
    WSImageView ivProduct;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.rb_rate)
    QCSRatingBar rbRate;
    @BindView(R.id.tv_rate_tip)
    TextView tvRateTip;
    @BindView(R.id.let_comment)
    LimitEditText letComment;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    /**
     * The same list object is handed to picAdapter, and each change to it here is followed by
     * notifyDataSetChanged so the strip redraws.
     */
    ArrayList<OrderReturnPicBean> picList;

    private int orderId;
    private MKOrder.OrderItem orderItem;
    /**
     * Index of the add slot the user tapped, or -1 when no pick is under way; onImagesSelected
     * consumes it and resets it.
     */
    private int addPhotoPosition = -1;
    private ReturnGoodsDetailsPicAdapter picAdapter;
    private UpLoadPhotoProgressDialog uploadDialog;

    /**
     * initData reads both extras back under these same keys.
     */
    public static void start(Activity activity, int orderId, MKOrder.OrderItem orderItem) {
        Intent intent = new Intent(activity, CommentPublishActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderItem", orderItem);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_comment_publish;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The comment is stored only when non-empty, so restoring leaves the field alone
        // otherwise.
        outState.putFloat("countSelected", rbRate.getCountSelected());
        String comment = letComment.getText();
        if (!TextUtils.isEmpty(comment)) {
            outState.putString("comment", comment);
        }
        outState.putInt("addPhotoPosition", addPhotoPosition);
        // The whole list is saved, including the add slot and any URLs or task ids its beans hold.
        outState.putParcelableArrayList("picList", picList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            float countSelected = savedInstanceState.getFloat("countSelected");
            // A zero rating means none was chosen, so the bar keeps its current state.
            if (countSelected > 0) {
                rbRate.setCountSelected(countSelected);
            }

            String comment = savedInstanceState.getString("comment");
            if (!TextUtils.isEmpty(comment) && letComment != null) {
                letComment.setText(comment);
            }
            addPhotoPosition = savedInstanceState.getInt("addPhotoPosition");

            ArrayList<OrderReturnPicBean> picList = savedInstanceState.getParcelableArrayList("picList");
            if (picList != null && picList.size() > 0) {
                // Contents are copied into the existing list instead of reassigning the field,
                // because picAdapter was constructed with that list object.
                this.picList.clear();
                this.picList.addAll(picList);
                if (picAdapter != null) {
                    picAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.publish_comment);

        // orderId falls back to 0 when the extra is missing.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderItem = (MKOrder.OrderItem) getIntent().getSerializableExtra("orderItem");
        // onTimeOut fills the header and installs the rating listener; onInviteClick sets picList
        // up with one add slot.
        onTimeOut();
        onInviteClick();
    }

    @Override
    protected String getPageName() {
        return "CommentPublish";
    }

    @Override
    protected String getStatisticsPageName() {
        return String.valueOf(orderId);
    }

    public void onTimeOut() {
        if (orderItem != null) {
            QcsImageLoader.getInstance().displayImage(orderItem.getIcon_url(), ivProduct, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            tvProduct.setText(orderItem.getItem_name());

            List<SkuSpec> skuSpecList = orderItem.getSku_spec_list();
            StringBuilder sb = new StringBuilder();
            // Spec values are joined with " | " for display, so "Red" and "XL" show "Red | XL"; an
            // empty spec list gives empty text.
            int specSize = skuSpecList.size();
            for (int i = 0; i < specSize; i++) {
                sb.append(skuSpecList.get(i).getValues());
                if (i != specSize - 1) {
                    sb.append(" | ");
                }
            }
            tvSku.setText(sb.toString());
        }

        rbRate.setOnRatingChangeListener(new QCSRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(float rating) {
                // The tip stays hidden until the first rating change.
                if (!tvRateTip.isShown()) {
                    tvRateTip.setVisibility(View.VISIBLE);
                }

                // Three tiers: 1 or below uses the first text, above 1 up to 3 (for example 2.5)
                // the second, and above 3 (for example 4) the third.
                if (rating <= 1) {
                    tvRateTip.setText(R.string.product_rate_1);
                } else if (rating <= 3) {
                    tvRateTip.setText(R.string.product_rate_2_3);
                } else {
                    tvRateTip.setText(R.string.product_rate_4_5);
                }
            }
        });
    }

    private void onInviteClick() {
        picList = new ArrayList<>();
        // The list starts with one empty bean; its empty file path makes the other methods treat
        // it as the add slot and never count it as a photo.
        picList.add(new OrderReturnPicBean());
        // Horizontal layout with vertical scrolling switched off, so the photo strip only scrolls
        // sideways.
        rvPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picAdapter = new ReturnGoodsDetailsPicAdapter(this, picList, this);
        rvPicture.setAdapter(picAdapter);

        // The gap between photos is 16dp, converted to pixels for the decoration.
        int space = DisplayUtil.dipToPx(16.0);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, 0);
        itemDecoration.setEdgeSpacing(false, false);
        rvPicture.addItemDecoration(itemDecoration);
    }

    @Override
    protected void loadData() {
        exitWithConfirm();
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    private void exitWithConfirm() {
        // The confirmation appears only when text or a photo was entered; otherwise the screen
        // closes at once.
        if(hasUnsavedContent()) {
            new CommonAlertDialog.Builder(this)
                    .setMessage(R.string.publish_comment_back_confirm)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Non-empty text counts as content, even whitespace only, which publishComment would reject.
     * Without text, only a bean with a file path counts, so the add slot alone means nothing to
     * lose.
     */
    private boolean hasUnsavedContent() {
        if(TextUtils.isEmpty(letComment.getText())) {
            for(OrderReturnPicBean bean : picList) {
                if(!TextUtils.isEmpty(bean.getFilePath())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @OnClick(R.id.btn_comment)
    public void publishComment() {
        // Text is checked before rating, and only the first failing check shows its message.
        if (!isValidContent(letComment.getText())) {
            showShortToast(R.string.comment_content_empty);
            return;
        }

        if (rbRate.getCountSelected() <= 0) {
            showShortToast(R.string.comment_rate_empty);
            return;
        }

        // Photos are uploaded before submitting because the request carries their URLs.
        uploadPicturesThenSubmit();
    }

    private boolean isValidContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        // The "\\s*" alternative matches every run of whitespace, so replaceAll strips all of it:
        // " \n " becomes "" and is rejected, while " a b" becomes "ab" and passes.
        String regex = "\\s*|\t|\r|\n";
        Pattern pattern = Pattern.compile(regex);
        return !TextUtils.isEmpty(pattern.matcher(content).replaceAll(""));
    }

    /**
     * The rating is cast to int, so 4.5 is sent as 4, and the anonymous box is sent as 1 or 0.
     */
    private void submitComment() {
        // When NetworkUtils.isNetworkAvailable returns false, nothing is sent and this method shows no message.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The loading dialog stays up until one of the three callbacks clears it.
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            CommentCenter.publishComment(orderItem.getSku_id(), orderItem.getItem_uid(),
                    orderItem.getItem_name(), letComment.getText(), joinSkuValues(),
                    orderItem.getIcon_url(), collectPictureUrls(),
                    orderItem.getOrder_item_id(), String.valueOf(orderId),
                    (int) rbRate.getCountSelected(),
                    cbAnonymous.isChecked() ? 1 : 0, new MKBusinessListener() {
                        @Override
                        public void onSuccess(MKBaseObject mkBaseObject) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            // The screen closes before the toast and event, so the order list
                            // hears the "waiting_evaluation" update after the comment is accepted.
                            finish();
                            showShortToast(R.string.comment_publish_success);
                            Bus.getBus().post(new UpdateOrderListEvent("waiting_evaluation"));
                        }

                        @Override
                        public void onFail(MKBaseObject mkBaseObject) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            showLongToast(mkBaseObject.getMsg());
                        }

                        @Override
                        public void onError() {
                            // A network-level error only removes the loading dialog and shows no
                            // message.
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                        }
                    });
        }
    }

    /**
     * Uses the same spec order as the header but joins with "," and no spaces, so "Red" and "XL"
     * are sent as "Red,XL".
     */
    private String joinSkuValues() {
        List<SkuSpec> skuSpecList = orderItem.getSku_spec_list();
        StringBuilder sb = new StringBuilder();
        int size = skuSpecList.size();
        for (int i = 0; i < size; i++) {
            sb.append(skuSpecList.get(i).getValues());
            if (i != size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    // =====================================图片上传=====================================================
    private OnFileUploadCallback uploadCallback = new OnFileUploadCallback() {
        // Finds the bean owning this task id, stores its URL and clears the id, then recounts
        // progress, which may trigger submission. An id held by no bean, such as a cancelled
        // task's, changes nothing but still recounts.
        @Override
        public void onUploadSuccess(String taskId, String url) {
            super.onUploadSuccess(taskId, url);
            for(OrderReturnPicBean bean : picList) {
                if(taskId.equals(bean.getTaskId())) {
                    bean.setUrl(url);
                    bean.setTaskId(null);
                    break;
                }
            }
            updateUploadProgress();
        }

        @Override
        public void onUploadProgress(String taskId, long current, long total) {
            super.onUploadProgress(taskId, current, total);
        }

        // A failed photo keeps no URL, so the progress dialog is closed with a message, and the
        // next publish tap schedules that file again.
        @Override
        public void onUploadFailed(String taskId, String message) {
            super.onUploadFailed(taskId, message);
            dismissUploadDialog();
            showLongToast(message);
        }
    };

    /**
     * Only beans that have a file path and no URL are uploaded. With three photos of which one
     * already has a URL, two uploads start, so a retry after a failure skips files already sent.
     */
    private void uploadPicturesThenSubmit() {
        List<String> pendingFiles = collectPendingFilePaths();
        // The two conditions are complementary, so exactly one branch runs.
        if(pendingFiles.size() <= 0) {
            submitComment();
        }
        if(pendingFiles.size() > 0) {
            // Cancelling first clears task ids left by an earlier attempt, so a late callback from
            // an old task cannot match a bean.
            cancelUploadTasks();

            for(OrderReturnPicBean bean : picList) {
                if(!TextUtils.isEmpty(bean.getFilePath()) && TextUtils.isEmpty(bean.getUrl())) {
                    String filePath = bean.getFilePath();
                    ImageUploadBean uploadBean = new ImageUploadBean(filePath, ImageUpload.buildFileName(filePath));
                    String uploadTaskId = ImageUpload.getImageInstance().upload("1", uploadBean, uploadCallback);
                    // The task id is stored on the bean so onUploadSuccess can find which photo
                    // finished.
                    bean.setTaskId(uploadTaskId);
                }
            }

            // Opening the dialog also draws the starting count through updateUploadProgress.
            showUploadDialog();
        }
    }

    private List<String> collectPendingFilePaths() {
        List<String> pendingFiles = new ArrayList<>();
        for(OrderReturnPicBean bean : picList) {
            if(!TextUtils.isEmpty(bean.getFilePath())
                    && TextUtils.isEmpty(bean.getUrl())) {
                pendingFiles.add(bean.getFilePath());
            }
        }
        return pendingFiles;
    }

    /**
     * Counts beans with a URL as finished, and every bean minus those with no file path as the
     * total. For a photo with a URL, a photo still uploading and the add slot, that is 1 of 2.
     */
    final synchronized void updateUploadProgress() {
        int finishedCount = 0;
        int totalCount = picList.size();
        for(OrderReturnPicBean bean : picList) {
            if(!TextUtils.isEmpty(bean.getUrl())) {
                finishedCount ++;
            }
            if(TextUtils.isEmpty(bean.getFilePath())) {
                totalCount --;
            }
        }

        uploadDialog.setProgressText(getString(R.string.file_uploading, finishedCount, totalCount));
        // The counts match only when every chosen photo has a URL; in the example above, the
        // second success makes 2 of 2 and the comment is submitted.
        if(finishedCount == totalCount) {
            dismissUploadDialog();
            submitComment();
        }
    }

    private void dismissUploadDialog() {
        // The checks let this run before the dialog exists or after it has closed.
        if(uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    private void cancelUploadTasks() {
        for(OrderReturnPicBean bean : picList) {
            // Clearing each id after cancelling means a bean no longer counts as having a task in
            // flight.
            if(!TextUtils.isEmpty(bean.getTaskId())) {
                ImageUpload.getImageInstance().cancel(bean.getTaskId());
                bean.setTaskId(null);
            }
        }
    }

    private void showUploadDialog() {
        // The dialog is created once and reused; if it is already showing, nothing happens and the
        // count is not redrawn here.
        if(uploadDialog == null || !uploadDialog.isShowing()) {
            if(uploadDialog == null) {
                uploadDialog = new UpLoadPhotoProgressDialog(CommentPublishActivity.this);
            }

            if(picList.size() > 0) {
                uploadDialog.show();
                updateUploadProgress();
            }
        }
    }

    @Override
    public void onPictureAdd(int position) {
        // Remembers which slot was tapped. The gallery route caps the pick at five minus the
        // photos already chosen, so with two photos up to three can be picked.
        addPhotoPosition = position;
        SelectImageDialog dialog = new SelectImageDialog(this);
        dialog.setListener(new SelectImageDialog.Listener() {
            @Override
            public void onCameraSelected() {
                openCamera();
            }

            @Override
            public void onGallerySelected() {
                int selected = 0;
                for(OrderReturnPicBean bean : picList) {
                    if(!TextUtils.isEmpty(bean.getFilePath())) {
                        selected ++;
                    }
                }
                pickMultipleImages(5 - selected);
            }
        });
        dialog.show();
    }

    @Override
    public void onPictureRemove(String filePath) {
        for (OrderReturnPicBean bean : picList) {
            if (filePath.equals(bean.getFilePath())) {
                picList.remove(bean);
                // An add slot is appended when the list is empty or ends in a real photo. A full
                // strip of five photos has no slot, so removing one leaves four photos and a new
                // slot.
                if (picList.size() == 0
                        || !TextUtils.isEmpty(picList.get(picList.size() - 1).getFilePath())) {
                    picList.add(picList.size(), new OrderReturnPicBean());
                }

                if (picAdapter != null) {
                    picAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void onImagesSelected(@NonNull List<String> pathList) {
        super.onImagesSelected(pathList);
        // Removes the tapped add slot and appends one bean per path, so [p1, slot] with two picks
        // becomes [p1, p2, p3].
        if (addPhotoPosition >= 0 && pathList.size() > 0) {
            picList.remove(addPhotoPosition);
            for (String path : pathList) {
                picList.add(new OrderReturnPicBean(path, null, null));
            }
        }

        // A new add slot is appended only below five entries, so [p1, p2, p3] gains a slot while
        // five photos get none.
        if (picList.size() < 5) {
            picList.add(picList.size(), new OrderReturnPicBean());
        }
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        // Reset so a later selection without a fresh tap does not remove an entry.
        addPhotoPosition = -1;
    }

    /**
     * Each URL is followed by a comma, so two photos give "u1,u2," and no uploaded photos give an
     * empty string.
     */
    private String collectPictureUrls() {
        StringBuilder builder = new StringBuilder();

        for(OrderReturnPicBean bean : picList) {
            if(!TextUtils.isEmpty(bean.getUrl())) {
                builder.append(bean.getUrl());
                builder.append(",");
            }
        }
        return builder.toString();
    }


}
