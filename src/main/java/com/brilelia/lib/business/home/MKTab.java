/*
 * Serializable bean for one tab: display text, a link, and two icon strings, one for the selected
 * state and one for the unselected state, each with its own getter and setter.
 */
package com.brilelia.lib.business.home;

import java.io.Serializable;

public class MKTab implements Serializable {

    /**
     * All four fields start null, and no setter checks or trims what it stores.
     */
    private String text;
    private String link;
    private String icon_unselected;
    private String icon_selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon_unselected() {
        return icon_unselected;
    }

    public void setIcon_unselected(String icon_unselected) {
        this.icon_unselected = icon_unselected;
    }

    public String getIcon_selected() {
        return icon_selected;
    }

    public void setIcon_selected(String icon_selected) {
        this.icon_selected = icon_selected;
    }
}
