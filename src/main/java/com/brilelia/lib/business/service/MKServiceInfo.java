/*
 * Holds two values, an int custom_type and a phone string, with plain accessors; a fresh instance
 * holds 0 and null.
 */
package com.brilelia.lib.business.service;

import java.io.Serializable;

public class MKServiceInfo implements Serializable {

    private int custom_type;
    private String phone;

    public int getCustom_type() {
        return custom_type;
    }

    public void setCustom_type(int custom_type) {
        this.custom_type = custom_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
