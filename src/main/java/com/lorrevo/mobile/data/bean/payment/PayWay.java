package com.lorrevo.mobile.data.bean.payment;

import java.io.Serializable;

/**
 * A payment method offered at the pay page.
 */
public class PayWay implements Serializable {

    private int type;
    private String name;
    private String icon;
    private String tag;
    private String tips;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getTips() {
        return tips;
    }
}
