package com.lorrevo.mobile.network;

/**
 * The envelope of every backend answer: a result code ("10000" is success) and a message.
 */
public class BaseBean {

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
}
