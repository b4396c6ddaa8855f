/*
 * Hosts the two return-goods lists in a tabbed SlideViewPager and opens a customer-service chat
 * from a button. initData takes the starting tab from the host activity's intent extra "mode",
 * links the tab strip to the pager and keeps neighbouring pages alive. onClickMode passes the
 * stored user details to the chat SDK before launching its screen.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.UdeskSDKManager;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.OrderReturnGoodsTabFragmentAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.widget.OnTabSelectListener;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

import java.util.HashMap;
import java.util.Map;

public class OrderReturnGoodsTabFragment extends BaseFragment implements OnTabSelectListener {

    @BindView(R.id.fragment_viewpager)
    public SlideViewPager mViewPager;
    @BindView(R.id.tabs)
    public SlidingTabLayout mPagerSlidingTabStrip;
    private String mode = null;

    /**
     * Takes no arguments; the starting tab comes from the host activity's intent instead.
     */
    public static OrderReturnGoodsTabFragment newInstance() {
        OrderReturnGoodsTabFragment orderReturnGoodsTabFragment = new OrderReturnGoodsTabFragment();
        return orderReturnGoodsTabFragment;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_return_goods;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mode = getActivity().getIntent().getStringExtra("mode");
        String[] titleArray = getResources().getStringArray(R.array.order_return_goods_list);
        // Looks the pager up again in the container, replacing the bound instance before the
        // adapter is set.
        mViewPager = (SlideViewPager) getContainer().findViewById(R.id.fragment_viewpager);
        mViewPager.setAdapter(new OrderReturnGoodsTabFragmentAdapter(getChildFragmentManager(), titleArray));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnTabSelectListener(this);
        // "return_goods_apply" selects tab 0 and "return_goods_speed_of_progress" tab 1; a null or
        // empty mode also selects tab 0, while any other value leaves the pager on its default
        // page.
        if (!TextUtils.isEmpty(mode)) {
            if (mode.equals("return_goods_apply")) {
                mViewPager.setCurrentItem(0);
            } else if (mode.equals("return_goods_speed_of_progress")) {
                mViewPager.setCurrentItem(1);
            }
        } else {
            mViewPager.setCurrentItem(0);
        }
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate the list fragments.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }


    /**
     * Logs an analytics event with a fixed id, then builds the user map from stored access_token,
     * name and phone, each defaulting to "". The token is passed both as the user id and in the
     * map, and setUserInfo must run before the chat screen is launched.
     */
    @OnClick(R.id.order_rg_customer_service)
    public void onClickMode() {
        MobclickAgent.onEvent(getActivity(), "10158");
        Map<String, String> map = new HashMap<>();
        String accessToken = MKStorage.getStringValue("access_token", "");
        map.put("sdk_token", accessToken);
        map.put("nick_name", MKStorage.getStringValue("name", ""));
        map.put("cellphone", MKStorage.getStringValue("phone", ""));
        UdeskSDKManager.getInstance().setUserInfo(getActivity(), accessToken, map);
        UdeskSDKManager.getInstance().toLanuchChatAcitvity(getActivity());
    }


}
