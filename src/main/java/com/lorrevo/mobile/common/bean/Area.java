/*
 * A leaf entry of the address tree: id, code and name strings with getters and setters that only
 * store and return them, and no child list.
 */
package com.lorrevo.mobile.common.bean;

/**
 * One entry of the address tree (assets/address.txt): province, city, area.
 */
public class Area {

    private String id;
    private String code;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
