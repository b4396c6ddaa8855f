package com.lorrevo.mobile.widget.video;

import android.view.TextureView;

public class TextureVideoView extends TextureView {
}
