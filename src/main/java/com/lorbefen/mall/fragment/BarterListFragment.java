/*
 * Popup listing items the cart can exchange for. newInstance packs the chosen cart orders, the
 * activity uid list and the currently chosen SKU into arguments. onCreateView inflates the layout
 * and injects views, then initViews wires the close button and calls loadBarterItems. The server
 * response is flattened into one UIData row per target item of each discount whose market activity
 * has tool code "BarterTool", and the row matching the chosen SKU is marked. Tapping an available
 * row posts CartAddBarterItemEvent with the stored extra and closes the popup.
 */
package com.lorbefen.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.trade.MKCartCenter;
import com.brilelia.lib.business.trade.cart.MKCartBarterItemListResponse;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.BaseViewHolder;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.event.CartAddBarterItemEvent;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车换购商品列表
 */
public class BarterListFragment extends PopupDialog {
    /**
     * Argument bundle keys written by newInstance and read back in initViews.
     */
    public static final String ACTIVITY_UID_LIST_KEY = "activity_uid_list";
    public static final String CHOSEN_LIST_KEY = "chosen_list";
    public static final String CHOSEN_ITEM_SKU_KEY = "chosen_item_sku";
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.close)
    ImageView closeButton;
    /**
     * SKU uid read from arguments. Rows whose item_sku_uid equals it show the barter tag.
     */
    String chosenSku;
    /**
     * Object set by setExtra and passed on unchanged in every CartAddBarterItemEvent. It stays
     * null if setExtra is never called before a tap.
     */
    Object extra;
    /**
     * Discount list from the latest successful load, replaced on each response.
     */
    List<MKItemDiscountInfo> discountInfos;


    /**
     * Row holder: bind fills the views from a UIData, and init installs a click handler that reads
     * the holder's data field at tap time rather than when the handler is installed.
     */
    class ViewHolder extends BaseViewHolder<UIData> {
        @ViewInject(R.id.img)
        ImageView image;
        @ViewInject(R.id.barterTag)
        ImageView barterTag;
        @ViewInject(R.id.name)
        TextView nameView;
        @ViewInject(R.id.sku)
        TextView skuView;
        @ViewInject(R.id.price)
        TextView priceView;
        @ViewInject(R.id.shadow)
        View shadowView;
        @ViewInject(R.id.item)
        View itemView2;

        public ViewHolder(Context mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        public void bind(UIData data) {
            super.bind(data);
            MKItemMarketItem marketItem = data.item;
            MKImage.getInstance().getImage(marketItem.getIcon_url(), MKImage.ImageSize.SIZE_250, image);
            nameView.setText(marketItem.getItem_name());
            // Shows discount_amount converted from cents by NumberUtil.centsToYuan, prefixed with
            // the fullwidth currency sign U+FFE5.
            priceView.setText("\uffE5" + NumberUtil.centsToYuan(data.discountInfo.discount_amount));
            // GONE rather than INVISIBLE, so the tag takes no space on rows that are not the
            // chosen SKU.
            int visible = data.selected ? View.VISIBLE : View.GONE;
            barterTag.setVisibility(visible);
            // Activated state follows peekAvailable(), while the click handler tests is_available
            // == 1 directly.
            itemView2.setActivated(data.discountInfo.peekAvailable());
        }

        @Override
        protected void init() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only is_available equal to 1 allows the exchange. Any other value shows a
                    // toast and leaves the popup open.
                    if (data.discountInfo.is_available == 1) {
                        EventBus.getDefault().post(new CartAddBarterItemEvent(data.item, data.discountInfo, extra));
                        // Closing goes through the close button's handler, so fragment removal and
                        // hiding the mask happen in one place.
                        closeButton.performClick();
                    } else {
                        com.brilelia.lib.utils.UIUtil.toast(context, "未满足换购要求!");
                    }
                }
            });
        }
    }

    /**
     * Adapter over a fixed list of rows. Recycled views are matched to their ViewHolder through
     * the view tag.
     */
    class BarterAdapter extends BaseAdapter {
        private final List<UIData> items;

        public BarterAdapter(List<UIData> items) {
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh view gets a new holder stored as its tag, and a recycled view reuses the
            // holder from its tag. This means every view passed back here must carry a ViewHolder
            // tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_barter_item, null);
                holder = new ViewHolder(getActivity(), convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind(getItemAt(position));
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public UIData getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }
    }

    /**
     * One list row: a target item, whether it is the chosen SKU, and the discount it came from.
     * Several rows can share one discount when that discount lists several target items.
     */
    class UIData {
        MKItemMarketItem item;
        boolean selected;
        MKItemDiscountInfo discountInfo;

        public UIData(MKItemMarketItem item, boolean selected, MKItemDiscountInfo discountInfo) {
            this.item = item;
            this.selected = selected;
            this.discountInfo = discountInfo;
        }
    }

    /**
     * Packs all three values into the argument bundle so they survive fragment recreation. Both
     * lists are stored as Serializable.
     */
    public static BarterListFragment newInstance(ArrayList<MKCartOrder> chosenList, ArrayList<String> uidList, String chosenItemSku) {
        Bundle args = new Bundle();
        args.putSerializable(CHOSEN_LIST_KEY, chosenList);
        args.putSerializable(ACTIVITY_UID_LIST_KEY, uidList);
        // Stored with putSerializable but read back with getString, which works because the stored
        // object is a String.
        args.putSerializable(CHOSEN_ITEM_SKU_KEY, chosenItemSku);
        BarterListFragment fragment = new BarterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super.onCreateView is ignored; the layout from getLayoutId is
        // inflated instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(getLayoutId(), container, false);
        // Injection must come before initViews, because initViews uses closeButton immediately and
        // the load callback later uses listView.
        InjectUtils.injectViews(this, root);
        initViews();
        return root;
    }

    protected void initViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this fragment with slide animations. commitAllowingStateLoss lets the
                // removal run even after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out).remove(BarterListFragment.this).commitAllowingStateLoss();
                // Hides a view with id R.id.mask found in the host activity, so the host layout is
                // expected to contain it.
                getActivity().findViewById(R.id.mask).setVisibility(View.GONE);
            }
        });
        Bundle arguments = getArguments();
        // Unchecked casts: the arguments must hold the ArrayList types that newInstance stored.
        ArrayList<MKCartOrder> chosenList = (ArrayList<MKCartOrder>) arguments.getSerializable(CHOSEN_LIST_KEY);
        ArrayList<String> activityUidList = (ArrayList<String>) arguments.getSerializable(ACTIVITY_UID_LIST_KEY);
        chosenSku = arguments.getString(CHOSEN_ITEM_SKU_KEY);
        loadBarterItems(chosenList, activityUidList);
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    private void loadBarterItems(ArrayList<MKCartOrder> chosenList, ArrayList<String> activityUidList) {
        // Asynchronous request; exactly one of onSuccess, onFail or onError reports the outcome.
        MKCartCenter.getCartBarterItemList(chosenList, activityUidList, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKCartBarterItemListResponse response = (MKCartBarterItemListResponse) mkBaseObject;
                // Kept in the field as well as being iterated below.
                discountInfos = response.getData().getDiscount_info_list();
                List<UIData> items = new ArrayList<>();
                for (MKItemDiscountInfo discountInfo : discountInfos) {
                    MKItemMarketActivity marketActivity = discountInfo.getMarket_activity();
                    // Skips discounts that have no market activity or a different tool code.
                    // Putting the constant first lets a null tool code compare false instead of
                    // throwing.
                    if (marketActivity != null && "BarterTool".equals(marketActivity.getTool_code())) {
                        for (MKItemMarketItem marketItem : marketActivity.getTarget_item_list()) {
                            // equals is called on item_sku_uid, so it must be non-null. A null
                            // chosenSku simply marks no row as selected.
                            UIData uiData = new UIData(marketItem, marketItem.item_sku_uid.equals(chosenSku), discountInfo);
                            items.add(uiData);
                        }
                    }
                }
                // Each success installs a new adapter built from the fresh rows.
                listView.setAdapter(new BarterAdapter(items));
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // The callback can arrive after the fragment has detached. With no activity there
                // is nothing to toast on, so it returns.
                if (getActivity() == null) {
                    return;
                }
                UIUtil.showToast(getActivity(), mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                if (getActivity() == null) {
                    return;
                }
                UIUtil.showToast(getActivity(), getString(R.string.http_error));
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.fragment_barter_list;
    }
}
