/*
 * Describes one added service with a uid, a name, a long price and an icon URL. MKAddedServiceType
 * and MKItemMarketItem both hold lists of these.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MkAddedService implements Serializable {

    private String service_uid;
    private String service_name;
    /**
     * service_price is a long with no unit stated here and defaults to 0, so an unset price reads
     * as zero.
     */
    private long service_price;
    private String icon_url;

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

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
