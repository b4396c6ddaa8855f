/*
 * Shows a shop's item groups as ListView rows of group names, or one full-height placeholder row
 * when there are no groups. getCount reports one row for an empty list, and getItemViewType then
 * returns type 0 for it, so getView returns the cached placeholder instead of a group row. Group
 * rows are recycled through a ViewHolder stored in each view's tag. setGroups fills the list only
 * from a non-empty input, and setErrorType empties it and picks the placeholder's message.
 */
package com.lorbefen.mall.adapter.shop;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.multiple.shop.classify.MKShopItemGroup;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.shop.pojo.ShopErrorDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopItemGroupAdapter extends BaseAdapter {

    private final List<MKShopItemGroup> groups;
    private final LayoutInflater inflater;
    /**
     * Placeholder icon and message shown until setErrorType picks one of its two messages.
     */
    private ShopErrorDTO errorInfo = new ShopErrorDTO(R.drawable.error_shop_img, "正在获取");
    private Context context;
    public ShopItemGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the placeholder has a slot to appear in.
        return groups.size() == 0 ? 1 : groups.size();
    }

    /**
     * Valid only while groups is non-empty; getView calls it only for type 1 rows, which exist
     * only then.
     */
    public MKShopItemGroup getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 means there are no groups: convertView is ignored and the single cached
        // placeholder view is returned.
        if(getItemViewType(position) == 0) {
            convertView = buildErrorView();
        } else {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_shop_item_group, null);
                holder = new ViewHolder(convertView);
            } else {
                // A recycled row reaching this branch is a type 1 row, so its tag holds the
                // ViewHolder that its constructor stored.
                holder = (ViewHolder) convertView.getTag();
            }
            MKShopItemGroup group = getGroup(position);
            holder.groupName.setText(group.getGroup_name());
            // Hides the divider under the last group only, e.g. with 3 groups the row at position
            // 2 has none.
            holder.bottomDivider.setVisibility(position==groups.size()-1?View.GONE:View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided only by whether the list is empty.
        return hasNoGroups()?0:1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep the placeholder and group rows in separate recycle pools, so a
        // placeholder view is never handed to the group branch.
        return 2;
    }

    /**
     * Inflated once and reused; its image, text and height are reapplied on every build.
     */
    private View errorView;

    /**
     * Sizes the placeholder to the screen height minus the title height, e.g. 1920px minus 144px
     * gives 1776px; the int cast drops any fractional pixel.
     */
    private View buildErrorView() {
        if(errorView == null) {
            errorView = inflater.inflate(R.layout.item_error, null);
        }

        ImageView errorImg = (ImageView) errorView.findViewById(R.id.errorImg);
        errorImg.setImageResource(errorInfo.getIconRes());
        TextView errorMsg = (TextView) errorView.findViewById(R.id.errorMsg);
        errorMsg.setText(errorInfo.getMessage());
        Resources resources = context.getResources();
        int heightPixels = resources.getDisplayMetrics().heightPixels;
        float defaultBottomHeight = resources.getDimension(R.dimen.default_title_height);
        //计算错误面板高度
        int errorHeight = (int) (heightPixels - defaultBottomHeight);
        //设置高度
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, errorHeight);
        errorView.setLayoutParams(lp);
        return errorView;
    }


    /**
     * A null or empty input is ignored and does not notify, so the current groups stay;
     * setErrorType is what empties the list.
     */
    public void setGroups(List<MKShopItemGroup> groups) {
        if(groups != null && groups.size() > 0) {
            this.groups.clear();
            this.groups.addAll(groups);
            notifyDataSetChanged();
        }
    }

    /**
     * Type 1 selects the no-groups message and type 2 the network message; any other value keeps
     * the current message but still clears the list.
     */
    public void setErrorType(int errorType) {
        groups.clear();
        if(errorType == 1) {
            errorInfo = new ShopErrorDTO(R.drawable.error_shop_img, "店铺暂无分类");
        } else if(errorType == 2) {
            errorInfo = new ShopErrorDTO(R.drawable.error_shop_img, "网络异常，请查看网络设置或点击重试");
        }
        notifyDataSetChanged();
    }

    public boolean hasNoGroups() {
        return groups.size()==0;
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without a
     * notifyDataSetChanged call.
     */
    public List<MKShopItemGroup> getGroups() {
        return groups;
    }

    /**
     * Its fields are filled by InjectUtils from the ViewInject ids, and the constructor stores the
     * holder as the view's tag for getView to read on reuse.
     */
    class ViewHolder {
        @ViewInject(R.id.itemGroupName)
        TextView groupName;
        @ViewInject(R.id.bottomDivider)
        View bottomDivider;

        ViewHolder(View view) {
            InjectUtils.injectViews(this, view);
            view.setTag(this);
        }
    }
}
