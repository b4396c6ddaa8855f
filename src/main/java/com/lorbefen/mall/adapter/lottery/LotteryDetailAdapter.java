/*
 * Shows a lottery's detail screen as a mixed list of Object items whose layouts and holders come
 * from LotteryDetailAdapterHelper. setLottery rebuilds the items from a lottery, showError
 * replaces them with an error item, and addRecords appends user records. The helper maps each item
 * to a style index that selects the view type, the layout and the ViewHolder2 subclass. It must
 * therefore cover every kind of item placed in items.
 */
package com.lorbefen.mall.adapter.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryUserRecord;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryError;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门显示抽奖信息的Adapter
 */
public class LotteryDetailAdapter extends BaseAdapter {

    private final LotteryDetailAdapterHelper helper;
    private final List<Object> items;
    private final Context context;

    public LotteryDetailAdapter(Context context) {
        this.context = context;
        this.helper = new LotteryDetailAdapterHelper();
        this.items = new ArrayList<>();
    }

    public void setLottery(MKLottery lottery) {
        // A null lottery is ignored, and the current items stay as they were.
        if (lottery == null) {
            return;
        }
        items.clear();
        items.addAll(helper.buildDetailItems(lottery, context));
        notifyDataSetChanged();
    }

    public void showError(int type) {
        // Type 1 is a load failure and type 2 a network failure; any other type leaves the list
        // empty after clearing.
        List<Object> list = new ArrayList<Object>();
        if (type == 1) {
            list.add(new LotteryError(R.drawable.img_no_lottery_history, "获取抽奖信息失败"));
        } else if (type == 2) {
            list.add(new LotteryError(R.drawable.error_http_img, "网络连接失败，请检查网络设置"));
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public LotteryDetailAdapterHelper getHelper() {
        return helper;
    }

    public List<Object> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        return helper.indexOfStyle(data);
    }

    @Override
    public int getViewTypeCount() {
        return helper.getStyleCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Object data = getItem(position);
        ViewHolder2 holder;
        // The style index selects both the layout to inflate and the holder to create. A recycled
        // view of the same type carries its holder in its tag.
        int type = getItemViewType(position);
        if (view == null) {
            view = View.inflate(context, helper.getLayoutRes(type), null);
            holder = helper.createHolder(type, context, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        holder.bindData(data);
        // Position is set after bindData, so during onBind getPosition still returns the earlier
        // value, or 0 on a fresh holder.
        holder.setPosition(position);

        return view;
    }

    public int addRecords(List<MKLotteryUserRecord> records) {
        // Null or empty input returns 0 without notifying. Otherwise the records are appended
        // after the existing items and their count is returned, for example 4 for four records.
        if (records == null || records.size() == 0) {
            return 0;
        }

        items.addAll(records);

        notifyDataSetChanged();

        return records.size();
    }
}
