/*
 * Shows an invitation screen for one group buy and lets the user share the invite or jump to the
 * group-purchase page. initData reads the launch extras and initViews binds the views, then starts
 * loading once the list has been laid out. With a group id, the detail is fetched at once. With
 * only an order uid, fetchFormGroupId is polled every second until a group id arrives, and after 5
 * s a dialog offers home or the order page. That dialog is dismissed if the detail loads later.
 * The loaded groupBuyDetail drives the adapter, the button layout, the invite count text and the
 * share popup.
 */
package com.lorrevo.mobile.activity.groupbuy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.grouppurchase.FightGroupPurchaseActivity;
import com.lorrevo.mobile.activity.order.OrderDetailsActivity;
import com.lorrevo.mobile.adapter.groupbuy.GroupBuyInviteAdapter;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.groupbuy.GroupBuyBusiness;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyDetailApiBean;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyDetailDataBean;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyFormGroupIdApiBean;
import com.lorrevo.mobile.utils.ShareUtilsForGroup;
import com.lorrevo.mobile.utils.StringUtil;
import com.lorrevo.utils.ViewTreeObserverUtils;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.Locale;

public class GroupBuyInviteActivity extends BaseActivity implements GroupBuyInviteAdapter.OnGroupBuyTimeOutListener, GroupBuyInviteAdapter.OnInviteMemberListener {

