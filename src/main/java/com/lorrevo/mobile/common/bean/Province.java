/*
 * The top level of the address tree: a province's id, code and name strings, plus the cities under
 * it, stored and returned as they are.
 */
package com.lorrevo.mobile.common.bean;

import java.util.List;

/**
 * One entry of the address tree (assets/address.txt): province, city, area.
 */
public class Province {

    private String id;
    private String code;
    private String name;
    /**
     * Cities of this province. The field is null until set, and the getter hands out this same
     * list.
     */
    private List<City> childrens;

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

    public List<City> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<City> childrens) {
        this.childrens = childrens;
    }}
