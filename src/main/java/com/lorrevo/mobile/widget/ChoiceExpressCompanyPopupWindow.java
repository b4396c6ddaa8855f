/*
 * Shows a popup, full screen width and 35% of screen height, where the user scrolls a wheel of
 * express company names and confirms one. The constructor stores the list and listener, inflates
 * and binds the layout, sizes the window and fills the wheel from that same list. Pressing
 * complete maps the wheel's current index back into the list, dismisses the popup and passes the
 * chosen entry to the listener. Close only dismisses.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.OnWheelChangedListener;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorrevo.mobile.common.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.lorrevo.mobile.data.bean.returngoods.ReturnGoodsExpressData;
import com.lorrevo.mobile.utils.CollectionUtils;

import java.util.List;

public class ChoiceExpressCompanyPopupWindow extends PopupWindow {

    @BindView(R.id.btn_close)
    Button mCloseView;
    @BindView(R.id.btn_complete)
    Button mCompleteView;
    @BindView(R.id.choice_company_name)
    WheelView choiceCompanyName;

    private View contentView;

    private Context context;

    private onAddressSelectListener listener;

    private List<ReturnGoodsExpressData> expressCompanies;

    public ChoiceExpressCompanyPopupWindow(Context context, List<ReturnGoodsExpressData> expressCompanies, onAddressSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.expressCompanies = expressCompanies;
        // The fields must be assigned before this call, because setup reads the context and the
        // list.
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.choice_express_company_layout, null);
        // Binding must come before initWheelView, which uses choiceCompanyName; until then the
        // field is null.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        // The result is truncated to int, so a screen 1920 pixels high gives 672 pixels.
        int hight = (int) (metric.heightPixels * 0.35); // 屏幕高度的35%
        setWidth(width);
        setHeight(hight);
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        initWheelView();

    }

    @OnClick(R.id.btn_close)
    public void onClickClose(){
        dismiss();
    }

    @OnClick(R.id.btn_complete)
    public void onClickComplete(){
        // The wheel index is valid for expressCompanies because the adapter draws its rows from
        // the same list. The list needs at least one entry for this lookup to succeed.
        ReturnGoodsExpressData data = expressCompanies.get(choiceCompanyName.getCurrentItem());
        dismiss();
        // The popup is dismissed before the listener runs, so the listener always sees it closed.
        listener.onAddressSelected(data);
    }
    private void initWheelView() {
        choiceCompanyName.setVisibleItems(3);
        choiceCompanyName.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        choiceCompanyName.setViewAdapter(new ProvinceAdapter(context, expressCompanies));
    }

    /**
     * Supplies the wheel's rows from the list. Each row's text is an entry's company name, and a
     * null or empty list yields zero rows.
     */
    private static class ProvinceAdapter extends AbstractWheelTextAdapter {
        private List<ReturnGoodsExpressData> expressCompanies;

        protected ProvinceAdapter(Context context, List<ReturnGoodsExpressData> expressCompanies) {
            super(context);
            this.expressCompanies = expressCompanies;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return expressCompanies.get(index).getWl_company_name();
        }

        @Override
        public int getItemsCount() {
            return CollectionUtils.isEmpty(expressCompanies) ? 0 : expressCompanies.size();
        }
    }


    public interface onAddressSelectListener {

        void onAddressSelected(ReturnGoodsExpressData data);

    }
}
