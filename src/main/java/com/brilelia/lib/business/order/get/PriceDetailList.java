/*
 * Despite its name, one instance is a single price row with a title, content, their colours and a
 * tag; MKOrder keeps a list of these in price_detail_list.
 */
package com.brilelia.lib.business.order.get;

import java.io.Serializable;

public class PriceDetailList implements Serializable {

    private String title;
    /**
     * Colours are kept as raw strings and are never parsed or validated here.
     */
    private String title_color;
    private String content;
    private String content_color;
    /**
     * tag is free text with no fixed set of values defined in this class.
     */
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_color() {
        return content_color;
    }

    public void setContent_color(String content_color) {
        this.content_color = content_color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