    /**
     * Both launchers write this key, and initData defaults it to 1 when absent. loadData treats 1
     * as "just finish" and any other value as "go home, then finish".
     */
    private static final String FROM_WHERE_KEY = "FROM_WHERE";

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.more_btn)
    Button mMoreBtn;
    @BindView(R.id.invite_btn)
    Button mInviteBtn;
    @BindView(R.id.divider_v)
    View dividerV;
    @BindView(R.id.button_ll)
    View moreLL;

    /**
     * Empty when launched from an order. queryFormGroupId fills it in once the server reports the
     * group.
     */
    String groupId;
    String productId;
    String orderUid;
    GroupBuyDetailDataBean groupBuyDetail;
    /**
     * Kept so loadGroupDetail can dismiss the confirm dialog if the detail arrives after it was
     * shown.
     */
    Dialog dialog;
    GroupBuyInviteAdapter adapter;
    private int fromWhere;

    /**
     * No order uid is put, so initData reads it as an empty string, and initViews fetches the
     * detail directly.
     */
    public static void launchFromGroup(Context context, String productId, String groupId, int fromWhere) {
        Intent intent = new Intent(context, GroupBuyInviteActivity.class);
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("product_id_key", productId);
        intent.putExtra(FROM_WHERE_KEY, fromWhere);
        context.startActivity(intent);
    }

    /**
     * No group id is put, so initViews takes the polling branch.
     */
    public static void launchFromOrder(Context context, String productId, int fromWhere, String orderUid) {
        Intent intent = new Intent(context, GroupBuyInviteActivity.class);
        intent.putExtra("product_id_key", productId);
        intent.putExtra("order_uid_key", orderUid);
        intent.putExtra(FROM_WHERE_KEY, fromWhere);
        context.startActivity(intent);
    }

    @OnClick({R.id.more_btn, R.id.invite_btn})
    public void onClick(View view) {
        // Only the two bound button ids act; any other view id is ignored.
        switch (view.getId()) {
            case R.id.more_btn:
                openGroupPurchase();
                break;
            case R.id.invite_btn:
                share();
                break;
        }
    }

    private void openGroupPurchase() {
        // The page is opened with the application's pendingUrl, and this screen finishes so it is
        // not left in the back stack.
        FightGroupPurchaseActivity.startClearTop(this, BaseApplication.getInstance().pendingUrl, true);
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_buy_invite;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras the id fields stay null, which TextUtils.isEmpty treats as empty, and
        // fromWhere stays 0.
        if (bundle != null) {
            groupId = bundle.getString("group_id_key", "");
            productId = bundle.getString("product_id_key", "");
            orderUid = bundle.getString("order_uid_key", "");
            fromWhere = bundle.getInt(FROM_WHERE_KEY, 1);
        }
    }

    @Override
    protected void initViews() {
        // Binding must come before any field access below, or the views would still be null.
        ButterKnife.bind(this);
        getTitleBar().setRightImage(R.drawable.share_selector);
        // The divider and button row stay hidden until showDetailView has detail to display.
        dividerV.setVisibility(View.GONE);
        moreLL.setVisibility(View.GONE);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setHasFixedSize(true);
        getTitleBar().setTitle(R.string.group_buy_invite_title);

        // The request is deferred until the list has been laid out, so the loading dialog appears
        // over a rendered screen.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(productId)) {
                    loadGroupDetail();
                } else if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(orderUid)) {
                    // The group id is not known yet: poll for it and ask the user if it takes too long
                    queryFormGroupId();
                    // Message 1 fires showConfirmDialog after 5000 ms unless a group id arrives
                    // first and removes it.
                    handler.sendEmptyMessageDelayed(1, 5000L);
                } else {
                    showLongToast("参数错误！");
                }
            }
        });
        // Before any data arrives, the button shows the tip formatted with 0.
        updateInviteTips();
    }

    /**
     * Formats the remaining member count into the tip, e.g. rest_num 2 gives the format string
     * filled with 2.
     */
    private void updateInviteTips() {
        if (groupBuyDetail == null)
            mInviteBtn.setText(String.format(getString(R.string.group_buy_invite_tips_format), 0));
        else
            mInviteBtn.setText(String.format(getString(R.string.group_buy_invite_tips_format), groupBuyDetail.getItem().getItem_extra_info().getRest_num()));
    }

    @Override
    protected String getStatisticsPageName() {
        // When launched from an order, this may still be empty at the time statistics read it.
        return groupId;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "TogetherInvitationDetails";
    }

    @Override
    protected void loadData() {
        // Here loadData ends the screen rather than loading anything.
        if (fromWhere == 1) {
            finish();
        } else {
            navigateHome(0);
            finish();
        }

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void refreshOnResume() {
        // share returns early until the detail is loaded, so resuming before then does nothing.
        share();
    }

    @Override
    public void onInviteClick() {
        share();
    }

    @Override
    public void onTimeOut() {
    }

    /**
     * Both the detail and its item must be present. The getters below also assume extra info is
     * non-null, which loadGroupDetail checks before storing.
     */
    final void share() {
        if (groupBuyDetail == null || groupBuyDetail.getItem() == null)
            return;
        // The promotion price is in cents: 1990 becomes "19.90" after the currency unit string.
        String priceText = getString(R.string.cn_price_unit) + String.format(Locale.getDefault(), "%.2f", groupBuyDetail.getItem().getItem_extra_info().getPromotion_price() / 100f);
        ShareUtilsForGroup shareUtils = new ShareUtilsForGroup();
        shareUtils.init(this, String.valueOf(groupBuyDetail.getItem().getItem_extra_info().getRest_num())
                , priceText
                , groupBuyDetail.getItem().getItem_extra_info().getForm_group_property().getShare_img_url()
                , StringUtil.normalizeUrl(groupBuyDetail.getItem().getItem_extra_info().getForm_group_share_url())
                , groupBuyDetail.getItem().getItem_extra_info().getItem_name()
                , groupBuyDetail.getItem().getItem_extra_info().getStatus() == 1
        );
        shareUtils.createPopup(this);
        // The popup is anchored on the invite button's parent, the bottom button row.
        shareUtils.show((View) mInviteBtn.getParent());
    }

    final void queryFormGroupId() {
        GroupBuyBusiness.fetchFormGroupId(orderUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject apiBase) {
                GroupBuyFormGroupIdApiBean apiBean = (GroupBuyFormGroupIdApiBean) apiBase;
                // Only a non-empty form_group_uid ends polling. It also cancels the pending 5 s
                // dialog message.
                if (apiBean != null && apiBean.getData() != null && !TextUtils.isEmpty(apiBean.getData().getForm_group_uid())) {
                    groupId = apiBean.getData().getForm_group_uid();
                    handler.removeMessages(1);
                    loadGroupDetail();
                } else if (!isFinishing()) {
                    scheduleRetry();
                }
            }

            @Override
            public void onFail(MKBaseObject apiBase) {
                if (!isFinishing()) {
                    scheduleRetry();
                }
            }

            @Override
            public void onError() {
                if (!isFinishing()) {
                    scheduleRetry();
                }
            }
        });
    }

    /**
     * These runnables are not message 1, so removeMessages(1) leaves them alone. Polling stops
     * only because a success with a group id does not reschedule.
     */
    final void scheduleRetry() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryFormGroupId();
            }
        }, 1000L);
    }

    final void loadGroupDetail() {

        GroupBuyBusiness.fetchGroupBuyDetail(productId, groupId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject apiBase) {
                // The loading dialog is cleared on every outcome of the request.
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                GroupBuyDetailApiBean apiBean = (GroupBuyDetailApiBean) apiBase;
                // Each level is checked because showDetailView, updateInviteTips and share
                // dereference the item and its extra info without checks.
                if (apiBean != null && apiBean.getData() != null && apiBean.getData().getItem() != null && apiBean.getData().getItem().getItem_extra_info() != null) {
                    groupBuyDetail = apiBean.getData();
                    // The activity serves as both the time-out and invite listener for the
                    // adapter.
                    adapter = new GroupBuyInviteAdapter(groupBuyDetail,
                            GroupBuyInviteActivity.this,
                            GroupBuyInviteActivity.this);
                    mContentRv.setAdapter(adapter);
                    showDetailView();
                    // If polling took longer than 5 s, the confirm dialog is open; it is dismissed
                    // and dropped now that detail exists.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // A non-empty orderUid means the screen came from an order, so the share popup
                    // opens automatically.
                    if (!TextUtils.isEmpty(orderUid)) {
                        share();
                    }
                } else {
                    showEmptyState(LoadingUiType.BACKGROUND);
                }

            }

            @Override
            public void onFail(MKBaseObject apiBase) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showShortToast(R.string.system_error_tips);
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showShortToast(R.string.network_error_tips);
            }
        });
    }

    /**
     * Only message 1, queued by initViews, is handled.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showConfirmDialog();
                    break;
            }
        }
    };

    final void showConfirmDialog() {
        // Avoids showing a dialog on an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        // The loading dialog is removed so the confirm dialog is the only one on screen.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
        builder
                .setMessage(R.string.group_buy_need_confirm_tips)
                .setPositiveButton(R.string.group_buy_need_confirm_go_home_tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        navigateHome(0);
                    }
                })
                .setNegativeButton(R.string.group_buy_need_confirm_go_order_tips, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the order detail for the same orderUid that was being polled, then
                        // closes this screen.
                        OrderDetailsActivity.start(GroupBuyInviteActivity.this, orderUid);
                        finish();
                    }
                });
        dialog = builder.create();
        dialog.show();
    }

    final void showDetailView() {
        dividerV.setVisibility(View.VISIBLE);
        moreLL.setVisibility(View.VISIBLE);
        // For any status other than 1, only the more button shows, red and full width. Status 1
        // shows both buttons and refreshes the invite count.
        if (1 != groupBuyDetail.getItem().getItem_extra_info().getStatus()) {
            mMoreBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
            mMoreBtn.setBackgroundResource(R.drawable.red_rect_radiu_selector);
            ViewGroup.LayoutParams layoutParams = mMoreBtn.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mMoreBtn.setLayoutParams(layoutParams);
            mInviteBtn.setVisibility(View.GONE);
        } else {
            mMoreBtn.setVisibility(View.VISIBLE);
            mInviteBtn.setVisibility(View.VISIBLE);
            updateInviteTips();
        }
    }
}
