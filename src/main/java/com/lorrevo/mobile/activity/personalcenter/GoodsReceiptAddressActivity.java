/*
 * Lists the user's delivery addresses and lets the user add a new one, delete one or set a
 * default. The activity listens for the list request: onSuccess refills the consignees list, which
 * is shared with the adapter, and switches between the have-data and no-data layouts. Row actions
 * arrive as GoodsReceiptAddressEvent on the event bus, which is registered in initViews and
 * unregistered in onDestroy. Delete and set-default calls use their own listeners and reload the
 * list when they succeed. Event indices are positions in consignees, so they match the list the
 * adapter last showed.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.GoodsGeceiptAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.Consignee;
import com.lorrevo.mobile.data.bean.ConsigneeCenter;
import com.lorrevo.mobile.data.bean.ConsigneeListResponse;
import com.lorrevo.mobile.data.event.GoodsReceiptAddressEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.TransverseSlideListView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsReceiptAddressActivity extends BaseActivity implements MKBusinessListener {
    @BindView(R.id.goods_geceipt_listview)
    public TransverseSlideListView goodsGeceiptListView;
    @BindView(R.id.goods_geceipt_have_data_rl)
    public RelativeLayout goodsGeceiptHaveDataRl;
    @BindView(R.id.goods_geceipt_no_data_rl)
    public RelativeLayout goodsGeceiptNoDataRl;
    @BindView(R.id.goods_geceipt_line_icon)
    public ImageView goodsGeceiptLineIcon;
    /**
     * This is the list handed to the adapter. It is only changed in place with clear and addAll,
     * each time followed by notifyDataSetChanged.
     */
    List<Consignee> consignees = new ArrayList<Consignee>();
    private GoodsGeceiptAdapter adapter = null;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GoodsReceiptAddressActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_goods_geceipt_address;
    }

    @Override
    protected void initViews() {
        // Any registration exception is swallowed, so the screen still opens, but row events will
        // not reach it.
        try {
            Bus.getBus().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected String getPageName() {
        return "UserAdress";
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitle(R.string.goods_geceipt_tv);
        // Spacer header above the address list
        int span = (int) this.getResources().getDimension(R.dimen.goods_geceipt_listview_span);
        View view = new View(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, span);
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(GoodsReceiptAddressActivity.this, R.color.bg_home));
        goodsGeceiptListView.addHeaderView(view);
        adapter = new GoodsGeceiptAdapter(GoodsReceiptAddressActivity.this, consignees);
        goodsGeceiptListView.setAdapter(adapter);
        // When online, a loading dialog is shown and the list is requested. When offline, only the
        // background loading state is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(GoodsReceiptAddressActivity.this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            loadConsignees();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @OnClick({R.id.goods_geceipt_new_add, R.id.goods_geceipt_new_add_two})
    public void onClickView() {
        // More than nine saved addresses blocks adding: with 10 the limit toast appears, and with
        // 9 the new-address screen opens.
        if (consignees.size() > 9) {
            showShortToast(R.string.goods_geceipt_most_save_toast);
        } else {
            NewsAddressActivity.start(GoodsReceiptAddressActivity.this);
        }
    }

    @Override
    protected void loadData() {
        // Closes the screen instead of loading anything.
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    final void loadConsignees() {
        ConsigneeCenter.getConsigneeList(this);
    }

    @Override
    protected void reloadData() {
        // Repeats the same online and offline choice that initData makes.
        if (NetworkUtils.isNetworkAvailable(GoodsReceiptAddressActivity.this)) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            loadConsignees();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Both loading states are cleared, since either one may be showing depending on how the
        // request started.
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // A response of another type clears the loading states but leaves the list and layouts
        // unchanged.
        if (mkBaseObject instanceof ConsigneeListResponse) {
            ConsigneeListResponse response = (ConsigneeListResponse) mkBaseObject;
            // A missing data object and an empty list both empty the list and show the no-data
            // layout.
            if (response.getData() != null && response.getData().getConsignee_list().size() > 0) {
                goodsGeceiptHaveDataRl.setVisibility(View.VISIBLE);
                goodsGeceiptNoDataRl.setVisibility(View.GONE);
                goodsGeceiptLineIcon.setVisibility(View.VISIBLE);
                consignees.clear();
                consignees.addAll(response.getData().getConsignee_list());
                adapter.notifyDataSetChanged();
            } else {
                consignees.clear();
                adapter.notifyDataSetChanged();
                goodsGeceiptHaveDataRl.setVisibility(View.GONE);
                goodsGeceiptNoDataRl.setVisibility(View.VISIBLE);
                goodsGeceiptLineIcon.setVisibility(View.GONE);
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

    /**
     * Delivered on the main thread. Type 1 reloads the list, type 3 sets the default at the given
     * index, and type 2 asks for confirmation before deleting. Other types, and any event while
     * offline, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataGoodsReceiptAddress(final GoodsReceiptAddressEvent consignee) {
        if (NetworkUtils.isNetworkAvailable(GoodsReceiptAddressActivity.this)) {
            if (consignee.getType() == 1) {
                loadConsignees();
            } else if (consignee.getType() == 3) {
                setDefaultAddress(consignee.getIndex());
            } else if (consignee.getType() == 2) {
                final CommonAlertDialog dialog = new CommonAlertDialog.Builder(GoodsReceiptAddressActivity.this)
                        .setMessage(R.string.goods_geceipt_delete_hint)
                        .setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The index is checked against the list as it is at confirmation,
                                // since the list can be reloaded while the dialog is open.
                                if (consignees.size() > consignee.getIndex()) {
                                    deleteAddress(consignee.getIndex());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                dialog.show();
            }
        }
    }

    private void deleteAddress(int index) {
        // The single uid is wrapped in an array. On success the list is reloaded; failure and
        // error change nothing and show no message.
        ConsigneeCenter.deleteConsignee(new String[]{consignees.get(index).getConsignee_uid()}, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                loadConsignees();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setDefaultAddress(int index) {
        // On success the list is reloaded to show the new default. Failure and error change
        // nothing and show no message.
        ConsigneeCenter.setDefaultConsignee(consignees.get(index).getConsignee_uid(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                loadConsignees();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored, so destruction always completes.
        try {
            Bus.getBus().unregister(this);
        } catch (Exception e) {
        }
    }
}
