/*
 * A modal list popup with a white background, the full screen width, and a height of 4.5/8 of the
 * screen height.
 */
package com.lorrevo.mobile.globalshopping.topic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;

import com.lorrevo.mobile.utils.DisplayUtil;

public class ImageFolderWindow extends ListPopupWindow {

    public ImageFolderWindow(@NonNull Context context) {
        this(context, null);
    }

    public ImageFolderWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFolderWindow(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentWidth(DisplayUtil.getScreenWidth());
        setWidth(DisplayUtil.getScreenWidth());
        // For example, a 1920-pixel-high screen gives 1920 * 4.5 / 8 = 1080 pixels. The cast
        // truncates any fraction.
        setHeight((int) (DisplayUtil.getScreenHeight() * 4.5f / 8));
        // In modal mode the popup takes focus, and a touch outside it dismisses it.
        this.setModal(true);
    }
}
