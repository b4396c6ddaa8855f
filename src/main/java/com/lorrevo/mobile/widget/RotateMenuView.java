package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.CircleMenuUtil;

/**
 * The home page's floating menu button: a tap opens the circle menu (home, search, customer
 * service); once the list is scrolled far the button turns half a turn to tell the user.
 */
public class RotateMenuView implements View.OnClickListener {

    private final ImageView view;
    private boolean scrolledFar;

    public RotateMenuView(Context context) {
        view = new ImageView(context);
        view.setImageResource(R.drawable.ic_menu_home);
        int size = context.getResources().getDimensionPixelSize(R.dimen.rotate_menu_size);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(lp);
        view.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    public void setScrolledFar(boolean far) {
        if (far != scrolledFar) {
            scrolledFar = far;
            view.animate().rotation(far ? 180f : 0f).setDuration(300).start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() instanceof Activity) {
            CircleMenuUtil.showMenu((Activity) v.getContext(), v, false, null);
        }
    }
}
