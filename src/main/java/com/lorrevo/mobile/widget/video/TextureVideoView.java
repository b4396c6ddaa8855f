package com.lorrevo.mobile.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
