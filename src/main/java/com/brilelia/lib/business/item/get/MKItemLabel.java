/*
 * Serializable bean for a label with a name, a description and an icon URL. All three are strings
 * that start null, and their setters store them unchanged without checking length or content.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemLabel implements Serializable {

    private String label_name;
    private String label_desc;
    private String icon_url;

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLabel_desc() {
        return label_desc;
    }

    public void setLabel_desc(String label_desc) {
        this.label_desc = label_desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
