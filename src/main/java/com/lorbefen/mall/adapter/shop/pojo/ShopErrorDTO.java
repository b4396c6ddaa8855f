/*
 * Carries an icon resource ID and a message string for an error display.
 */
package com.lorbefen.mall.adapter.shop.pojo;

import android.support.annotation.DrawableRes;

public class ShopErrorDTO {
    /**
     * Lint checks that values assigned here are drawable IDs, but the constructor and setter
     * parameters carry no such annotation.
     */
    @DrawableRes
    private int iconRes;
    private String message;

    public ShopErrorDTO(int iconRes, String message) {
        this.iconRes = iconRes;
        this.message = message;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
