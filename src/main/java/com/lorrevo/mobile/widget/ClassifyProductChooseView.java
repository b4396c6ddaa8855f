/*
 * Builds the sort and filter header for a product list and forwards its taps to a listener without
 * changing any styling itself. The caller decides the new state and pushes it back through
 * updateSelection, which resets the three sort tabs to normal colors and then highlights the one
 * named by selectedTab. setFiltrateSelected styles the filter control separately. Because
 * resetStyles never touches the filter control, a sort change leaves the filter highlight as it
 * was. Colors are read once in initViews and shared by every style helper.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class ClassifyProductChooseView implements View.OnClickListener{

    private Context context;
    private IClassifyProductChooseListener listener;

    private TextView recommendText;
    private TextView promotionText;
    private View priceSortLayout;
    private TextView priceSortText;
    private ImageView priceSortIcon;
    private View filtrateLayout;
    private TextView filtrateText;
    private ImageView filtrateIcon;

    /**
     * Inflated without a parent; getHeaderView hands it to the caller to place in a layout.
     */
    private View headerView;

    /**
     * Values accepted for selectedTab; any other value leaves all three tabs in their normal
     * style.
     */
    public static final int TYPE_RECOMMEND   = 0;
    public static final int TYPE_PROMOTION   = 1;
    public static final int TYPE_PRICE_SORT  = 2;

    private int selectedTab;
    private int normalTextColor;
    private int normalBgColor;
    private int selectedColor;
    private int selectedBgColor;
    /**
     * Sort direction, used only when the price tab is selected: 2 shows the up arrow and any other
     * value shows the down arrow.
     */
    private int sortOrder;

    public ClassifyProductChooseView(Context context, IClassifyProductChooseListener listener) {
        this.listener = listener;
        this.context = context;
        initViews();
    }

    private void initViews() {
        headerView = LayoutInflater.from(context).inflate(R.layout.include_product_list_header, null);

        recommendText = (TextView)headerView.findViewById(R.id.recommend_tv);
        promotionText = (TextView)headerView.findViewById(R.id.promotion_tv);
        priceSortLayout = headerView.findViewById(R.id.product_price_sort_layout);
        priceSortText = (TextView)headerView.findViewById(R.id.product_price_sort_tv);
        priceSortIcon = (ImageView) headerView.findViewById(R.id.product_price_sort_iv);
        filtrateLayout  = headerView.findViewById(R.id.product_filtrate_layout);
        filtrateText = (TextView) headerView.findViewById(R.id.product_filtrate_tv);
        filtrateIcon = (ImageView) headerView.findViewById(R.id.product_filtrate_iv);

        selectedColor = ContextCompat.getColor(context, R.color.common_red);
        selectedBgColor = ContextCompat.getColor(context, R.color.red_ffe5ec);
        normalTextColor = ContextCompat.getColor(context, R.color.common_black);
        normalBgColor =  ContextCompat.getColor(context, R.color.gray_f2f2f2);

        // Only these four views react to taps, and their ids pick the listener method in onClick.
        setClickListeners(recommendText, promotionText, priceSortLayout, filtrateLayout);
    }


    public View getHeaderView() {
        return headerView;
    }

    /**
     * Until this is first called, the tabs keep the colors from the layout file, because the
     * constructor applies no state.
     */
    public void updateSelection(int sortType, int selectedTab) {
        this.sortOrder = sortType;
        this.selectedTab = selectedTab;
        refreshState();
    }

    /**
     * Resetting first means only one tab ends up highlighted, whatever was selected before.
     */
    private void refreshState() {
        // reset
        resetStyles();

        updateTabStyle();
    }


    /**
     * The price tab is the only one that also swaps an icon, and its background is set on the
     * surrounding layout rather than on the text.
     */
    private void updateTabStyle() {
        switch (selectedTab) {
            case TYPE_RECOMMEND:
                recommendText.setTextColor(selectedColor);
                recommendText.setBackgroundColor(selectedBgColor);
                break;
            case TYPE_PROMOTION:
                promotionText.setTextColor(selectedColor);
                promotionText.setBackgroundColor(selectedBgColor);
                break;
            case TYPE_PRICE_SORT:
                priceSortText.setTextColor(selectedColor);
                setIcon(priceSortIcon, sortOrder == 2 ?  R.drawable.icon_price_arrows_up : R.drawable.icon_price_arrows_down);
                priceSortLayout.setBackgroundColor(selectedBgColor);
                break;
            default:
                break;
        }
    }

    /**
     * Independent of the sort tabs: it sets the filter control's text color, background and icon
     * to either the selected set or the normal set.
     */
    public void setFiltrateSelected(boolean selected) {
        if (selected) {
            filtrateText.setTextColor(selectedColor);
            filtrateLayout.setBackgroundColor(selectedBgColor);
            setIcon(filtrateIcon, R.drawable.icon_filtrate_fcous);
        } else {
            setTextColors(filtrateText);
            setBackgrounds(filtrateLayout);
            setIcon(filtrateIcon, R.drawable.icon_filtrate_normal);
        }
    }
    private void resetStyles() {
        setIcon(priceSortIcon, R.drawable.icon_price_arrows_normal);   //重置排序测图标
        setTextColors(recommendText, promotionText, priceSortText);
        setBackgrounds(recommendText, promotionText, priceSortLayout);
    }


    private void setClickListeners(View... views){
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    private void setIcon(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    private void setTextColors(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(normalTextColor);
        }
    }

    private void setBackgrounds(View... views) {
        for (View view : views) {
            view.setBackgroundColor(normalBgColor);
        }
    }

    /**
     * Ids other than the four registered views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recommend_tv:
                listener.onRecommendClick();
                break;
            case R.id.promotion_tv:
                listener.onPromotionClick();
                break;
            case R.id.product_price_sort_layout:
                listener.onPriceSortClick();
                break;
            case R.id.product_filtrate_layout:
                listener.onFiltrateClick();
                break;
        }
    }

    /**
     * Implemented by the owner of the header; each method is called once per tap on the matching
     * control.
     */
    public interface IClassifyProductChooseListener {
        void onRecommendClick();

        void onPromotionClick();

        void onPriceSortClick();

        void onFiltrateClick();
    }
}
