package com.lorrevo.mobile.data.bean.quickask;

import java.io.Serializable;

/**
 * A quick-ask label kept in the local quick_ask_label table: its id, its name and when it was last
 * updated (epoch milliseconds).
 */
public class QuickAskLabelBean implements Serializable {
    private String id;
    private String name;
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
