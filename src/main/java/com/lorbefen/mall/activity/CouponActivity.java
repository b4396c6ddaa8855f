/*
 * Shows a list of coupons passed in through the launching intent and, when a row is tapped,
 * returns that row's position together with the list as an OK result. The title bar's right button
 * opens a search popup, and the code typed there is exchanged through MKUserCenter. A successful
 * exchange starts a second request that checks the new coupon against the order items from the
 * intent. If the coupon is usable, the first available coupon is inserted at the top of the list.
 * Failures and network errors are shown as toasts.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKCouponAvailableResponse;
import com.brilelia.lib.business.user.coupon.MKExchangeCouponResponse;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.CouponAdapter;
import com.lorbefen.mall.custom.SearchPop;
import com.lorbefen.mall.custom.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponActivity extends BaseFragmentActivity {
    private ListView listView;

    CouponAdapter adapter;
    SearchPop searchPop;
    /**
     * Cart orders from the intent. They are only sent along with the availability check for a
     * newly exchanged coupon, and the field is null if the extra is absent.
     */
    private ArrayList<MKCartOrder> orderItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initViews();

    }

    private void initViews() {
        // Both extras are read as serializable ArrayLists. A missing coupon list is replaced by an
        // empty one, which updateEmptyView shows as the empty layout.
        ArrayList<MKCoupon> extraCouponList = (ArrayList<MKCoupon>) getIntent().getSerializableExtra("coupon_list");
        // Declared final so the item click listener below can send this same list back in its
        // result.
        final ArrayList<MKCoupon> couponList = extraCouponList != null ? extraCouponList : new ArrayList<MKCoupon>();

        orderItems = (ArrayList<MKCartOrder>) getIntent()
                .getSerializableExtra("order_item_list");

        listView = (ListView) findViewById(R.id.coupon_list);

        // The adapter is fixed to the unused status, and nothing in this class changes it.
        adapter = new CouponAdapter(this, couponList, MKCoupon.STATUS_UNUSED);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CouponActivity.this, CartOrderActivity2.class);
                // The caller gets the clicked row index and the whole list under the key it sent,
                // and can read the coupon at that index. For example, position 2 is the third
                // entry.
                intent.putExtra("position", position);
                intent.putExtra("coupon_list", couponList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        final TitleBar bar = (TitleBar) findViewById(R.id.title_bar);
        bar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // The popup and its listener are built on the first tap only and reused on later
                // taps.
                if (searchPop == null) {
                    searchPop = new SearchPop(CouponActivity.this);
                    searchPop.setListener(new SearchPop.OnExchangeClickListener() {
                        @Override
                        public void onSearch(String code) {
                            exchangeCoupon(code);
                        }
                    });
                }
                searchPop.showAsDropDown(bar);
            }
        });

        updateEmptyView(couponList);
    }

    private void exchangeCoupon(String couponCode) {
        MKUserCenter.exchangeCoupon(couponCode, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKExchangeCouponResponse exchangeResponse = (MKExchangeCouponResponse) mkBaseObject;
                // A success callback with no data payload is treated as a refusal and its message
                // is shown. Only a present payload gives the uid for the availability check.
                if (exchangeResponse.getData() == null) {
                    UIUtil.toast(CouponActivity.this, mkBaseObject.getMsg());
                    return;
                }
                String couponUid = exchangeResponse.getData().getCoupon_uid();
                checkCouponAvailable(couponUid);
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                UIUtil.toast(CouponActivity.this, mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                UIUtil.toast(CouponActivity.this, "网络连接异常");
            }
        });
    }

    private void checkCouponAvailable(String couponUid) {
        // The check is requested for the intent's order items together with the newly exchanged
        // uid.
        MKUserCenter.couponIsAvailable(orderItems, couponUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKCouponAvailableResponse response = (MKCouponAvailableResponse) mkBaseObject;
                if (hasAvailableCoupon(response)) {
                    // Only the first available coupon is inserted, at index 0, so it appears at
                    // the top. hasAvailableCoupon has already made sure this array has at least
                    // one element.
                    MKCoupon coupon = response.getData().getDiscount_info().getAvailable_coupon_list()[0];
                    adapter.addCoupon(0, coupon);
                    // The array passed here has at least one element, so this call always shows
                    // the coupon layout and hides the empty one.
                    updateEmptyView(Arrays.asList(response.getData().getDiscount_info().getAvailable_coupon_list()));
                } else {
                    // Reached when the data, the discount info or the array is null or empty. The
                    // exchange itself has already succeeded, so the toast points to the personal
                    // center instead.
                    UIUtil.toast(CouponActivity.this, "兑换成功，当前订单不可用，请在个人中心-我的优惠券查看");
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                UIUtil.toast(CouponActivity.this, mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                UIUtil.toast(CouponActivity.this, "网络连接异常");
            }
        });
    }

    /**
     * Walks the data, the discount info and the coupon array. It returns true only when each level
     * is non-null and the array has at least one element, so callers can index [0] without further
     * checks.
     */
    private boolean hasAvailableCoupon(MKCouponAvailableResponse response) {
        boolean hasAviableCoupon = false;
        MKCouponAvailableResponse.Data data = response.getData();
        if (data != null) {
            MKItemDiscountInfo info = data.getDiscount_info();
            if (info != null) {
                MKCoupon[] list = info.getAvailable_coupon_list();
                if (list != null && list.length > 0) {
                    hasAviableCoupon = true;
                }
            }
        }
        return hasAviableCoupon;
    }

    private void updateEmptyView(List<MKCoupon> list) {
        // A null or empty list shows the empty layout and hides the coupon layout; any other list
        // does the reverse.
        if (list == null || list.size() == 0) {
            findViewById(R.id.null_coupon_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.coupon_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.null_coupon_layout).setVisibility(View.GONE);
            findViewById(R.id.coupon_layout).setVisibility(View.VISIBLE);
        }
    }

}
