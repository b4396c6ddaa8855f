/*
 * One region in a list, with a numeric id, a code and a display name.
 */
package com.brilelia.lib.business.delivery;

import java.io.Serializable;

public class MKRegionListItem implements Serializable {

    private int id;
    private String code;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    /** The region wheel shows each region by this text. */
    @Override
    public String toString() {
        // Returns name unchanged, so an item whose name was never set gives null here.
        return name;
    }
}
