/*
 * Payload of the address region response: data_version is the region table version and data_list
 * holds the provinces. Both are public fields that also have plain getters and setters.
 */
package com.lorrevo.mobile.data.bean.address;

import com.lorrevo.mobile.common.bean.Province;

import java.util.List;

public class AddressData {

    public long data_version; //地址表版本
    public List<Province> data_list; //省列表

    public long getData_version() {
        return data_version;
    }

    public void setData_version(long data_version) {
        this.data_version = data_version;
    }

    public List<Province> getData_list() {
        return data_list;
    }

    public void setData_list(List<Province> data_list) {
        this.data_list = data_list;
    }
}
