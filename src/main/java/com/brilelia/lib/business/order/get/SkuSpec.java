/*
 * Wraps one specification's values string; MKOrder.OrderItem keeps a list of these.
 */
package com.brilelia.lib.business.order.get;

import java.io.Serializable;

public class SkuSpec implements Serializable {

    private String values;

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
