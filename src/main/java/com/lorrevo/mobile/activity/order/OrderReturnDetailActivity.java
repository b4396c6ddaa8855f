/*
 * Shows the refund steps of one return, identified by a return number passed in the launching
 * intent. initData reads that number and sets up a RecyclerView with the inner ListAdapter, then
 * issues the request. The business callback fills a header line and appends the steps to the
 * adapter. Offline, the request is replaced by a background loading view, and reloadData retries
 * through the same path. Every callback clears both loading views before it updates the screen.
 */
package com.lorrevo.mobile.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.refund.MKOrderRefundDetailResponse;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderReturnDetailActivity extends BaseActivity implements MKBusinessListener {


    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rv_)
    RecyclerView rv;

    /**
     * Set only in initData from the "activist_no" extra. It is the request key, the statistics
     * page name and the first format argument of the header.
     */
    private String activistNo;

    private ListAdapter adapter;

    /**
     * The only extra read by this screen is "activist_no", so callers must pass the return number
     * here.
     */
    public static void start(Context context, String activistNo) {
        Intent intent = new Intent(context, OrderReturnDetailActivity.class);
        intent.putExtra("activist_no", activistNo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_return_detail;
    }

    @Override
    protected String getStatisticsPageName() {
        // Returns null until initData has stored the return number.
        return activistNo;
    }

    @Override
    protected String getPageName() {
        return "OrderReturnGoodsDetails";
    }

    @Override
    protected void initViews() {
        setTitle(R.string.return_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This has to come before onTimeOut at the end of this method, because the request uses
        // activistNo and onSuccess writes into the adapter.
        activistNo = getIntent().getStringExtra("activist_no");
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(this);
        rv.setAdapter(adapter);
        rv.setItemAnimator(new DefaultItemAnimator());
        onTimeOut();
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void rightImage2Click() {

    }

    /**
     * A retry re-checks the network and then either re-requests or shows the offline view again.
     */
    @Override
    protected void reloadData() {
        onTimeOut();
    }

    // Requests the return details, or shows the offline background when there is no network
    public void onTimeOut() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The dialog stays up until onSuccess, onFail or onError clears it.
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            MKOrderCenter.getOrderReturnDetail(activistNo, this);
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // Responses of any other type leave both loading views as they are.
        if (object instanceof MKOrderRefundDetailResponse) {
            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);
            MKOrderRefundDetailResponse response = (MKOrderRefundDetailResponse) object;
            if (response.getData() != null) {
                // The format string return_order_detail takes the return number and the apply time
                // as its two arguments.
                String order = getString(R.string.return_order_detail, activistNo,
                        response.getData().getApply_time());
                tvOrder.setText(order);
                // Steps are appended after any rows already held by the adapter. An empty step
                // list leaves the list untouched.
                if (response.getData().getRefund_step_list().size() > 0) {
                    adapter.addItems(response.getData().getRefund_step_list());
                }
            }
        }
    }

    /**
     * Clears both loading views, whichever one was showing, and then shows the message carried by
     * the failed response.
     */
    @Override
    public void onFail(MKBaseObject object) {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(object.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.system_error_tips);
    }

    /**
     * The adapter is declared without a holder type, so the framework hooks cast to ListHolder and
     * forward to the typed createHolder and bindHolder.
     */
    class ListAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private List<MKOrderRefundDetailResponse.DataBean.RefundStepListBean> items;

        public ListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            items = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ListHolder createHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView attach the row itself, while
            // the parent still supplies the layout params.
            return new ListHolder(inflater.inflate(R.layout.item_order_return_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ListHolder) holder, position);
        }

        /**
         * Reads the step at the holder's adapter position. It formats the step time and the step
         * text into return_order_detail_item, then renders the result as HTML, so markup in the
         * string shows as styling.
         */
        public void bindHolder(ListHolder holder, int position) {
            MKOrderRefundDetailResponse.DataBean.RefundStepListBean refundStepListBean =
                    items.get(holder.getAdapterPosition());
            String s = inflater.getContext().getString(R.string.return_order_detail_item,
                    refundStepListBean.getStep_time(), refundStepListBean.getStep_context());
            holder.tvContent.setText(Html.fromHtml(s));
            // The last step hides its connecting line
            if (holder.getAdapterPosition() == getItemCount() - 1) {
                // INVISIBLE rather than GONE keeps the line's space, so the last row keeps the
                // same layout. With three steps, positions 0 and 1 show the line and position 2
                // hides it.
                holder.viewLine.setVisibility(View.INVISIBLE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null or empty list is ignored. Otherwise new rows are announced as a ranged insert:
         * with 2 rows held and 3 added, start is 2 and positions 2 to 4 are inserted.
         */
        public void addItems(List<MKOrderRefundDetailResponse.DataBean.RefundStepListBean> data) {
            if (data != null && data.size() > 0) {
                int start = items.size();
                items.addAll(data);
                notifyItemRangeInserted(start, data.size());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        class ListHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.view_line)
            View viewLine;

            public ListHolder(View itemView) {
                super(itemView);
                // Binding in the constructor means tvContent and viewLine are ready before the
                // first bindHolder call.
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
