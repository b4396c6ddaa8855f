/*
 * Shows a half-screen popup in which the user picks a province, city and area on three linked
 * wheels, then moves to a second step that fetches pickup stores for that region and lists them on
 * a fourth wheel. The constructor keeps the province tree, and initPopup binds the views and sets
 * size, touch handling and wheels. Turning a wheel swaps the lower wheels' adapters and the shared
 * cities and areas lists. Next shows step two and starts the store fetch, whose callback replaces
 * stores or shows the empty view. Complete dismisses the popup and passes the current picks to the
 * listener.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.settlement.SettlementCenter;
import com.lorrevo.mobile.common.bean.Area;
import com.lorrevo.mobile.common.bean.City;
import com.lorrevo.mobile.common.bean.Province;
import com.lorrevo.mobile.common.wheel.widget.OnWheelChangedListener;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorrevo.mobile.common.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse.NearestStore;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StoreAddressSelectPopupWindow extends PopupWindow {


    @BindView(R.id.btn_close)
    Button mCloseView;
    @BindView(R.id.btn_complete)
    Button mCompleteView;
    @BindView(R.id.btn_previous)
    Button mBtnPrevious;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.address_province)
    WheelView mProvinceView;
    @BindView(R.id.address_city)
    WheelView mCityView;
    @BindView(R.id.store_list)
    WheelView mStoreView;
    @BindView(R.id.address_area)
    WheelView mAreaView;
    @BindView(R.id.no_data_tv)
    View           no_data_tv;
    @BindView(R.id.selected_address_tv)
    TextView mAddressSelectedTV;
    private View                 contentView;

    /**
     * Starts empty, so pressing Complete before any fetch yields a null store; each fetch result
     * or showNoStores replaces it.
     */
    List<NearestStoreResponse.NearestStore> stores     = new ArrayList<NearestStoreResponse.NearestStore>();
    /**
     * cities and areas always hold the children of the selected province and city; Complete and
     * loadNearestStores index them by wheel position.
     */
    List<Province>                          provinces;
    List<City>                              cities;
    List<Area>                              areas;
    private onAddressSelectListener         listener;
    Context                                 context;

    public interface onAddressSelectListener {
        void onAddressSelected(Province province, City city, Area area, NearestStore store);
    }

    /**
     * provinces must be non-empty and its first province must have at least one city, because that
     * city's areas are read here; otherwise get(0) throws.
     */
    public StoreAddressSelectPopupWindow(Context context, List<Province> provinces, onAddressSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.provinces = provinces;
        this.cities = this.provinces.get(0).getChildrens();
        this.areas = cities.get(0).getChildrens();
        initPopup();
    }

    private void initPopup() {
        // The view is inflated with no parent, because the popup supplies the window it lives in.
        contentView = LayoutInflater.from(context).inflate(R.layout.store_address_select_layout, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        // The window is as wide as the display and half as tall; a 1080 x 1920 display gives a
        // 1080 x 960 window.
        int height = (int)(display.heightPixels * 0.5);
        setWidth(width);
        setHeight(height);
        // Sets a background drawable with no bitmap, so the window has a background without
        // showing any image.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));
        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                // An outside touch closes the window and is consumed; any other touch returns
                // false and goes on to the window's views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    flag = true;
                    dismiss();
                }

                return flag;
            }
        });
        // Starts on the region step; this relies on ButterKnife.bind above having filled the view
        // fields.
        showStep(true);
        initWheels();
    }

    @OnClick(R.id.btn_previous)
    public void onClickPrevious() {
        showStep(true);
        // Passing false restores the tips text in place of the chosen address.
        updateAddressText(false);
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        showStep(false);
        updateAddressText(true);
        // The store fetch runs on every Next press, for whatever region is selected at that
        // moment.
        loadNearestStores();
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.btn_complete)
    public void onClickComplete() {
        // The wheels keep their positions after dismiss, so the picks are still read correctly
        // afterwards.
        dismiss();
        Province province = provinces.get(mProvinceView.getCurrentItem());
        City city = cities.get(mCityView.getCurrentItem());
        Area area = null;
        // area stays null when the current city has no areas.
        if (mAreaView != null && Utils.hasElements(areas)) {
            area = areas.get(mAreaView.getCurrentItem());
        }
        NearestStore store = null;
        if (Utils.hasElements(stores)) {
            // A store is read only when the last fetch returned some; after showNoStores the list
            // is empty and store stays null.
            store = stores.get(mStoreView.getCurrentItem());
        }
        listener.onAddressSelected(province, city, area, store);
    }

    /**
     * true shows the region step (three address wheels, Next and Close); false shows the store
     * step (store wheel, Complete and Previous). Both hide the empty-data text, and only
     * showNoStores shows it again.
     */
    private void showStep(boolean step) {
        if (step) {
            mBtnPrevious.setVisibility(View.GONE);
            mCompleteView.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);
            mCloseView.setVisibility(View.VISIBLE);
            
            mStoreView.setVisibility(View.GONE);
            mProvinceView.setVisibility(View.VISIBLE);
            mCityView.setVisibility(View.VISIBLE);
            mAreaView.setVisibility(View.VISIBLE);
            no_data_tv.setVisibility(View.GONE);
            
        } else {
            mBtnNext.setVisibility(View.GONE);
            mCloseView.setVisibility(View.GONE);
            mCompleteView.setVisibility(View.VISIBLE);
            mBtnPrevious.setVisibility(View.VISIBLE);
            
            mProvinceView.setVisibility(View.GONE);
            mCityView.setVisibility(View.GONE);
            mAreaView.setVisibility(View.GONE);
            mStoreView.setVisibility(View.VISIBLE);
            no_data_tv.setVisibility(View.GONE);
            
        }

    }

    private void initWheels() {
        mProvinceView.setVisibleItems(3);
        mCityView.setVisibleItems(3);
        mAreaView.setVisibleItems(3);
        mStoreView.setVisibleItems(3);

        // A province change loads that province's cities and its first city's areas, then resets
        // both lower wheels to 0. For example, turning to index 2 shows provinces[2]'s cities with
        // the first one selected. Every province needs at least one city, or get(0) throws.
        mProvinceView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cities = provinces.get(newValue).getChildrens();
                areas = cities.get(0).getChildrens();
                mCityView.setViewAdapter(new CityAdapter(context, cities));
                mAreaView.setViewAdapter(new AreaAdapter(context, areas));
                mCityView.setCurrentItem(0);
                mAreaView.setCurrentItem(0);
            }
        });

        mCityView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The cities list read here has already been swapped by the province listener, so
                // newValue indexes the province currently shown.
                areas = cities.get(newValue).getChildrens();
                mAreaView.setViewAdapter(new AreaAdapter(context, areas));
                mAreaView.setCurrentItem(0);
            }
        });

        // These first adapters show the first province's cities and its first city's areas,
        // matching the lists the constructor set.
        mProvinceView.setViewAdapter(new ProvinceAdapter(context, provinces));
        mCityView.setViewAdapter(new CityAdapter(context, provinces.get(0).getChildrens()));
        mAreaView.setViewAdapter(new AreaAdapter(context, provinces.get(0).getChildrens().get(0).getChildrens()));
    }

    private void loadNearestStores() {
        Province province = provinces.get(mProvinceView.getCurrentItem());
        City city = cities.get(mCityView.getCurrentItem());
        Area area = null;
        // An area code is sent only when the current city has areas; otherwise null is passed in
        // its place.
        if (Utils.hasElements(areas) && Utils.isNotNull(areas.get(mAreaView.getCurrentItem()))) {
            area = areas.get(mAreaView.getCurrentItem());
        }
        // The country code is fixed to "CN", and the fifth argument is always null.
        SettlementCenter.getPickupAreas("CN", province.getCode(), city.getCode(), Utils.isNotNull(area) ? area.getCode() : null, null, new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {

                // Only nulls are checked here; the cast assumes the result is a
                // NearestStoreResponse.
                if (Utils.isNotNull(mkBaseObject) && Utils.isNotNull(mkBaseObject.getData())) {
                    NearestStoreResponse response = (NearestStoreResponse)mkBaseObject;
                    if (Utils.hasElements(stores)) {
                        stores.clear();
                    }
                    // The response's list becomes stores and gets a fresh adapter, so the store
                    // wheel's positions index the same list that Complete reads.
                    stores = response.getData().getData();
                    mStoreView.setViewAdapter(new StoreAdapter(context, stores));
                    mStoreView.setVisibility(View.VISIBLE);
                    no_data_tv.setVisibility(View.GONE);
                } else {
                    // A null result or null data is treated the same as a failure or an error.
                    showNoStores();
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                showNoStores();
            }

            @Override
            public void onError() {
                showNoStores();
            }
        });
    }

    /**
     * No stores for the region: the old ones are dropped, so Complete can't hand one back.
     */
    private void showNoStores() {
        stores = new ArrayList<NearestStoreResponse.NearestStore>();
        mStoreView.setVisibility(View.GONE);
        no_data_tv.setVisibility(View.VISIBLE);
    }

    /**
     * true writes the province, city and area names joined with no separator, and an empty area
     * list adds nothing: names "A" and "B" with no areas give "AB". false writes the tips string.
     */
    private void updateAddressText(boolean step) {
        if (step) {
            String provinceName = provinces.get(mProvinceView.getCurrentItem()).getName();
            String cityName = cities.get(mCityView.getCurrentItem()).getName();
            String areaName = Utils.hasElements(areas) ? areas.get(mAreaView.getCurrentItem()).getName() : "";
            mAddressSelectedTV.setText(provinceName + cityName + areaName);
        } else {
            mAddressSelectedTV.setText(context.getString(R.string.settlement_selected_address_tips));
        }
    }

    /******** adapters *********/
    private static class ProvinceAdapter extends AbstractWheelTextAdapter {

        private List<Province> provinces;

        protected ProvinceAdapter(Context context, List<Province> provinces) {
            super(context);
            this.provinces = provinces;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return provinces.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            // A null or empty list reports zero items. The adapter keeps the list it was given,
            // which is why a new adapter is built whenever the data changes.
            return CollectionUtils.isEmpty(provinces) ? 0 : provinces.size();
        }
    }

    /**
     * Same pattern as ProvinceAdapter, labelling each row with the city's name; the city listener
     * replaces it when the province changes.
     */
    static class CityAdapter extends AbstractWheelTextAdapter {

        private List<City> cities;

        protected CityAdapter(Context context, List<City> cities) {
            super(context);
            this.cities = cities;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cities.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return CollectionUtils.isEmpty(cities) ? 0 : cities.size();
        }
    }

    /**
     * Labels each row with the area's name; a city with no areas gives a wheel with zero items.
     */
    static class AreaAdapter extends AbstractWheelTextAdapter {

        private List<Area> areas;

        protected AreaAdapter(Context context, List<Area> areas) {
            super(context);
            this.areas = areas;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return areas.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return CollectionUtils.isEmpty(areas) ? 0 : areas.size();
        }
    }

    /**
     * Lists the fetched stores; a new one is built for each successful fetch.
     */
    static class StoreAdapter extends AbstractWheelTextAdapter {

        private List<NearestStore> items;

        protected StoreAdapter(Context context, List<NearestStore> items) {
            super(context);
            this.items = items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Each row shows the store's getStore_name value.
            return items.get(index).getStore_name();
        }

        @Override
        public int getItemsCount() {
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }
    }
}
