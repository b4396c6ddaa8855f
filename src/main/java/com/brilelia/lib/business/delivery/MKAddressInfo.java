/*
 * Region codes of an address at three levels, province, city and area, without names; the same
 * code fields also appear on MKConsignee.
 */
package com.brilelia.lib.business.delivery;

import java.io.Serializable;

public class MKAddressInfo implements Serializable {

    private String province_code;
    private String city_code;
    private String area_code;

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }
}
