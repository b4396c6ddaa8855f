/*
 * Shows a shop's coupons in a horizontal RecyclerView inside one home-list row. onInit builds the
 * inflater, the month.day date format, the layout manager, the spacing decoration and the adapter,
 * and bindCoupons only asks the adapter to redraw. The inner adapter reads the coupon list from
 * the holder's inherited data field on each count and bind, not from the DTO passed to
 * bindCoupons. Tapping a coupon sends a logged-out user to the login screen, and otherwise claims
 * the coupon by its activity uid and toasts on success.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.multiple.shop.MKShopCenter;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopCouponDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopCoupon extends ShopHomeHolder {
    @ViewInject(R.id.listView)
    private RecyclerView couponList;

    private MyAdapter adapter;
    /**
     * Pattern MM.dd prints month and day only, with no year, for the validity range.
     */
    private SimpleDateFormat dateFormat;
    private LayoutInflater inflater;
    @Override
    protected void bindData(Object data) {
        bindCoupons((ShopCouponDTO) data);
    }

    @Override
    protected void onInit() {
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("MM.dd");
        adapter = new MyAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponList.setLayoutManager(lm);
        couponList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // i is 5dp in pixels, e.g. 15px at density 3, applied to left, top and bottom of
                // every coupon.
                int i = AndroidUtil.dpToPx(5, context);
                // the last coupon also gets a right margin
                if(parent.getChildAdapterPosition(view) == state.getItemCount()-1) {
                    outRect.set(i, i, i, i);
                } else {
                    outRect.set(i, i, 0, i);
                }
            }
        });
        couponList.setAdapter(adapter);
    }

    /**
     * Redraws all coupons; the adapter pulls the list from data when it counts and binds rows.
     */
    protected void bindCoupons(ShopCouponDTO couponDTO) {
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((ViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            // One listener per holder, reading holder.activityCouponUid at click time, so a
            // recycled holder claims whichever coupon it was last bound to.
            final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_shop_coupon, null));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast to Activity requires the holder's context to be an Activity for the
                    // login screen to start.
                    if(!MKUserCenter.isLogin()) {
                        UIUtil.toast(context, "请登录");
                        LoginActivity.startLoginFromActivity((Activity)context, "123123123123");
                    } else if(!TextUtils.isEmpty(holder.activityCouponUid)) {
                        MKShopCenter.receiveCoupon(holder.activityCouponUid, new BusinessListener(context) {
                            @Override
                            public void onSuccess(MKBaseObject object) {
                                UIUtil.toast(context, "领取成功");
                            }
                        });
                    }
                }
            });
            return holder;
        }

        public void bindHolder(ViewHolder holder, int position) {
            // position indexes the coupon list directly; getItemCount bounds it by the same list's
            // size.
            MKCoupon coupon = ((ShopCouponDTO)data).getCoupons().get(position);
            // Discount and threshold amounts are cent values converted by NumberUtil.centsToYuan
            // before display.
            holder.amountText.setText(NumberUtil.centsToYuan(coupon.getDiscount_amount()));
            holder.useScopeText.setText("满"+ NumberUtil.centsToYuan(coupon.getConsume())+"可用");
            // start_time and end_time are used as epoch milliseconds by the Date constructor.
            holder.dateText.setText("使用时间:"+ dateFormat.format(new Date(coupon.getStart_time()))+"-"+dateFormat.format(new Date(coupon.getEnd_time())));
            holder.setActivityCouponUid(coupon.getActivity_coupon_uid());
        }

        @Override
        public int getItemCount() {
            // Zero rows when no data is set or the DTO holds no coupon list.
            return (data==null||((ShopCouponDTO)data).getCoupons() == null) ?0:((ShopCouponDTO)data).getCoupons().size();
        }
    }

    /**
     * Views are injected by id in the constructor; activityCouponUid is set on each bind and read
     * by the click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.couponAmount)
        private TextView amountText;
        @ViewInject(R.id.couponUseScope)
        private TextView useScopeText;
        @ViewInject(R.id.couponDate)
        private TextView dateText;

        String activityCouponUid;

        public ViewHolder(View itemView) {
            super(itemView);
            InjectUtils.injectViews(this, itemView);
        }

        public void setActivityCouponUid(String activityCouponUid) {
            this.activityCouponUid = activityCouponUid;
        }
    }
}
