/*
 * Shows the user's recharge history as a pull-to-refresh list loaded in pages of PAGE_SIZE
 * records. offset holds how far the server list has been read, and reachedEnd records whether that
 * reaches the reported total. Pull down resets offset to 0 so the next page replaces the rows;
 * pull up appends the next page unless the end has been reached. The inner adapter owns the loaded
 * records and switches to a single placeholder row when a request fails or errors, which also
 * drops the records and rewinds offset.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.wealth.MKRechargeHistory;
import com.brilelia.lib.business.user.wealth.MKWealthRechargeHistoryListResp;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeBalanceHistoryAct extends BaseFragmentActivity {
    /**
     * Records requested per call, and so the usual step by which offset grows.
     */
    private static final int PAGE_SIZE = 20;
    @ViewInject(R.id.listView)
    private PullToRefreshListView listView;

    /**
     * Reset to 0 by pull down and by showError, and advanced only by the number of records
     * actually added.
     */
    int offset;
    /**
     * Only pull up consults this flag; pull down always loads again from 0.
     */
    boolean reachedEnd;

    MyAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeBalanceHistoryAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_balance_history);
        InjectUtils.injectActivity(this);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Because offset is 0 before loading, onSuccess passes replace=true and the old
                // rows are swapped for the first page.
                offset = 0;
                loadHistory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (reachedEnd) {
                    UIUtil.toast(RechargeBalanceHistoryAct.this, "没有更多数据了");
                    // onRefreshComplete is posted rather than called inside the listener, so the
                    // refresh state ends after this callback has returned.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                } else {
                    loadHistory();
                }
            }
        });
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        loadHistory();
    }

    final void loadHistory() {
        showLoading(false);
        // Success, failure and error each call onRefreshComplete, so a pull never stays in the
        // refreshing state after the request ends.
        MKUserCenter.getRechargeWealthHistoryList(offset, PAGE_SIZE, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                listView.onRefreshComplete();
                MKWealthRechargeHistoryListResp resp = (MKWealthRechargeHistoryListResp) object;
                List<MKRechargeHistory> items = resp.getData().getRecord_list();
                long totalCount = resp.getData().getTotal_count();

                // offset counts all records loaded so far
                offset += adapter.addRecords(items, offset == 0);
                // Worked example with a total of 45: offset goes 0→20, 20→40 and 40→45, and only
                // the third load sets reachedEnd. An empty page adds 0 and leaves offset
                // unchanged.
                reachedEnd = offset >= totalCount;
            }

            @Override
            public void onFail(MKBaseObject object) {
                super.onFail(object);
                listView.onRefreshComplete();
                // Type 1 means no records and type 2 means a network error. showError clears the
                // rows and resets offset with them.
                adapter.showError(1);
            }

            @Override
            public void onError() {
                super.onError();
                listView.onRefreshComplete();
                adapter.showError(2);
            }
        });
    }
    /**
     * Holds the five text views of one history row; it is built only for record rows, never for
     * the placeholder.
     */
    private class ViewHolder {
        @ViewInject(R.id.serialNum)
        TextView serialNumView;
        @ViewInject(R.id.rechargeAmount)
        TextView rechargeAmountView;
        @ViewInject(R.id.payAmount)
        TextView payAmountView;
        @ViewInject(R.id.payTime)
        TextView payTimeView;
        @ViewInject(R.id.payType)
        TextView payTypeView;

        private ViewHolder(View view) {
            InjectUtils.injectViews(this, view);
        }
    }

    /**
     * getCount, getItemViewType and getView branch on isEmpty or on the record count; showError
     * and addRecords are the only writers of those, and each notifies the list.
     */
    class MyAdapter extends BaseAdapter {
        private boolean isEmpty;
        private int errorType;
        private final List<MKRechargeHistory> records = new ArrayList<>();
        private final Context context = RechargeBalanceHistoryAct.this;

        private MyAdapter() {
        }

        @Override
        public Object getItem(int i) {
            return getRecordAt(i);
        }

        @Override
        public int getCount() {
            // In placeholder mode the list reports one row although records is empty, so getItem
            // must not be called then.
            return isEmpty ? 1 : records.size();
        }

        public MKRechargeHistory getRecordAt(int position) {
            return records.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep the placeholder view and record views in separate recycling pools,
            // matching the 0 and 1 that getItemViewType returns.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isEmpty ? 0 : 1;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            int viewType = getItemViewType(position);
            // With no records, the placeholder (no records or network error, by errorType) is
            // inflated fresh on every call and never recycled.
            if (records.size() == 0) {
                view = View.inflate(context, R.layout.item_error, null);
                ((ImageView) view.findViewById(R.id.errorImg)).setImageResource(errorType == 1 ? R.drawable.img_no_lottery_history : R.drawable.error_http_img);
                ((TextView) view.findViewById(R.id.errorMsg)).setText(errorType == 1 ? "暂未发现充值记录" : "网络连接异常");
            } else {
                ViewHolder VH = null;
                // A type 1 convertView always comes from the type 1 inflate branch, so its tag is
                // a ViewHolder.
                if (convertView == null) {
                    if (viewType == 1) {
                        view = View.inflate(context, R.layout.item_recharge_history, null);
                        VH = new ViewHolder(view);
                        view.setTag(VH);
                    } else {
                        view = View.inflate(context, R.layout.item_error, null);
                    }
                } else {
                    view = convertView;
                    if (viewType == 1) {
                        VH = (ViewHolder) view.getTag();
                    }
                }

                // Both the face amount and the amount actually paid are shown, so a discounted
                // recharge displays two different sums.
                if (viewType == 1) {
                    MKRechargeHistory item = getRecordAt(position);
                    VH.serialNumView.setText("流水号：" + item.getOrder_sn());
                    VH.rechargeAmountView.setText("充值金额：" + NumberUtil.centsToYuan(item.getAmount()));
                    VH.payAmountView.setText("实付金额：" + NumberUtil.centsToYuan(item.getReal_amount()));
                    VH.payTimeView.setText("充值时间：" + item.getPay_time());
                    VH.payTypeView.setText("支付方式：" + MKPay.getPayName(item.getPay_type()));
                } else {
                    ((ImageView) view.findViewById(R.id.errorImg)).setImageResource(errorType == 1 ? R.drawable.img_no_lottery_history : R.drawable.error_http_img);
                    ((TextView) view.findViewById(R.id.errorMsg)).setText(errorType == 1 ? "暂未发现充值记录" : "网络连接异常");
                }

            }
            return view;
        }

        /**
         * Switches to the placeholder row and drops all loaded records, so the next page starts
         * again from the first.
         */
        public void showError(int type) {
            // isEmpty keeps getCount at the single placeholder row until addRecords receives a
            // non-empty page.
            isEmpty = true;
            errorType = type;
            records.clear();
            offset = 0;
            notifyDataSetChanged();
        }

        /**
         * Returns how many records were added, which the caller adds to offset. A null or empty
         * list changes nothing and returns 0, so an empty page after a pull down keeps the
         * previous rows and placeholder state.
         */
        public int addRecords(List<MKRechargeHistory> list, boolean replace) {
            int size = 0;
            if (list != null && list.size() != 0) {
                // replace is true for a load starting at offset 0; the old rows are cleared only
                // once new data is in hand.
                if (replace) {
                    records.clear();
                }
                records.addAll(list);
                isEmpty = false;
                notifyDataSetChanged();
                size = list.size();
            }
            return size;
        }
    }
}
