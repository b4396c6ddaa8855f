/*
 * Shows the user's group-buy entries of one status in a pull-to-refresh list, loading them from
 * MKGroupBuyCenter ten at a time. loadData keeps buyList, offset and noMoreData in step. A
 * pull-down or a resume restarts at the first page and replaces the rows, while a pull-up appends
 * the next page. updateEmptyView then switches between the list and the empty layout. The inner
 * adapter draws each row from buyList with action buttons chosen by the status, and tapping a row
 * opens the group-buy detail screen.
 */
package com.lorbefen.mall.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.groupbuy.GroupBuyProperty;
import com.brilelia.lib.business.groupbuy.MKGroupBuyCenter;
import com.brilelia.lib.business.groupbuy.MKMyGroupBuy;
import com.brilelia.lib.business.groupbuy.MKMyGroupBuyListResp;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.utils.UIUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.BrowserActivity;
import com.lorbefen.mall.activity.GroupBuyDetailActivity;
import com.lorbefen.mall.activity.MyBuyGroupActivity;
import com.lorbefen.mall.activity.OrderDetailActivity;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;

/**
 * 我的拼购
 */
public class MyGroupBuyFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    static final String TAG = MyGroupBuyFragment.class.getSimpleName();

    private View rootView;

    PullToRefreshListView listView;

    /**
     * Adapter reads buyList straight from the fragment, so every change to buyList must be
     * followed by notifyDataSetChanged.
     */
    MyGroupBuyDdapter adapter;

    /**
     * Rows shown by the adapter. A refresh clears it and a load-more appends to it, so its size is
     * also the offset of the next page.
     */
    ArrayList<MKMyGroupBuy> buyList = new ArrayList<>();

    /**
     * Last successful response, whose total_count decides noMoreData.
     */
    MKMyGroupBuyListResp listResp;

    /**是否为最后一页数据*/
    boolean noMoreData;

    /**偏移量*/
    int offset = 0;

    private int pageSize = 10;

    /**拼购状态*/
    private int type;

    /**当前拼团对象*/
    private MKMyGroupBuy currentBuy;

    private LinearLayout emptyLayout;

    private GroupBuyProperty formGroupProperty;

    /**
     * Puts the status under "type" in the arguments bundle, which initView reads back. Android
     * keeps the arguments bundle when it recreates the fragment, which a plain field would not
     * survive.
     */
    public static MyGroupBuyFragment newInstance(@MyBuyGroupActivity.MyGroupType int type){
        MyGroupBuyFragment groupBuyFragment = new MyGroupBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        groupBuyFragment.setArguments(bundle);
        return groupBuyFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_group_buy,null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading(false);
        // Reloads from the first page on every resume, so the list is current whenever the user
        // comes back to this screen, for example from a detail page.
        loadData(true);
    }

    private void initView(){

        // Read here in onActivityCreated, so it is set before the first loadData call in onResume,
        // which sends this status with the request.
        type = getArguments().getInt("type");
        Log.d(TAG,"type is "+type);

        //如果为空
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.null_order_list);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh_item);
        listView.setOnItemClickListener(this);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyGroupBuyDdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once the loaded rows have reached total_count, no request is sent: the spinner
                // is just closed and a last-page toast is shown.
                if(noMoreData){
                    // onRefreshComplete() is posted 500 ms later rather than called inline, so it runs after this
                    // callback has returned.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            UIUtil.toast(getActivity(), "已经是最后一页数据");
                        }
                    },500);
                }else {
                    loadData(false);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    final void loadData(final boolean refresh){

        // A refresh restarts at offset 0, while a load-more keeps the offset set by the previous
        // successful response.
        if(refresh){
            offset = 0;
        }

        MKBusinessListener o = new MKBusinessListener(){
            @Override
            public void onSuccess(MKBaseObject requestObj) {
                Log.d(TAG,"请求数据成功");
                hideLoading();
                listResp = (MKMyGroupBuyListResp) requestObj;

                // The list is cleared only when the response arrives, so the old rows stay on
                // screen while a refresh is in flight.
                if(refresh){
                    buyList.clear();
                }

                for (MKMyGroupBuy mkMyGroupBuy : listResp.getData().getForm_group_list()) {
                    buyList.add(mkMyGroupBuy);
                }

                adapter.notifyDataSetChanged();

                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);

                // The next page starts after the rows now held. For example, after two pages of 10
                // the next request uses offset 20.
                offset = buyList.size();

                // With total_count 25 and pages of 10, the size goes 10, 20, 25. Only at 25 does
                // noMoreData become true, and pull-up then stops sending requests.
                if(buyList!=null&&buyList.size()>=listResp.getData().getTotal_count()){
                    noMoreData = true;
                }else {
                    noMoreData = false;
                }

                updateEmptyView();

            }

            @Override
            public void onFail(MKBaseObject requestObj) {
                // After a failed load-more, buyList, offset and noMoreData keep their values, so
                // the next pull-up asks for the same page again.
                Log.d(TAG,"请求数据失败;返回错误码:"+requestObj.getCode());
                hideLoading();
                listView.onRefreshComplete();
                updateEmptyView();
            }

            @Override
            public void onError() {
                Log.d(TAG,"网络异常");
                hideLoading();
                listView.onRefreshComplete();
                updateEmptyView();
            }
        };

        MKGroupBuyCenter.getMyGroupBuyList(type, offset, pageSize, o);
    }

    /**
     * Shows the empty layout in place of the list when no rows are held. emptyLayout is
     * null-checked but listView is not, so this needs initView to have run.
     */
    final void updateEmptyView(){
        if(buyList.isEmpty()){
            if(emptyLayout!=null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.GONE);
        }else {
            if(emptyLayout!=null) {
                emptyLayout.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position, so row position 1 maps to buyList index 0 and
        // position 0 is treated as a row before the data.
        MKMyGroupBuy mkMyGroupBuy = buyList.get(position - 1);
        GroupBuyDetailActivity.start(getActivity(),mkMyGroupBuy.getItemUid(),mkMyGroupBuy.getFormGroupUid());
    }

    class MyGroupBuyDdapter extends BaseAdapter implements View.OnClickListener{

        @Override
        public int getCount() {
            return buyList.size();
        }

        @Override
        public Object getItem(int position) {
            return buyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyGroupBuyHolder holder = null;

            // Views are inflated and looked up only for a new row. A recycled row reuses the
            // holder stored in its tag.
            if(convertView ==null){
                holder = new MyGroupBuyHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_group_buy,null);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_goods_image);
                holder.title = (TextView) convertView.findViewById(R.id.tv_goods_title);
                holder.personNum = (TextView) convertView.findViewById(R.id.tv_person_num);
                holder.currentPrice = (TextView) convertView.findViewById(R.id.tv_current_price);
                holder.oldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
                holder.lookMoreGroup = (TextView) convertView.findViewById(R.id.tv_look_more_group);
                holder.lookOrderDetail = (TextView) convertView.findViewById(R.id.tv_look_ordel_detail);
                holder.lookForPeople = (TextView) convertView.findViewById(R.id.tv_look_for_people);
                holder.lackNum = (TextView) convertView.findViewById(R.id.tv_lack_num);
                convertView.setTag(holder);
            }else {
                holder = (MyGroupBuyHolder) convertView.getTag();
            }

            // currentBuy and formGroupProperty are fragment fields overwritten for each row drawn,
            // so they hold the last row bound, not a selected one. The click listeners below
            // capture the row's own entry instead.
            currentBuy = buyList.get(position);
            formGroupProperty = currentBuy.getFormGroupProperty();
            MKImage.getInstance().getImage(currentBuy.getItemUrl(), MKImage.ImageSize.SIZE_250, holder.image);
            holder.title.setText(currentBuy.getItemName());
            holder.currentPrice.setText("￥"+ NumberUtil.formatCentsFixed(currentBuy.getPromotionPrice()));
            holder.personNum.setText(String.format("%s人成团",formGroupProperty.getLimitNum()));
            holder.oldPrice.setText("￥"+ NumberUtil.formatCentsFixed(currentBuy.getOriginMarketPrice()));
            // Strike-through is added to the paint flags already set, such as anti-aliasing.
            holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            // Buttons depend on the fragment's status, not on the row. Status 1 shows the
            // shortfall text and the invite button, 2 shows the order-detail and more-groups
            // buttons, and 3 shows the more-groups button. Rows are recycled, so each case sets
            // visibility itself for the views it changes.
            switch (type){
                case 1://拼购中
                    holder.lackNum.setVisibility(View.VISIBLE);
                    holder.lackNum.setText(String.format("仅差%s人拼团成功",currentBuy.getRestNum()));
                    holder.lookForPeople.setVisibility(View.VISIBLE);
                    // A new WarpListener is created on every bind and captures this row's entry,
                    // so a click acts on the right item even after the view has been reused for
                    // another row.
                    holder.lookForPeople.setOnClickListener(new WarpListener(currentBuy));
                    holder.lookOrderDetail.setVisibility(View.GONE);
                    holder.lookMoreGroup.setVisibility(View.GONE);
                    break;
                case 2: //拼购成功
                    holder.lackNum.setVisibility(View.GONE);
                    holder.lookOrderDetail.setVisibility(View.VISIBLE);
                    holder.lookMoreGroup.setVisibility(View.VISIBLE);
                    holder.lookOrderDetail.setOnClickListener(new WarpListener(currentBuy));
                    // The adapter itself handles the more-groups button, since that button needs
                    // no row data.
                    holder.lookMoreGroup.setOnClickListener(this);
                    break;
                case 3://拼购失败
                    holder.lookMoreGroup.setVisibility(View.VISIBLE);
                    holder.lookMoreGroup.setOnClickListener(this);
                    holder.lookOrderDetail.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Only the more-groups id is handled. It builds an http URL from the host and
            // list-path string resources and opens it in BrowserActivity.
            switch (v.getId()){
                case R.id.tv_look_more_group:
                    String url = "http://"+ getActivity().getResources().getString(R.string.host) + getActivity().getResources().getString(R.string.url_groupbuy_list);
                    BrowserActivity.start(getActivity(), url, "拼团专场");
                    break;
            }
        }

        /**
         * Click handler bound to one entry. It dispatches on the clicked view's id, so one class
         * serves both the order-detail and the invite buttons.
         */
        class WarpListener implements View.OnClickListener{

                private MKMyGroupBuy buy;

                public WarpListener(MKMyGroupBuy buy){
                    this.buy = buy;
                }

                @Override
                public void onClick(View v) {

                    switch (v.getId()){
                        case R.id.tv_look_ordel_detail:
                            OrderDetailActivity.start(getActivity(), buy.getOrderUid());
                            break;
                        case R.id.tv_look_for_people:

                            // Casts the host activity, so the invite button expects the fragment
                            // to sit in MyBuyGroupActivity. The shared link carries the item uid,
                            // the group uid and this list's status.
                            MyBuyGroupActivity activity = (MyBuyGroupActivity) getActivity();
                            GroupBuyProperty property = buy.getFormGroupProperty();
                            String url = "http://"+ getResources().getString(R.string.host) + getResources().getString(R.string.url_groupbuy_detail)
                                    +"?item_uid="+buy.getItemUid()+"&form_group_uid="+buy.getFormGroupUid()+"&status="+type;
                            // The share title is prefixed with the number of people still missing,
                            // taken from the entry's rest count.
                            activity.share(String.format("[还差%s人]",buy.getRestNum())+property.getShareTitle(), property.getShareContent(), url, property.getShareImgUrl(), null);
                            break;
                    }
                }
            }

        /**
         * Caches a row's views in its tag so that findViewById runs only once per inflated row.
         */
        class MyGroupBuyHolder{
            ImageView image;
            TextView title;
            TextView personNum;
            TextView currentPrice;
            TextView oldPrice;
            TextView lookForPeople;
            TextView lookOrderDetail;
            TextView lookMoreGroup;
            TextView lackNum;
        }
    }
}
