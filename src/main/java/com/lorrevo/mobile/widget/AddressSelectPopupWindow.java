/*
 * Shows a popup, half the screen high, with three linked wheels for picking a province, a city in
 * it and an area in that city, and reports the choice to a listener. The constructor seeds cities
 * and areas from the first province and its first city. initView then inflates and binds the
 * layout, sizes the window and calls setupWheelViews. Changing listeners on the province and city
 * wheels keep the cities and areas fields in step with the visible adapters. onClickComplete reads
 * the current wheel positions back through those same fields.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.bean.Area;
import com.lorrevo.mobile.common.bean.City;
import com.lorrevo.mobile.common.bean.Province;
import com.lorrevo.mobile.common.wheel.widget.OnWheelChangedListener;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorrevo.mobile.common.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.List;

/**
 * 地址选择
 */

public class AddressSelectPopupWindow extends PopupWindow {

    Context context;
    private View contentView;

    @BindView(R.id.btn_close)
    Button mCloseView;

    @BindView(R.id.btn_complete)
    Button mCompleteView;

    @BindView(R.id.address_province)
    WheelView mProvinceView;

    @BindView(R.id.address_city)
    WheelView mCityView;

    @BindView(R.id.address_area)
    WheelView mAreaView;

    List<Province> provinces;
    List<City> cities;
     List<Area> areas;

    private onAddressSelectListener listener;

    /**
     * The provinces list and the first province's city list must both be non-empty, because the
     * first city's areas are read here unconditionally.
     */
    public AddressSelectPopupWindow(final Context context, List<Province> provinces , onAddressSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.provinces = provinces;
        cities = this.provinces.get(0).getChildrens();
        areas = cities.get(0).getChildrens();
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.address_select_layout, null);
        // Binding has to happen before setupWheelViews, which uses the wheel fields filled in
        // here.
        ButterKnife.bind(this, contentView);
        this.setContentView(contentView);
        // 宽度为屏幕宽度，高度为屏幕高度的一半
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics matrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(matrics);
        int width = matrics.widthPixels;
        // For a 1080 by 1920 pixel display this gives a 1080 by 960 window.
        int height = (int) (matrics.heightPixels * 0.5);
        this.setWidth(width);
        this.setHeight(height);
        // 背景必须设置，否则点击外面无法dismiss
        Bitmap bmp = null;
        // The drawable wraps a null bitmap, so it paints nothing while still serving as the window
        // background.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截 ，点击PopupWindow内容之外自动dismiss
                // 拦截事件后,popWindow外的视图不会调用onTouchEvent
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        setupWheelViews();
    }

    @OnClick(R.id.btn_close)
    public void onClickClose(){
         dismiss();
    }

    @OnClick(R.id.btn_complete)
    public void onClickComplete(){

        int pPosition = mProvinceView.getCurrentItem();
        int cPosition = mCityView.getCurrentItem();

        // The changing listeners keep provinces and cities matched to what each wheel shows, so
        // each wheel's position indexes the right list.
        Province province = provinces.get(pPosition);

        City city = cities.get(cPosition);

        // The popup closes before the listener is called.
        dismiss();

        // Only name, id and code are copied onto new objects; nothing else from the source beans
        // reaches the listener.
        Province pobj = new Province();
        pobj.setName(province.getName());
        pobj.setId(province.getId());
        pobj.setCode(province.getCode());

        City cobj = new City();
        cobj.setName(city.getName());
        cobj.setId(city.getId());
        cobj.setCode(city.getCode());

        // The area is optional. When areas is null or empty, the listener receives a null area.
        if (mAreaView != null && !CollectionUtils.isEmpty(areas)) {
            int aPosition = mAreaView.getCurrentItem();
            Area area = areas.get(aPosition);
            Area aobj = new Area();
            aobj.setName(area.getName());
            aobj.setId(area.getId());
            aobj.setCode(area.getCode());
            listener.onAddressSelected(pobj, cobj, aobj);
        } else {
            listener.onAddressSelected(pobj, cobj, null);
        }
    }


    private void setupWheelViews() {
        mProvinceView.setVisibleItems(3);
        mCityView.setVisibleItems(3);
        mAreaView.setVisibleItems(3);

        // A province change resets both lower levels: cities becomes the new province's list,
        // areas becomes its first city's list, new adapters are installed and both wheels return
        // to row 0. For example, moving from province 0 to province 2 shows province 2's cities
        // together with the areas of its city 0. The new province must have at least one city.
        mProvinceView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Province province = provinces.get(newValue);
                cities = province.getChildrens();
                areas = cities.get(0).getChildrens();
                mCityView.setViewAdapter(new CityAdapter(context, cities));
                mAreaView.setViewAdapter(new AreaAdapter(context, areas));
                mCityView.setCurrentItem(0);
                mAreaView.setCurrentItem(0);

            }
        });

        // A city change rebuilds only the area wheel, from the selected city in the current cities
        // list, and returns it to row 0.
        mCityView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                City city = cities.get(newValue);
                areas = city.getChildrens();

                mAreaView.setViewAdapter(new AreaAdapter(context, areas));
                mAreaView.setCurrentItem(0);
            }
        });

        // These initial adapters read the same first-province and first-city lists that the
        // constructor stored, so the wheels and fields agree before any change.
        mProvinceView.setViewAdapter(new ProvinceAdapter(context, provinces));
        mCityView.setViewAdapter(new CityAdapter(context, provinces.get(0).getChildrens()));
        mAreaView.setViewAdapter(new AreaAdapter(context,provinces.get(0).getChildrens().get(0).getChildrens()));
    }

    /**
     * Each row's text is a province name; getItemsCount gives 0 when CollectionUtils reports the
     * list empty, so the wheel then shows no rows.
     */
    private static class ProvinceAdapter extends AbstractWheelTextAdapter {

        private List<Province> provinces ;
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
            return CollectionUtils.isEmpty(provinces) ? 0 : provinces.size();
        }
    }

    /**
     * Works like ProvinceAdapter over cities; the wheel is expected to ask for text only at
     * indexes below getItemsCount.
     */
    static class CityAdapter extends AbstractWheelTextAdapter{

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
      * Same pattern for areas; a city without areas yields an empty area wheel, which
      * onClickComplete turns into a null area.
      */
     static class AreaAdapter extends AbstractWheelTextAdapter{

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
     * Called once per tap on the complete button, after the popup has been dismissed.
     */
    public interface onAddressSelectListener{
        void onAddressSelected(Province province, City city, Area area);
    }

}
