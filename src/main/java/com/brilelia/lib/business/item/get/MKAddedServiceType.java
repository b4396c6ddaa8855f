/*
 * Groups added services under one type name: type_name labels the group and service_list holds its
 * MkAddedService entries.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;
import java.util.List;

public class MKAddedServiceType implements Serializable {

    private String type_name;
    private List<MkAddedService> service_list;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object, and it is
     * null when unset.
     */
    public List<MkAddedService> getService_list() {
        return service_list;
    }

    public void setService_list(List<MkAddedService> service_list) {
        this.service_list = service_list;
    }
}
