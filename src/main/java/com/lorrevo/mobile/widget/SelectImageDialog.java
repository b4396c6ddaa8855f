/*
 * A bottom dialog whose three buttons are built in code when it is first created. The first button
 * reports the camera, the second the gallery, and the third only closes the dialog. The button
 * fields are set only in onCreate, and onClick uses them to tell taps apart.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks where a photo comes from: the camera or the gallery. Cancel just closes it.
 */
public class SelectImageDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onCameraSelected();

        void onGallerySelected();
    }

    private Listener listener;
    private Button cameraButton;
    private Button galleryButton;

    public SelectImageDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; it removes the dialog's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        cameraButton = addButton(layout, "拍照");
        galleryButton = addButton(layout, "从相册选择");
        addButton(layout, "取消");
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Adds a full-width button wired to this dialog's onClick; buttons stack in call order, so the
     * first call ends up on top.
     */
    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before any callback, so every button closes the dialog, with or without a
        // listener.
        dismiss();
        if (listener == null) {
            return;
        }
        // The third button matches neither field, so a tap on it only dismisses.
        if (v == cameraButton) {
            listener.onCameraSelected();
        } else if (v == galleryButton) {
            listener.onGallerySelected();
        }
    }
}
