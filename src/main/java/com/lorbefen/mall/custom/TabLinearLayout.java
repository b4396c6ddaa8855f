/*
 * Builds a row of equal-width text tabs with a colored bar under the selected one, which slides
 * between tabs. onFinishInflate inflates the inner layout and finds its two containers, so addTab
 * and setPosition only work after inflation. Tapping a tab or calling setPosition recolors the
 * labels, moves the bar and notifies the listener. clearTabs resets all of this so the bar is
 * rebuilt for the new tab count.
 */
package com.lorbefen.mall.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.AndroidUtil;

public class TabLinearLayout extends LinearLayout{
    LinearLayout tabTextContainer = null;
    LinearLayout indicatorContainer = null;

    LinearLayout indicator = null;

    int tabCount = 0;

    int selectedPosition = -1;
    int screenWidth = 0;

    Context context;
    private int textSize=-1;
    private int tabWidth;

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public TabLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    // 监听器传递选中位置
    OnViewPageListener pageListener;

    public void setOnViewPageListener(OnViewPageListener listener) {
        pageListener = listener;
    }

    // 设置文字的尺寸大小
    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater
                .from(getContext());
        // Inflating with attachToRoot returns this layout itself, so both lookups search the same
        // tree.
        View view = inflater.inflate(R.layout.tab_linearlayout, this, true);
        tabTextContainer = (LinearLayout) view.findViewById(R.id.tab_text_linearylayout);
        indicatorContainer=(LinearLayout)findViewById(R.id.tab_selected_bg);

    }

    public int getCount() {
        return tabCount;
    }

    public void addTab(final int position, String label) {
        tabCount++;
        // 定义布局参数
        LayoutParams textParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0f;
        // 创建选项卡标题，并将标题添加到选项卡布局容器中
        TextView textView = new TextView(getContext());
        textView.setText(label);
        // The value -1 means no size was set, which gives 16; setTextSize affects only tabs added
        // after it is called.
        textView.setTextSize(textSize == -1 ? 16 : textSize);
        textView.setSingleLine(true);
        // setPosition colors child i when i equals the position, so the positions given here need
        // to match the order in which tabs are added.
        textView.setTag(position);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPosition(position);
            }
        });
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        tabTextContainer.addView(textView, textParams);
    }

    public void clearTabs() {
        tabTextContainer.removeAllViews();
        tabCount = 0;
        indicatorContainer.removeAllViews();
        indicator=null;
        selectedPosition = -1;
    }

    public int getPosition() {
        return selectedPosition;
    }

    public void setPosition(int position) {
        // Selecting the tab that is already selected does nothing, so the listener is not called
        // again.
        if(selectedPosition != position) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            screenWidth=outMetrics.widthPixels;
            if(indicator==null){
                // The tab width is fixed when the bar is created: a 1080px screen with 3 tabs
                // gives 360px, and it is not recomputed until clearTabs removes the bar.
                tabWidth = screenWidth/tabCount;
                indicator = new LinearLayout(context);
                LinearLayout.LayoutParams params=new LayoutParams(screenWidth/tabCount,LayoutParams.MATCH_PARENT);
                indicatorContainer.addView(indicator,params);
                // The bar inside the indicator is 2dp high, aligned to the bottom and inset 12dp
                // from each side of its tab.
                LayoutParams params1=new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(2.0f,context));
                params1.gravity=Gravity.BOTTOM;
                params1.leftMargin=AndroidUtil.dip2px(12.0f,context);
                params1.rightMargin=AndroidUtil.dip2px(12.0f,context);
                ImageView im=new ImageView(context);
                im.setBackgroundColor(getResources().getColor(R.color.themeColor));
                indicator.addView(im, params1);
                // A zero-length animation with fillAfter puts the new bar under the first selected
                // tab without visible motion.
                TranslateAnimation place=new TranslateAnimation(tabWidth*position, tabWidth*position, 0, 0);
                place.setFillAfter(true);
                place.setDuration(0);
                indicator.startAnimation(place);

            }else{
                // Slides over 100ms from the old tab to the new one, for example from 0 to 720px
                // when moving from tab 0 to tab 2 with 360px tabs.
                TranslateAnimation trans=new TranslateAnimation(selectedPosition*tabWidth, tabWidth*position, 0, 0);
                trans.setFillAfter(true);
                trans.setDuration(100);
                indicator.startAnimation(trans);
            }
            for(int i = 0; i < tabTextContainer.getChildCount(); i++) {
                TextView label = (TextView) tabTextContainer.getChildAt(i);
                if (i != position) {
                    label.setTextColor(getResources().getColor(R.color.default_black));
                }else{
                    label.setTextColor(getResources().getColor(R.color.themeColor));
                    // The listener fires only when the position matches an existing child index.
                    if (pageListener != null) {
                        pageListener.onPageSelected(position);
                    }
                }
            }
            // Recorded after the animation so that the next move starts from this tab.
            selectedPosition = position;
        }
    }

    // 选中位置变化时回调
    public interface OnViewPageListener {
        public void onPageSelected(int position);
    }
}
