/*
 * Shows a centered group-buy prompt with the user's avatar and name, the goods image, name, price
 * and count, a status line, an invite text and one or two buttons. Callers fill a Builder and call
 * build, which refuses a dialog whose button texts are both empty. The private constructor copies
 * the builder's values into fields. onCreate then binds views through ButterKnife, sizes the
 * window and copies the stored values into the views, hiding any button without text, and button
 * clicks are forwarded to DialogInterface listeners.
 */
package com.lorrevo.mobile.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;

public class GroupBuyTipsDialog extends AlertDialog {

    /**
     * Null until onCreate binds them, so nothing may touch these views before the dialog is first
     * created.
     */
    @BindView(R.id.user_name_tv)            TextView userNameTv;
    @BindView(R.id.goods_img)                 WSImageView goodsImage;
    @BindView(R.id.goods_name_tv)           TextView goodsNameTv;
    @BindView(R.id.goods_price_tv)          TextView goodsPriceTv;
    @BindView(R.id.invite_desc_tv)          TextView inviteDescTv;
    @BindView(R.id.left_btn)                 Button leftBtn;
    @BindView(R.id.right_btn)                Button rightBtn;
    @BindView(R.id.user_header_img)      RoundedImageView userHeaderImg;
    @BindView(R.id.group_buy_status_tv)      TextView statusTv;

    private String userHeaderUrl;
    private String userName;
    private String goodsImageUrl;
    private String goodsName;
    private int groupBuyCount;
    private String goodsPrice;

    private String leftText;
    private String rightText;

    /**
     * Either may be null, in which case that button's click does nothing. A click never dismisses
     * the dialog by itself, so a listener that wants it closed must call dismiss on the dialog it
     * receives.
     */
    DialogInterface.OnClickListener leftListener;
    DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnCancelListener cancelListener;

    private String statusText;
    private String inviteDesc;
    /**
     * Drawable resource ids taken as given from the builder and applied only to a button that is
     * shown.
     */
    private int leftBgRes;
    private int rightBgRes;
    /**
     * A color value for setTextColor, not a resource id; if setStatus is never called it stays 0,
     * which draws the status text fully transparent.
     */
    private int statusColor;

