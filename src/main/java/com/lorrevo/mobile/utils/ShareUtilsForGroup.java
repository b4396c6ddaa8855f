/*
 * Builds and drives a bottom popup for sharing a group-buy link. Call init first to store the
 * activity and the share data, then createPopup to inflate the layout, then show to display it. A
 * tap on a channel closes the popup, maps the tapped view's id to a share platform and passes the
 * title, item name, image and link to ShareUtils.shareToPlatform. Cancel, or any other id, only
 * closes the popup.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.mobile.R;

/**
 * The invitation to a group buy: a popup with the share channels (WeChat, Moments, QQ) that
 * sends the group's link with its item, price and the places left.
 */
public class ShareUtilsForGroup implements View.OnClickListener {

    private Activity activity;
    private String restNum;
    private String priceText;
    private String imageUrl;
    private String shareUrl;
    private String itemName;
    private boolean isOn;
    private PopupWindow popupWindow;

    /**
     * @param isOn true while the group is under way: the text then asks friends to join
     */
    public void init(Activity activity, String restNum, String priceText, String imageUrl,
                     String shareUrl, String itemName, boolean isOn) {
        this.activity = activity;
        this.restNum = restNum;
        this.priceText = priceText;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.itemName = itemName;
        this.isOn = isOn;
    }

    /**
     * Must run before show or any click, because both use popupWindow; the focusable flag and the
     * transparent background let a tap outside close the popup.
     */
    public void createPopup(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_group, null);
        contentView.findViewById(R.id.share_wechat1).setOnClickListener(this);
        contentView.findViewById(R.id.share_wechat_friend).setOnClickListener(this);
        contentView.findViewById(R.id.share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.img_cancle).setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View parent) {
        // Reads the activity stored by init, so init must have run first; nothing shows on a
        // finishing activity.
        if (popupWindow != null && !activity.isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        SHARE_MEDIA media;
        int id = v.getId();
        if (id == R.id.share_wechat1) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.share_wechat_friend) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.share_qq) {
            media = SHARE_MEDIA.QQ;
        } else {
            return;
        }
        // While the group is under way the title is the formatted string filled with places left,
        // price and item name, in that order; otherwise the title is just the item name.
        String title = isOn
                ? activity.getString(R.string.group_buy_share_title_format, restNum, priceText, itemName)
                : itemName;
        // shareToPlatform takes the picture before the link it opens.
        ShareUtils.shareToPlatform(activity, title, itemName, imageUrl, shareUrl, media);
    }
}
