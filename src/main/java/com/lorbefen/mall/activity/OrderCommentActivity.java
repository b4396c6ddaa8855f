/*
 * Lets the user write one comment per item of the order passed in the "order" extra, attach up to
 * five camera photos to each comment, and send them all together. A photo is taken by the camera
 * app into a file that CommentPhotoHelper names. The file is then saved, and SaveHandler adds it
 * to the matching comment and caches a thumbnail for the adapter. Pressing send checks that every
 * comment has text, uploads each photo path as its own task, and submits the comments once that
 * batch completes. The comments list, the uploadTasks batch and the uploading flag are shared by
 * the send handler, the upload callbacks, updateUploadProgress and cancelUploads.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ListView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.comment.MKOrderComment;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.uikit.component.UpLoadPhotoProgressDialog;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.CommentAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.task.UpLoadPhotoTask;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.CommentPhotoHelper;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One comment is built per order item. Every photo path across all comments is uploaded first, and
 * the comments are submitted once the non-cancelled uploads have finished; an upload the server
 * turns down ends the batch unsent.
 */
public class OrderCommentActivity extends BaseFragmentActivity{
    @ViewInject(R.id.listView)
    private ListView listView;
    private CommentAdapter commentAdapter;
    private MKOrder order;
    private UpLoadPhotoProgressDialog uploadProgressDialog;
    private CommentPhotoHelper photoHelper;
    /**
     * Holds one comment per order item, in item order, so a comment's index is also its list row.
     * The adapter, the uploads and SaveHandler all work on this same list.
     */
    List<MKOrderComment> comments = new ArrayList<>();
    /**
     * Holds the tasks of the current upload batch. It is emptied when the batch completes or is
     * cancelled, so its size is the progress total.
     */
    List<UpLoadPhotoTask> uploadTasks = new ArrayList<>();
    /**
     * True from the first task started until the batch completes or is cancelled. While it is
     * true, pressing send only brings the progress dialog back and does not start a new batch.
     */
    boolean uploading = false;

    /**
     * MessageFormat pattern: {0} gets the finished count and {1} the non-cancelled total.
     */
    String uploadingFormat = "照片上传中... {0}/{1}";