    /**
     * The cancel listener comes from Builder.setOnCancelListener and is registered once here; if
     * it is null, cancelling runs no callback.
     */
    private GroupBuyTipsDialog(Builder builder) {
        super(builder.context, R.style.GroupBuyTipsDialogTheme);
        userHeaderUrl = builder.headerUrl;
        userName = builder.userName;
        goodsImageUrl = builder.goodsImageUrl;
        goodsName = builder.goodsName;
        this.goodsPrice = builder.goodsPrice;
        this.groupBuyCount = builder.groupBuyCount;
        leftText = builder.leftText;
        rightText = builder.rightText;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
        this.cancelListener = builder.cancelListener;
        this.leftBgRes = builder.leftBgRes;
        this.rightBgRes = builder.rightBgRes;
        this.statusText = builder.statusText;
        this.statusColor = builder.statusColor;
        this.inviteDesc = builder.inviteDesc;
        this.setOnCancelListener(cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_group_buy_tips);
        ButterKnife.bind(this);

        // The window's attributes are read, changed and then written back with setAttributes,
        // which is what pushes the new size and gravity to the window.
        WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;  //居中

        // Width is 650/750 of the screen width, multiplied before dividing so integer division
        // keeps precision: a 1080 px screen gives 1080 * 650 / 750 = 936 px, whereas 1080 / 750 *
        // 650 would give 650.
        int dialogWidth = AndroidUtil.getScreenWidth(this.getContext()) * 650 / 750;
        windowParams.width = dialogWidth;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(windowParams);

        //加载头像
        userHeaderImg.setImageResource(R.drawable.default_gray_corner);
        // The gray placeholder set just above shows until the loader replaces it with the avatar.
        QcsImageLoader.getInstance().displayImage(userHeaderUrl, userHeaderImg, 4, QcsImageLoaderOption.getBaGrayCornerOptions());
        //加载用户名
        userNameTv.setText(userName);
        //加载商品图片
        QcsImageLoader.getInstance().displayImage(goodsImageUrl, goodsImage, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        //名称
        goodsNameTv.setText(goodsName);
        //团购价格
        String countFormat = this.getContext().getString(R.string.group_buy_count_format);
        // Builds the price line as currency unit, price, two spaces, then the count run through
        // the format string; a price of 9.9 and a count of 3 give the unit, 9.9, two spaces and
        // the formatted 3. A null goodsPrice is appended by StringBuffer as the text null.
        String price = new StringBuffer(this.getContext().getString(R.string.cn_price_unit)).append(goodsPrice)
                .append("  ").append(String.format(countFormat, groupBuyCount)).toString();
        goodsPriceTv.setText(price);

        // TextUtils.isEmpty treats null and "" alike; either one hides the button with GONE so it
        // takes no space, and build guarantees that at least one of the two buttons stays.
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        // The left button always reports BUTTON_NEGATIVE and the right one
                        // BUTTON_POSITIVE, whatever their labels say, so one listener can serve
                        // both by checking which.
                        leftListener.onClick(GroupBuyTipsDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            leftBtn.setText(leftText);
            leftBtn.setBackgroundResource(leftBgRes);
        } else {
            leftBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(GroupBuyTipsDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            rightBtn.setText(rightText);
            rightBtn.setBackgroundResource(rightBgRes);
        } else {
            rightBtn.setVisibility(View.GONE);
        }

        // Status and invite text are applied whether or not the builder set them; a null text
        // leaves the view empty.
        statusTv.setText(statusText);
        statusTv.setTextColor(statusColor);
        inviteDescTv.setText(inviteDesc);

    }

    /**
     * Collects every value the dialog shows; each setter stores its arguments and returns this for
     * chaining, and only build checks anything.
     */
    public static class Builder {
        private final Context context;

        private String headerUrl;
        private String userName;
        private String goodsImageUrl;
        private String goodsName;
        private String goodsPrice;
        private int groupBuyCount;

        private String leftText;
        private int leftBgRes;
        private String rightText;
        private int rightBgRes;

        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;

        private DialogInterface.OnCancelListener cancelListener;

        private String statusText;
        private String inviteDesc;
        private int statusColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserHeaderUrl(String url) {
            this.headerUrl = url;
            return this;
        }

        public Builder setUserName(String name) {
            this.userName = name;
            return this;
        }

        public Builder setGoodsName(String name) {
            this.goodsName = name;
            return this;
        }

        public Builder setGoodsImageUrl(String url) {
            this.goodsImageUrl = url;
            return this;
        }

        public Builder setGoodsPrice(String price) {
            this.goodsPrice = price;
            return this;
        }

        public Builder setInviteDesc(String desc) {
            this.inviteDesc = desc;
            return this;
        }

        public Builder setGroupBuyCount(int count) {
            this.groupBuyCount = count;
            return this;
        }

        /**
         * Text, background and listener are set together, so calling it again replaces all three.
         */
        public Builder setRightButton(String rightText, int bgRes, DialogInterface.OnClickListener listener) {
            this.rightText = rightText;
            this.rightBgRes = bgRes;
            this.rightListener = listener;
            return this;
        }

        public Builder setLeftButton(String leftText, int bgRes, DialogInterface.OnClickListener listener) {
            this.leftListener = listener;
            this.leftBgRes = bgRes;
            this.leftText = leftText;
            return this;
        }

        public Builder setStatus(String statusText, int statusColor) {
            this.statusText = statusText;
            this.statusColor = statusColor;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Only the button texts are checked; every other value may stay null or 0. Each call makes
         * a new dialog from the builder's current values.
         */
        public GroupBuyTipsDialog build() {
            if (TextUtils.isEmpty(rightText) && TextUtils.isEmpty(leftText)) {
                throw new IllegalArgumentException("PositiveStr and NegativeStr should not be empty both!");
            }
            GroupBuyTipsDialog dialog = new GroupBuyTipsDialog(this);
            return dialog;
        }
    }
}
