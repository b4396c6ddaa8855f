package com.lorrevo.mobile.business.shortcut;

/**
 * The one toolbar action a CommonFragment offers: its menu item id and icon.
 */
public class MenuInfo {

    private final int itemId;
    private final int iconRes;

    public MenuInfo(int itemId, int iconRes) {
        this.itemId = itemId;
        this.iconRes = iconRes;
    }

    public int getItemId() {
        return itemId;
    }

    public int getIconRes() {
        return iconRes;
    }
}
