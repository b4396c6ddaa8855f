/*
 * Wraps a Register object as the data of a base response, with getData narrowed to Register.
 */
package com.lorrevo.mobile.data.bean.register;

import com.brilelia.lib.business.base.MKBaseResponse;

public class RegisterBean extends MKBaseResponse{
    private Register data;

    public void setData(Register data) {
        this.data = data;
    }

    @Override
    public Register getData() {
        return data;
    }
}
