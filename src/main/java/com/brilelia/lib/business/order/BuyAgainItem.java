package com.brilelia.lib.business.order;

import java.io.Serializable;

/**
 * An item of the order that can't be bought again (sold out or off the shelf).
 */
public class BuyAgainItem implements Serializable {

    private String item_name;
    private String icon_url;

    public String getItem_name() {
        return item_name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
