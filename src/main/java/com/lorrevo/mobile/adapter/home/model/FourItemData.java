package com.lorrevo.mobile.adapter.home.model;

import java.io.Serializable;

/**
 * One entry of the home "four_item_nav" row: its icon, title and where it leads.
 */
public class FourItemData implements Serializable {

    private String title;
    private String image_url;
    private String target_type;
    private String target_url;

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTarget_url() {
        return target_url;
    }
}
