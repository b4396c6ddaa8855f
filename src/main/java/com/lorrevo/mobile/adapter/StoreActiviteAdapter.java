/*
 * Fills a list with activity rows, each a banner image plus the stores that the activity names by
 * id. A tap on a banner opens its target URL, and a tap on a store opens that store's detail
 * screen. The row layout depends on how many store ids an activity carries: one store shown with
 * its address, two stores side by side, or, for any other count, a horizontal RecyclerView driven
 * by StoreHoriLvAdapter. Store ids are turned into positions in storeList by a linear scan, and
 * the resulting positions sit in fields that all rows share. Each click therefore works out its
 * own index again before it reads storeList.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.store.StoreActivityItem;
import com.lorrevo.mobile.data.bean.store.StoreListBean;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;
import java.util.List;

public class StoreActiviteAdapter extends BaseAdapter{

    /**
     * Rows come from this list. getCount reports its size only when Utils.isNotEmptyList accepts
     * it, and reports zero otherwise.
     */
    List<StoreActivityItem> activityItems;
    /**
     * Store records looked up by id. Every index this adapter computes points into this list, and
     * each horizontal-list row hands the same list to its StoreHoriLvAdapter.
     */
    List<StoreListBean> storeList;
    /**
     * Assigned in getView each time a row has to be inflated.
     */
    private LayoutInflater layoutInflater;
    Context context;

    /**
     * Scratch values for the one-store layout. thumb is written only when an item has a thumb.
     */
    private String storeName;
    private String distance;
    private String address;
    private String thumb;

    /**
     * getView switches on viewTypeOne to viewTypeThree, so they must stay equal to the literals 0,
     * 1 and 2 that getItemViewType returns, and all of them must stay below viewTypeCount.
     */
    final int viewTypeCount = 3;
    final int viewTypeOne = 0;
    final int viewTypeTwo = 1;
    final int viewTypeThree = 2;

    /**
     * The user's position, passed unchanged to StoreDetailActivity.launch next to each store's own
     * coordinates.
     */
    double userLongitude;
    double userLatitude;
    /**
     * These are indexes into storeList. They are written while rows are bound and again by the
     * click listener when a store is tapped, and all rows share them.
     */
    int firstStoreIndex;
    int leftStoreIndex;
    int rightStoreIndex;

    /**
     * Store positions for the horizontal-list row bound most recently. A click wrapper in getView
     * points it back at the tapped row's own list just before itemClickListener reads it.
     */
    List<Integer> storeIndexes;

    /**
     * Keeps references to both lists as given, so changes made to them later show up at the next
     * bind.
     */
    public StoreActiviteAdapter(Context context, List<StoreActivityItem> _activityItems,List<StoreListBean> _storeList,double longitude,double latitude){

        this.userLongitude = longitude;
        this.userLatitude = latitude;
        this.activityItems = _activityItems;
        this.storeList = _storeList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // When no rows are reported, getItemViewType and getView are never asked for a position,
        // and both of them index activityItems directly.
        if(Utils.isNotEmptyList(activityItems)&&activityItems.size() != 0){
            return activityItems.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows read activityItems by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;

        // The type is computed first so that a recycled convertView, which comes back only for
        // rows of the same type, is cast to the holder of the matching layout.
        int viewType = getItemViewType(position);

        // A new listener is built on every bind and captures this position. Banner taps use that
        // position, and store taps look their stores up again from it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each layout uses its own view ids, so a single listener can serve all three
                // layouts and tell its source apart by id alone.
                switch (v.getId()){
                    case R.id.iv_item_store_pic1:
                    case R.id.iv_item_store_pic2:
                    case R.id.iv_item_store_pic3:
                        // Banner tap. The URL is opened only when the item passes Utils.isNotNull
                        // and its target URL passes Utils.isNotEmpty, and an analytics event is
                        // recorded first.
                        if(Utils.isNotNull(activityItems.get(position))&&Utils.isNotEmpty(activityItems.get(position).getTarget_url())){
                            MobclickAgent.onEvent(context,"10048");
                            ProtocolHandleHelper.getInstance().openUrl(context, activityItems.get(position).getTarget_url(), null, null, false, null, null, null);
                        }
                        break;
                    case R.id.ll_item_store_activite_1:
                        // The id is read from the item again rather than trusting firstStoreIndex,
                        // because a bind of another row may have overwritten that field since. The
                        // detail screen opens only if the store's id, longitude and latitude all
                        // pass the non-zero checks.
                        firstStoreIndex = findStoreIndex(activityItems.get(position).getStore_id().get(0));
                        if(Utils.isNotNull(storeList.get(firstStoreIndex))&&Utils.isNotZero(storeList.get(firstStoreIndex).getStore_id())&&Utils.isNotZeroFloat(storeList.get(firstStoreIndex).getLongitude())&&Utils.isNotZeroFloat(storeList.get(firstStoreIndex).getLatitude())){
                            MobclickAgent.onEvent(context,"10049");
                            StoreDetailActivity.launch(context,storeList.get(firstStoreIndex).getStore_id(),storeList.get(firstStoreIndex).getLongitude(),storeList.get(firstStoreIndex).getLatitude(),userLongitude,userLatitude);
                        }
                        break;
                    case R.id.ll_item_store_activite_20:
                        // The left cell of the two-store layout uses the item's first store id.
                        leftStoreIndex = findStoreIndex(activityItems.get(position).getStore_id().get(0));
                        if(Utils.isNotNull(storeList.get(leftStoreIndex))&&Utils.isNotZero(storeList.get(leftStoreIndex).getStore_id())&&Utils.isNotZeroFloat(storeList.get(leftStoreIndex).getLongitude())&&Utils.isNotZeroFloat(storeList.get(leftStoreIndex).getLatitude())){
                            MobclickAgent.onEvent(context,"10049");
                            StoreDetailActivity.launch(context,storeList.get(leftStoreIndex).getStore_id(),storeList.get(leftStoreIndex).getLongitude(),storeList.get(leftStoreIndex).getLatitude(),userLongitude,userLatitude);
                        }
                        break;
                    case R.id.ll_item_store_activite_21:
                        // The right cell uses the item's second store id.
                        rightStoreIndex = findStoreIndex(activityItems.get(position).getStore_id().get(1));
                        if(Utils.isNotNull(storeList.get(rightStoreIndex))&&Utils.isNotZero(storeList.get(rightStoreIndex).getStore_id())&&Utils.isNotZeroFloat(storeList.get(rightStoreIndex).getLongitude())&&Utils.isNotZeroFloat(storeList.get(rightStoreIndex).getLatitude())){
                            MobclickAgent.onEvent(context,"10049");
                            StoreDetailActivity.launch(context,storeList.get(rightStoreIndex).getStore_id(),storeList.get(rightStoreIndex).getLongitude(),storeList.get(rightStoreIndex).getLatitude(),userLongitude,userLatitude);
                        }
                        break;
                }
            }
        };
        if(convertView == null){
            layoutInflater = LayoutInflater.from(context);
            // banner height keeps a 300:750 ratio to the screen width
            int sPicHeight = (BaseApplication.getInstance().screenWidth*300)/750;
            // For a screen width of 1080: 1080*300 = 324000, and 324000/750 = 432 pixels of
            // height. Multiplying first keeps integer division from cutting the ratio down to
            // zero.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,sPicHeight);
            switch (viewType){
                case viewTypeOne:
                    convertView = layoutInflater.inflate(R.layout.item_store_activite_1,parent,false);
                    viewHolder1 = new ViewHolder1();
                    viewHolder1.picView = (WSImageView) convertView.findViewById(R.id.iv_item_store_pic1);
                    viewHolder1.addressView = (TextView) convertView.findViewById(R.id.tv_item_store_address1);
                    viewHolder1.distanceView = (TextView) convertView.findViewById(R.id.tv_item_store_distance1);
                    viewHolder1.nameView = (TextView) convertView.findViewById(R.id.tv_item_store_name1);
                    viewHolder1.storeLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_store_activite_1);
                    viewHolder1.activeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_active1);
                    // Each layout applies this height to its banner container. Only one holder is
                    // built per call, so the params object is never shared between rows.
                    viewHolder1.activeLayout.setLayoutParams(params);
                    // Stored in the tag so that a recycled view can skip the findViewById lookups.
                    convertView.setTag(viewHolder1);
                    break;
                case viewTypeTwo:
                    convertView = layoutInflater.inflate(R.layout.item_store_acrivite_2,parent,false);
                    viewHolder2 = new ViewHolder2();
                    viewHolder2.picView = (WSImageView) convertView.findViewById(R.id.iv_item_store_pic2);
                    viewHolder2.leftNameView = (TextView) convertView.findViewById(R.id.tv_item_store_name2_0);
                    viewHolder2.leftDistanceView = (TextView) convertView.findViewById(R.id.tv_item_store_distance2_0);
                    viewHolder2.rightNameView = (TextView) convertView.findViewById(R.id.tv_item_store_name2_1);
                    viewHolder2.rightDistanceView = (TextView) convertView.findViewById(R.id.tv_item_store_distance2_1);
                    viewHolder2.leftStoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_store_activite_20);
                    viewHolder2.rightStoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_store_activite_21);
                    viewHolder2.activeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_active2);
                    viewHolder2.activeLayout.setLayoutParams(params);
                    convertView.setTag(viewHolder2);
                    break;
                case viewTypeThree:
                    convertView = layoutInflater.inflate(R.layout.item_store_activite_3,parent,false);
                    viewHolder3 = new ViewHolder3();
                    viewHolder3.picView = (WSImageView) convertView.findViewById(R.id.iv_item_store_pic3);
                    viewHolder3.storesView = (RecyclerView) convertView.findViewById(R.id.rc_item_store);
                    viewHolder3.activeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_active3);
                    viewHolder3.activeLayout.setLayoutParams(params);
                    convertView.setTag(viewHolder3);
                    break;
            }

        }else{
            switch (viewType){
                case viewTypeOne:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case viewTypeTwo:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case viewTypeThree:
                    viewHolder3 = (ViewHolder3) convertView.getTag();
            }
        }

        // When either list is empty, no binding happens. A recycled view then keeps the content
        // and listeners it had before.
        if(Utils.isNotEmptyList(activityItems)&&Utils.isNotEmptyList(storeList)){
            switch (viewType){

                case viewTypeOne:

                    // Reset before every one-store bind, so a row never shows text left over from
                    // an earlier position whenever its store lacks a value.
                    storeName = ""; distance = ""; address = "";
                    if(Utils.isNotNull(activityItems.get(position))&&Utils.isNotEmptyList(activityItems.get(position).getStore_id())){

                        // An id with no match gives index 0. For example, ids [7] against stores
                        // with ids [3, 5] binds the store whose id is 3.
                        firstStoreIndex = findStoreIndex(activityItems.get(position).getStore_id().get(0));

                        if(Utils.isNotEmpty(storeList.get(firstStoreIndex).getStore_name())){
                            storeName = storeList.get(firstStoreIndex).getStore_name();
                        }

                        if(Utils.isNotEmpty(storeList.get(firstStoreIndex).getDistance())){
                            distance = storeList.get(firstStoreIndex).getDistance();
                        }

                        if(Utils.isNotEmpty(storeList.get(firstStoreIndex).getAddress())){
                            address = storeList.get(firstStoreIndex).getAddress();
                        }
                    }

                    if(Utils.isNotNull(activityItems.get(position))&&Utils.isNotEmpty(activityItems.get(position).getThumb())){
                        thumb = activityItems.get(position).getThumb();
                        QcsImageLoader.getInstance().displayImage(thumb, viewHolder1.picView, 3,
                                QcsImageLoaderOption.getGreenEmptyOptions());
                    }else{
                        // The placeholder replaces whatever image a recycled row was showing.
                        viewHolder1.picView.setImageResource(R.drawable.loading_default_img);
                    }
                    viewHolder1.nameView.setText(storeName);
                    viewHolder1.distanceView.setText(distance);
                    viewHolder1.addressView.setText(address);

                    // Listeners are set again on every bind, so a recycled view drops the listener
                    // that captured its old position.
                    viewHolder1.storeLayout.setOnClickListener(listener);
                    viewHolder1.picView.setOnClickListener(listener);

                    break;

                case viewTypeTwo:

                    if(Utils.isNotNull(activityItems.get(position))&&Utils.isNotEmpty(activityItems.get(position).getThumb())){
                        String thumb = activityItems.get(position).getThumb();
                        QcsImageLoader.getInstance().displayImage(thumb, viewHolder2.picView, 3,
                                QcsImageLoaderOption.getGreenEmptyOptions());
                    }else{
                        viewHolder2.picView.setImageResource(R.drawable.loading_default_img);
                    }

                    if(Utils.isNotNull(activityItems.get(position))){
                        // Both get(0) and get(1) exist here, because this layout is chosen only
                        // for items with exactly two ids.
                        leftStoreIndex = findStoreIndex(activityItems.get(position).getStore_id().get(0));
                        rightStoreIndex = findStoreIndex(activityItems.get(position).getStore_id().get(1));


                        // Cleared first, so a cell whose store lacks a name or distance shows
                        // nothing instead of recycled text.
                        viewHolder2.leftNameView.setText(""); viewHolder2.leftDistanceView.setText("");
                        viewHolder2.rightNameView.setText(""); viewHolder2.rightDistanceView.setText("");
                        if(Utils.isNotEmptyList(storeList)&&Utils.isNotNull(storeList.get(leftStoreIndex))){
                            if( Utils.isNotEmpty(storeList.get(leftStoreIndex).getStore_name())){
                                viewHolder2.leftNameView.setText(storeList.get(leftStoreIndex).getStore_name());
                            }

                            if( Utils.isNotEmpty(storeList.get(leftStoreIndex).getDistance())){
                                viewHolder2.leftDistanceView.setText(storeList.get(leftStoreIndex).getDistance());
                            }
                        }

                        if(Utils.isNotEmptyList(storeList)&&Utils.isNotNull(storeList.get(rightStoreIndex))){

                            if(Utils.isNotEmpty(storeList.get(rightStoreIndex).getStore_name())){
                                viewHolder2.rightNameView.setText(storeList.get(rightStoreIndex).getStore_name());
                            }

                            if(Utils.isNotEmpty(storeList.get(rightStoreIndex).getDistance())){
                                viewHolder2.rightDistanceView.setText(storeList.get(rightStoreIndex).getDistance());
                            }

                        }
                    }
                    viewHolder2.picView.setOnClickListener(listener);
                    viewHolder2.leftStoreLayout.setOnClickListener(listener);
                    viewHolder2.rightStoreLayout.setOnClickListener(listener);
                    break;
                case viewTypeThree:
                    if(Utils.isNotNull(activityItems.get(position))&&Utils.isNotEmpty(activityItems.get(position).getThumb())){
                        String thumb = activityItems.get(position).getThumb();
                        QcsImageLoader.getInstance().displayImage(thumb, viewHolder3.picView, 3,
                                QcsImageLoaderOption.getGreenEmptyOptions());
                    }else{
                        viewHolder3.picView.setImageResource(R.drawable.loading_default_img);
                    }

                    // The same mapping as findStoreIndex, written out inline: each id becomes the
                    // position of its last match, or 0. For example, ids [5, 9] against stores
                    // with ids [9, 5] gives [1, 0].
                    int index;
                    // A new list is made on every bind, so each row's StoreHoriLvAdapter keeps a
                    // list of its own. The field itself only points at the newest one.
                    storeIndexes = new ArrayList<>();
                    List<Integer> storeIds = activityItems.get(position).getStore_id();
                    for (int i=0;i<storeIds.size();i++) {
                        int id = activityItems.get(position).getStore_id().get(i);
                        index = 0;
                        for(int j=0;j<storeList.size();j++){
                            if(id == storeList.get(j).getStore_id()){
                                index = j;
                            }
                        }
                        storeIndexes.add(index);
                    }

                    // A new adapter and layout manager are made on every bind. They replace
                    // whatever a recycled RecyclerView held before.
                    StoreHoriLvAdapter adapter = new StoreHoriLvAdapter(context,storeList,storeIndexes);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder3.storesView.setLayoutManager(linearLayoutManager);
                    viewHolder3.storesView.setAdapter(adapter);
                    viewHolder3.picView.setOnClickListener(listener);
                    // Captured per row, because by click time storeIndexes may point at another
                    // row's list. Putting this row's list back before delegating makes
                    // itemClickListener resolve the tapped position against this row's stores.
                    final List<Integer> rowStoreIndexes = storeIndexes;
                    adapter.setItemClickListener(new MyItemClickListener(){
                        @Override
                        public void onItemClick(View view, int postion) {
                            storeIndexes = rowStoreIndexes;
                            itemClickListener.onItemClick(view, postion);
                        }
                    });
                    break;

            }
        }
    return convertView;
    }

    /**
     * Turns a tapped position in a horizontal list into a storeList index through storeIndexes. It
     * opens the detail screen only if the store's id, longitude and latitude pass the non-zero
     * checks.
     */
    private MyItemClickListener itemClickListener = new MyItemClickListener(){

        @Override
        public void onItemClick(View view, int postion) {

            int index = storeIndexes.get(postion);
            if(Utils.isNotNull(storeList.get(index))&&Utils.isNotZero(storeList.get(index).getStore_id())&&Utils.isNotZeroFloat(storeList.get(index).getLongitude())&&Utils.isNotZeroFloat(storeList.get(index).getLatitude())){
                StoreDetailActivity.launch(context,storeList.get(index).getStore_id(),storeList.get(index).getLongitude(),storeList.get(index).getLatitude(),userLongitude,userLatitude);
            }
        }
    };

    /**
     * The index in storeList of the store with this id. It falls back to 0 when no store matches
     * the id; if ids repeat in storeList, the last match wins.
     */
    private int findStoreIndex(int id){
        int found = 0;
        for(int i=0;i<storeList.size();i++){
            if(id == storeList.get(i).getStore_id()){
                found = i;
            }
        }
        return found;
    }

    // one store, two stores, or a horizontal list of stores
    @Override
    public int getItemViewType(int position) {
        // Sizes other than 1 or 2, including an empty id list, map to the horizontal list layout.
        List<Integer> list = activityItems.get(position).getStore_id();
        if(list.size() == 1){
            return 0;
        }else if(list.size() == 2){
            return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Views of the one-store layout. They are found once at inflation and kept in the row's tag.
     */
    public class ViewHolder1{
        RelativeLayout activeLayout;
        WSImageView picView;
        TextView nameView;
        TextView distanceView;
        TextView addressView;
        LinearLayout storeLayout;
    }

    /**
     * Views of the two-store layout, with a left cell and a right cell.
     */
    public class ViewHolder2{
        RelativeLayout activeLayout;
        WSImageView picView;
        TextView leftNameView;
        TextView leftDistanceView;
        TextView rightNameView;
        TextView rightDistanceView;
        LinearLayout leftStoreLayout;
        LinearLayout rightStoreLayout;
    }

    /**
     * Views of the horizontal list layout. The RecyclerView gets a new adapter on every bind.
     */
    public class ViewHolder3{
        RelativeLayout activeLayout;
        WSImageView picView;
        RecyclerView storesView;
    }
}
