/*
 * Record of one entry with keyword, title, URL and summary, plus two view flags for selection and
 * expansion.
 */
package com.lorbefen.mall.model;

public class HistoryItem {
    private String keyword;
    private String title;
    private String url;
    private String summary;
    /**
     * Transient, so Java serialization keeps only the four text fields; after restoring, both
     * flags read false.
     */
    private transient boolean selected = false;
    private transient boolean expanded = false;

    /**
     * New items start unselected and collapsed.
     */
    public HistoryItem(String keyword, String title, String url, String summary) {
        this.keyword = keyword;
        this.title = title;
        this.url = url;
        this.summary = summary;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
