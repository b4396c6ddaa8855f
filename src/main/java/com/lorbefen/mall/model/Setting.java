package com.lorbefen.mall.model;

/**
 * One row of the settings list: a title and its icon.
 */
public class Setting {
    private String title;
    private int iconResId;

    public Setting(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
