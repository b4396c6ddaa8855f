package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "pg_iframe" row: a web page shown inside the list.
 */
public class HtmlItem extends JSONModel implements Serializable {

    private String valueType;
    private HtmlItem.HtmlData value;

    public String getValueType() {
        return valueType;
    }

    public HtmlItem.HtmlData getValue() {
        return value;
    }

    /**
     * The page's address.
     */
    public static class HtmlData implements Serializable {
        private String html_url;

        public String getHtml_url() {
            return html_url;
        }
    }
}
