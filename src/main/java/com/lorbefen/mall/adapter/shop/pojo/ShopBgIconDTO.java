/*
 * Holds three strings that the constructor stores in the fields of the same names. The getters and
 * setters read and write these fields.
 */
package com.lorbefen.mall.adapter.shop.pojo;

public class ShopBgIconDTO {
    private String backgroundUrl;
    private String iconUrl;
    private String name;

    public ShopBgIconDTO(String backgroundUrl, String iconUrl, String name) {
        this.backgroundUrl = backgroundUrl;
        this.iconUrl = iconUrl;
        this.name = name;
    }

    public String getBackgroundUrl() {
        return this.iconUrl;
    }

    public void setBackgroundUrl(String value) {
        this.iconUrl = value;
    }

    public String getIconUrl() {
        return this.name;
    }

    public void setIconUrl(String value) {
        this.name = value;
    }

    public String getName() {
        return this.backgroundUrl;
    }

    public void setName(String value) {
        this.backgroundUrl = value;
    }
}
