/*
 * Feeds an ExpandableListView with sale sets. Each group is one MKItemDiscountInfo whose market
 * activity has the "SuitTool" tool code. Its children are that activity's target items followed by
 * one extra summary row. Group rows use two layouts, chosen by whether the list currently has the
 * group expanded; child rows use two layouts, chosen by position. Each layout has its own holder,
 * kept in the view's tag. setData filters the incoming groups and replaces the stored list only
 * when at least one suited group remains.
 */
package com.lorbefen.mall.adapter.saleset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.lorrevo.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class SaleSetExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ExpandableListView listView;
    /**
     * Owned list of groups, changed only through setData.
     */
    private final ArrayList<MKItemDiscountInfo> groups = new ArrayList<>();

    public SaleSetExpandableListAdapter(Context context, ExpandableListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is zero, which hasStableIds returning false permits.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Only the holder matching the row type gets assigned; the other stays null.
        ChildHolder1 holder1 = null;
        ChildHolder0 holder0 = null;

        int type = getChildType(groupPosition, childPosition);
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params from the XML.
            convertView = inflater.inflate(getChildLayout(type), null);
            if (type == 1) {
                holder1 = new ChildHolder1(context, convertView);
                convertView.setTag(holder1);
            } else {
                holder0 = new ChildHolder0(context, convertView);
                convertView.setTag(holder0);
            }
        } else {
            // Casting the tag to this type's holder relies on the list handing back convertViews
            // of the same child type, out of the two declared by getChildTypeCount.
            if (type == 1) {
                holder1 = (ChildHolder1) convertView.getTag();
            } else {
                holder0 = (ChildHolder0) convertView.getTag();
            }
        }
        if (type == 1) {
            // The summary row binds the whole market activity rather than a single item.
            holder1.bind(getGroupItem(groupPosition).getMarket_activity());
        } else {
            holder0.bind(getChildItem(groupPosition, childPosition));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Adds one row after the target items for the summary. With three target items there are
        // four children: 0 to 2 are items and 3 is the summary.
        return getGroupItem(groupPosition).getMarket_activity().getTarget_item_list().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SaleSetGroupHolder holder = null;
        SaleSetGroupWithPicHolder holderWithPic = null;

        // 1 means expanded and uses the plain title holder; 0 means collapsed and uses the holder
        // with pictures.
        int type = getGroupType(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(getGroupLayout(type), null);
            if (type == 1) {
                holder = new SaleSetGroupHolder(context, convertView);
                convertView.setTag(holder);
            } else {
                holderWithPic = new SaleSetGroupWithPicHolder(context, convertView);
                convertView.setTag(holderWithPic);
            }
        } else {
            if (type == 1) {
                holder = (SaleSetGroupHolder) convertView.getTag();
            } else {
                holderWithPic = (SaleSetGroupWithPicHolder) convertView.getTag();
            }
        }

        if (type == 1) {
            holder.bind(getGroupItem(groupPosition));
            holder.setPosition(groupPosition);
        } else {
            holderWithPic.bind(getGroupItem(groupPosition));
            holderWithPic.setPosition(groupPosition);
            // The parent must be the ExpandableListView itself for this cast. The holder keeps it
            // so a click can expand its own group.
            holderWithPic.setListView((ExpandableListView) parent);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The type follows expansion state, so a group switches layout when it is expanded or
        // collapsed.
        return listView.isGroupExpanded(groupPosition) ? 1 : 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    public MKItemDiscountInfo getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Valid only for item rows, that is, for childPosition below the target list size.
     */
    public MKItemMarketItem getChildItem(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).getMarket_activity().getTarget_item_list().get(childPosition);
    }

    /**
     * Type 1 maps to the plain group layout; any other value maps to the layout with pictures.
     */
    private int getGroupLayout(int type) {
        int layout = 0;
        switch (type) {
            case 1:
                layout = R.layout.item_sale_set_group;
                break;
            default:
                layout = R.layout.item_sale_set_group_with_pics;
        }
        return layout;
    }

    /**
     * Type 1 maps to the summary row layout; any other value maps to the single-item layout.
     */
    private int getChildLayout(int type) {
        int layout = 0;
        switch (type) {
            case 1:
                layout = R.layout.item_sale_set_child_1;
                break;
            default:
                layout = R.layout.item_sale_set_child_0;
        }
        return layout;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Positions at or past the target list size are the summary row. With three targets,
        // position 3 gives type 1 and positions 0 to 2 give type 0.
        return childPosition >= (getGroupItem(groupPosition).getMarket_activity().getTarget_item_list().size()) ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * An empty or fully filtered input leaves the current groups and display unchanged rather than
     * clearing them.
     */
    public void setData(List<MKItemDiscountInfo> groups) {
        ArrayList<MKItemDiscountInfo> suitGroups = filterSuitGroups(groups);
        if (suitGroups.size() > 0) {
            this.groups.clear();
            this.groups.addAll(suitGroups);
            this.notifyDataSetChanged();
        }
    }

    private ArrayList<MKItemDiscountInfo> filterSuitGroups(List<MKItemDiscountInfo> groups) {
        ArrayList<MKItemDiscountInfo> rets = new ArrayList<MKItemDiscountInfo>();
        // A null or empty input gives an empty result, so setData makes no change.
        if (groups == null || groups.size() == 0) {
            return rets;
        }
        for(MKItemDiscountInfo info : groups) {
            MKItemMarketActivity item = info.getMarket_activity();
            // Putting the constant first keeps a null tool code from throwing. Groups with no
            // market activity are dropped.
            if (item != null && "SuitTool".equals(item.getTool_code())) {
                rets.add(info);
            }
        }
        return rets;
    }
}
