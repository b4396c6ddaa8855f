/*
 * Wraps a full-screen PopupWindow that shows the rule layout and closes on a click of its cancel
 * icon; despite the name it is not a Dialog. Calls must go attach, initPopup, show: without attach
 * no window is built and show does nothing.
 */
package com.lorrevo.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorrevo.mobile.R;

public class GroupRuleMoreDialog{

    private PopupWindow popupWindow;
    private Activity activity;

    public void attach(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    public void initPopup(Context context) {
        if (activity != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            final View rootView = inflater.inflate(R.layout.dialog_group_rule, null);

            ImageView cancle = (ImageView) rootView.findViewById(R.id.iv_rule_cancle);
            cancle.setOnClickListener(closeListener);
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
        }
    }

    public void show(View anchorView) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // anchorView only supplies the window to show in; the popup is sized to match its
            // parent either way.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    public boolean dismissIfShowing() {
        // Returns true only when it actually closed the popup; nothing is dismissed while the
        // activity is finishing.
        if (popupWindow != null && activity != null && !activity.isFinishing() && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_rule_cancle:
                    dismissIfShowing();
                    break;

                default:
                    break;
            }
            // Runs for every click, so the cancel icon reaches dismissIfShowing twice; the second
            // call finds the popup closed and returns false.
            dismissIfShowing();
        }
    };
}
