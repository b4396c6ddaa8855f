/*
 * Lets a buyer request a return for one order item: it shows the item, loads the selectable refund
 * reasons, and takes a return count, a free-text description and up to three photos. Submitting
 * first uploads every photo that has a local path but no server URL yet. Upload callbacks store
 * each URL and recount progress, and only when all chosen photos have URLs is the refund request
 * sent. picList is the shared state: onPictureAdd and onImagesSelected add to it, onPictureRemove
 * takes from it, the upload steps read it, and it is saved and restored across recreation along
 * with the count, description and selected reason. Launch it through start so both required extras
 * are present.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.refund.MKGetOrderRefundReasonListResponse;
import com.brilelia.lib.business.order.refund.MKOrderRefund;
import com.brilelia.lib.business.order.refund.MKOrderRefundReason;
import com.brilelia.uikit.component.UpLoadPhotoProgressDialog;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.CommoditySpecificationsAdapter;
import com.lorrevo.mobile.adapter.ReturnGoodsDetailsPicAdapter;
import com.lorrevo.mobile.adapter.ReturnGoodsDetailsReasonAdapter;
import com.lorrevo.mobile.business.fileupload.ImageUpload;
import com.lorrevo.mobile.business.fileupload.ImageUploadBean;
import com.lorrevo.mobile.business.fileupload.OnFileUploadCallback;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.order.OrderReturnPicBean;
import com.lorrevo.mobile.data.event.OrderReturnGoodsEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.AddAndSubView;
import com.lorrevo.mobile.widget.ExpressionEditText;
import com.lorrevo.mobile.widget.SelectImageDialog;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderReturnGoodsDetailsActivity extends BaseActivity implements TextWatcher, MKBusinessListener, ReturnGoodsDetailsPicAdapter.Listener, AddAndSubView.OnNumChangeListener {

    @BindView(R.id.return_goods_details_subview)
    public AddAndSubView returnGoodsDetailsSubview;
    @BindView(R.id.order_item_commodity_image)
    public WSImageView orderItemCommodityImage;
    @BindView(R.id.order_item_commodity_title)
    public TextView orderItemCommodityTitle;
    @BindView(R.id.order_item_commodity_specifications)
    public RecyclerView orderItemCommoditySpecifications;
    @BindView(R.id.order_item_commodity_price)
    public TextView orderItemCommodityPrice;
    @BindView(R.id.order_item_commodity_number)
    public TextView orderItemCommodityNumber;
    @BindView(R.id.return_goods_commodity_rg)
    public RecyclerView returnGoodsCommodityRg;
    @BindView(R.id.return_goods_commodity_desc)
    public ExpressionEditText returnGoodsCommodityDesc;
    @BindView(R.id.return_goods_details_number)
    public TextView returnGoodsDetailsNumber;
    @BindView(R.id.return_goods_details_ex_number)
    public TextView returnGoodsDetailsExNumber;
    @BindView(R.id.return_goods_detail_pic_list)
    public RecyclerView returnGoodsPicList;

    /**
     * Created in onTimeOut, so it is null until then and stays null if no order item was passed.
     */
    private ReturnGoodsDetailsReasonAdapter reasonAdapter = null;
    /**
     * Starts empty and is filled only by the reason-list response in onSuccess.
     */
    private List<MKOrderRefundReason> refundReasons = new ArrayList<>();
    private MKOrder.OrderItem orderItem = null;
    private String orderUid;
    /**
     * Carries a restored selection until the reason list arrives, because reasons load
     * asynchronously and onSuccess reapplies this code once they are present.
     */
    private String refundReasonId = null;// 暂存的退货原因
    private UpLoadPhotoProgressDialog uploadProgressDialog;
    /**
     * Entries with a file path are chosen pictures. An entry without one is the slot that a new
     * pick replaces in onImagesSelected, and an entry with a URL has finished uploading.
     */
    ArrayList<OrderReturnPicBean> picList;

    /**
     * Stays -1 whenever no image pick is pending; onImagesSelected resets it after each pick.
     */
    private int addPhotoPosition = -1;      // 当前哪个位置的Item被用户点击

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_return_goods_details;
    }

    @Override
    protected String getPageName() {
        return "OrderReturnApply";
    }

    @Override
    protected String getStatisticsPageName() {
        // Null until initData reads the extra.
        return orderUid;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // cache number
        outState.putInt("number", returnGoodsDetailsSubview.getNum());

        // cache refund reason if there is
        String refundReason = returnGoodsCommodityDesc.getText().toString();
        if(!TextUtils.isEmpty(refundReason)) {
            outState.putString("refundReason", refundReason);
        }

        // cache refund reason code if there is
        refundReasonId = reasonAdapter.getSelectedCode();
        if(!TextUtils.isEmpty(refundReasonId)) {
            outState.putString("refundReasonId", refundReasonId);
        }

        outState.putInt("addPhotoPosition", addPhotoPosition);
        outState.putParcelableArrayList("picList", picList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Each restore step checks its view or adapter for null and skips that part when the view
        // or adapter is not set up yet.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            // number
            int number = savedInstanceState.getInt("number");
            if(returnGoodsDetailsSubview != null) {
                returnGoodsDetailsSubview.setNum(number);
            }

            // refund reason
            String refundReason = savedInstanceState.getString("refundReason");
            if(!TextUtils.isEmpty(refundReason) && returnGoodsCommodityDesc != null) {
                returnGoodsCommodityDesc.setText(refundReason);
            }

            // refund reason code
            refundReasonId = savedInstanceState.getString("refundReasonId");
            if (!TextUtils.isEmpty(refundReasonId) && reasonAdapter != null) {
                reasonAdapter.setSelectedCode(refundReasonId);
                reasonAdapter.notifyDataSetChanged();
            }

            // pic
            addPhotoPosition = savedInstanceState.getInt("addPhotoPosition");
            // An empty or missing saved list keeps the single placeholder entry built at startup
            // instead of clearing it.
            ArrayList<OrderReturnPicBean> picBeanArrayList = savedInstanceState.getParcelableArrayList("picList");
            if(picBeanArrayList != null && picBeanArrayList.size() > 0) {
                picList.clear();
                picList.addAll(picBeanArrayList);
                if(picAdapter != null) {
                    picAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.return_goods_details_tv);
        setRightImage(R.drawable.per_order_return_goods_icon);
        Intent intent = getIntent();
        orderUid = intent.getStringExtra("orderUid");
        orderItem = (MKOrder.OrderItem) intent.getSerializableExtra("orderItem");

        // The count can change only through the add and subtract buttons, and its maximum is the
        // purchased quantity, so the return count never exceeds what was bought.
        returnGoodsDetailsSubview.setButtonBackgrounds(R.drawable.black_fram_half_right_radiu,
                R.drawable.black_fram_half_left_radiu);
        returnGoodsDetailsSubview.setOnNumChangeListener(this);
        // 不允许对输入框内容进行编辑
        returnGoodsDetailsSubview.getEditText().setEnabled(false);
        returnGoodsDetailsSubview.getAddButton().setText("+");
        returnGoodsDetailsSubview.getSubButton().setText("-");
        returnGoodsDetailsSubview.setMaxValue(orderItem.getNumber());
        returnGoodsCommodityDesc.addTextChangedListener(this);
        // onTimeOut must run first: it builds reasonAdapter, which onSaveInstanceState and
        // submitRefund read.
        onTimeOut();
        // Builds picList and its adapter; the upload and picture handlers all assume picList
        // exists.
        onInviteClick();
    }

    /**
     * Fills the item header (image, name, SKU list, price and quantity), sets up the reason list,
     * and starts the reason request. Without an order item it returns early and leaves
     * reasonAdapter null.
     */
    public void onTimeOut() {
        if (orderItem == null) return;
        // order item product img
        QcsImageLoader.getInstance().display(orderItem.getIcon_url(),
                orderItemCommodityImage, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        //order item name
        orderItemCommodityTitle.setText(orderItem.getItem_name());
        //SKU
        LinearLayoutManager skuLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        skuLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orderItemCommoditySpecifications.setLayoutManager(skuLayoutManager);
        CommoditySpecificationsAdapter skuAdapter = new CommoditySpecificationsAdapter(this,
                orderItem.getSku_spec_list());
        orderItemCommoditySpecifications.setAdapter(skuAdapter);
        // item price
        orderItemCommodityPrice.setText(Utils.formatCents(orderItem.getPrice()));
        // items number
        orderItemCommodityNumber.setText("X" + orderItem.getNumber());

        LinearLayoutManager reasonsLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        reasonsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reasonAdapter = new ReturnGoodsDetailsReasonAdapter(this, refundReasons);
        returnGoodsCommodityRg.setAdapter(reasonAdapter);
        returnGoodsCommodityRg.setLayoutManager(reasonsLayoutManager);
        returnGoodsDetailsNumber.setText(String.valueOf(orderItem.getNumber()));
        // Online it shows a loading dialog and requests reasons, and the answer comes back to
        // onSuccess, onFail or onError. Offline it shows the background loading state, from which
        // reloadData retries.
        if(NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            MKOrderCenter.getOrderRefundReasonList(this);
        }else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    /**
     * Sets the photo tip and the horizontal picture strip, starting picList with a single empty
     * entry that serves as the add slot.
     */
    private void onInviteClick(){
        TextView tvPicTip = (TextView) findViewById(R.id.tv_pic_tip);
        tvPicTip.setText(getString(R.string.return_goods_details_pic_tip, 3, 5));

        picList = new ArrayList<>();
        picList.add(new OrderReturnPicBean());

        LinearLayoutManager picLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        returnGoodsPicList.setLayoutManager(picLayoutManager);
        picAdapter = new ReturnGoodsDetailsPicAdapter(this, picList, this);
        returnGoodsPicList.setAdapter(picAdapter);

        // Items are spaced 16 dp apart, converted to pixels for the current screen.
        int space = DisplayUtil.dipToPx(16.0);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(space, 0);
        spaceItemDecoration.setEdgeSpacing(false, false);
        returnGoodsPicList.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {
        // Repeats the reason request with the same online/offline split as onTimeOut.
        if(NetworkUtils.isNetworkAvailable(this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            MKOrderCenter.getOrderRefundReasonList(this);
        }else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onNumChange(View view, int position) {

    }

    @OnClick(R.id.return_goods_details_submit)
    public void onClickMode(View view) {
        switch (view.getId()){
            case R.id.return_goods_details_submit:
                uploadPicsThenSubmit();
                break;
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Only the reason-list response is handled here; the refund submission uses its own
        // listener in submitRefund.
        if (mkBaseObject instanceof MKGetOrderRefundReasonListResponse){
            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MKGetOrderRefundReasonListResponse mkGetOrderRefundReasonListRes = (MKGetOrderRefundReasonListResponse)mkBaseObject;
            // A missing or empty list leaves the reason list empty, and submitRefund then refuses
            // to send because no code can be selected.
            if(mkGetOrderRefundReasonListRes.getData() != null
                    && mkGetOrderRefundReasonListRes.getData().getRefund_reason_list().size() > 0){
                // Appends to refundReasons, the list given to reasonAdapter, then reapplies any
                // selection carried over from a restore.
                refundReasons.addAll(mkGetOrderRefundReasonListRes.getData().getRefund_reason_list());
                reasonAdapter.setSelectedCode(refundReasonId);
                reasonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.system_error_tips);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the description's current length through the format resource; for example, 12
        // typed characters insert 12 into that pattern.
        int length = s.length();
        String str = getResources().getText(R.string.return_goods_details_ex_number_t).toString();
        returnGoodsDetailsExNumber.setText(String.format(str, length));
    }

    /**
     * 提交退款申请
     */
    private void submitRefund() {
        // Requires a network and a selected reason code. The request carries one refund entry for
        // this item, with its description, reason code, item id, the uploaded image URLs and the
        // chosen count.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if(!TextUtils.isEmpty(reasonAdapter.getSelectedCode())){
                List<MKOrderRefund> refunds = new ArrayList<>();
                MKOrderRefund mkOrderRefund = new MKOrderRefund();
                mkOrderRefund.setRefund_desc(returnGoodsCommodityDesc.getText().toString());
                mkOrderRefund.setRefund_reason_code(reasonAdapter.getSelectedCode());
                mkOrderRefund.setOrder_item_id(orderItem.getOrder_item_id());
                mkOrderRefund.setRefund_image_list(buildRefundImages());
                mkOrderRefund.setRefund_number(returnGoodsDetailsSubview.getNum());
                refunds.add(mkOrderRefund);
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                // 申请退款成功后关闭页面，并刷新退货、退款栏目
                MKOrderCenter.refundOrder(orderUid, refunds, new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        // After success the page closes and two bus events are posted, one per
                        // return-goods list, so both can refresh.
                        OrderReturnGoodsDetailsActivity.this.finish();
                        showShortToast(R.string.return_goods_details_ex_toast_onsuccess);
                        // 刷新退货，退款栏目
                        Bus.getBus().post(new OrderReturnGoodsEvent("return_goods_apply"));
                        Bus.getBus().post(new OrderReturnGoodsEvent("return_goods_speed_of_progress"));
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                        showLongToast(mkBaseObject.getMsg());
                    }

                    // Only the loading dialog is cleared here; no message is shown.
                    @Override
                    public void onError() {
                        clearLoadingView(LoadingUiType.DIALOGTOAST);
                    }
                });
            }else{
                showShortToast(R.string.return_goods_details_ex_toast);
            }
        }else{
            showShortToast(R.string.network_error);
        }
    }

    /**
     * When no picture still needs uploading, it submits at once. Otherwise it cancels leftover
     * tasks, starts one upload per pending picture with its task id recorded on the entry, and
     * opens the progress dialog; completion continues in uploadCallback.
     */
    private void uploadPicsThenSubmit() {
        List<String> pathList = collectPendingPicPaths();

        if (pathList.size() <= 0 || pathList.size() <= 0) {
            submitRefund();
            return;
        }

        // Clears task ids left by an earlier, failed attempt. Pictures that already have a URL are
        // skipped below, so a retry uploads only the rest.
        cancelUploadTasks();
        for (OrderReturnPicBean bean : picList) {
            if (!TextUtils.isEmpty(bean.getFilePath()) && TextUtils.isEmpty(bean.getUrl())) {
                String filePath = bean.getFilePath();
                ImageUploadBean task = new ImageUploadBean(filePath, ImageUpload.buildFileName(filePath));
                String taskId = ImageUpload.getImageInstance().upload("4", task, uploadCallback);
                bean.setTaskId(taskId);
            }
        }
        showUploadDialog();
    }

    /**
     * Collects the local paths of pictures chosen but not yet uploaded; the empty add slot has no
     * path and is never included.
     */
    private List<String> collectPendingPicPaths() {
        List<String> paths = new ArrayList<>();
        for (OrderReturnPicBean bean : picList) {
            if (!TextUtils.isEmpty(bean.getFilePath()) && TextUtils.isEmpty(bean.getUrl())) {
                paths.add(bean.getFilePath());
            }
        }
        return paths;
    }

    /**
     * Task ids link callbacks to picList entries: each finished task is matched back to the entry
     * that started it.
     */
    private OnFileUploadCallback uploadCallback = new OnFileUploadCallback() {
        @Override
        public void onUploadSuccess(String taskId, String url) {
            super.onUploadSuccess(taskId, url);

            for (OrderReturnPicBean bean : picList) {
                // Each task id belongs to one entry, so the loop stops at the first match.
                if (taskId.equals(bean.getTaskId())) {
                    // 保存服务器文件路径
                    bean.setUrl(url);
                    bean.setTaskId(null);
                    break;
                }
            }
            // Every success triggers a recount, so the last finishing upload is the one that
            // submits.
            checkUploadProgress();
        }

        @Override
        public void onUploadProgress(String taskId, long progress, long total) {
            super.onUploadProgress(taskId, progress, total);
        }

        @Override
        public void onUploadFailed(String taskId, String reason) {
            super.onUploadFailed(taskId, reason);
            // A single failure stops the whole batch. URLs already stored are kept, so the next
            // submit uploads only what remains.
            dismissUploadDialog();
            cancelUploadTasks();
            showShortToast(R.string.system_error_tips);
        }
    };

    /**
     * Counts uploaded entries against entries that have a file path. For example, picList [A, B,
     * add slot] gives total 3 - 1 = 2. After A finishes the dialog shows 1 of 2, and after B it
     * reaches 2 of 2, closes and submits.
     */
    final synchronized void checkUploadProgress() {
        int total = picList.size();
        int uploadedFile = 0;
        for (OrderReturnPicBean bean : picList) {
            if (!TextUtils.isEmpty(bean.getUrl())) {
                ++uploadedFile;
            }
            if (TextUtils.isEmpty(bean.getFilePath())) {
                --total;
            }
        }
        // uploadProgressDialog must already exist here; showUploadDialog creates it before the
        // first call.
        uploadProgressDialog.setProgressText(getString(R.string.file_uploading, uploadedFile, total));
        if (uploadedFile == total) {
            dismissUploadDialog();
            submitRefund();
        }
    }

    private void dismissUploadDialog() {
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            uploadProgressDialog.dismiss();
        }
    }

    private void cancelUploadTasks() {
        for (OrderReturnPicBean bean : picList) {
            if (!TextUtils.isEmpty(bean.getTaskId())) {
                ImageUpload.getImageInstance().cancel(bean.getTaskId());
                bean.setTaskId(null);
            }
        }
    }

    /**
     * Creates the dialog once and reuses it. It calls checkUploadProgress right away so the dialog
     * opens showing the current count rather than waiting for the first callback.
     */
    private void showUploadDialog() {
        if (uploadProgressDialog == null || !uploadProgressDialog.isShowing()) {
            if (uploadProgressDialog == null) {
                uploadProgressDialog = new UpLoadPhotoProgressDialog(this);
            }
            if (picList.size() > 0) {
                uploadProgressDialog.show();
                checkUploadProgress();
            }
        }
    }

    @Override
    public void onPictureAdd(int position) {
        // Remembers which slot was tapped so onImagesSelected can replace that entry with the
        // picked images.
        addPhotoPosition = position;
        SelectImageDialog dialog = new SelectImageDialog(this);
        dialog.setListener(new SelectImageDialog.Listener() {
            @Override
            public void onCameraSelected() {
                openCamera();
            }

            @Override
            public void onGallerySelected() {
                // Limits the gallery pick to the free places out of three; for example, one
                // picture already chosen allows 3 - 1 = 2 more.
                int selected = 0;
                for (OrderReturnPicBean bean : picList) {
                    if (!TextUtils.isEmpty(bean.getFilePath())) {
                        ++selected;
                    }
                }
                pickMultipleImages(3 - selected);
            }
        });
        dialog.show();
    }

    @Override
    public void onPictureRemove(String filePath) {
        for (OrderReturnPicBean bean : picList) {
            if (filePath.equals(bean.getFilePath())) {
                // Removing while iterating is only allowed because the loop breaks right after.
                picList.remove(bean);

                // Adds an add slot back when the list is empty or ends with a real picture. For
                // example, removing B from a full [A, B, C] gives [A, C], which becomes [A, C, add
                // slot].
                if (picList.size() == 0 || !TextUtils.isEmpty(picList.get(picList.size() - 1).getFilePath())) {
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
    protected void onImagesSelected(@NonNull List<String> paths) {
        super.onImagesSelected(paths);
        // Replaces the tapped slot with the picked images. For example, [A, add slot] with
        // position 1 and picks B and C becomes [A, B, C].
        if (addPhotoPosition >= 0 && paths.size() > 0) {
            picList.remove(addPhotoPosition);
            for (String p : paths) {
                picList.add(new OrderReturnPicBean(p, null, null));
            }
        }

        // An add slot is appended only while fewer than three entries exist, so a list holding
        // three pictures shows no slot.
        if (picList.size() < 3) {
            picList.add(picList.size(), new OrderReturnPicBean());
        }
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
        addPhotoPosition = -1;
    }

    private ReturnGoodsDetailsPicAdapter picAdapter;

    /**
     * Only entries with a server URL are sent; pictures still pending or failed are left out.
     */
    private ArrayList<MKOrderRefund.RefundImage> buildRefundImages() {
        ArrayList<MKOrderRefund.RefundImage> images = new ArrayList<>();
        for (OrderReturnPicBean bean : picList) {
            if (!TextUtils.isEmpty(bean.getUrl())) {
                images.add(new MKOrderRefund.RefundImage(bean.getUrl()));
            }
        }
        return images;
    }

    /**
     * The extra keys must match those read in initData. orderItem is read back with
     * getSerializableExtra, and initData uses it without a null check, so it must be non-null.
     */
    public static void start(Activity activity, String orderUid, MKOrder.OrderItem orderItem) {
        Intent intent = new Intent(activity, OrderReturnGoodsDetailsActivity.class);
        intent.putExtra("orderUid", orderUid);
        intent.putExtra("orderItem", orderItem);
        activity.startActivity(intent);
    }

}