    /**
     * Capped at a tenth of the VM heap limit, counted in bytes because sizeOf reports bytes; with
     * a 256 MB limit the cap is 26,843,545 bytes.
     */
    private LruCache<String, Bitmap> photoCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 10)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return bitmapSize(key, value);
        }

        // Bytes held by the pixels: a 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so it counts
        // as 4,000,000.
        protected int bitmapSize(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        InjectUtils.injectActivity(this);
        order = (MKOrder) getIntent().getSerializableExtra("order");

        commentAdapter = new CommentAdapter(this);
        // The send button sits in a footer added after the items, so rows 0 to n-1 stay the
        // comments.
        View footer = View.inflate(this, R.layout.order_comment_footer, null);
        footer.findViewById(R.id.sendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(uploading){
                    startUpload();
                }else {
                    if(hasEmptyComment()){
                        UIUtil.showToast(OrderCommentActivity.this, "评论内容不能为空");
                    }else {
                        // Drops leftover tasks and URLs from an earlier batch, such as one stopped
                        // by a turned-down upload, so URLs are not added twice on a retry.
                        cancelUploads();
                        for (final MKOrderComment comment : comments) {
                            for (String path : comment.getPhotoPath()) {
                                // One task per photo path. The listener captures its own comment,
                                // so each returned URL lands on the comment the photo belongs to.
                                UpLoadPhotoTask task = new UpLoadPhotoTask(OrderCommentActivity.this);
                                task.setListener(new UpLoadPhotoTask.onUploadListener() {
                                    @Override
                                    public void onUploadSuccess(JSONObject object, UpLoadPhotoTask uploadTask) {
                                        try {
                                            // Only code 10000 records the URL. Any other response
                                            // ends the batch unsent and tells the user, so no
                                            // comment goes out without that photo.
                                            if (object.getInt("code") == 10000) {
                                                comment.addPhotoUrl(object.optJSONObject("data").getString("url"));
                                            } else {
                                                dismissUploadProgress();
                                                cancelUploads();
                                                UIUtil.showToast(OrderCommentActivity.this, object.optString("msg"));
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            // A response that cannot be read is only logged, and
                                            // progress is still updated as it would be for a
                                            // success.
                                            e.printStackTrace();
                                        }
                                        updateUploadProgress();
                                    }

                                    @Override
                                    public void onUploadCancelled(JSONObject object, UpLoadPhotoTask uploadTask) {
                                        updateUploadProgress();
                                    }
                                });
                                uploadTasks.add(task);
                                task.execute(path);
                                uploading = true;
                            }
                        }
                        // With photos, the dialog is shown and submitting waits for
                        // updateUploadProgress; with no photos at all, the comments go straight
                        // out.
                        if(uploadTasks.size() > 0){
                            startUpload();
                        }else{
                            submitComments();
                        }
                    }
                }
            }
        });
        listView.addFooterView(footer);
        listView.setAdapter(commentAdapter);
        initComments();
    }

    /**
     * Stops at the first comment with null or empty text and scrolls the list to it, so the user
     * sees which one is missing. An empty list yields false.
     */
    final boolean hasEmptyComment(){
        boolean hasEmpty = false;
        for(int i=0; i<comments.size(); i++){
            if(TextUtils.isEmpty(comments.get(i).getContent())){
                listView.setSelection(i);
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    /**
     * Sends the whole comments list in one call. On success it shows a toast and closes the page;
     * on failure it shows the server message; on error it only hides the loading view, leaving the
     * page open for another try.
     */
    void submitComments(){
        showLoading(false);
        MKOrderCenter.addOrderComment(comments, new MKBusinessListener() {
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                UIUtil.showToast(OrderCommentActivity.this, "评价成功");
                finish();
            }

            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                UIUtil.showToast(OrderCommentActivity.this, mkBaseObject.getMsg());
            }

            public void onError() {
                hideLoading();
            }
        });
    }

    /**
     * Only running tasks are touched, and each one's listener is removed before cancel so this
     * activity gets no more callbacks from it. Clearing every comment's URL list and the flag
     * leaves the page ready for a fresh batch.
     */
    final void cancelUploads(){
        for(UpLoadPhotoTask task : uploadTasks){
            if(!task.isCancelled() && !task.isFinished()) {
                task.setListener(null);
                task.cancel(true);
            }
        }
        uploadTasks.clear();
        uploading = false;
        for(MKOrderComment comment : comments){
            comment.getPhotoUrl().clear();
        }
    }

    /**
     * Called after each upload callback but a turned-down one, and when the dialog is shown. The
     * shown total excludes cancelled tasks: with 5 tasks, 1 cancelled and 2 finished, the text
     * reads 2/4. When finished equals that total, the comments are submitted.
     */
    final void updateUploadProgress(){
        int total = uploadTasks.size();
        int canceled = 0;
        int finished = 0;
        for(UpLoadPhotoTask task : uploadTasks){
            if(task.isFinished()){
                ++finished;
            }
            if(task.isCancelled()){
                ++canceled;
            }
        }
        // Needs uploadProgressDialog to be set; startUpload creates it before its first call here.
        uploadProgressDialog.setProgressText(MessageFormat.format(uploadingFormat, finished, total - canceled));
        if(finished == total-canceled){
            dismissUploadProgress();
            // Clearing the batch and the flag here means the submit happens once per batch, and a
            // later press of send starts a new batch.
            uploadTasks.clear();
            uploading = false;
            submitComments();
        }
    }

    private void dismissUploadProgress(){
        if(uploadProgressDialog != null  && uploadProgressDialog.isShowing()){
            uploadProgressDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and reused. Nothing happens while it is already showing.
     * Otherwise, with tasks pending it is shown and its text set at once (for example 0/3), and if
     * every task has already finished the comments are submitted right away.
     */
    final void startUpload(){
        if(uploadProgressDialog == null || !uploadProgressDialog.isShowing()) {
            if (uploadProgressDialog == null) {
                uploadProgressDialog = new UpLoadPhotoProgressDialog(this);
            }
            if (uploadTasks.size() > 0) {
                uploadProgressDialog.show();
                updateUploadProgress();
            }
        }
    }

    /**
     * Copies each item's order, item and sku uids, plus its image, name and price, into a new
     * comment, then hands the list to the adapter.
     */
    private void initComments(){
        for(MKOrder.OrderItem item : order.getOrder_item_list()){
            MKOrderComment comment = new MKOrderComment();
            comment.setOrder_uid(order.getOrder_uid());
            comment.setItem_uid(item.getItem_uid());
            comment.setGoodsImg(item.getIcon_url());
            comment.setGoodName(item.getItem_name());
            comment.setGoodsPrice(item.getPrice());
            comment.setSku_uid(item.getSku_uid());
            comments.add(comment);
        }
        commentAdapter.setComments(comments);
    }

    /**
     * Picks the photo slot (0 to 4) for a comment and opens the camera. If the requested slot's
     * path is already used, the first free slot is taken: with slots 0 and 1 used and 0 requested,
     * slot 2 is chosen. If all five are used, the requested slot is kept.
     */
    public void selectPhotoSlot(int commentPos, int photoToken){
        MKOrderComment comment = comments.get(commentPos);
        List<String> existPaths = comment.getPhotoPath();
        String path = CommentPhotoHelper.getCommentPhotoPath(comment, photoToken);
        if(existPaths.contains(path)){
            // slot taken: use the first free one of the five
            for(int i=0; i<5; i++){
                String curPath = CommentPhotoHelper.getCommentPhotoPath(comment, i);
                if(!existPaths.contains(curPath)){
                    photoToken = i;
                    break;
                }
            }
        }
        // Kept in a field because onActivityResult needs the same helper, and so the same file,
        // after the camera returns.
        photoHelper = new CommentPhotoHelper(comment, photoToken);
        launchCamera();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera is in front; saving the helper lets
        // onActivityResult find it again after onRestoreInstanceState.
        if(photoHelper != null){
            outState.putSerializable("helper", photoHelper);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoHelper = (CommentPhotoHelper) savedInstanceState.getSerializable("helper");
    }

    void launchCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo straight into the helper's file instead of
        // returning it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoHelper.getCommentPhotoFile()));
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != 100 || resultCode != RESULT_OK){
            return;
        }
        // Only a successful camera result gets here. The photo is compressed and saved, and
        // SaveHandler does the rest once the save reports back.
        Bitmap bitmap = photoHelper.compressPhoto();
        photoHelper.saveBitmap(bitmap, new SaveHandler(this, photoHelper));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending uploads so none keep running for a closed page.
        cancelUploads();
    }

    public LruCache<String, Bitmap> getPhotoCache(){
        return photoCache;
    }

    /**
     * Runs after the helper has saved the photo. It adds the photo path to the comment whose sku
     * and slot name it, builds a thumbnail, caches it under the photo path and refreshes the list.
     */
    static class SaveHandler extends Handler {
        private final OrderCommentActivity activity;
        private final CommentPhotoHelper photoHelper;

        public SaveHandler(OrderCommentActivity activity, CommentPhotoHelper photoHelper){
            this.activity = activity;
            this.photoHelper = photoHelper;
        }

        public void handleMessage(Message msg) {
            // Sets the thumbnail side so four fit across the screen after 39 dp of margins. On a
            // 1080 px screen where 39 dp is 117 px, that is 963 / 4 = 240 px.
            int size = (AndroidUtil.getScreenWidth(activity) - AndroidUtil.dpToPx(39, activity)) / 4;
            String path = photoHelper.getCommentPhotoPath();
            Bitmap thumbPhoto = CommentPhotoHelper.compressPhoto(path, size);
            // Keyed by the full photo path, which is the same key the adapter can look up through
            // getPhotoCache.
            activity.photoCache.put(path, thumbPhoto);
            // Every slot of every comment is checked, so the path goes to whichever comment names
            // it.
            for (MKOrderComment comment : activity.comments) {
                for (int i = 0; i < 5; i++) {
                    if (path.equals(CommentPhotoHelper.getCommentPhotoPath(comment, i))) {
                        comment.addPhoto(path);
                    }
                }
            }
            // Redraws the rows so the new thumbnail shows.
            activity.commentAdapter.notifyDataSetChanged();
        }
    }

}
