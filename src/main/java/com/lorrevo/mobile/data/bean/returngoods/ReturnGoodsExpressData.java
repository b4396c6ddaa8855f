/*
 * Holds one entry pairing a wl_company_code with a wl_company_name, both plain strings with
 * getters and setters and no checks.
 */
package com.lorrevo.mobile.data.bean.returngoods;

public class ReturnGoodsExpressData {

    private String wl_company_code;
    private String wl_company_name;

    public String getWl_company_code() {
        return wl_company_code;
    }

    public void setWl_company_code(String wl_company_code) {
        this.wl_company_code = wl_company_code;
    }

    public String getWl_company_name() {
        return wl_company_name;
    }

    public void setWl_company_name(String wl_company_name) {
        this.wl_company_name = wl_company_name;
    }
}
