/*
 * Serializable bean that describes a brand by id, name and logo_url, all strings. The id is kept
 * as a String, so it is stored and compared as text rather than as a number.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemBrand implements Serializable {

    private String id;
    private String name;
    private String logo_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
