/*
 * Pairs an image URL with an int image_type. The type is a raw int with no constants here, so its
 * meaning lies with the code that reads it.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemImage implements Serializable {

    private int image_type;
    private String image_url;

    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
