/*
 * Response wrapper whose data is a TMSPageInfo; getData narrows the inherited return type, and the
 * class is Serializable so it can be passed whole.
 */
package com.lorrevo.mobile.data.bean.home;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;

import java.io.Serializable;

public class TMSHomeApiBean extends MKBaseResponse implements Serializable {

    private TMSPageInfo data;

    @Override
    public TMSPageInfo getData() {

        return data;
    }

    public void setData(TMSPageInfo data) {

        this.data = data;
    }

}
