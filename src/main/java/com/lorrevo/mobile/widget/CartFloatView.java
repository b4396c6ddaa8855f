/*
 * Floating cart badge shown in a PopupWindow at the bottom right of the anchor's window, with a
 * count label. It listens on the default EventBus for CartRemindChangeEvent and shows the app-wide
 * pending count. The registered flag keeps register and unregister calls paired. show places or
 * moves the popup and registers; dismiss, or hide, clears the count, closes the popup and
 * unregisters.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartFloatView {

    private PopupWindow popupWindow;

    private Context context;

    private View contentView;

    private View layoutView;

    private TextView numView;

    private View bagView;

    private View anchorView;

    /**
     * Extra pixels added to the resource bottom margin; a new value takes effect at the next show.
     */
    private int bottomMargin;

    /**
     * Set to true only after a register call succeeds, so a failed attempt is retried at the next
     * show and unregister runs only for a registered instance.
     */
    private boolean registered = false;

    public CartFloatView(Context context, View anchorView, int bottomMargin) {
        this.context = context;
        this.anchorView = anchorView;
        this.bottomMargin = bottomMargin;
        initView();
    }

    private void initView() {
        // Registration happens here and again in show. dismiss drops it and show restores it, so a
        // shown instance gets count updates.
        registerEventBus();
        contentView = LayoutInflater.from(context).inflate(R.layout.cart_float_view, null);
        layoutView = contentView.findViewById(R.id.float_layout);
        numView = (TextView) contentView.findViewById(R.id.float_num);
        bagView = contentView.findViewById(R.id.float_bag);
        // Created with focusable false, so the popup does not take focus from the window beneath
        // it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public View getFloatLayout() {
        return layoutView;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void show() {
        registerEventBus();
        try {
            if (popupWindow != null) {
                // With BOTTOM|RIGHT gravity these offsets count from the right and bottom edges.
                int marginRight = context.getResources().getDimensionPixelSize(
                        R.dimen.cart_float_view_margin);
                int marginBottom = context.getResources().getDimensionPixelSize(
                        R.dimen.cart_float_view_bottomtmargin)
                        + bottomMargin;
                // A popup that is already shown is moved in place at its current size; otherwise
                // it is shown against the anchor's window.
                if (popupWindow.isShowing()) {
                    popupWindow.update(marginRight, marginBottom, popupWindow.getWidth(),
                            popupWindow.getHeight());
                } else {
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT,
                            marginRight, marginBottom);
                }
            }
        } catch (Exception e) {
            // A failure while showing is logged and not thrown, and the event registration made
            // above stays in place.
            LogUtils.logError(CartFloatView.class, e.getMessage());
        }
    }

    public void dismiss() {
        try {
            // The count is hidden first, so a later show starts with no number until the next
            // event arrives.
            setCartNum(0);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logError(CartFloatView.class, e.getMessage());
        }
        // Runs outside the try, so the instance is unregistered even if closing the popup fails.
        unregisterEventBus();
    }

    public void setCartNum(int num) {
        // Zero or negative hides the label; 3 shows the text "3".
        if (num > 0) {
            numView.setVisibility(View.VISIBLE);
            numView.setText("" + num);
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    public void hide() {
        dismiss();
    }

    public interface OnTouchCartFloatListener {

        public void onTouchCart();

    }

    private void unregisterEventBus() {
        if (registered) {
            try {
                EventBus.getDefault().unregister(this);
                registered = false;
            } catch (Exception e) {
                LogUtils.logError(CartFloatView.class, e.getMessage());
            }
        }

    }

    private void registerEventBus() {
        if (!registered) {
            try {
                // EventBus rejects registering the same object twice, which the flag check above
                // prevents.
                EventBus.getDefault().register(this);
                registered = true;
            } catch (Exception e) {
                LogUtils.logError(CartFloatView.class, e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartRemindChangeEvent event) {
        // Nothing is read from the event itself; the count comes from the shared pendingCount
        // field, and MAIN delivery lets the label be updated directly.
        int cartRemind = BaseApplication.getInstance().pendingCount;
        setCartNum(cartRemind);
    }

}
