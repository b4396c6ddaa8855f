/*
 * Feeds a ListView with store cards: each row shows a store's name, image, address, opening hours
 * and service text, plus a call icon that opens the phone dialer for that store. Rows are built in
 * getView through a ViewHolder whose fields are filled by InjectUtils from the @ViewInject ids.
 * The holder keeps the bound store, so its click handler dials that row's number. When the list is
 * empty, a single notice row is shown instead.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
    final Context context;
    private final LayoutInflater inflater;
    /**
     * Backing list for all rows. replaceStores and addStores change it in place, while setStores
     * swaps in the caller's list object itself.
     */
    private List<MKStore> stores = new ArrayList<MKStore>();

    public StoreAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the empty-notice view can be drawn; for example,
        // 0 stores gives 1 and 3 stores gives 3.
        return stores.size() == 0 ? 1 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return getStore(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (stores.size() <= 0) {
            // The notice view is inflated fresh on each call and never tagged with a holder, so it
            // is not recycled by this branch.
            view = inflater.inflate(R.layout.view_notify_coupon_empty, null);
            ((TextView) view.findViewById(R.id.coupon_empty)).setText("暂无门店信息哦~");
        } else {
            MKStore store = getStore(position);
            StoreAdapter.ViewHolder holder;
            // A recycled view is reused only if it is a LinearLayout, and its tag is then expected
            // to be the holder set when it was inflated. Any other view is dropped, and item_store
            // is inflated with a new holder.
            if (view != null && view instanceof LinearLayout) {
                holder = (StoreAdapter.ViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.item_store, null);
                holder = new StoreAdapter.ViewHolder(view);
                view.setTag(holder);
            }

            // This must run on every bind, for reused and new rows alike, because the call icon's
            // listener reads holder.store at click time; a stale store would dial the previous
            // row's number.
            holder.setStore(store);

            // 门店名称
            holder.nameView.setText(store.getStore_name());

            // 门店图片
            String storeImg = store.getStore_image();

            // With no image URL the drawable is cleared, so a recycled row does not keep the prior
            // store's picture.
            if (!TextUtils.isEmpty(storeImg)) {
                MKImage.getInstance().getImage(storeImg, MKImage.ImageSize.SIZE_250, holder.imageView);
            } else {
                holder.imageView.setImageDrawable(null);
            }

            // 门店地址
            holder.addressView.setText(store.getAddress());

            // 营业时间
            holder.serviceTimeView.setText("营业时间："+store.getService_time());

            // 门店服务
            holder.serviceDescView.setText(store.getService_desc());
        }
        return view;
    }

    public MKStore getStore(int position) {
        return stores.get(position);
    }

    public void replaceStores(List<MKStore> stores) {
        this.stores.clear();
        // Notification happens inside addStores, so replacing with an empty list redraws the
        // single notice row.
        addStores(stores);
    }

    public void addStores(List<MKStore> stores) {
        this.stores.addAll(stores);
        this.notifyDataSetChanged();
    }

    public List<MKStore> getStores() {
        return stores;
    }

    /**
     * Does not call notifyDataSetChanged, so the list shows the new data only after something else
     * notifies.
     */
    public void setStores(List<MKStore> stores) {
        this.stores = stores;
    }

    class ViewHolder {
        MKStore store;
        @ViewInject(value = R.id.storeName)
        TextView nameView;
        @ViewInject(value = R.id.storeAddress)
        TextView addressView;
        @ViewInject(value = R.id.storeServiceTime)
        TextView serviceTimeView;
        @ViewInject(value = R.id.storeServiceDesc)
        TextView serviceDescView;
        @ViewInject(value = R.id.storeImg)
        ImageView imageView;
        @ViewInject(value = R.id.storeCall)
        ImageView callView;

        /**
         * Views are injected before the listener is attached, because callView is unset until
         * injectViews fills it.
         */
        public ViewHolder(View parentView) {
            InjectUtils.injectViews(this, parentView);
            callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials only when the store has a phone number and otherwise just logs.
                    // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the dialer even when
                    // that context is not an Activity.
                    if(!TextUtils.isEmpty(store.getPhone())){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else{
                        L.e("当前门店没有服务电话");
                    }

                }
            });
        }

        private void setStore(MKStore store){
            this.store = store;
        }
    }
}
