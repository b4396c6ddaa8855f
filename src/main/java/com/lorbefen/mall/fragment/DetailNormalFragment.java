/*
 * Shows a regular item's title, its price or price range across SKUs, the original price range
 * struck through, and the lowest discount as a 折 value. onCreateView inflates a ViewStub that
 * belongs to the host activity and returns null, so the content lives in the activity's layout,
 * not in a view of the fragment's own.
 */
package com.lorbefen.mall.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.udesk.R;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailNormalFragment extends DetailBaseFragment {
    @ViewInject(value = R.id.title)
    private TextView titleView;
    @ViewInject(value = com.lorrevo.mobile.R.id.price)
    private TextView priceView;
    @ViewInject(value = com.lorrevo.mobile.R.id.origin_price)
    private TextView originPriceView;
    @ViewInject(value = com.lorrevo.mobile.R.id.discount)
    private TextView discountView;


    @Override
    protected int getLayoutId() {
        // Returns 0 because the layout comes from the activity's normal_detail stub, not from a
        // layout of the fragment's own.
        return 0;
    }

    public static DetailNormalFragment newInstance(MKItem item){
        DetailNormalFragment fragment = new DetailNormalFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The stub is found in the activity and can be inflated only once. Returning null leaves
        // the fragment without a view, so getView() returns null.
        View mView = ((ViewStub)getActivity().findViewById(com.lorrevo.mobile.R.id.normal_detail)).inflate();
        InjectUtils.injectViews(this, mView);
        initViews();
        return null;
    }

    @Override
    protected void initViews() {
        // Reads the item back from the "item" key that newInstance stored.
        item = (MKItem) getArguments().getSerializable("item");
        bindItem(item);
    }

    @Override
    public void bindItem(MKItem item) {
        this.item = item;
        List<Long> longList = new ArrayList<>();
        List<Long> lprice = new ArrayList<>();
        List<Double> discount = new ArrayList<>();
        long stock_num = 0;
        for(MKItemSku sku : item.getItem_sku_list()){
            longList.add(sku.getWireless_price());
            lprice.add(sku.getMarket_price());
            // Each SKU's discount ratio is its wireless price over its market price; 800 over 1000
            // gives 0.8. A market price of 0 makes this double division give infinity or NaN
            // rather than throw.
            discount.add(sku.getWireless_price() * 1.0 / sku.getMarket_price());
            stock_num += sku.getStock_num();
        }
        titleView.setText(item.getItem_name());
        // When every SKU has the same price, one value is shown; otherwise the text is "min~max".
        if (NumberUtil.minLong(longList).longValue() == NumberUtil.maxLong(longList).longValue()){
            priceView.setText(NumberUtil.centsToYuan(NumberUtil.minLong(longList)));
        }else{
            priceView.setText(NumberUtil.centsToYuan(NumberUtil.minLong(longList)) + "~" + NumberUtil.centsToYuan(NumberUtil.maxLong(longList)));
        }
        if (NumberUtil.minLong(lprice).longValue() == NumberUtil.maxLong(lprice).longValue()){
            originPriceView.setText("￥" + NumberUtil.centsToYuan(NumberUtil.minLong(lprice)));
        }else{
            originPriceView.setText("￥" + NumberUtil.centsToYuan(NumberUtil.minLong(lprice)) + "~" + NumberUtil.centsToYuan(NumberUtil.maxLong(lprice)));
        }
        // The original price is hidden when even the smallest ratio is 1 or more, meaning no SKU
        // is cheaper than its market price.
        if(NumberUtil.minDouble(discount) >= 1){
            originPriceView.setVisibility(View.GONE);
        }else{
            originPriceView.setVisibility(View.VISIBLE);
        }
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        
        // Item-level prices decide whether the discount label is updated at all, while its value
        // comes from the SKU ratios. When either price is 0 or less, the label keeps its current
        // visibility.
        if (item.getWireless_price() > 0 && item.getMarket_price() > 0){
            double offPer = NumberUtil.minDouble(discount);
            if(offPer < 1) {
                // Multiplying by 10 turns the ratio into the 折 scale, so 0.8 becomes 8折. A floor
                // of 0.1 keeps very small ratios from showing as 0.
                offPer = offPer * 10;
                if(offPer < 0.1d)
                	offPer = 0.1d;
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(NumberUtil.truncateDecimal(offPer) + "折");
            } else {
                discountView.setVisibility(View.GONE);
            }
        }
    }
}
