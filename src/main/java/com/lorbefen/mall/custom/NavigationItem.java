/*
 * One bottom navigation entry declared in XML: it reads a selected icon, a normal icon and a label
 * from its styleable attributes, inflates item_navigation into itself and shows the icon as
 * icon-font text. Selection swaps the icon text, and a numeric badge shows only for positive
 * counts.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.uikit.component.IconFontTextView;
import com.lorrevo.mobile.R;

/**
 * 底部导航item
 */
public class NavigationItem extends RelativeLayout {
    private String normalIcon;
    private String selectedIcon;
    private String label;


    private IconFontTextView icon;
    private TextView badge;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationItem);
        // Indexes 0, 1 and 2 are positions in the R.styleable.NavigationItem array and must match
        // that array's order.
        selectedIcon = a.getString(0);
        normalIcon = a.getString(1);
        label = a.getString(2);
        // The TypedArray is recycled once all three values are copied out, since it must not be
        // used after recycle.
        a.recycle();
        initView();
    }

    public void setBadgeCount(int count) {
        // For example 3 shows "3"; 0 or -1 hides the badge and resets its text to "0".
        if(count > 0){
            showBadge();
            badge.setText(String.valueOf(count));
        }else{
            hideBadge();
            badge.setText(String.valueOf(0));
        }
    }

    public void showBadge() {
        badge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        badge.setVisibility(View.GONE);
    }

    private void initView() {
        View inflate = View.inflate(getContext(), R.layout.item_navigation, this);
        icon = (IconFontTextView) inflate.findViewById(R.id.iconFont);
        // Items start in the normal state; setSelected switches the glyph later.
        icon.setText(normalIcon);
        ((TextView) inflate.findViewById(R.id.text)).setText(label);
        badge = (TextView) inflate.findViewById(R.id.notify);
        badge.setText(String.valueOf(0));
    }

    @Override
    public void setSelected(boolean selected) {
        // icon is assigned in initView during construction, so this is only safe after the
        // constructor has run.
        icon.setText(selected ? selectedIcon : normalIcon);
        super.setSelected(selected);
    }

}
