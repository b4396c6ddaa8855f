/*
 * Lists the user's collected goods in a pull-to-refresh list, lets the user tick items, and
 * deletes the ticked ones from the collection. loadCollection fetches pages of 15 through
 * MKUserCenter and wraps each MKItem in an ItemWrap that carries a selection flag; Adapter and
 * Holder render those wrappers. The shared items list and the loading flag tie the flows together.
 * Every network callback ends in onLoadFinished, which clears the flag, redraws the rows and
 * reports through the inherited listener whether all items are selected. release toggles between
 * select-all and deselect-all, and reload sends the ticked uids to MKItemCenter.deleteCollect and
 * drops them from the list on success.
 */
package com.lorbefen.mall.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemListResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.needinflate.CheckButton;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsCollectionFragment extends CollectionFragment {

    private static final int layoutRes = R.layout.fragment_collection;

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(R.id.empty_layout)
    View emptyLayout;

    @ViewInject(R.id.empty_hint)
    TextView emptyHint;

    @ViewInject(R.id.progressBar)
    View progressBar;

    Adapter adapter;

    /**
     * Backing list for the adapter: it is replaced on a pull-down load, appended to on pull-up,
     * and shrunk after a successful delete, and its size is the offset for the next page.
     */
    List<ItemWrap> items = new ArrayList<>();

    /**
     * Set while a list or delete request is in flight; loadCollection returns early and reload
     * shows a wait toast while it is true, and only onLoadFinished clears it.
     */
    private boolean loading = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        InjectUtils.injectViews(this, view);
        setupList(view);
        // The spinner stays up until the first load ends, when onLoadFinished hides it.
        progressBar.setVisibility(View.VISIBLE);
        loadCollection(false);
        return view;
    }

    private void setupList(View view){
        // The empty layout takes the list's place whenever the adapter has no rows, and emptyHint
        // then shows either the no-collection text or the message from the last failed load.
        listView.setEmptyView(emptyLayout);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // Pull-down passes false, which fetches from offset 0 and replaces the list; pull-up
        // passes true, which appends the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> SamplePagerFragment) {
                loadCollection(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> SamplePagerFragment) {
                loadCollection(true);
            }
        });
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void selectAll(){
        for(ItemWrap i : items){
            i.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll(){
        for(ItemWrap i : items){
            i.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        if(items.size() == 0){
            return;
        }

        if(hasData()){
            deselectAll();
            if(listener != null)
                listener.onSelectedChanged(false);
        } else {
            selectAll();
            if(listener != null)
                listener.onSelectedChanged(true);
        }
    }

    @Override
    public void reload() {
        if(loading){
            UIUtil.showToast(getActivity(), "请稍后");
        } else {
            List<String> deleteItems = new ArrayList<>();
            for(ItemWrap i : items){
                if(i.isSelected()){
                    deleteItems.add(i.getItem().getItem_uid());
                }
            }

            if(deleteItems.size() == 0){
                UIUtil.showToast(getActivity(), "您未选择任何商品");
                return;
            }

            // toArray fills the pre-sized array, so deleteItemArr holds exactly the ticked uids in
            // list order.
            String[] deleteItemArr = new String[deleteItems.size()];
            deleteItemArr = deleteItems.toArray(deleteItemArr);
            // Blocks pull-to-refresh loads until the delete callback reaches onLoadFinished.
            loading = true;
            MKItemCenter.deleteCollect(deleteItemArr, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    // Removes the deleted items locally instead of reloading. The index advances
                    // only when an item stays, because remove shifts the next item into slot i;
                    // with A and B ticked in [A, B, C], index 0 removes A, then removes B, then
                    // keeps C.
                    for(int i = 0; i < items.size(); ){
                        if(items.get(i).isSelected()){
                            items.remove(i);
                        } else {
                            i ++;
                        }
                    }
                    onLoadFinished();
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    // On failure or network error nothing is removed, so the ticks stay and the
                    // user can retry.
                    UIUtil.showToast(getActivity(), mkBaseObject.getMsg());
                    onLoadFinished();
                }

                @Override
                public void onError() {
                    UIUtil.showToast(getActivity(), "网络异常,请重试");
                    onLoadFinished();
                }
            });
        }
    }

    final void loadCollection(final boolean refresh){
        // A call made while a request is in flight is ignored, not queued.
        if(loading)
            return;

        // Asks for 15 items: a pull-down starts at offset 0, and a pull-up with 30 items loaded
        // asks for items from offset 30 onward.
        loading = true;
        // When appending, the next page starts after the items already loaded
        MKUserCenter.getCollectionList(refresh ? items.size() : 0, 15, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKItemListResponse resp = (MKItemListResponse)mkBaseObject;
                listView.onRefreshComplete();
                // A pull-down replaces the whole list, so earlier ticks are lost; an append keeps
                // the existing wrappers and their ticks.
                if(!refresh){
                    items.clear();
                }
                for(MKItem item : resp.getData().getItem_list()){
                    items.add(new ItemWrap(item));
                }
                // The no-collection hint is set only when the list ends up empty; failures
                // overwrite the hint with the error text instead.
                if(items.size() == 0){
                    emptyHint.setText("还没有收藏的商品哦");
                }
                onLoadFinished();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                emptyHint.setText(mkBaseObject.getMsg());
                onLoadFinished();
            }

            @Override
            public void onError() {
                emptyHint.setText("网络异常,请重试");
                onLoadFinished();
            }
        });
    }

    // True only when the list is not empty and every item is selected
    @Override
    public boolean hasData() {
        if(items.size() == 0)
            return false;

        for(ItemWrap item : items){
            if(!item.isSelected())
                return false;
        }
        return true;
    }

    /**
     * Republishes the all-selected state to the listener, if one is set, after ticks or list
     * content change.
     */
    final void updateSelectState(){
        if(listener != null) {
            listener.onSelectedChanged(hasData());
        }
    }

    /**
     * Common end of every load and delete callback: clears the busy flag, hides the first-load
     * spinner, redraws the rows, republishes the all-selected state and stops the pull animation.
     */
    final void onLoadFinished(){
        loading = false;
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        updateSelectState();
        listView.onRefreshComplete();
    }

    /**
     * Pairs a fetched MKItem with a selection flag kept only on the client; new wrappers start
     * unticked.
     */
    static class ItemWrap {
        MKItem item;

        public ItemWrap(MKItem value){
            item = value;
        }

        public MKItem getItem() {
            return item;
        }

        public void setItem(MKItem item) {
            this.item = item;
        }

        private boolean selected = false;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    class Adapter extends BaseAdapter {
        private Adapter() {}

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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a Holder is created only when no convertView is given, and
            // otherwise it is recovered from the view's tag.
            Holder holder;
            if(convertView == null){
                holder = new Holder(parent);
                convertView = holder.getItemView();
            }

            holder = (Holder)convertView.getTag();
            holder.bind(items.get(position));
            return convertView;
        }


    }
    /**
     * Owns one inflated row and stores itself as that view's tag so the adapter can reuse it. It
     * keeps the ItemWrap bound last so the click handlers act on the row's current data.
     */
    class Holder {
        public static final int layoutRes = R.layout.item_collection_goods;

        protected View itemView;

        @ViewInject(cn.udesk.R.id.image)
        private ImageView image;

        @ViewInject(R.id.select_lay)
        private View selectLayout;

        @ViewInject(R.id.select_button)
        private CheckButton selectButton;

        @ViewInject(R.id.name)
        private TextView nameView;

        @ViewInject(R.id.price)
        private TextView priceView;

        @ViewInject(R.id.price_origin)
        private TextView originPriceView;

        @ViewInject(R.id.discount_rate)
        private TextView discountView;

        @ViewInject(R.id.conner_mark)
        private ImageView cornerMarkView;

        public Holder(ViewGroup parent){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_goods, parent, false);
            itemView.setTag(this);
            InjectUtils.injectViews(this, itemView);

            // Adds strike-through to the original price while keeping the paint's other flags.
            originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the tick of whichever item is bound at click time, then republishes
                    // the all-selected state and redraws so the select button matches.
                    itemWrap.setSelected(!itemWrap.isSelected());
                    updateSelectState();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        ItemWrap itemWrap;

        public void bind(ItemWrap value){
            itemWrap = value;
            MKItem item = itemWrap.getItem();
            long marketPrice = item.getMarket_price();
            // Ratio of app price to market price, both in cents; for example, 6800 / 8500 gives
            // 0.8, and times 10 gives 8.0 for the discount label.
            float rate = (float)item.getWireless_price() / marketPrice;

            // Both images are reset because the row view may be recycled from another item; the
            // corner mark stays transparent when the item has no corner icon URL.
            image.setImageResource(R.drawable.loading_default_img);
            cornerMarkView.setImageResource(R.drawable.transparent);

            MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_250, image);

            if (!TextUtils.isEmpty(item.getCorner_icon_url())) {
                MKImage.getInstance().getImage(item.getCorner_icon_url(), MKImage.ImageSize.SIZE_250, cornerMarkView);
            }

            nameView.setText(item.getItem_name());
            originPriceView.setText("￥" + NumberUtil.centsToYuan(marketPrice));
            priceView.setText(NumberUtil.centsToYuan(item.getWireless_price()));
            discountView.setText(NumberUtil.truncateDecimal(rate * 10.0) + "折");

            selectButton.setChecked(itemWrap.isSelected());
            // The select layout shows only while the fragment's isSelected() reports selection
            // mode.
            selectLayout.setVisibility(isSelected() ?  View.VISIBLE : View.GONE);

            // Re-set on every bind so a tap opens the detail page of the item bound now, not an
            // earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailActivity.start(getActivity(), itemWrap.getItem().getItem_uid());
                }
            });
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }
    }
}
