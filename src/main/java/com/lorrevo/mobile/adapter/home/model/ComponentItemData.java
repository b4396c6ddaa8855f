package com.lorrevo.mobile.adapter.home.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One page of the home banner. Two pages are equal when they show the same image and link, so
 * the banner rebuilds its pages only when the data changes.
 */
public class ComponentItemData implements Serializable {

    private String image_url;
    private String target_url;

    public String getImage_url() {
        return image_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentItemData)) {
            return false;
        }
        ComponentItemData other = (ComponentItemData) o;
        return TextUtils.equals(image_url, other.image_url) && TextUtils.equals(target_url, other.target_url);
    }

    @Override
    public int hashCode() {
        return (image_url == null ? 0 : image_url.hashCode()) * 31 + (target_url == null ? 0 : target_url.hashCode());
    }
}
