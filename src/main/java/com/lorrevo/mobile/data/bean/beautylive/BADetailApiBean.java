/*
 * Wraps a single BADetail as the typed payload of a base object, overriding getData so callers
 * receive the advisor without casting.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseObject;

import java.io.Serializable;

/**
 * Single Beauty Advisor
 *
 */
public class BADetailApiBean extends MKBaseObject implements Serializable {
    private BADetail data;

    @Override
    public BADetail getData() {
        return data;
    }

    public void setData(BADetail data) {
        this.data = data;
    }
}
