/*
 * Runs the refund form for one order line. It picks a form fragment from a flag, loads refund
 * reasons into a picker dialog, takes camera photos, uploads the photos that still lack a URL in
 * parallel, and then submits one MKOrderRefund. The submit path is sendRequest(View), then
 * uploadPhotos, then one callback per task into updateUploadProgress, and once every task that was
 * not cancelled has finished, the private sendRequest(). The fields uploadedUrls, uploadTasks and
 * uploading carry state between submits, so a photo that got a URL on an earlier attempt is not
 * uploaded again.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.refund.MKGetOrderRefundReasonListResponse;
import com.brilelia.lib.business.order.refund.MKOrderRefund;
import com.brilelia.lib.business.order.refund.MKOrderRefundReason;
import com.brilelia.uikit.component.CommentPhotoGridView;
import com.brilelia.uikit.component.UpLoadPhotoProgressDialog;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.RefundPhotoAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.RefundReasonDialog;
import com.lorbefen.mall.fragment.BaseRefundFragment;
import com.lorbefen.mall.fragment.RefundReceiveFragment;
import com.lorbefen.mall.fragment.RefundSendedFragment;
import com.lorbefen.mall.fragment.RefundUnSendedFragment;
import com.lorbefen.mall.task.UpLoadPhotoTask;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.RefundPhotoHelper;
import com.lorbefen.mall.utils.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundFragmentActivity extends BaseFragmentActivity {

    /**
     * The flag picks the form fragment in createFragment. Any value other than FLAG_SENDED or
     * FLAG_RECEIVE, including a missing extra, gets the un-sent form.
     */
    public static final int FLAG_UN_SENDED = 10;
    public static final int FLAG_SENDED = 20;
    public static final int FLAG_RECEIVE = 30;

    /**
     * The form fragment checks the amount before each submit and shows the chosen reason.
     */
    private BaseRefundFragment fragment;

    @ViewInject(value = R.id.photos)
    private CommentPhotoGridView photoGrid;
    private RefundPhotoAdapter photoAdapter;
    private String skuUid;
    private String orderUid;

    /**
     * These extras are read back later. The flag and the amounts are read in onCreate, while
     * order_item_id is read only when the refund is sent.
     */
    public static void start(Context context, String orderUid, String skuUid, long orderItemId, int flag, long amount, long discountAmount, long point) {
        Intent intent = new Intent(context, RefundFragmentActivity.class);
        intent.putExtra("order_uid", orderUid);
        intent.putExtra("sku_uid", skuUid);
        intent.putExtra("order_item_id", orderItemId);
        intent.putExtra("flag", flag);
        intent.putExtra("amount", amount);
        intent.putExtra("discount_amount", discountAmount);
        intent.putExtra("point", point);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_fragments);
        InjectUtils.injectActivity(this);
        // The reason list loads asynchronously. Until it arrives, reasonDialog stays null and
        // showReasonDialog does nothing.
        loadRefundReasons();

        skuUid = getIntent().getStringExtra("sku_uid");
        orderUid = getIntent().getStringExtra("order_uid");

        // With no flag extra, the default is FLAG_UN_SENDED, so the un-sent form is used.
        fragment = createFragment(getIntent().getIntExtra("flag", FLAG_UN_SENDED));

        Bundle args = new Bundle();
        // This is the same refund object that later gets the reason code, image list and item id
        // and is sent in sendRequest().
        args.putSerializable("obj", refund);
        args.putLong("amount", getIntent().getLongExtra("amount", 0));
        args.putLong("discount_amount", getIntent().getLongExtra("discount_amount", 0));
        args.putLong("point", getIntent().getLongExtra("point", 0));
        fragment.setArguments(args);
        // replace() swaps out whatever the container holds, so only the chosen fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();

        photoAdapter = new RefundPhotoAdapter(RefundFragmentActivity.this);
        photoGrid.setAdapter(photoAdapter);
    }

    private void loadRefundReasons() {
        MKOrderCenter.getOrderRefundReasonList(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                MKGetOrderRefundReasonListResponse response = (MKGetOrderRefundReasonListResponse) object;
                List<MKOrderRefundReason> reasons = response.getData().getRefund_reason_list();

                // The dialog is built only on success. Picking a reason writes its code into the
                // shared refund and also shows it in the fragment.
                reasonDialog = new RefundReasonDialog(RefundFragmentActivity.this, reasons);
                reasonDialog.setResultListener(new RefundReasonDialog.OnWheelResultListener() {
                    @Override
                    public void onReasonSelected(MKOrderRefundReason reason) {
                        refund.setRefund_reason_code(reason.getRefund_reason_code());
                        fragment.showReason(reason);
                    }
                });
            }

            // On failure or error no dialog is built, so the reason picker never opens on this
            // screen.
            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {

            }
        });
    }

    private BaseRefundFragment createFragment(int flag) {
        BaseRefundFragment fragment;
        // The default label comes first but still only catches unmatched values. For example, 20
        // gives RefundSendedFragment, 30 gives RefundReceiveFragment, and 10 or 0 gives
        // RefundUnSendedFragment.
        switch (flag) {
            default:
                fragment = new RefundUnSendedFragment();
                break;
            case FLAG_SENDED:
                fragment = new RefundSendedFragment();
                break;
            case FLAG_RECEIVE:
                fragment = new RefundReceiveFragment();
        }
        return fragment;
    }

    /**
     * The null check covers the time before reasons load, and the isShowing check stops a second
     * show on a repeated tap.
     */
    public void showReasonDialog() {
        if (reasonDialog != null && !reasonDialog.isShowing()) {
            reasonDialog.show();
        }
    }

    private final MKOrderRefund refund = new MKOrderRefund();
    RefundReasonDialog reasonDialog;

    /**
     * The amount is checked first. While a batch is uploading, a new tap only reopens the progress
     * dialog instead of starting a second batch.
     */
    public void sendRequest(View view) {
        if (fragment.validateAmount()) {
            if (uploading) {
                showProgress();
            } else {
                uploadPhotos();
            }
        }
    }

    /**
     * Only photos with no URL yet get a task. If the grid is empty or every photo already has a
     * URL, the request is sent at once. Each file gets its own task on the shared thread pool, and
     * every stored URL or cancellation re-counts progress; a failed upload ends the batch unsent.
     */
    private void uploadPhotos() {
        List<String> photos = photoAdapter.getPhotos();
        List<String> files = pendingPhotos(photos);
        // If there is nothing to upload, the else branch submits at once using the URLs already
        // stored.
        if (photos.size() > 0 && files.size() > 0) {
            // Any earlier batch is cleared first, so the counts in updateUploadProgress cover only
            // this batch. cancelUploads also resets uploading, which is why the flag is set after
            // it.
            cancelUploads();
            uploading = true;
            for (String path : files) {
                UpLoadPhotoTask uploadTask = new UpLoadPhotoTask(RefundFragmentActivity.this);
                uploadTask.setListener(new UpLoadPhotoTask.onUploadListener() {
                    @Override
                    public void onUploadSuccess(JSONObject response, UpLoadPhotoTask task) {
                        try {
                            // Only code 10000 stores a URL. Any other code ends the batch
                            // unsent and tells the user; that photo stays pending and is
                            // uploaded again on the next submit.
                            if (response.getInt("code") == 10000) {
                                // The URL is keyed by local path, so pendingPhotos skips this file
                                // on the next submit.
                                uploadedUrls.put(task.getFilePath(), response.optJSONObject("data").getString("url"));
                                Log.i("UpLoadPhotoTask", "上传图片成功:path====" + task.getFilePath() + "===url===" + response.optJSONObject("data").getString("url"));
                            } else {
                                dismissProgress();
                                cancelUploads();
                                UIUtil.showToast(RefundFragmentActivity.this, response.optString("msg"));
                                return;
                            }
                        } catch (JSONException e) {
                            // On a parse error, no URL is stored for this file, but progress is
                            // still counted below.
                            e.printStackTrace();
                        }
                        // Each success re-counts progress, and the last one to finish triggers the
                        // submit.
                        updateUploadProgress();
                    }

                    @Override
                    public void onUploadCancelled(JSONObject response, UpLoadPhotoTask task) {
                        updateUploadProgress();
                    }
                });
                uploadTasks.add(uploadTask);
                // The thread pool executor runs the uploads side by side instead of one after
                // another.
                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
            }
            // The dialog is shown after every task is in uploadTasks, so its first text reads 0
            // out of the number of files.
            showProgress();
        } else {
            uploading = false;
            sendRequest();
        }
    }

    /**
     * The method returns the paths that have no non-empty URL yet. It also drops stored URLs for
     * photos no longer in the grid. For example, with grid [a, b] and map {a: u1, c: u3}, it
     * returns [b] and the map becomes {a: u1}.
     */
    private List<String> pendingPhotos(List<String> paths) {
        List<String> pendingPaths = new ArrayList<>();
        for (String path : paths) {
            if (!uploadedUrls.containsKey(path) || TextUtils.isEmpty(uploadedUrls.get(path))) {
                pendingPaths.add(path);
            }
        }
        // The loop walks a copy of the entries, because removing from the map while iterating its
        // own entry set would throw ConcurrentModificationException.
        for (Map.Entry<String, String> entry : new ArrayList<>(uploadedUrls.entrySet())) {
            if (!paths.contains(entry.getKey())) {
                uploadedUrls.remove(entry.getKey());
            }
        }
        return pendingPaths;
    }

    /**
     * These are the tasks of the current batch only. cancelUploads empties the list and sets
     * uploading back to false.
     */
    private List<UpLoadPhotoTask> uploadTasks = new ArrayList<>();
    private boolean uploading = false;

    /**
     * Maps a local photo path to its server URL. It outlives a single batch, and its values become
     * the refund's image list.
     */
    Map<String, String> uploadedUrls = new HashMap<>();

    /**
     * The local uploading counts finished tasks, and the target is total minus cancelled. For
     * example, with 3 tasks, 1 cancelled and 2 finished, the text shows 2/2 and the refund is
     * sent. With only 1 finished it shows 1/2 and waits.
     */
    final void updateUploadProgress() {
        int total = uploadTasks.size();
        int uploading = 0;
        int cancelledCount = 0;
        for (UpLoadPhotoTask task : uploadTasks) {
            if (task.isFinished()) {
                uploading = uploading + 1;
            }
            if (task.isCancelled()) {
                cancelledCount = cancelledCount + 1;
            }
        }
        progressDialog.setProgressText(MessageFormat.format("照片上传中... {0}/{1}", uploading, total - cancelledCount));
        if (uploading == total - cancelledCount) {
            dismissProgress();
            // The batch is cleared before submitting, so the next tap starts fresh instead of
            // reopening the dialog.
            cancelUploads();
            sendRequest();
        }
    }

    /**
     * Sends the refund of the chosen line (the form's reason, description and uploaded photos);
     * once the server takes it the screen closes and the order shows the refund.
     */
    private void sendRequest() {
        if (fragment.validateAmount()) {
            // One RefundImage is built per stored URL, in the HashMap's iteration order, not grid
            // order.
            if (uploadedUrls.size() > 0) {
                ArrayList<MKOrderRefund.RefundImage> images = new ArrayList<>();
                for (String url : uploadedUrls.values()) {
                    images.add(new MKOrderRefund.RefundImage(url));
                }
                refund.setRefund_image_list(images);
            }
            // Each listener branch below calls hideLoading.
            showProgress(false);
            // The item id is read from the intent at send time and is 0 if missing.
            refund.setOrder_item_id(getIntent().getLongExtra("order_item_id", 0));
            List<MKOrderRefund> refunds = new ArrayList<>();
            refunds.add(refund);
            // The call takes a list, but only this one line's refund is put in it. Only success
            // closes the screen, so after a fail or error the user can submit again.
            MKOrderCenter.refundOrder(orderUid, refunds, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject object) {
                    hideLoading();
                    UIUtil.showToast(RefundFragmentActivity.this, "申请已提交");
                    finish();
                }

                @Override
                public void onFail(MKBaseObject object) {
                    hideLoading();
                    UIUtil.showToast(RefundFragmentActivity.this, object.getMsg());
                }

                @Override
                public void onError() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending tasks are cancelled and their listeners detached, so no callback reaches the
        // activity after it is destroyed.
        cancelUploads();
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Only unfinished tasks are cancelled and lose their listener. The list is emptied and
     * uploading reset in every case.
     */
    private void cancelUploads() {
        for (UpLoadPhotoTask task : uploadTasks) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
                task.setListener(null);
            }
        }
        uploadTasks.clear();
        uploading = false;
    }

    private UpLoadPhotoProgressDialog progressDialog;

    /**
     * The dialog is created lazily and shown only while a batch exists. The text is refreshed
     * right away instead of waiting for the first callback.
     */
    private void showProgress() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new UpLoadPhotoProgressDialog(RefundFragmentActivity.this);
            }
            if (uploadTasks.size() > 0) {
                progressDialog.show();
                updateUploadProgress();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  handle photos
    private RefundPhotoHelper photoHelper;

    /**
     * A new helper is built for each capture, keyed by skuUid and grid position. It is kept in a
     * field because onActivityResult saves the photo through it.
     */
    public void capturePhoto(int position) {
        photoHelper = new RefundPhotoHelper(skuUid, position);
        RefundPhotoHelper.captureImage(this, photoHelper.getRefundPhotoFile());
    }

    /**
     * Removing the URL means the photo is not attached to the refund. pendingPhotos would also
     * prune it on the next submit.
     */
    public void removePhoto(String path) {
        if (uploadedUrls.containsKey(path)) {
            uploadedUrls.remove(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The adapter and helper are captured now, so a later capture that replaces
                    // photoHelper does not change which path this save adds.
                    photoHelper.saveBitmap(photoHelper.compressPhoto(), new SaveHandler(photoAdapter, photoHelper));
                }
                break;
        }
    }

    /**
     * As a static class it holds no hidden activity reference, only the adapter and helper passed
     * in. The message content is ignored, and any message adds the path.
     */
    static class SaveHandler extends Handler {

        private RefundPhotoAdapter adapter;
        private RefundPhotoHelper photoHelper;

        public SaveHandler(RefundPhotoAdapter adapter, RefundPhotoHelper photoHelper) {
            this.adapter = adapter;
            this.photoHelper = photoHelper;
        }

        @Override

        public void handleMessage(Message msg) {
            //  将图片添加到待上传列表
            adapter.addPhoto(photoHelper.getRefundPhotoPath());
            adapter.notifyDataSetChanged();
        }
    }

}
