/*
 * Describes one service entry: a uid, a name, a long price and an image url, each with a plain
 * getter and setter and no checks.
 */
package com.brilelia.lib.business.shared;

import java.io.Serializable;

public class ItemService implements Serializable {

    private String service_uid;
    private String service_name;
    /**
     * Held as a long like the other prices here; the class does no arithmetic on it, and 0 is the
     * fresh default.
     */
    private long service_price;
    private String service_image_url;

    public String getService_uid() {
        return service_uid;
    }

    public void setService_uid(String service_uid) {
        this.service_uid = service_uid;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public long getService_price() {
        return service_price;
    }

    public void setService_price(long service_price) {
        this.service_price = service_price;
    }

    public String getService_image_url() {
        return service_image_url;
    }

    public void setService_image_url(String service_image_url) {
        this.service_image_url = service_image_url;
    }
}
