/*
 * Holds one pair of code and value strings. Both start null, and the setters store whatever they
 * are given.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemBizProperty implements Serializable {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
