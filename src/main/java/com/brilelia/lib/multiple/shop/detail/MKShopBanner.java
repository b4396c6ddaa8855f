/*
 * Serializable model of one shop banner: an image address and a link address, stored and returned
 * as given through plain getters and setters.
 */
package com.brilelia.lib.multiple.shop.detail;

import java.io.Serializable;

public class MKShopBanner implements Serializable {

    private String image_url;
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
