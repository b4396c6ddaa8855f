/*
 * Header holder for a collapsed sale set. It shows the first item's name and price and a
 * horizontal strip of the target items' icons. init builds the strip once per holder: an inner
 * adapter that reads the holder's current data, a horizontal linear layout and a spacing
 * decoration. It also wires a tap on the expand area to expand this group. bind sets the texts and
 * refreshes the strip, after which the owning list adapter sets the position and the
 * ExpandableListView that the click handler reads.
 */
package com.lorbefen.mall.adapter.saleset;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.BaseViewHolder;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;

public class SaleSetGroupWithPicHolder extends BaseViewHolder<MKItemDiscountInfo> {
    @ViewInject(value = R.id.expandLay)
    LinearLayout expandLayout;
    @ViewInject(value = R.id.saleSetNum)
    TextView numText;
    @ViewInject(value = R.id.saleSetPrice)
    TextView priceText;
    @ViewInject(value = R.id.pics)
    RecyclerView picsView;

    /**
     * Created once in init and reused across binds. It reads the outer data field directly, so
     * notifying it is enough to show a new group.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.ItemDecoration decoration;

    ExpandableListView listView;

    public SaleSetGroupWithPicHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void init() {
        adapter = new ImageAdapter();
        layoutManager = new LinearLayoutManager(picsView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first image gets no offset and each later one a 10dp left gap, so spacing
                // sits only between images.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(AndroidUtil.dpToPx(10, parent.getContext()), 0, 0, 0);
                }
            }
        };
        picsView.setAdapter(adapter);
        picsView.setLayoutManager(layoutManager);
        picsView.addItemDecoration(decoration);

        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listView and position are read at click time, so the owner must set them after
                // bind before the user can tap.
                listView.expandGroup(position);
            }
        });
}

    @Override
    public void bind(MKItemDiscountInfo obj) {
        super.bind(obj);
        MKItemMarketActivity activity = obj.getMarket_activity();
        numText.setText(activity.getItem_list().get(0).getItem_name());
        // Reads item_list and unit_price as fields. The price is in cents and is shown in yuan
        // after the currency sign.
        priceText.setText("￥" + NumberUtil.centsToYuan(activity.item_list.get(0).unit_price));
        // Needed because the inner adapter keeps no data of its own; without it, a recycled holder
        // would keep showing the previous group's images.
        adapter.notifyDataSetChanged();
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }

    private class ImageAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ImageHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            int itemCount = 0;
            // A null data, a missing activity or a null target list each report zero images.
            if (null != data) {
                MKItemMarketActivity activity = data.getMarket_activity();
                itemCount = activity == null ? 0 : (activity.getTarget_item_list() == null ? 0 : activity.getTarget_item_list().size());
            }
            return itemCount;
        }

        public ImageHolder createHolder(ViewGroup parent, int type) {
            ImageHolder holder = new ImageHolder(parent);
            return holder;
        }

        public void bindHolder(ImageHolder holder, int position) {

            MKItemMarketActivity activity = data.getMarket_activity();
            // Binds the target item at the same index as the strip position.
            holder.bindItem((MKItemMarketItem) activity.getTarget_item_list().get(position));
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {

        @ViewInject(value = R.id.img)
        ImageView imageView;

        /**
         * Layout inflated for each image cell.
         */
        public static final int LAYOUT_ID = R.layout.item_sale_set_pic;

        public ImageHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(LAYOUT_ID, parent,false));
        }

        public ImageHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields, such as imageView, from the inflated cell.
            InjectUtils.injectViews(this, itemView);
        }

        public void bindItem(MKItemMarketItem item) {
            // The placeholder is set first so a recycled image view does not keep showing the
            // previous icon while the new one loads.
            imageView.setImageResource(R.drawable.loading_default_img);
            MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_250, imageView);
        }
    }
}
