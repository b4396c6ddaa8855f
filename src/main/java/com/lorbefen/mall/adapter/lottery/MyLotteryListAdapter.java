/*
 * Backs a list of the user's lottery entries, either with one row per MKLotteryResult or with a
 * single empty-state row. setResults fills or appends data, or switches to empty mode when nothing
 * is held. getView picks the layout by mode and binds fields, progress and status badges. Row
 * click listeners are set once per holder and read the holder's bound result when clicked. Select
 * mode shows per-row checkboxes whose state lives on the result objects; getSelectedUids collects
 * those and removeByUids drops them.
 */
package com.lorbefen.mall.adapter.lottery;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryResult;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.LotteryDetailAct;
import com.lorbefen.mall.activity.OrderCommentActivity;
import com.lorbefen.mall.adapter.BaseViewHolder;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.constant.OrderType;
import com.lorbefen.mall.custom.Progress;
import com.lorbefen.mall.fragment.MyLotteryNumDialog;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.ViewUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MyLotteryListAdapter extends BaseAdapter {
    /**
     * MessageFormat fills {0} with the attend count, then Html.fromHtml renders the font tag in
     * red. An Integer is formatted with grouping, so 1234 appears as "1,234".
     */
    private static final String PARTICIPATED_FORMAT = "我已参与：<font color='red'>{0}</font>人次";
    final Context context;
    private final List<MKLotteryResult> results;
    /**
     * Lifecycle given to the constructor; it chooses the wording of the empty-state text.
     */
    private int lifecycle;
    /**
     * When true, getCount is 1 and every row uses the empty layout, whatever results holds.
     */
    private boolean emptyMode;
    private boolean selectMode;
    private int emptyLifecycle;

    /**
     * Listeners are attached once per holder in init. They read the inherited data field when
     * clicked, so a recycled row acts on whichever result getView last bound via setData.
     */
    class ViewHolder extends BaseViewHolder<MKLotteryResult> {

        public ViewHolder(Context context, View convertView) {
            super(context, convertView);
        }

        @ViewInject(R.id.orderSn)
        TextView orderSnText;

        @ViewInject(R.id.orderStatus)
        TextView statusText;

        @ViewInject(R.id.name)
        TextView nameText;

        @ViewInject(com.brilelia.uikit.R.id.progress)
        Progress progressBar;

        @ViewInject(R.id.progressAndMax)
        TextView progressText;

        @ViewInject(R.id.count)
        TextView countText;

        @ViewInject(R.id.myNumber)
        TextView myNumberText;

        @ViewInject(R.id.comment)
        TextView commentText;

        @ViewInject(cn.udesk.R.id.image)
        ImageView imageView;

        @ViewInject(R.id.lifecycleImg)
        ImageView lifecycleImage;

        @ViewInject(R.id.select)
        ImageView selectImage;

        @Override
        protected void init() {
            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected flag is stored on the result object itself, and getSelectedUids
                    // reads it from there.
                    data.setSelected(!data.isSelected());
                    selectImage.setImageResource(data.isSelected() ? R.drawable.selected : R.drawable.unselect);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LotteryDetailAct.start(context, data.getCrowd_funding().getItem_uid());
                }
            });
            myNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to FragmentActivity to reach its support
                    // FragmentManager; any other context type throws ClassCastException.
                    MyLotteryNumDialog.newInstance(data.getCrowd_funding().getCrowd_funding_uid())
                            .show(((FragmentActivity) context).getSupportFragmentManager(), "MyLotteryNum");
                }
            });
            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any nonzero comment value blocks a new comment here. isCommented, however,
                    // treats only exactly 1 as commented.
                    if (data.getComment() != 0) {
                        L.i("Lottery Comment", "已经评论过");
                    }
                    else {
                        // Builds a minimal winning-lottery order with a single item taken from the
                        // crowd-funding lottery and passes it to the comment screen under the
                        // extra "order".
                        MKOrder order = new MKOrder();
                        order.setOrder_type(OrderType.LOTTERY_WIN.getTypeValue());
                        order.setOrder_uid(data.getOrder_uid());

                        // OrderItem is an inner class of MKOrder, so it must be created through an
                        // order instance.
                        MKOrder.OrderItem item = order.new OrderItem();
                        MKLottery lottery = data.getCrowd_funding();
                        item.setItem_uid(lottery.getItem_uid());
                        item.setSku_uid(lottery.getSku_uid());
                        item.setIcon_url(lottery.getItem_url());
                        item.setItem_name(lottery.getItem_name());
                        order.setOrder_item_list(new MKOrder.OrderItem[]{item});
                        Intent intent = new Intent(context, OrderCommentActivity.class);
                        intent.putExtra("order", order);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public MyLotteryListAdapter(Context context, int lifecycle) {
        this.context = context;
        results = new ArrayList<>();
        this.lifecycle = lifecycle;
    }

    /**
     * Every row shares one type, chosen by the current mode rather than by position.
     */
    @Override
    public int getItemViewType(int position) {
        return emptyMode ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // empty occupies 1 type, and order occupies another
        // so there are 2 view types in this adapter
        return 2;
    }

    public void showEmpty(int lifecycle) {
        this.emptyLifecycle = lifecycle;
        setEmpty(true);
        notifyDataSetChanged();
    }

    /**
     * Only flips the flag and does not refresh, so callers other than showEmpty must call
     * notifyDataSetChanged themselves.
     */
    public void setEmpty(boolean empty) {
        this.emptyMode = empty;
    }

    /**
     * Returns the number of results held afterwards. Non-empty input leaves empty mode and either
     * replaces or appends. Null or empty input changes nothing if rows are already held: a later
     * page returning [] while 10 rows exist returns 10. A replace call with empty input therefore
     * does not clear old rows.
     */
    public int setResults(List<MKLotteryResult> results, boolean replace) {
        if (results != null && results.size() > 0) {
            setEmpty(false);
            if (replace) this.results.clear();
            this.results.addAll(results);
            super.notifyDataSetChanged();
        }
        else {
            if (this.results.size() == 0) {
                showEmpty(1);
            }
        }
        return this.results.size();
    }

    public MKLotteryResult getResult(int position) {
        return results.get(position);
    }

    /**
     * Picks a descriptive phrase for each of the four known states. Any other value leaves the
     * phrase empty, so only the fixed prefix and suffix remain.
     */
    private String buildEmptyText(int lifecycle) {
        String lifecycleDesc = "";
        switch (lifecycle) {
            case MKLottery.LIFECYCLE_BEGINNING:
                lifecycleDesc = "进行中的";
                break;
            case MKLottery.LIFECYCLE_WAITING_OPEN:
                lifecycleDesc = "待开奖的";
                break;
            case MKLottery.LIFECYCLE_OPEN:
                lifecycleDesc = "已开奖的";
                break;
            case MKLottery.LIFECYCLE_DISABLE:
                lifecycleDesc = "已失效的";
                break;
        }
        return "暂无" + lifecycleDesc + "夺宝活动";
    }

    @Override
    public int getCount() {
        return emptyMode ? 1 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only a comment value of exactly 1 shows the "already commented" label.
     */
    private boolean isCommented(MKLotteryResult result) {
        return result.getComment() == 1;
    }

    /**
     * UIDs are returned in list order, taken from each result's crowd-funding object.
     */
    public List<String> getSelectedUids() {
        List<String> list = new ArrayList<>();
        for (MKLotteryResult result : results) {
            if (result.isSelected()) {
                list.add(result.getCrowd_funding().getCrowd_funding_uid());
            }
        }
        return list;
    }

    /**
     * Removes results whose crowd-funding uid equals one of the given uids, then notifies once
     * after all removals.
     */
    public void removeByUids(List<String> uids) {
        for (String uid : uids) {
            for (int i = 0; i < results.size(); i++) {
                MKLotteryResult result = results.get(i);
                if (result.getCrowd_funding().getCrowd_funding_uid().equals(uid)) {
                    results.remove(result);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With two view types, ListView recycles a view only into a row of the same type. A
        // recycled row in result mode therefore always carries a ViewHolder tag, and an empty-mode
        // view carries none.
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            if (type == 0) {// empty style
                convertView = View.inflate(context, R.layout.item_error_no_lottery_history, null);
                viewHolder = null;
            }
            else {
                convertView = View.inflate(context, R.layout.item_lottery_history, null);

                viewHolder = new ViewHolder(context, convertView);
                convertView.setTag(viewHolder);
            }
        }
        else {// convertView != null
            if (type == 0) {// empty style
                viewHolder = null;
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }

        if (type != 0) {
            MKLotteryResult result = getResult(position);
            MKLottery lottery = result.getCrowd_funding();
            viewHolder.setData(result);
            viewHolder.setPosition(position);

            viewHolder.orderSnText.setText("期号：" + lottery.getIssue_number());
            int lifecycle = lottery.getLifecycle();
            int status = result.getStatus();// 1中奖
            viewHolder.statusText.setText(MKLottery.getLifecycleDesc(lifecycle));
            // Badge choice: when drawn, the badge is win for status 1 and fail otherwise. When
            // disabled, a refund suffix is appended to the status text: refund 0 gives the
            // in-progress wording, any other value the refunded wording. All other states clear
            // the badge.
            if (lifecycle == MKLottery.LIFECYCLE_OPEN) {
                if (status == 1) {
                    viewHolder.lifecycleImage.setImageResource(R.drawable.lottery_tag_win);
                }
                else {
                    viewHolder.lifecycleImage.setImageResource(R.drawable.lottery_tag_fail);
                }
            }
            else if (lifecycle == MKLottery.LIFECYCLE_DISABLE) {
                viewHolder.statusText.append(result.getRefund() == 0 ? "退款中" : "已退款");
            }
            else {
                viewHolder.lifecycleImage.setImageDrawable(null);
            }

            // Shown only for a drawn, winning entry whose comment value is not -1. For example,
            // comment 0 shows the plain label, 1 shows the done label, and -1 hides the button.
            boolean showCommentBtn = lifecycle == MKLottery.LIFECYCLE_OPEN && status == 1 &&
                    result.getComment() != -1;
            ViewUtils.setViewVisible(viewHolder.commentText, showCommentBtn);
            if (showCommentBtn) {
                if (isCommented(result)) {
                    viewHolder.commentText.setText("已晒单");
                }
                else {
                    viewHolder.commentText.setText("晒单");
                }
            }
            else {
                // Resets the label even when hidden, so a recycled row never keeps the done label
                // from an earlier entry.
                viewHolder.commentText.setText("晒单");
            }

            if (selectMode) {
                ViewUtils.setViewVisible(viewHolder.selectImage, true);
            }
            else {
                ViewUtils.setViewVisible(viewHolder.selectImage, false);
            }

            MKImage.getInstance().getImage(lottery.getItem_url(), MKImage.ImageSize.SIZE_250, viewHolder.imageView);
            viewHolder.nameText.setText(lottery.getItem_name());
            // The bar's maximum is the total count and its progress is the current count. Total
            // 100 and current 30 give a bar at 30 and the text "30/100".
            int totalCount = lottery.getTotal_count();
            int remains = lottery.getCurrent_count();
            viewHolder.progressBar.setMax(totalCount);
            viewHolder.progressBar.setProgress(remains);
            viewHolder.progressText.setText(remains + "/" + totalCount);
            viewHolder.countText.setText(Html.fromHtml(MessageFormat.format(PARTICIPATED_FORMAT,
                    lottery.getUser_attend_count())));
        }
        else {// 空
            // The empty row uses the constructor's lifecycle for its text. Its click listener is
            // set again on every bind and opens the lottery list URL built from the configured
            // host and a string resource.
            TextView errorMsg = (TextView) convertView.findViewById(R.id.errorMsg);
            errorMsg.setText(buildEmptyText(lifecycle));
            TextView goLotteryView = (TextView) convertView.findViewById(R.id.goLottery);
            goLotteryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://" + CompanyConfiguration.getInstance().getHost() + context.getString(R.string.url_lottery_list);
                    Nav.from(context).toUrl(url);
                }
            });
        }
        return convertView;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Clears every selection when the mode is switched either way, but does not refresh the list.
     * Callers must notify for the checkboxes to appear or hide.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        for (MKLotteryResult result : results) {
            result.setSelected(false);
        }
    }
}
