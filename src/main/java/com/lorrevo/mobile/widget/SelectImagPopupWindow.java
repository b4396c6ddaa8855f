/*
 * A bottom popup with album, camera and cancel rows whose taps go to the activity when it
 * implements SelectImagWindowListener. The album row calls onPickSingleImage, the camera row
 * onPickMultipleImages and cancel onPopupDismissed; none of these closes the window, which is left
 * to the listener. Every dismissal, by outside touch or otherwise, then calls onPopupOtherAction.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrevo.mobile.R;

/**
 * The bottom sheet that asks where a picture comes from: the album (one image), the camera, or
 * cancel. The activity that shows it gets the choice through SelectImagWindowListener.
 */
public class SelectImagPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface SelectImagWindowListener {
        void onPickSingleImage(SelectImagPopupWindow window);

        void onPickMultipleImages(SelectImagPopupWindow window);

        void onPopupDismissed(SelectImagPopupWindow window);

        void onPopupOtherAction(SelectImagPopupWindow window);
    }

    private Activity activity;
    private SelectImagWindowListener listener;

    public SelectImagPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_select_image, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.select_image_album).setOnClickListener(this);
        content.findViewById(R.id.select_image_camera).setOnClickListener(this);
        content.findViewById(R.id.select_image_cancel).setOnClickListener(this);
        // A transparent background is needed, together with setOutsideTouchable, for outside
        // touches to close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the field when the popup is dismissed, so a listener set later through
                // setActivity is the one called.
                if (listener != null) {
                    listener.onPopupOtherAction(SelectImagPopupWindow.this);
                }
            }
        });
        setActivity(activity);
    }

    /**
     * The activity the sheet shows over; it is also the listener when it implements
     * SelectImagWindowListener.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.listener = activity instanceof SelectImagWindowListener ? (SelectImagWindowListener) activity : null;
    }

    public void show() {
        // Does not show when there is no activity or the activity is closing, because its window
        // can no longer host the popup.
        if (activity != null && !activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener the popup only closes; the dismiss listener then finds nothing to call.
        if (listener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.select_image_album) {
            listener.onPickSingleImage(this);
        } else if (id == R.id.select_image_camera) {
            listener.onPickMultipleImages(this);
        } else {
            listener.onPopupDismissed(this);
        }
    }
}
