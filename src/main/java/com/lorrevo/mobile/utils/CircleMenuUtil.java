/*
 * Builds and shows a full-window popup with a circular menu over a given view. showMenu assembles
 * entries for home, search and customer-service chat, plus an optional share entry, then passes
 * them to showPopup. showPopup inflates the menu layout, hands the entries and the popup to the
 * CircleMenuView, and displays it.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.udesk.UdeskSDKManager;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.search.SearchActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.widget.CircleMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CircleMenuUtil {

    /**
     * hasShare decides whether a fourth entry is added; onMenuClicked is only used as the share
     * entry's handler, so it is ignored when hasShare is false.
     */
    public static void showMenu(final Activity activity, View parent, final boolean hasShare, CircleMenuView.OnMenuClicked onMenuClicked) {

        ArrayList<CircleMenuView.Menu> menus = new ArrayList<CircleMenuView.Menu>();
        // The cast to BaseActivity runs only when this entry is clicked, so an activity of another
        // type fails with ClassCastException at that moment, not while the menu is built.
        menus.add(new CircleMenuView.Menu(R.drawable.ic_menu_home, activity.getString(R.string.menu_home), new CircleMenuView.OnMenuClicked() {
            @Override
            public void onClicked() {
                ((BaseActivity) activity).goHome();
            }
        }));

        menus.add(new CircleMenuView.Menu(R.drawable.ic_menu_search, activity.getString(R.string.menu_search), new CircleMenuView.OnMenuClicked() {
            @Override
            public void onClicked() {
                SearchActivity.start(activity);
            }
        }));

        menus.add(new CircleMenuView.Menu(R.drawable.ic_menu_kefu, activity.getString(R.string.menu_kefu), new CircleMenuView.OnMenuClicked() {
            @Override
            public void onClicked() {
                //加入友盟统计功能
                MobclickAgent.onEvent(activity, "10159");
                //将用户标识传递给客服系统

                final Map<String, String> info = new HashMap<String, String>();
                // The stored access token is used both as the chat SDK's user token and as the
                // sdk_token field; a missing stored value becomes an empty string.
                String token = MKStorage.getStringValue("access_token", "");
                info.put("sdk_token", token);
                info.put("nick_name", MKStorage.getStringValue("name", ""));
                info.put("cellphone", MKStorage.getStringValue("phone", ""));

                // User info is set before the chat screen is launched, so the session opens with
                // these fields already attached.
                UdeskSDKManager.getInstance().setUserInfo(activity, token, info);

                UdeskSDKManager.getInstance().toLanuchChatAcitvity(activity);

            }
        }));

        if (hasShare) {
            menus.add(new CircleMenuView.Menu(R.drawable.ic_menu_share, activity.getString(R.string.menu_share), onMenuClicked));
        }

        showPopup(parent, menus);
    }

    public static void showPopup(View parent, ArrayList<CircleMenuView.Menu> menus) {

        // Inflated with a null root, so the layout's own root size is not applied; the popup's
        // MATCH_PARENT sizes decide it.
        final ViewGroup contentView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_circle_menu, null);

        final CircleMenuView circle_menu = (CircleMenuView) contentView.findViewById(R.id.circle_menu_view);
        // create popup
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup was created focusable (last constructor argument true); the menu view also
        // gets a reference to the popup.
        circle_menu.setMenus(menus);
        circle_menu.setPopupWindow(popupWindow);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置popupWindow的背景，这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));

        popupWindow.setClippingEnabled(true);

        // Each touch reaching the popup first collapses the menu; returning false lets the event
        // go on to normal handling, so item taps and outside-touch dismissal still happen.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                circle_menu.collapse();
                return false;
            }
        });
        popupWindow.setAnimationStyle(R.style.pop_window_anim_style);
        // No gravity and a zero offset place the popup at the top-left of the parent's window, and
        // with MATCH_PARENT it covers that whole window.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }


}
