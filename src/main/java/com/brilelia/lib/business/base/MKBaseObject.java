package com.brilelia.lib.business.base;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * What every business call hands to its listener: the server's code and message. A subclass that
 * carries a "data" member declares it itself and overrides getData.
 */
public class MKBaseObject extends JSONModel implements Serializable {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return null;
    }
}
