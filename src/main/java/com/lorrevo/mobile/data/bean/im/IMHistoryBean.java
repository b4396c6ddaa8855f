/*
 * Holds the list of history entries carried in the data part of a contact-details response.
 */
package com.lorrevo.mobile.data.bean.im;

import com.lorrevo.beautylive.im.msg.IMHistory;

import java.util.List;

public class IMHistoryBean {
    List<IMHistory> history_list ;

    public List<IMHistory> getHistory_list() {
        return history_list;
    }

    public void setHistory_list(List<IMHistory> history_list) {
        this.history_list = history_list;
    }
}
