/*
 * One name and value pair for a SKU property, with a selected flag.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemSkuProperty implements Serializable {

    private String name;
    private String value;
    /**
     * selected defaults to false. The bean only stores it, so keeping one selected value per name
     * is up to the callers.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
