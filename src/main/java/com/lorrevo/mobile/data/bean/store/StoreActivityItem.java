/*
 * Serializable record for one store activity entry. It holds a link, an image, a title, an id and
 * the list of store ids the activity applies to, and StoreList carries a list of these.
 */
package com.lorrevo.mobile.data.bean.store;

import java.io.Serializable;
import java.util.List;

public class StoreActivityItem implements Serializable {
    private String target_url;
    private String thumb;
    /**
     * Holds several ids, so one activity can be linked to more than one store; the getter returns
     * this same list rather than a copy.
     */
    private List<Integer> store_id;
    private int id;
    private String title;

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setStore_id(List<Integer> store_id) {
        this.store_id = store_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public List<Integer> getStore_id() {
        return store_id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
