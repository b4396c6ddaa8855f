/*
 * Lists the user's collected shops and lets them remove several at once. Pages of shops load
 * through MKShopCenter into shopWraps, and each shop is wrapped with a row-local selected flag.
 * The Adapter and Holder draw that list, and clicking a row's selection area toggles its flag.
 * Bulk hooks select or clear every row, and a batch request cancels the selected shops, then drops
 * them from the list when it succeeds.
 */
package com.lorbefen.mall.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.multiple.shop.MKShopCenter;
import com.brilelia.lib.multiple.shop.MKShopCollectionListResponse;
import com.brilelia.lib.multiple.shop.detail.MKShopDetail;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.needinflate.CheckButton;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectionFragment extends ItemCollectionFragment {


    /**
     * Shared by the loader, the adapter, the selection hooks and the removal callback. Its order
     * is the row order, and its size is the offset for the next page.
     */
    List<ShopWrap> shopWraps = new ArrayList<>();


    @Override
    protected void requestItems(final boolean append) {
        // The offset is the count already held when appending, otherwise 0, with 15 shops per
        // page. For example, with 30 shops loaded an append asks from 30 and a refresh asks from
        // 0.
        MKShopCenter.getShopCollectionList(append ? shopWraps.size() : 0, 15, new com.brilelia.lib.business.base.MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                MKShopCollectionListResponse response = (MKShopCollectionListResponse) object;
                // The list is cleared only here, after a successful refresh, so a failed refresh
                // leaves the old rows in place.
                if (!append) {
                    shopWraps.clear();
                }
                for (MKShopDetail shopDetail : response.getData().getShop_list()) {
                    shopWraps.add(new ShopWrap(shopDetail));
                }
                // The hint is set only when nothing is held after merging, so an empty page
                // appended to existing rows shows no hint.
                if (shopWraps.size() == 0) {
                    setEmptyHint("您没有收藏的店铺哦");
                }
                finishLoading();
            }

            @Override
            public void onFail(MKBaseObject object) {
                // On failure the server's message becomes the empty hint and the rows already
                // shown are kept; finishLoading is called on all three outcomes.
                setEmptyHint(object.getMsg());
                finishLoading();
            }

            @Override
            public void onError() {
                setEmptyHint("网络异常,请重试");
                finishLoading();
            }
        });
    }

    @Override
    protected int getItemCount() {
        return shopWraps.size();
    }

    /**
     * Pairs a shop record with a selected flag that starts false. The bulk hooks set it, the row
     * click toggles it, and the removal callback reads it.
     */
    class ShopWrap {
        private MKShopDetail shopDetail;
        private boolean selected = false;

        public ShopWrap(MKShopDetail shopDetail) {
            this.shopDetail = shopDetail;
        }

        public MKShopDetail getShopDetail() {
            return shopDetail;
        }

        public void setShopDetail(MKShopDetail shopDetail) {
            this.shopDetail = shopDetail;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One inflated row. The holder is stored as its view's tag so the adapter can recover it from
     * a recycled view, and its click handlers act on whichever ShopWrap was last bound.
     */
    class Holder {
        public static final int LAYOUT_ID = R.layout.item_collection_shop;

        protected View itemView;
        @ViewInject(value = R.id.select_lay)
        private View selectLayout;
        @ViewInject(value = R.id.select_button)
        private CheckButton selectButton;

        @ViewInject(value = cn.udesk.R.id.image)
        private ImageView imageView;
        @ViewInject(value = R.id.name)
        private TextView nameView;

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public Holder(ViewGroup parentView) {
            itemView = LayoutInflater.from(parentView.getContext()).inflate(LAYOUT_ID, parentView, false);
            itemView.setTag(this);
            InjectUtils.injectViews(this, itemView);
            // Toggles the bound shop's flag, then notifies and redraws the whole list so
            // checkboxes and any all-selected state are refreshed.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopWrap.setSelected(!shopWrap.isSelected());
                    notifyStateChanged();
                    createAdapter().notifyDataSetChanged();
                }
            });

            // A tap on the row itself opens that shop's detail page by its shop id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailActivity.startShopDetail(ShopCollectionFragment.this, shopWrap.getShopDetail().getShop_id());
                }
            });
        }

        ShopWrap shopWrap;

        public void bind(ShopWrap shopWrap) {
            this.shopWrap = shopWrap;
            MKShopDetail shopDetail = shopWrap.getShopDetail();
            imageView.setImageResource(R.drawable.loading_default_img);
            MKImage.getInstance().getImage(shopDetail.getIcon_url(), MKImage.ImageSize.SIZE_250, imageView);
            nameView.setText(shopDetail.getShop_name());
            selectButton.setChecked(this.shopWrap.isSelected());
            // isSelected() here resolves to the enclosing fragment's method, not the row's flag.
            // So the selection strip is shown or hidden for all rows together, while the checkbox
            // shows the row's own flag.
            selectLayout.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One adapter instance, so createAdapter returns the same object each time and the holder's
     * notifyDataSetChanged reaches the adapter the list uses.
     */
    Adapter adapter = new Adapter();

    @Override
    protected BaseAdapter createAdapter() {
        return adapter;
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopWraps.size();
        }

        @Override
        public Object getItem(int position) {
            return shopWraps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new Holder tags its own view, so reading the tag after this branch works for both
            // new and recycled views.
            if (convertView == null) {
                holder = new Holder(parent);
                convertView = holder.getItemView();
            }
            holder = (Holder) convertView.getTag();
            holder.bind(shopWraps.get(position));
            return convertView;
        }
    }

    /**
     * Marks every held shop selected; it removes nothing itself.
     */
    @Override
    protected void clearItems() {
        for (ShopWrap shopWrap : shopWraps) {
            shopWrap.setSelected(true);
        }
    }

    /**
     * Clears every shop's selection; it adds nothing to the list.
     */
    @Override
    protected void appendItems() {
        for (ShopWrap shopWrap : shopWraps) {
            shopWrap.setSelected(false);
        }
    }

    @Override
    protected void fetchNextPage() {
        // Gathers the ids of selected shops; with none selected only a toast is shown and no
        // request is sent.
        List<String> shopIds = new ArrayList<>();
        for (ShopWrap shopWrap : shopWraps) {
            if (shopWrap.isSelected()) {
                shopIds.add(shopWrap.getShopDetail().getShop_id());
            }
        }
        if (shopIds.size() == 0) {
            UIUtil.showToast(getActivity(), "您未选择任何商品");
        } else {
            MKShopCenter.cancelCollectShop(shopIds, new com.brilelia.lib.business.base.MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject object) {
                    // i advances only past kept rows, because remove shifts the next row into i.
                    // For example, [selected, selected, kept] removes index 0 twice and ends after
                    // the kept row. Flags are read at callback time, not from the ids that were
                    // sent.
                    for (int i = 0; i < shopWraps.size(); ) {
                        if (shopWraps.get(i).isSelected()) {
                            shopWraps.remove(i);
                        } else {
                            i++;
                        }
                    }
                    finishLoading();
                }

                @Override
                public void onFail(MKBaseObject object) {
                    UIUtil.showToast(getActivity(), object.getMsg());
                    finishLoading();
                }

                @Override
                public void onError() {
                    UIUtil.showToast(getActivity(), "网络异常,请重试");
                    finishLoading();
                }
            });
        }
    }

    // True only when the list is not empty and every shop is selected
    @Override
    public boolean hasData() {
        if (shopWraps.size() == 0) {
            return false;
        }
        for (ShopWrap wrap : shopWraps) {
            if (!wrap.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
